/*
 * Connects the detail screen's widgets to its fields by resource id and routes four buttons to its
 * handler methods, then undoes both on unbind. The one-argument constructor searches the window's
 * decor view. Every lookup is required, so a layout missing any of the ids makes construction
 * throw. Clicks go through DebouncingOnClickListener, which filters out rapid repeat clicks. The
 * clicked views are kept in their own fields so that unbind can detach the listeners after the
 * target's fields are nulled.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.bluetoothAdapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class BluetoothVehicleDetail_ViewBinding implements Unbinder {
  private BluetoothVehicleDetail target;

  /**
   * These views are kept here because unbind must remove their listeners, and the info button has
   * no field on the target at all.
   */
  private View buttonInstallView;
  private View buttonRemoveView;
  private View buttonSaveView;
  private View buttonInfoView;

  public BluetoothVehicleDetail_ViewBinding(BluetoothVehicleDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothVehicleDetail_ViewBinding(final BluetoothVehicleDetail target, View source) {
    this.target = target;

    // Reused for each button that needs both a field and a click handler.
    View view;
    target.spinnerAdapter = Utils.findRequiredViewAsType(source, R.id.spinnerAdapter, "field 'spinnerAdapter'", Spinner.class);
    target.adapterName = Utils.findRequiredViewAsType(source, R.id.textViewAdapterName, "field 'adapterName'", TextView.class);
    target.adapterTitle = Utils.findRequiredViewAsType(source, R.id.textViewAdapterTitle, "field 'adapterTitle'", TextView.class);
    target.vehicleId = Utils.findRequiredViewAsType(source, R.id.textViewVehicleId, "field 'vehicleId'", TextView.class);
    // The button is found once as a plain View, so the same view can be cast into the field and
    // also receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.buttonInstall, "field 'buttonInstall' and method 'installAdapter'");
    target.buttonInstall = Utils.castView(view, R.id.buttonInstall, "field 'buttonInstall'", Button.class);
    buttonInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the target captured by the constructor, so the listener keeps the screen reachable
        // until unbind detaches it.
        target.installAdapter();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRemove, "field 'buttonRemove' and method 'removeAdapter'");
    target.buttonRemove = Utils.castView(view, R.id.buttonRemove, "field 'buttonRemove'", Button.class);
    buttonRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeAdapter();
      }
    });
    target.d8 = Utils.findRequiredViewAsType(source, R.id.radioButtonD8, "field 'd8'", RadioButton.class);
    target.fms = Utils.findRequiredViewAsType(source, R.id.radioButtonFMS, "field 'fms'", RadioButton.class);
    target.gps = Utils.findRequiredViewAsType(source, R.id.radioButtonGPS, "field 'gps'", RadioButton.class);
    target.openmatics = Utils.findRequiredViewAsType(source, R.id.radioButtonOpenmatics, "field 'openmatics'", RadioButton.class);
    target.remoteDownload = Utils.findRequiredViewAsType(source, R.id.checkBoxRemoteDownload, "field 'remoteDownload'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'onButtonSaveClick'");
    target.buttonSave = Utils.castView(view, R.id.buttonSave, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonSaveClick();
      }
    });
    // The info button is bound only to its handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.buttonInfo, "method 'onButtonInfoClick'");
    buttonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothVehicleDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a second unbind fails at the check above.
    this.target = null;

    target.spinnerAdapter = null;
    target.adapterName = null;
    target.adapterTitle = null;
    target.vehicleId = null;
    target.buttonInstall = null;
    target.buttonRemove = null;
    target.d8 = null;
    target.fms = null;
    target.gps = null;
    target.openmatics = null;
    target.remoteDownload = null;
    target.radioGroup = null;
    target.textView = null;
    target.buttonSave = null;

    // Removes each listener, so the views no longer hold the target through the anonymous
    // listeners.
    buttonInstallView.setOnClickListener(null);
    buttonInstallView = null;
    buttonRemoveView.setOnClickListener(null);
    buttonRemoveView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonInfoView.setOnClickListener(null);
    buttonInfoView = null;
  }
}
