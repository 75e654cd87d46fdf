/*
 * Binds the RecyclerView with id recyclerView into the activity's assignDeviceOptions field and
 * clears it again on unbind, following ButterKnife's Unbinder contract. The lookup needs the
 * activity's layout already inflated into its window.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
    private DeviceManagementActivity target;

    public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target) {
        // Searches the whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target, View source) {
        this.target = target;

        target.assignDeviceOptions = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'assignDeviceOptions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceManagementActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assignDeviceOptions = null;
    }
}
