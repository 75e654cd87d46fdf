/*
 * Binds the views of the activity_edit_vehicle layout to typed, final fields for its buttons, text
 * fields, input layouts and toolbar. inflate builds the tree from R.layout.activity_edit_vehicle
 * and passes it to bind. bind looks up each required child by id, stops at the first absent one
 * and throws naming it; otherwise it hands every view to the private constructor. getRoot returns
 * the tree's top ConstraintLayout, which is also exposed as the root field.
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

/**
 * Holds only view references set once at construction, and a new inflate or bind gives a new
 * instance bound to that tree.
 */
public final class ActivityEditVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelEdit;

  @NonNull
  public final Button buttonSaveEdit;

  /**
   * The one button beyond save and cancel; like every field here, it must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final Button buttonSpeedOptions;

  @NonNull
  public final EditText editInfoField;

  @NonNull
  public final EditText editTankCapacity;

  @NonNull
  public final EditText editTextBranchLocation;

  @NonNull
  public final EditText editTextCostCenter;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextNumberPlate;

  @NonNull
  public final EditText editTextTelephoneNumber;

  @NonNull
  public final EditText editVehicleIdentificationNumber;

  /**
   * Same object as rootView and getRoot; it is set by casting the tree passed to bind, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextInputLayout textTankCapacity;

  @NonNull
  public final TextInputLayout textViewBranchLocation;

  @NonNull
  public final TextInputLayout textViewCostCenter;

  @NonNull
  public final TextInputLayout textViewInfoField;

  @NonNull
  public final TextInputLayout textViewName;

  @NonNull
  public final TextInputLayout textViewNumberPlate;

  @NonNull
  public final TextInputLayout textViewTelephoneNumber;

  @NonNull
  public final TextInputLayout textViewVehicleIdentificationNumber;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind constructs a binding, and only after all lookups succeed; the arguments
   * follow the fields' alphabetical order, which puts root between the text fields and the input
   * layouts.
   */
  private ActivityEditVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelEdit, @NonNull Button buttonSaveEdit,
      @NonNull Button buttonSpeedOptions, @NonNull EditText editInfoField,
      @NonNull EditText editTankCapacity, @NonNull EditText editTextBranchLocation,
      @NonNull EditText editTextCostCenter, @NonNull EditText editTextName,
      @NonNull EditText editTextNumberPlate, @NonNull EditText editTextTelephoneNumber,
      @NonNull EditText editVehicleIdentificationNumber, @NonNull ConstraintLayout root,
      @NonNull TextInputLayout textTankCapacity, @NonNull TextInputLayout textViewBranchLocation,
      @NonNull TextInputLayout textViewCostCenter, @NonNull TextInputLayout textViewInfoField,
      @NonNull TextInputLayout textViewName, @NonNull TextInputLayout textViewNumberPlate,
      @NonNull TextInputLayout textViewTelephoneNumber,
      @NonNull TextInputLayout textViewVehicleIdentificationNumber, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancelEdit = buttonCancelEdit;
    this.buttonSaveEdit = buttonSaveEdit;
    this.buttonSpeedOptions = buttonSpeedOptions;
    this.editInfoField = editInfoField;
    this.editTankCapacity = editTankCapacity;
    this.editTextBranchLocation = editTextBranchLocation;
    this.editTextCostCenter = editTextCostCenter;
    this.editTextName = editTextName;
    this.editTextNumberPlate = editTextNumberPlate;
    this.editTextTelephoneNumber = editTextTelephoneNumber;
    this.editVehicleIdentificationNumber = editVehicleIdentificationNumber;
    this.root = root;
    this.textTankCapacity = textTankCapacity;
    this.textViewBranchLocation = textViewBranchLocation;
    this.textViewCostCenter = textViewCostCenter;
    this.textViewInfoField = textViewInfoField;
    this.textViewName = textViewName;
    this.textViewNumberPlate = textViewNumberPlate;
    this.textViewTelephoneNumber = textViewTelephoneNumber;
    this.textViewVehicleIdentificationNumber = textViewVehicleIdentificationNumber;
    this.toolbar = toolbar;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers avoid a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays unattached and its layout_ attributes are not turned into
   * LayoutParams, which suits a tree handed to setContentView.
   */
  @NonNull
  public static ActivityEditVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout itself, which bind needs as its
    // search root and casts to ConstraintLayout; passing parent anyway gives the root LayoutParams
    // for that parent.
    View root = inflater.inflate(R.layout.activity_edit_vehicle, parent, false);
    // Attaching is done by hand; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so when several views are absent the exception names the first;
   * for example, buttonSpeedOptions is named before editInfoField when both are missing.
   */
  @NonNull
  public static ActivityEditVehicleBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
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

      id = R.id.buttonSpeedOptions;
      Button buttonSpeedOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeedOptions == null) {
        break missingId;
      }

      id = R.id.editInfoField;
      EditText editInfoField = ViewBindings.findChildViewById(rootView, id);
      if (editInfoField == null) {
        break missingId;
      }

      id = R.id.editTankCapacity;
      EditText editTankCapacity = ViewBindings.findChildViewById(rootView, id);
      if (editTankCapacity == null) {
        break missingId;
      }

      id = R.id.editTextBranchLocation;
      EditText editTextBranchLocation = ViewBindings.findChildViewById(rootView, id);
      if (editTextBranchLocation == null) {
        break missingId;
      }

      id = R.id.editTextCostCenter;
      EditText editTextCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (editTextCostCenter == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextNumberPlate;
      EditText editTextNumberPlate = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberPlate == null) {
        break missingId;
      }

      id = R.id.editTextTelephoneNumber;
      EditText editTextTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.editVehicleIdentificationNumber;
      EditText editVehicleIdentificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (editVehicleIdentificationNumber == null) {
        break missingId;
      }

      // This cast sits in field order between the text-field and input-layout lookups, so a root
      // that is not a ConstraintLayout throws ClassCastException only after all eleven button and
      // text-field ids were found, and before any input layout is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textTankCapacity;
      TextInputLayout textTankCapacity = ViewBindings.findChildViewById(rootView, id);
      if (textTankCapacity == null) {
        break missingId;
      }

      id = R.id.textViewBranchLocation;
      TextInputLayout textViewBranchLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewBranchLocation == null) {
        break missingId;
      }

      id = R.id.textViewCostCenter;
      TextInputLayout textViewCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (textViewCostCenter == null) {
        break missingId;
      }

      id = R.id.textViewInfoField;
      TextInputLayout textViewInfoField = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoField == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextInputLayout textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewNumberPlate;
      TextInputLayout textViewNumberPlate = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberPlate == null) {
        break missingId;
      }

      id = R.id.textViewTelephoneNumber;
      TextInputLayout textViewTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.textViewVehicleIdentificationNumber;
      TextInputLayout textViewVehicleIdentificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleIdentificationNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which meets the constructor's @NonNull
      // parameters; rootView fills both the private rootView and the public root.
      return new ActivityEditVehicleBinding((ConstraintLayout) rootView, buttonCancelEdit,
          buttonSaveEdit, buttonSpeedOptions, editInfoField, editTankCapacity,
          editTextBranchLocation, editTextCostCenter, editTextName, editTextNumberPlate,
          editTextTelephoneNumber, editVehicleIdentificationNumber, root, textTankCapacity,
          textViewBranchLocation, textViewCostCenter, textViewInfoField, textViewName,
          textViewNumberPlate, textViewTelephoneNumber, textViewVehicleIdentificationNumber,
          toolbar);
    }
    // Converts the failing id to its package:type/entry name, so the message shows the layout id,
    // for example ending in id/editTankCapacity; an id these resources do not know makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
