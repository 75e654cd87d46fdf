/*
 * Binds the mobile_control_send_command_adapter layout: a LinearLayout root with two text views
 * for a vehicle name and a plate. inflate produces the tree and hands it to bind. bind resolves
 * the name id and then the plate id, and either stores both with the root in a new instance or
 * throws a NullPointerException naming the first missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class MobileControlSendCommandAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mobileControlSendCommandItemVehicleName;

  @NonNull
  public final TextView mobileControlSendCommandItemVehiclePlate;

  private MobileControlSendCommandAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mobileControlSendCommandItemVehicleName,
      @NonNull TextView mobileControlSendCommandItemVehiclePlate) {
    this.rootView = rootView;
    this.mobileControlSendCommandItemVehicleName = mobileControlSendCommandItemVehicleName;
    this.mobileControlSendCommandItemVehiclePlate = mobileControlSendCommandItemVehiclePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileControlSendCommandAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileControlSendCommandAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater apply the root's layout
    // attributes for that parent type, while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.mobile_control_send_command_adapter, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileControlSendCommandAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A missing name or plate view breaks out of this block with id set to that view's id; the
    // block exits normally only through its return.
    missingId: {
      id = R.id.mobile_control_send_command_item_vehicle_name;
      TextView mobileControlSendCommandItemVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlSendCommandItemVehicleName == null) {
        break missingId;
      }

      id = R.id.mobile_control_send_command_item_vehicle_plate;
      TextView mobileControlSendCommandItemVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlSendCommandItemVehiclePlate == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new MobileControlSendCommandAdapterBinding((LinearLayout) rootView,
          mobileControlSendCommandItemVehicleName, mobileControlSendCommandItemVehiclePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
