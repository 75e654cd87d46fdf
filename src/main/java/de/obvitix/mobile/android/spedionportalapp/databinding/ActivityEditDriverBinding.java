/*
 * Binds the views of the activity_edit_driver layout to typed, final fields, so callers reach each
 * button, text field, input layout and the toolbar without doing their own id lookups. Callers get
 * an instance from inflate, which builds the view tree from R.layout.activity_edit_driver and
 * hands it to bind, or they call bind directly on a tree inflated elsewhere. bind looks up each
 * required child by its R.id and stops at the first one that is absent, throwing with that id's
 * resource name; otherwise it passes all views to the private constructor. The instance holds no
 * other state, and getRoot returns the tree's top view for setContentView or for adding to a
 * parent.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.management.DateCustomEditText;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * built from; inflating or binding again yields a new instance rather than updating this one.
 */
public final class ActivityEditDriverBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the same object as the public root field,
   * since bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelEdit;

  @NonNull
  public final Button buttonSaveEdit;

  @NonNull
  public final EditText editDriverEditTextBranchLocation;

  @NonNull
  public final EditText editDriverEditTextCardNumber;

  @NonNull
  public final EditText editDriverEditTextCostCenter;

  /**
   * Three date fields are typed as DateCustomEditText instead of plain EditText; the generic
   * lookup in bind is cast at its assignment, so a layout that declares another class under this
   * id fails with ClassCastException inside bind rather than later when the field is used.
   */
  @NonNull
  public final DateCustomEditText editDriverEditTextDriverCardExpiryDate;

  @NonNull
  public final DateCustomEditText editDriverEditTextEntryDate;

  @NonNull
  public final DateCustomEditText editDriverEditTextExitDate;

  @NonNull
  public final EditText editDriverEditTextFirstName;

  @NonNull
  public final EditText editDriverEditTextInfoField;

  @NonNull
  public final EditText editDriverEditTextLastName;

  @NonNull
  public final EditText editDriverEditTextLicenseNumber;

  @NonNull
  public final EditText editDriverEditTextLicenseNumberTag;

  @NonNull
  public final EditText editDriverEditTextPersonnelNumber;

  @NonNull
  public final EditText editDriverEditTextPin;

  @NonNull
  public final TextInputLayout editDriverLabelBranchLocation;

  @NonNull
  public final TextInputLayout editDriverLabelCardNumber;

  @NonNull
  public final TextInputLayout editDriverLabelCostCenter;

  @NonNull
  public final TextInputLayout editDriverLabelDriverCardExpiryDate;

  @NonNull
  public final TextInputLayout editDriverLabelEntryDate;

  @NonNull
  public final TextInputLayout editDriverLabelExitDate;

  @NonNull
  public final TextInputLayout editDriverLabelFirstName;

  @NonNull
  public final TextInputLayout editDriverLabelInfoField;

  @NonNull
  public final TextInputLayout editDriverLabelLastName;

  @NonNull
  public final TextInputLayout editDriverLabelLicenseNumber;

  @NonNull
  public final TextInputLayout editDriverLabelLicenseNumberTag;

  @NonNull
  public final TextInputLayout editDriverLabelPersonnelNumber;

  @NonNull
  public final TextInputLayout editDriverLabelPin;

  /**
   * Same object that getRoot returns, exposed as a field so the layout's top element can be used
   * like any other bound view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create a binding, and every argument has been found
   * non-null before any field is set; parameters follow the fields' alphabetical order.
   */
  private ActivityEditDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelEdit, @NonNull Button buttonSaveEdit,
      @NonNull EditText editDriverEditTextBranchLocation,
      @NonNull EditText editDriverEditTextCardNumber,
      @NonNull EditText editDriverEditTextCostCenter,
      @NonNull DateCustomEditText editDriverEditTextDriverCardExpiryDate,
      @NonNull DateCustomEditText editDriverEditTextEntryDate,
      @NonNull DateCustomEditText editDriverEditTextExitDate,
      @NonNull EditText editDriverEditTextFirstName, @NonNull EditText editDriverEditTextInfoField,
      @NonNull EditText editDriverEditTextLastName,
      @NonNull EditText editDriverEditTextLicenseNumber,
      @NonNull EditText editDriverEditTextLicenseNumberTag,
      @NonNull EditText editDriverEditTextPersonnelNumber,
      @NonNull EditText editDriverEditTextPin,
      @NonNull TextInputLayout editDriverLabelBranchLocation,
      @NonNull TextInputLayout editDriverLabelCardNumber,
      @NonNull TextInputLayout editDriverLabelCostCenter,
      @NonNull TextInputLayout editDriverLabelDriverCardExpiryDate,
      @NonNull TextInputLayout editDriverLabelEntryDate,
      @NonNull TextInputLayout editDriverLabelExitDate,
      @NonNull TextInputLayout editDriverLabelFirstName,
      @NonNull TextInputLayout editDriverLabelInfoField,
      @NonNull TextInputLayout editDriverLabelLastName,
      @NonNull TextInputLayout editDriverLabelLicenseNumber,
      @NonNull TextInputLayout editDriverLabelLicenseNumberTag,
      @NonNull TextInputLayout editDriverLabelPersonnelNumber,
      @NonNull TextInputLayout editDriverLabelPin, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancelEdit = buttonCancelEdit;
    this.buttonSaveEdit = buttonSaveEdit;
    this.editDriverEditTextBranchLocation = editDriverEditTextBranchLocation;
    this.editDriverEditTextCardNumber = editDriverEditTextCardNumber;
    this.editDriverEditTextCostCenter = editDriverEditTextCostCenter;
    this.editDriverEditTextDriverCardExpiryDate = editDriverEditTextDriverCardExpiryDate;
    this.editDriverEditTextEntryDate = editDriverEditTextEntryDate;
    this.editDriverEditTextExitDate = editDriverEditTextExitDate;
    this.editDriverEditTextFirstName = editDriverEditTextFirstName;
    this.editDriverEditTextInfoField = editDriverEditTextInfoField;
    this.editDriverEditTextLastName = editDriverEditTextLastName;
    this.editDriverEditTextLicenseNumber = editDriverEditTextLicenseNumber;
    this.editDriverEditTextLicenseNumberTag = editDriverEditTextLicenseNumberTag;
    this.editDriverEditTextPersonnelNumber = editDriverEditTextPersonnelNumber;
    this.editDriverEditTextPin = editDriverEditTextPin;
    this.editDriverLabelBranchLocation = editDriverLabelBranchLocation;
    this.editDriverLabelCardNumber = editDriverLabelCardNumber;
    this.editDriverLabelCostCenter = editDriverLabelCostCenter;
    this.editDriverLabelDriverCardExpiryDate = editDriverLabelDriverCardExpiryDate;
    this.editDriverLabelEntryDate = editDriverLabelEntryDate;
    this.editDriverLabelExitDate = editDriverLabelExitDate;
    this.editDriverLabelFirstName = editDriverLabelFirstName;
    this.editDriverLabelInfoField = editDriverLabelInfoField;
    this.editDriverLabelLastName = editDriverLabelLastName;
    this.editDriverLabelLicenseNumber = editDriverLabelLicenseNumber;
    this.editDriverLabelLicenseNumberTag = editDriverLabelLicenseNumberTag;
    this.editDriverLabelPersonnelNumber = editDriverLabelPersonnelNumber;
    this.editDriverLabelPin = editDriverLabelPin;
    this.root = root;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left unattached and its layout_ attributes are not turned
   * into LayoutParams, which fits a tree handed straight to setContentView.
   */
  @NonNull
  public static ActivityEditDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because with true LayoutInflater would return the parent
    // instead of the inflated layout, and bind would then search the wrong tree and try to cast
    // the parent to ConstraintLayout; the parent is still passed so the root gets LayoutParams
    // that match it.
    View root = inflater.inflate(R.layout.activity_edit_driver, parent, false);
    // Attaching is done by hand instead; attachToParent true with a null parent throws
    // NullPointerException at addView before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, so callers can bind a tree they
   * inflated themselves. Lookups run in field order, so when several views are absent the
   * exception names the first in that order; for example, with both buttons missing it names
   * buttonCancelEdit.
   */
  @NonNull
  public static ActivityEditDriverBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // Assigning id before the lookup, not after the null check, keeps it current at break time;
      // moving the assignment lower would report the previous view's id.
      id = R.id.buttonCancelEdit;
      Button buttonCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelEdit == null) {
        break missingId;
      }

      id = R.id.buttonSaveEdit;
      Button buttonSaveEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveEdit == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_branchLocation;
      EditText editDriverEditTextBranchLocation = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextBranchLocation == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_cardNumber;
      EditText editDriverEditTextCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextCardNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_costCenter;
      EditText editDriverEditTextCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextCostCenter == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_driverCardExpiryDate;
      DateCustomEditText editDriverEditTextDriverCardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextDriverCardExpiryDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_entryDate;
      DateCustomEditText editDriverEditTextEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextEntryDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_exitDate;
      DateCustomEditText editDriverEditTextExitDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextExitDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_firstName;
      EditText editDriverEditTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextFirstName == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_infoField;
      EditText editDriverEditTextInfoField = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextInfoField == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_lastName;
      EditText editDriverEditTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextLastName == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_licenseNumber;
      EditText editDriverEditTextLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextLicenseNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_licenseNumberTag;
      EditText editDriverEditTextLicenseNumberTag = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextLicenseNumberTag == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_personnelNumber;
      EditText editDriverEditTextPersonnelNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextPersonnelNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_editText_pin;
      EditText editDriverEditTextPin = ViewBindings.findChildViewById(rootView, id);
      if (editDriverEditTextPin == null) {
        break missingId;
      }

      // Each input layout is checked by its own id; finding a text field earlier does not stand in
      // for its label, and both must be present.
      id = R.id.edit_driver_label_branchLocation;
      TextInputLayout editDriverLabelBranchLocation = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelBranchLocation == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_cardNumber;
      TextInputLayout editDriverLabelCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelCardNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_costCenter;
      TextInputLayout editDriverLabelCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelCostCenter == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_driverCardExpiryDate;
      TextInputLayout editDriverLabelDriverCardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelDriverCardExpiryDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_entryDate;
      TextInputLayout editDriverLabelEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelEntryDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_exitDate;
      TextInputLayout editDriverLabelExitDate = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelExitDate == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_firstName;
      TextInputLayout editDriverLabelFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelFirstName == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_infoField;
      TextInputLayout editDriverLabelInfoField = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelInfoField == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_lastName;
      TextInputLayout editDriverLabelLastName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelLastName == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_licenseNumber;
      TextInputLayout editDriverLabelLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelLicenseNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_licenseNumberTag;
      TextInputLayout editDriverLabelLicenseNumberTag = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelLicenseNumberTag == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_personnelNumber;
      TextInputLayout editDriverLabelPersonnelNumber = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelPersonnelNumber == null) {
        break missingId;
      }

      id = R.id.edit_driver_label_pin;
      TextInputLayout editDriverLabelPin = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLabelPin == null) {
        break missingId;
      }

      // The root needs no id lookup because it is the view passed in. The cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout, and this happens
      // before the toolbar check, so such a tree never reports a missing toolbar.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null,
      // matching the @NonNull field annotations.
      return new ActivityEditDriverBinding((ConstraintLayout) rootView, buttonCancelEdit,
          buttonSaveEdit, editDriverEditTextBranchLocation, editDriverEditTextCardNumber,
          editDriverEditTextCostCenter, editDriverEditTextDriverCardExpiryDate,
          editDriverEditTextEntryDate, editDriverEditTextExitDate, editDriverEditTextFirstName,
          editDriverEditTextInfoField, editDriverEditTextLastName, editDriverEditTextLicenseNumber,
          editDriverEditTextLicenseNumberTag, editDriverEditTextPersonnelNumber,
          editDriverEditTextPin, editDriverLabelBranchLocation, editDriverLabelCardNumber,
          editDriverLabelCostCenter, editDriverLabelDriverCardExpiryDate,
          editDriverLabelEntryDate, editDriverLabelExitDate, editDriverLabelFirstName,
          editDriverLabelInfoField, editDriverLabelLastName, editDriverLabelLicenseNumber,
          editDriverLabelLicenseNumberTag, editDriverLabelPersonnelNumber, editDriverLabelPin, root,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view as it is written in the layout, for example ending in id/toolbar. It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means inflate and bind never give callers a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
