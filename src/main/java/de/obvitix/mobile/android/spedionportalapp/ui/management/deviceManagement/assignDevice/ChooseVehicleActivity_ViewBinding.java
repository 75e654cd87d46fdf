/*
 * Binds the TextView with id selectedDeviceInfo into ChooseVehicleActivity and clears it on
 * unbind, following ButterKnife's Unbinder contract.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ChooseVehicleActivity_ViewBinding implements Unbinder {
    private ChooseVehicleActivity target;

    public ChooseVehicleActivity_ViewBinding(ChooseVehicleActivity target) {
        // Needs the activity's content view set, since the lookup starts at the window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseVehicleActivity_ViewBinding(ChooseVehicleActivity target, View source) {
        this.target = target;

        target.selectedDeviceInfo = Utils.findRequiredViewAsType(source, R.id.selectedDeviceInfo, "field 'selectedDeviceInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseVehicleActivity target = this.target;
        // Nulling target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectedDeviceInfo = null;
    }
}
