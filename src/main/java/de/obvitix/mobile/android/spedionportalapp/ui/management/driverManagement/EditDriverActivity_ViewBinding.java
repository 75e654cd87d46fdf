/*
 * Connects the driver edit screen's layout views to fields of EditDriverActivity and later
 * disconnects them. A constructor looks up each view by resource id under a root view and writes
 * it straight into the activity: thirteen EditText inputs, thirteen TextInputLayout wrappers and
 * two buttons. The binding holds the activity in target until unbind runs, which nulls every one
 * of those fields, and unbind may succeed only once.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Attaches no click listeners, so the only state unbind has to undo is the activity's field
 * references.
 */
public class EditDriverActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private EditDriverActivity target;

  /**
   * Searches the window's decor view, so it only works once the activity's content view is set;
   * before that, the first required lookup finds nothing and throws.
   */
  public EditDriverActivity_ViewBinding(EditDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure. findRequiredViewAsType throws
   * IllegalStateException if the id is absent under source or the view is not of the stated class,
   * and the quoted field text is used in that message. Fields assigned before the failure stay
   * set.
   */
  public EditDriverActivity_ViewBinding(EditDriverActivity target, View source) {
    this.target = target;

    // The fields are assigned directly from another class, so they must not be private in
    // EditDriverActivity. Renaming a field or an id means changing the activity, the layout and
    // this line together.
    target.edit_driver_editText_pin = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_pin, "field 'edit_driver_editText_pin'", EditText.class);
    target.edit_driver_editText_firstName = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_firstName, "field 'edit_driver_editText_firstName'", EditText.class);
    target.edit_driver_editText_lastName = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_lastName, "field 'edit_driver_editText_lastName'", EditText.class);
    target.edit_driver_editText_infoField = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_infoField, "field 'edit_driver_editText_infoField'", EditText.class);
    target.edit_driver_editText_licenseNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_licenseNumber, "field 'edit_driver_editText_licenseNumber'", EditText.class);
    target.edit_driver_editText_licenseNumberTag = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_licenseNumberTag, "field 'edit_driver_editText_licenseNumberTag'", EditText.class);
    target.edit_driver_editText_branchLocation = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_branchLocation, "field 'edit_driver_editText_branchLocation'", EditText.class);
    target.edit_driver_editText_personnelNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_personnelNumber, "field 'edit_driver_editText_personnelNumber'", EditText.class);
    target.edit_driver_editText_costCenter = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_costCenter, "field 'edit_driver_editText_costCenter'", EditText.class);
    target.edit_driver_editText_driverCardExpiryDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_driverCardExpiryDate, "field 'edit_driver_editText_driverCardExpiryDate'", EditText.class);
    target.edit_driver_editText_entryDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_entryDate, "field 'edit_driver_editText_entryDate'", EditText.class);
    target.edit_driver_editText_exitDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_exitDate, "field 'edit_driver_editText_exitDate'", EditText.class);
    target.edit_driver_editText_cardNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_editText_cardNumber, "field 'edit_driver_editText_cardNumber'", EditText.class);
    // The wrappers are bound separately from the EditText inside each one, so the activity holds a
    // direct reference to both the wrapper and its input.
    target.edit_driver_label_pin = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_pin, "field 'edit_driver_label_pin'", TextInputLayout.class);
    target.edit_driver_label_firstName = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_firstName, "field 'edit_driver_label_firstName'", TextInputLayout.class);
    target.edit_driver_label_lastName = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_lastName, "field 'edit_driver_label_lastName'", TextInputLayout.class);
    target.edit_driver_label_infoField = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_infoField, "field 'edit_driver_label_infoField'", TextInputLayout.class);
    target.edit_driver_label_licenseNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_licenseNumber, "field 'edit_driver_label_licenseNumber'", TextInputLayout.class);
    target.edit_driver_label_licenseNumberTag = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_licenseNumberTag, "field 'edit_driver_label_licenseNumberTag'", TextInputLayout.class);
    target.edit_driver_label_branchLocation = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_branchLocation, "field 'edit_driver_label_branchLocation'", TextInputLayout.class);
    target.edit_driver_label_personnelNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_personnelNumber, "field 'edit_driver_label_personnelNumber'", TextInputLayout.class);
    target.edit_driver_label_costCenter = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_costCenter, "field 'edit_driver_label_costCenter'", TextInputLayout.class);
    target.edit_driver_label_driverCardExpiryDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_driverCardExpiryDate, "field 'edit_driver_label_driverCardExpiryDate'", TextInputLayout.class);
    target.edit_driver_label_entryDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_entryDate, "field 'edit_driver_label_entryDate'", TextInputLayout.class);
    target.edit_driver_label_exitDate = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_exitDate, "field 'edit_driver_label_exitDate'", TextInputLayout.class);
    target.edit_driver_label_cardNumber = Utils.findRequiredViewAsType(source, R.id.edit_driver_label_cardNumber, "field 'edit_driver_label_cardNumber'", TextInputLayout.class);
    // The field buttonSaveCreate is filled from view id buttonSaveEdit, and a lookup error will
    // name the field, not the id.
    target.buttonSaveCreate = Utils.findRequiredViewAsType(source, R.id.buttonSaveEdit, "field 'buttonSaveCreate'", Button.class);
    target.buttonCancelEdit = Utils.findRequiredViewAsType(source, R.id.buttonCancelEdit, "field 'buttonCancelEdit'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the nulling below can still reach the
    // activity.
    EditDriverActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that reads these fields gets null instead of a
    // view.
    target.edit_driver_editText_pin = null;
    target.edit_driver_editText_firstName = null;
    target.edit_driver_editText_lastName = null;
    target.edit_driver_editText_infoField = null;
    target.edit_driver_editText_licenseNumber = null;
    target.edit_driver_editText_licenseNumberTag = null;
    target.edit_driver_editText_branchLocation = null;
    target.edit_driver_editText_personnelNumber = null;
    target.edit_driver_editText_costCenter = null;
    target.edit_driver_editText_driverCardExpiryDate = null;
    target.edit_driver_editText_entryDate = null;
    target.edit_driver_editText_exitDate = null;
    target.edit_driver_editText_cardNumber = null;
    target.edit_driver_label_pin = null;
    target.edit_driver_label_firstName = null;
    target.edit_driver_label_lastName = null;
    target.edit_driver_label_infoField = null;
    target.edit_driver_label_licenseNumber = null;
    target.edit_driver_label_licenseNumberTag = null;
    target.edit_driver_label_branchLocation = null;
    target.edit_driver_label_personnelNumber = null;
    target.edit_driver_label_costCenter = null;
    target.edit_driver_label_driverCardExpiryDate = null;
    target.edit_driver_label_entryDate = null;
    target.edit_driver_label_exitDate = null;
    target.edit_driver_label_cardNumber = null;
    target.buttonSaveCreate = null;
    target.buttonCancelEdit = null;
  }
}
