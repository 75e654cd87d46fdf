/*
 * Fills the icon field and the two TextView fields of a SimpleDeviceAdapter row holder from a
 * given row view, and nulls them on unbind. A second unbind throws because target is cleared
 * first.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class SimpleDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SimpleDeviceAdapter.ViewHolder target;

    public SimpleDeviceAdapter$ViewHolder_ViewBinding(SimpleDeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming its field if the row layout lacks the id or holds
        // another widget type.
        target.deviceTypeIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAVDeviceType, "field 'deviceTypeIcon'", ImageView.class);
        target.deviceType = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceType, "field 'deviceType'", TextView.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.textViewAVDeviceName, "field 'deviceName'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleDeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceTypeIcon = null;
        target.deviceType = null;
        target.deviceName = null;
    }
}
