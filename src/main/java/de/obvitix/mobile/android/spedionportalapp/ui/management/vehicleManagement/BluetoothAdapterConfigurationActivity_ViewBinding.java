/*
 * Wires the Bluetooth adapter configuration screen. A vehicle id text view, six radio buttons, a
 * remote download check box, a radio group and a text view are copied into fields of
 * BluetoothAdapterConfigurationActivity, and two buttons get debounced click listeners that call
 * the activity. The save button is also stored in a field, while the info button only gets a
 * listener. Both button views are kept in this binding so that unbind can remove their listeners
 * after it nulls the fields.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class BluetoothAdapterConfigurationActivity_ViewBinding implements Unbinder {
  private BluetoothAdapterConfigurationActivity target;

  /**
   * Kept so unbind can detach the listeners; the info view has no activity field, so this is the
   * only reference to it.
   */
  private View buttonSaveView;
  private View buttonInfoView;

  public BluetoothAdapterConfigurationActivity_ViewBinding(
      BluetoothAdapterConfigurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothAdapterConfigurationActivity_ViewBinding(
      final BluetoothAdapterConfigurationActivity target, View source) {
    this.target = target;

    View view;
    target.vehicleId = Utils.findRequiredViewAsType(source, R.id.textViewVehicleId, "field 'vehicleId'", TextView.class);
    target.d8 = Utils.findRequiredViewAsType(source, R.id.radioButtonD8, "field 'd8'", RadioButton.class);
    target.fms = Utils.findRequiredViewAsType(source, R.id.radioButtonFMS, "field 'fms'", RadioButton.class);
    target.gps = Utils.findRequiredViewAsType(source, R.id.radioButtonGPS, "field 'gps'", RadioButton.class);
    target.openmatics = Utils.findRequiredViewAsType(source, R.id.radioButtonOpenmatics, "field 'openmatics'", RadioButton.class);
    target.truckBoxBT = Utils.findRequiredViewAsType(source, R.id.radioButtonTruckBoxBT, "field 'truckBoxBT'", RadioButton.class);
    target.truckBoxWifi = Utils.findRequiredViewAsType(source, R.id.radioButtonTruckBoxWifi, "field 'truckBoxWifi'", RadioButton.class);
    target.remoteDownload = Utils.findRequiredViewAsType(source, R.id.checkBoxRemoteDownload, "field 'remoteDownload'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // Looked up once as a plain View and then cast, so the same object fills the field and
    // receives the listener. castView throws IllegalStateException if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'onButtonSaveClick'");
    target.buttonSave = Utils.castView(view, R.id.buttonSave, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run. A quick double tap therefore calls onButtonSaveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSaveClick();
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.buttonInfo, "method 'onButtonInfoClick'");
    buttonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothAdapterConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleId = null;
    target.d8 = null;
    target.fms = null;
    target.gps = null;
    target.openmatics = null;
    target.truckBoxBT = null;
    target.truckBoxWifi = null;
    target.remoteDownload = null;
    target.radioGroup = null;
    target.textView = null;
    target.buttonSave = null;

    // Removing the listeners stops a later click from calling into the activity through the
    // captured target.
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonInfoView.setOnClickListener(null);
    buttonInfoView = null;
  }
}
