/*
 * Fills list rows for vehicles with a name, a plate and a note about installed devices, and
 * filters those rows using one encoded text. getView reuses row views through a ViewHolder kept in
 * each view's tag. It picks the note from showInstalledDevices and the optional deviceType, so
 * rows drawn after setDeviceType use the new value. Filtering goes through the base class:
 * prepareFilter lowercases the constraint, then passesFilter pulls a category digit and a
 * name-or-plate search text out of it using the two marker strings.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

import java.text.MessageFormat;
import java.util.List;

public class VehicleWithDevicesAdapter extends FilterableAdapter<VehicleWithDevices, String> {
    private final Context context;
    /**
     * When false, rows never show either device note, whatever the vehicle holds; the one-argument
     * constructor sets it to true.
     */
    private boolean showInstalledDevices;
    /**
     * Null means rows show a device count; otherwise only a device whose type id equals this value
     * earns a note.
     */
    private Integer deviceType = null;

    public VehicleWithDevicesAdapter(Context context) {
        super(context, R.layout.assign_device_vehicle_item);
        this.context = context;
        showInstalledDevices = true;
    }

    /**
     * show installed devices automatically if they are not null and not empty
     *
     * @param context
     * @param showInstalledDevices
     */
    public VehicleWithDevicesAdapter(Context context, boolean showInstalledDevices) {
        super(context, R.layout.assign_device_vehicle_item);
        this.context = context;
        this.showInstalledDevices = showInstalledDevices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Inflate a new view if there is none to reuse
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.assign_device_vehicle_item, null);

            // Cache UI component references for better performance
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.linearLayout = rowView.findViewById(R.id.linearLayoutVehicleItem);
            viewHolder.vehicleNamePlate = rowView.findViewById(R.id.textViewVehicleNamePlate);
            viewHolder.vehicleName = rowView.findViewById(R.id.textViewVehicleName);
            viewHolder.installedDevicesInfo = rowView.findViewById(R.id.textViewInstalledDevicesInfo);
            viewHolder.installedDeviceTypeInfo = rowView.findViewById(R.id.textViewInstalledDeviceTypeInfo);

            // Recycled rows read the holder back from this tag, so every newly inflated row must
            // get one here.
            rowView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        VehicleWithDevices vehicle = getItem(position);
        // Null fields are hidden with GONE rather than left empty, and are set VISIBLE again
        // because a recycled row may have hidden them for another vehicle.
        if (vehicle.getName() != null) {
            viewHolder.vehicleName.setText(vehicle.getName());
            viewHolder.vehicleName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vehicleName.setVisibility(View.GONE);
        }
        if (vehicle.getNamePlate() != null) {
            viewHolder.vehicleNamePlate.setText(vehicle.getNamePlate());
            viewHolder.vehicleNamePlate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vehicleNamePlate.setVisibility(View.GONE);
        }

        List<SimpleDevice> installedDevices = vehicle.getInstalledDevices();
        if (showInstalledDevices && installedDevices != null && installedDevices.size() > 0) {
            if (deviceType != null) { // look for a specific deviceType and display the text only in this case
                viewHolder.installedDevicesInfo.setVisibility(View.GONE);
                boolean expectedDevicesinstalled = false;// determines if the expected DeviceType is installed
                // Every installed device is checked; if several have the matching type, the note
                // keeps the type name of the last one found.
                for (SimpleDevice device : installedDevices) {
                    if (device.getType().getId() == deviceType) {
                        viewHolder.installedDeviceTypeInfo.setVisibility(View.VISIBLE);
                        String infoText = MessageFormat.format(getContext().getResources().getString(R.string.device_management_devicetype_installed), device.getType().getName());
                        viewHolder.installedDeviceTypeInfo.setText(infoText);
                        expectedDevicesinstalled = true;
                    }
                }

                // Needed because a recycled row may still show the type note from a different
                // vehicle.
                if (!expectedDevicesinstalled) {
                    viewHolder.installedDeviceTypeInfo.setVisibility(View.GONE);
                }
            } else { // show the number of assigned devices if no deviceType is set
                viewHolder.installedDeviceTypeInfo.setVisibility(View.GONE);
                viewHolder.installedDevicesInfo.setVisibility(View.VISIBLE);
                // The count fills the format string, so a vehicle with three installed devices
                // gets the text built with 3.
                String infoText = MessageFormat.format(getContext().getResources().getString(R.string.device_management_assigned_devices), installedDevices.size());
                viewHolder.installedDevicesInfo.setText(infoText);
            }
        } else {
            // Both notes are hidden when device display is switched off or the list is null or
            // empty, so a recycled row keeps no stale note.
            viewHolder.installedDevicesInfo.setVisibility(View.GONE);
            viewHolder.installedDeviceTypeInfo.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * installed Devices with a specif deviceType get a notice, if this parameter is set
     *
     * @param deviceType
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    static class ViewHolder {
        LinearLayout linearLayout;
        TextView deviceIsInstalled;
        TextView vehicleName;
        TextView vehicleNamePlate;
        TextView installedDevicesInfo;
        TextView installedDeviceTypeInfo;
    }

    /**
     * Marker strings that callers embed in the filter text; they are lowercase, so they still
     * match after prepareFilter lowercases the whole constraint.
     */
    public final String DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX = "device_vehicle_category_filter_prefix";
    public final String DEVICE_VEHICLE_NAME_OR_PLATE_FILTER_PREFIX = "device_vehicle_name_or_plate_filter_prefix";

    @Override
    protected String prepareFilter(CharSequence constraint) {
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(VehicleWithDevices item, String filterText) {
        // Zero stands for no category filter; it stays zero when the marker is missing or the
        // character after it is not a digit.
        int filterVehicleCategoryId = 0;
        if (filterText.contains(DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX)) {
            int filterVehicleCategoryStartPos = filterText.indexOf(DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX)
                    + DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX.length();
            // only a single digit is read as vehicle category
            String categoryString = filterText.substring(filterVehicleCategoryStartPos, filterVehicleCategoryStartPos + 1);
            // Only the one character right after the marker is taken, so a text ending in the
            // category marker followed by 3 gives category 3.
            if (categoryString.matches("\\d+")) {
                filterVehicleCategoryId = Integer.parseInt(categoryString);
            }
        }

        // An empty search text is contained in every string, so any vehicle with a name or a plate
        // passes on text, while one with neither never passes.
        String filterNameOrPlate = "";
        if (filterText.contains(DEVICE_VEHICLE_NAME_OR_PLATE_FILTER_PREFIX)) {
            int filterNameOrPlateStartPos = filterText.indexOf(DEVICE_VEHICLE_NAME_OR_PLATE_FILTER_PREFIX)
                    + DEVICE_VEHICLE_NAME_OR_PLATE_FILTER_PREFIX.length();
            // The search text runs from the marker to the end and is cut where the category marker
            // starts, so the markers work in either order: the name marker, then ab12, then the
            // category marker and 2 gives search text ab12 and category 2.
            filterNameOrPlate = filterText.substring(filterNameOrPlateStartPos);
            if (filterNameOrPlate.contains(DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX)) {
                filterNameOrPlate = filterNameOrPlate.substring(0, filterNameOrPlate.indexOf(DEVICE_VEHICLE_CATEGORY_FILTER_PREFIX));
            }
        }

        // the item matches if no category is chosen or the category matches,
        // and the name or the plate contains the filter text
        return (filterVehicleCategoryId == 0
                || item.getCategory() != null
                && (item.getCategory() != null && item.getCategory() == filterVehicleCategoryId))
                && (item.getName() != null && item.getName().toLowerCase().contains(filterNameOrPlate.toLowerCase())
                || (item.getNamePlate() != null && item.getNamePlate().toLowerCase().contains(filterNameOrPlate.toLowerCase())));
    }
}
