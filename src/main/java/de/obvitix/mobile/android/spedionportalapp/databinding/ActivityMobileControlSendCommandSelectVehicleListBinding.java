/*
 * View binding for the activity_mobile_control_send_command_select_vehicle_list layout. bind looks
 * up six children below the root by id, in the same order as the fields, and builds the binding
 * from them and the root, or throws a NullPointerException naming the first missing id. inflate
 * only creates the view tree and delegates to bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Holds the views of activity_mobile_control_send_command_select_vehicle_list: the empty/loading
 * text, the column header row with its two titles, the vehicle list and the toolbar.
 */
public final class ActivityMobileControlSendCommandSelectVehicleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A field separate from the ListView; bind does not connect the two, for example as the list's
   * empty view.
   */
  @NonNull
  public final TextView mobileControlEmptyText;

  /**
   * A LinearLayout found by its own id, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout mobileControlListLinearLayout;

  @NonNull
  public final ListView mobileControlListListView;

  /**
   * Two column titles, pin and vehicle, each its own TextView.
   */
  @NonNull
  public final TextView mobileControlListTitlePin;

  @NonNull
  public final TextView mobileControlListTitleVehicle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, with all six views non-null.
   */
  private ActivityMobileControlSendCommandSelectVehicleListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mobileControlEmptyText, @NonNull LinearLayout mobileControlListLinearLayout,
      @NonNull ListView mobileControlListListView, @NonNull TextView mobileControlListTitlePin,
      @NonNull TextView mobileControlListTitleVehicle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mobileControlEmptyText = mobileControlEmptyText;
    this.mobileControlListLinearLayout = mobileControlListLinearLayout;
    this.mobileControlListListView = mobileControlListListView;
    this.mobileControlListTitlePin = mobileControlListTitlePin;
    this.mobileControlListTitleVehicle = mobileControlListTitleVehicle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileControlSendCommandSelectVehicleListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileControlSendCommandSelectVehicleListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a given parent supply layout params, while attaching is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_mobile_control_send_command_select_vehicle_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileControlSendCommandSelectVehicleListBinding bind(
      @NonNull View rootView) {
    // The first lookup that fails leaves its id in id for the error message.
    int id;
    missingId: {
      // Checked first: if this view and the toolbar are both missing, the exception names
      // mobile_control_empty_text.
      id = R.id.mobile_control_empty_text;
      TextView mobileControlEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlEmptyText == null) {
        break missingId;
      }

      id = R.id.mobile_control_list_linear_layout;
      LinearLayout mobileControlListLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlListLinearLayout == null) {
        break missingId;
      }

      id = R.id.mobile_control_list_list_view;
      ListView mobileControlListListView = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlListListView == null) {
        break missingId;
      }

      id = R.id.mobile_control_list_title_pin;
      TextView mobileControlListTitlePin = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlListTitlePin == null) {
        break missingId;
      }

      id = R.id.mobile_control_list_title_vehicle;
      TextView mobileControlListTitleVehicle = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlListTitleVehicle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view isn't a LinearLayout.
      return new ActivityMobileControlSendCommandSelectVehicleListBinding((LinearLayout) rootView,
          mobileControlEmptyText, mobileControlListLinearLayout, mobileControlListListView,
          mobileControlListTitlePin, mobileControlListTitleVehicle, toolbar);
    }
    // Turns the id left by the failed lookup into its resource name, e.g. one ending in id/toolbar
    // when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
