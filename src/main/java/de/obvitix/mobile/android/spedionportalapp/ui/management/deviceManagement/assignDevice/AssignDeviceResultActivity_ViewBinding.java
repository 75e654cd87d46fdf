/*
 * Binds the eight views of the result screen into fields of AssignDeviceResultActivity: the result
 * text, the vehicle details, the first installed-device row and the OK button. unbind nulls every
 * one of them and can run only once. Building the binding needs the activity's layout already in
 * its window.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class AssignDeviceResultActivity_ViewBinding implements Unbinder {
    private AssignDeviceResultActivity target;

    public AssignDeviceResultActivity_ViewBinding(AssignDeviceResultActivity target) {
        // Roots the search at the window's decor view, so ids anywhere in the activity's layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public AssignDeviceResultActivity_ViewBinding(AssignDeviceResultActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id or a widget of the wrong class throws an
        // exception that names the field, and binding stops at that point.
        target.resultText = Utils.findRequiredViewAsType(source, R.id.installDeviceResultText, "field 'resultText'", TextView.class);
        target.textVehicleName = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_TextView_VehicleName, "field 'textVehicleName'", TextView.class);
        target.textVehicleSubcategory = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_TextView_VehicleSubcategory, "field 'textVehicleSubcategory'", TextView.class);
        target.textVehicleInstalledDevices = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_TextView_VehicleInstalledDevices_Header, "field 'textVehicleInstalledDevices'", TextView.class);
        target.linearVehicleInstalledDeviceA = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_Linear_VehicleInstalledDeviceA, "field 'linearVehicleInstalledDeviceA'", LinearLayout.class);
        target.imageViewVehicleInstalledDeviceA = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_ImageView_VehicleInstalledDeviceA, "field 'imageViewVehicleInstalledDeviceA'", ImageView.class);
        target.textViewVehicleInstalledDeviceA = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_TextView_VehicleInstalledDeviceA, "field 'textViewVehicleInstalledDeviceA'", TextView.class);
        target.installDeviceResultButtonOK = Utils.findRequiredViewAsType(source, R.id.installDeviceResult_Button_OK, "field 'installDeviceResultButtonOK'", Button.class);
    }

    @Override
    public void unbind() {
        AssignDeviceResultActivity target = this.target;
        // Clearing target before the fields makes any second unbind throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the screen's views be collected even while the
        // activity object itself lives on.
        target.resultText = null;
        target.textVehicleName = null;
        target.textVehicleSubcategory = null;
        target.textVehicleInstalledDevices = null;
        target.linearVehicleInstalledDeviceA = null;
        target.imageViewVehicleInstalledDeviceA = null;
        target.textViewVehicleInstalledDeviceA = null;
        target.installDeviceResultButtonOK = null;
    }
}
