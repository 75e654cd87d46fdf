/*
 * Used by selection screens listing vehicles, drivers, vehicle groups and driver groups, with each
 * row a checkable name and a type-specific icon. The vehicle display preference is read once in
 * the constructor and decides whether filtering matches vehicles on number plate or on name.
 * checkAll, uncheckAll and getAllDisplayed work only on the entries the current filter shows.
 * SelectDriverActivity relies on this for its select all and clear all menu actions.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Selectable list of vehicles, drivers and their groups, with name filtering.
 */
public class SelectNamedEntityAdapter extends AbstractSelectAdapter<INamedEntity> {

    // Store the context for easy access
    private final Context context;
    /**
     * Fixed for the adapter's lifetime, so a changed setting takes effect only with a new adapter.
     */
    private final boolean useNumberplateAsVehicleName;

    public SelectNamedEntityAdapter(Context context) {
        super(context, de.obvitix.mobile.android.spedionportalapp.R.layout.vehicle_select_item);
        this.context = context;
        String vehicleDisplaySetting = PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING);
        // True when the stored setting names Numberplate, compared without regard to case.
        useNumberplateAsVehicleName = vehicleDisplaySetting.equalsIgnoreCase(Vehicle.VehicleDisplaySetting.Numberplate.toString());
    }

    // Only store the widget locations
    static class ViewHolder {
        CheckedTextView vehicleView;
        ImageView vehicleViewImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Setup ViewHolder to improve performance.
        if (convertView == null) { // The nth row is new. Create it and store references to its views in it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(de.obvitix.mobile.android.spedionportalapp.R.layout.vehicle_select_item, parent, false);
            holder = new ViewHolder();
            holder.vehicleView = (CheckedTextView) convertView.findViewById(R.id.vehiclename);
            holder.vehicleViewImage = (ImageView) convertView.findViewById(R.id.vehicle_message_filter_image);
            convertView.setTag(holder); // At the end of this block, we can always refer to convertView to get this row's views.
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Parse the data from each object and set it.
        INamedEntity entity = getItem(position);
        // A null item leaves a recycled row showing its previous content.
        if (entity != null) {
            // Checked in this order, so a type matching more than one branch gets the first.
            if (entity instanceof Vehicle) {
                Vehicle vehicle = (Vehicle) entity;
                holder.vehicleView.setText(vehicle.getVehicleAndNumberplateBasedOnUserSettings(context));
                holder.vehicleView.setChecked(vehicle.isSelected());
                // The icon comes from the subcategory, chosen by its icon URL and the vehicle's
                // category id.
                holder.vehicleViewImage.setImageResource(vehicle.getSubcategory().getIconResourceIdForUrl(vehicle.getSubcategory().getIconUrl(), vehicle.getCategoryId()));
            } else if(entity instanceof VehicleGroupWithVehicles){
                holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_truck_group);
                // The group_vehicle_with_vehicles_name pattern gets the group name as argument 0
                // and the number of children as argument 1.
                holder.vehicleView.setText(MessageFormat.format(context.getString(de.obvitix.mobile.android.spedionportalapp.R.string.group_vehicle_with_vehicles_name), entity.getName(), entity.getChildren().size()));
            } else if(entity instanceof DriverGroupWithDrivers){
                holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_driver_group);
                // Driver groups reuse the vehicle group text pattern; only the icon differs.
                holder.vehicleView.setText(MessageFormat.format(context.getString(de.obvitix.mobile.android.spedionportalapp.R.string.group_vehicle_with_vehicles_name), entity.getName(), entity.getChildren().size()));
            } else if (entity instanceof Driver) {
                holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_person_grey_24dp);
                Driver driver = (Driver) entity;
                holder.vehicleView.setText(driver.getDriverName(Driver.NameOrder.loadFromPref(context)));
            } else {
                holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_person_grey_24dp);
                holder.vehicleView.setText(entity.getName());
            }
            // Applied on every bind, so recycled rows never keep a stale checkmark.
            holder.vehicleView.setChecked(entity.isSelected());
        }
        return convertView;
    }

    @Override
    public void checkAll() {
        for(INamedEntity entity: getAllDisplayed()){
            entity.setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void uncheckAll() {
        for(INamedEntity entity: getAllDisplayed()){
            entity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<INamedEntity> getAllDisplayed() {
        if (getAllDisplayedObjects() != null) {
            return new ArrayList<>(getAllDisplayedObjects());
        }
        return new ArrayList<>();
    }

    @Override
    protected boolean passesFilter(INamedEntity entity, String filterString) {
        // Names are lowercased while filterString is used as given, so filterString must already
        // be lowercase to match. With the number plate setting on, a vehicle with plate AB 12
        // matches ab, and its name is not checked. A vehicle without a plate falls back to its
        // name. Other entities match on name or alternative name.
        if(entity instanceof Vehicle){
            Vehicle vehicle = (Vehicle)entity;
            if(useNumberplateAsVehicleName && vehicle.getNumberPlate() != null) {
                return vehicle.getNumberPlate().toLowerCase().contains(filterString);
            } else {
                return (entity.getName() != null && entity.getName().toLowerCase().contains(filterString));
            }
        }
        return (entity.getName() != null && entity.getName().toLowerCase().contains(filterString)) || (entity.getAlternativeName() != null && entity.getAlternativeName().toLowerCase().contains(filterString));
    }
}
