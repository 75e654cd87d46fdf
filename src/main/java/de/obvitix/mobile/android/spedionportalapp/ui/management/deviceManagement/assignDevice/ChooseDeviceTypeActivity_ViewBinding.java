/*
 * Binds four views of the device-type chooser, a list plus the layout and texts shown around it,
 * into ChooseDeviceTypeActivity. unbind nulls them again and may run only once.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ChooseDeviceTypeActivity_ViewBinding implements Unbinder {
    private ChooseDeviceTypeActivity target;

    public ChooseDeviceTypeActivity_ViewBinding(ChooseDeviceTypeActivity target) {
        // Starts the search at the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseDeviceTypeActivity_ViewBinding(ChooseDeviceTypeActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if its id is missing or holds
        // another widget class.
        target.deviceTypes = Utils.findRequiredViewAsType(source, R.id.deviceTypes, "field 'deviceTypes'", ListView.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.installDeviceDeviceTypesPlaceholder, "field 'placeholder'", LinearLayout.class);
        target.deviceTypesHeader = Utils.findRequiredViewAsType(source, R.id.deviceTypesHeader, "field 'deviceTypesHeader'", TextView.class);
        target.noDeliveredDevicesNotification = Utils.findRequiredViewAsType(source, R.id.installDeviceNoDeliveredDevicesNotification, "field 'noDeliveredDevicesNotification'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseDeviceTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's four view fields are null.
        target.deviceTypes = null;
        target.placeholder = null;
        target.deviceTypesHeader = null;
        target.noDeliveredDevicesNotification = null;
    }
}
