/*
 * Connects EditVehicleActivity to its layout. Eight EditText inputs and two TextInputLayout
 * wrappers are copied into activity fields. Three buttons are stored in fields and also given
 * debounced click listeners that call the activity. The binding holds the activity and the three
 * button views until unbind, which nulls the activity's fields and then removes and drops the
 * listeners; a second unbind throws.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

public class EditVehicleActivity_ViewBinding implements Unbinder {
  private EditVehicleActivity target;

  /**
   * Held here, apart from the activity's own button fields, so unbind can still reach the views
   * after those fields are nulled.
   */
  private View buttonSaveEditView;
  private View buttonCancelEditView;
  private View buttonSpeedOptionsView;

  public EditVehicleActivity_ViewBinding(EditVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditVehicleActivity_ViewBinding(final EditVehicleActivity target, View source) {
    this.target = target;

    View view;
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    // Fields named textView… hold TextInputLayout wrappers, not TextViews. The class passed to
    // each lookup must match the layout, or the cast throws IllegalStateException.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextInputLayout.class);
    target.editTextNumberPlate = Utils.findRequiredViewAsType(source, R.id.editTextNumberPlate, "field 'editTextNumberPlate'", EditText.class);
    target.textViewNumberPlate = Utils.findRequiredViewAsType(source, R.id.textViewNumberPlate, "field 'textViewNumberPlate'", TextInputLayout.class);
    target.editTextTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextTelephoneNumber, "field 'editTextTelephoneNumber'", EditText.class);
    target.editTextBranchLocation = Utils.findRequiredViewAsType(source, R.id.editTextBranchLocation, "field 'editTextBranchLocation'", EditText.class);
    target.editTextCostCenter = Utils.findRequiredViewAsType(source, R.id.editTextCostCenter, "field 'editTextCostCenter'", EditText.class);
    target.editVehicleIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.editVehicleIdentificationNumber, "field 'editVehicleIdentificationNumber'", EditText.class);
    target.editInfoField = Utils.findRequiredViewAsType(source, R.id.editInfoField, "field 'editInfoField'", EditText.class);
    target.editTankCapacity = Utils.findRequiredViewAsType(source, R.id.editTankCapacity, "field 'editTankCapacity'", EditText.class);
    // The field buttonSaveCreate comes from id buttonSaveEdit, the same id and field name the
    // driver edit binding uses, so each of the two layouts must define that id.
    view = Utils.findRequiredView(source, R.id.buttonSaveEdit, "field 'buttonSaveCreate' and method 'onButtonSaveClick'");
    target.buttonSaveCreate = Utils.castView(view, R.id.buttonSaveEdit, "field 'buttonSaveCreate'", Button.class);
    buttonSaveEditView = view;
    // Each listener closes over the final target parameter, not this.target. It would still call
    // the activity after unbind clears this.target, which is why unbind must also remove the
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancelEdit, "field 'buttonCancelEdit' and method 'onButtonCancelClick'");
    target.buttonCancelEdit = Utils.castView(view, R.id.buttonCancelEdit, "field 'buttonCancelEdit'", Button.class);
    buttonCancelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCancelClick();
      }
    });
    // This button calls showBluetoothActivity; the quoted method name is used only in a lookup
    // error message.
    view = Utils.findRequiredView(source, R.id.buttonSpeedOptions, "field 'buttonSpeedOptions' and method 'showBluetoothActivity'");
    target.buttonSpeedOptions = Utils.castView(view, R.id.buttonSpeedOptions, "field 'buttonSpeedOptions'", Button.class);
    buttonSpeedOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBluetoothActivity();
      }
    });
  }

  @Override
  public void unbind() {
    EditVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.textViewName = null;
    target.editTextNumberPlate = null;
    target.textViewNumberPlate = null;
    target.editTextTelephoneNumber = null;
    target.editTextBranchLocation = null;
    target.editTextCostCenter = null;
    target.editVehicleIdentificationNumber = null;
    target.editInfoField = null;
    target.editTankCapacity = null;
    target.buttonSaveCreate = null;
    target.buttonCancelEdit = null;
    target.buttonSpeedOptions = null;

    // Listener removal relies on these saved views because the activity's button fields have just
    // been set to null.
    buttonSaveEditView.setOnClickListener(null);
    buttonSaveEditView = null;
    buttonCancelEditView.setOnClickListener(null);
    buttonCancelEditView = null;
    buttonSpeedOptionsView.setOnClickListener(null);
    buttonSpeedOptionsView = null;
  }
}
