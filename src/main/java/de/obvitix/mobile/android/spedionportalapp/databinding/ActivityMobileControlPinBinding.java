package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The type Activity mobile control pin binding.
 */
public final class ActivityMobileControlPinBinding implements ViewBinding {
  /**
   * Same ConstraintLayout instance as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Mobile control pin result.
   */
  @NonNull
  public final TextView mobileControlPinResult;

  /**
   * The Mobile control pin result label.
   */
  @NonNull
  public final TextView mobileControlPinResultLabel;

  /**
   * The Pin button generate.
   */
  @NonNull
  public final Button pinButtonGenerate;

  /**
   * The Pin edit text pin.
   */
  @NonNull
  public final EditText pinEditTextPin;

  /**
   * The Pin linear layout generate.
   */
  @NonNull
  public final LinearLayout pinLinearLayoutGenerate;

  /**
   * The Pin result linear layout.
   */
  @NonNull
  public final LinearLayout pinResultLinearLayout;

  /**
   * The Pin text input layout.
   */
  @NonNull
  public final TextInputLayout pinTextInputLayout;

  /**
   * The Root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * mobileControlPinResult and mobileControlPinResultLabel are both TextViews, and the two
   * LinearLayouts also share a type. Swapping either pair compiles but binds the wrong views.
   */
  private ActivityMobileControlPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mobileControlPinResult, @NonNull TextView mobileControlPinResultLabel,
      @NonNull Button pinButtonGenerate, @NonNull EditText pinEditTextPin,
      @NonNull LinearLayout pinLinearLayoutGenerate, @NonNull LinearLayout pinResultLinearLayout,
      @NonNull TextInputLayout pinTextInputLayout, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mobileControlPinResult = mobileControlPinResult;
    this.mobileControlPinResultLabel = mobileControlPinResultLabel;
    this.pinButtonGenerate = pinButtonGenerate;
    this.pinEditTextPin = pinEditTextPin;
    this.pinLinearLayoutGenerate = pinLinearLayoutGenerate;
    this.pinResultLinearLayout = pinResultLinearLayout;
    this.pinTextInputLayout = pinTextInputLayout;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity mobile control pin binding.
   *
   * @param inflater the inflater
   * @return the activity mobile control pin binding
   */
  @NonNull
  public static ActivityMobileControlPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity mobile control pin binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity mobile control pin binding
   */
  @NonNull
  public static ActivityMobileControlPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the result is the layout's own root, with the parent used
    // only for layout params. Attaching is done by hand afterwards. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mobile_control_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity mobile control pin binding.
   *
   * @param rootView the root view
   * @return the activity mobile control pin binding
   */
  @NonNull
  public static ActivityMobileControlPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every lookup first stores its id. The first missing child leaves the block, and id names it
    // in the exception below.
    missingId: {
      id = R.id.mobile_control_pin_result;
      TextView mobileControlPinResult = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlPinResult == null) {
        break missingId;
      }

      id = R.id.mobile_control_pin_result_label;
      TextView mobileControlPinResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlPinResultLabel == null) {
        break missingId;
      }

      id = R.id.pin_button_generate;
      // Any Button subclass with this id fits. A non-Button view throws ClassCastException here
      // instead of the missing-view error.
      Button pinButtonGenerate = ViewBindings.findChildViewById(rootView, id);
      if (pinButtonGenerate == null) {
        break missingId;
      }

      // The EditText and its TextInputLayout are each found directly from rootView by id, not
      // through one another.
      id = R.id.pin_edit_text_pin;
      EditText pinEditTextPin = ViewBindings.findChildViewById(rootView, id);
      if (pinEditTextPin == null) {
        break missingId;
      }

      id = R.id.pin_linear_layout_generate;
      LinearLayout pinLinearLayoutGenerate = ViewBindings.findChildViewById(rootView, id);
      if (pinLinearLayoutGenerate == null) {
        break missingId;
      }

      id = R.id.pin_result_linear_layout;
      LinearLayout pinResultLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinResultLinearLayout == null) {
        break missingId;
      }

      id = R.id.pin_text_input_layout;
      TextInputLayout pinTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTextInputLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. The cast runs only after the seven lookups above
      // succeed, so a missing child is reported before a wrong root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root for getRoot and once as the public root
      // field. Both refer to the same view.
      return new ActivityMobileControlPinBinding((ConstraintLayout) rootView,
          mobileControlPinResult, mobileControlPinResultLabel, pinButtonGenerate, pinEditTextPin,
          pinLinearLayoutGenerate, pinResultLinearLayout, pinTextInputLayout, root, toolbar);
    }
    // Error message names the missing view's resource, e.g. "package:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
