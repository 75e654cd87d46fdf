/*
 * Fills the four TextView fields of a DeviceAdapter row holder from a row view and nulls them on
 * unbind. Only a constructor taking an explicit source view exists, because a holder has no window
 * of its own. The ids match the ones DeviceAdapter.getView looks up itself.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceAdapter.ViewHolder target;

    public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming its field when the row layout lacks the id, so a
        // layout change shows up here rather than as a later null.
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceName, "field 'deviceName'", TextView.class);
        target.deviceIsInstalled = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceIsInstalled, "field 'deviceIsInstalled'", TextView.class);
        target.deviceVehicleName = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceVehicleName, "field 'deviceVehicleName'", TextView.class);
        target.deviceVehiclePlate = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceVehiclePlate, "field 'deviceVehiclePlate'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceName = null;
        target.deviceIsInstalled = null;
        target.deviceVehicleName = null;
        target.deviceVehiclePlate = null;
    }
}
