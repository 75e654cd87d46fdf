/*
 * Binds the twelve views of the summary screen into fields of AssignDeviceSummaryActivity: the
 * device category and type, the device name and installation state, the vehicle details, and the
 * cancel and install buttons. unbind nulls them all. Lookups start from the window's decor view
 * unless another root is passed, so the activity's layout must be set first.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class AssignDeviceSummaryActivity_ViewBinding implements Unbinder {
    private AssignDeviceSummaryActivity target;

    public AssignDeviceSummaryActivity_ViewBinding(AssignDeviceSummaryActivity target) {
        // The single-argument form suits an activity whose content view is already set; the
        // two-argument form lets a caller choose the root view.
        this(target, target.getWindow().getDecorView());
    }

    public AssignDeviceSummaryActivity_ViewBinding(AssignDeviceSummaryActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched widget class throws an exception naming the field, so the
        // activity never receives a null for a required view from here.
        target.textDeviceCategoryAndTypeHeader = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_Header, "field 'textDeviceCategoryAndTypeHeader'", TextView.class);
        target.imageViewDeviceCategoryAndType = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_ImageView_DeviceCategoryAndType, "field 'imageViewDeviceCategoryAndType'", ImageView.class);
        target.textDeviceCategoryAndType = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_DeviceCategoryAndType, "field 'textDeviceCategoryAndType'", TextView.class);
        target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_DeviceName, "field 'textDeviceName'", TextView.class);
        target.textInstalledInVehicle = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_InstalledInVehicle, "field 'textInstalledInVehicle'", TextView.class);
        // The divider is looked up without a type, so any View subclass in the layout fits.
        target.dividerDeviceToVehicle = Utils.findRequiredView(source, R.id.installDeviceSummary_Divider_DeviceToVehicle, "field 'dividerDeviceToVehicle'");
        target.textVehicleHeader = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_VehicleHeader, "field 'textVehicleHeader'", TextView.class);
        target.textVehicleName = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_VehicleName, "field 'textVehicleName'", TextView.class);
        target.textVehicleSubcategory = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_VehicleSubcategory, "field 'textVehicleSubcategory'", TextView.class);
        target.textVehicleInstalledDevices = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_TextView_VehicleInstalledDevices_Header, "field 'textVehicleInstalledDevices'", TextView.class);
        // Buttons are typed as Button, so replacing one in the layout with a widget that is not a
        // Button makes this cast check fail.
        target.installDeviceSummaryButtonActionCancel = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_Button_ActionCancel, "field 'installDeviceSummaryButtonActionCancel'", Button.class);
        target.installDeviceSummaryButtonActionInstallDevice = Utils.findRequiredViewAsType(source, R.id.installDeviceSummary_Button_ActionInstallDevice, "field 'installDeviceSummaryButtonActionInstallDevice'", Button.class);
    }

    @Override
    public void unbind() {
        AssignDeviceSummaryActivity target = this.target;
        // The guard makes unbind usable once; clearing target first ensures that a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views, so the activity must not touch them after
        // unbind.
        target.textDeviceCategoryAndTypeHeader = null;
        target.imageViewDeviceCategoryAndType = null;
        target.textDeviceCategoryAndType = null;
        target.textDeviceName = null;
        target.textInstalledInVehicle = null;
        target.dividerDeviceToVehicle = null;
        target.textVehicleHeader = null;
        target.textVehicleName = null;
        target.textVehicleSubcategory = null;
        target.textVehicleInstalledDevices = null;
        target.installDeviceSummaryButtonActionCancel = null;
        target.installDeviceSummaryButtonActionInstallDevice = null;
    }
}
