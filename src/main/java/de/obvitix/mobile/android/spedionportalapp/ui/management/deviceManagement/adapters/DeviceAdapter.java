/*
 * Lists Device entries as rows showing the device name. Only installed devices also show an
 * installed marker, the vehicle name and the plate. getView reuses row views through a ViewHolder
 * kept in each view's tag. The two filter hooks lowercase both the query and each name, so
 * matching ignores case.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.Device;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class DeviceAdapter extends FilterableAdapter<Device, String> {
    private final Context context;

    public DeviceAdapter(Context c) {
        super(c, R.layout.assign_device_device_item);
        context = c;
    }

    /**
     * Builds the holder once per inflated row and keeps it in the view's tag, so a recycled
     * convertView skips the findViewById calls.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assign_device_device_item, null);
            holder = new ViewHolder();
            holder.deviceName = (TextView) convertView.findViewById(R.id.textViewAVDeviceName);
            holder.deviceIsInstalled = (TextView) convertView.findViewById(R.id.textViewAVDeviceIsInstalled);
            holder.deviceVehicleName = (TextView) convertView.findViewById(R.id.textViewAVDeviceVehicleName);
            holder.deviceVehiclePlate = (TextView) convertView.findViewById(R.id.textViewAVDeviceVehiclePlate);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        Device row = getItem(pos);
        holder.deviceName.setText(row.getName());

        // Both branches set all three visibilities because a recycled row may still carry the
        // state of an earlier device. In the hidden branch the vehicle texts are left stale, but
        // they are not seen.
        if (row.isInstalled()) {
            holder.deviceIsInstalled.setVisibility(View.VISIBLE);
            holder.deviceVehicleName.setVisibility(View.VISIBLE);
            holder.deviceVehiclePlate.setVisibility(View.VISIBLE);
            holder.deviceVehicleName.setText(row.getVehicleName());
            holder.deviceVehiclePlate.setText(row.getVehicleNumberPlate());
        } else {
            holder.deviceIsInstalled.setVisibility(View.GONE);
            holder.deviceVehicleName.setVisibility(View.GONE);
            holder.deviceVehiclePlate.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    protected String prepareFilter(CharSequence seq) {
        // Lowercases with the default locale, as passesFilter does for names, so both sides fold
        // case the same way.
        return seq.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(Device device, String filter) {
        // Devices without a name never match. Example: the query "TrK" becomes "trk", and the name
        // "Truck TRK-1" lowercases to "truck trk-1", which contains it. An empty query matches
        // every named device.
        return device.getName() != null && device.getName().toLowerCase().contains(filter);
    }

    static class ViewHolder {
        @BindView(R.id.textViewAVDeviceName)
        TextView deviceName;
        @BindView(R.id.textViewAVDeviceIsInstalled)
        TextView deviceIsInstalled;
        @BindView(R.id.textViewAVDeviceVehicleName)
        TextView deviceVehicleName;
        @BindView(R.id.textViewAVDeviceVehiclePlate)
        TextView deviceVehiclePlate;
    }
}
