/*
 * Binds the mobile_control_send_command_adapter_item layout, giving a LinearLayout root plus text
 * views for a license plate and a vehicle name. The inflate overloads hand the new tree to bind.
 * bind looks up the plate id before the name id and throws at the first one that is absent, so if
 * both are missing the message names textViewMCLicensePlate.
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

public final class MobileControlSendCommandAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMCLicensePlate;

  @NonNull
  public final TextView textViewMCVehicleName;

  private MobileControlSendCommandAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMCLicensePlate, @NonNull TextView textViewMCVehicleName) {
    this.rootView = rootView;
    this.textViewMCLicensePlate = textViewMCLicensePlate;
    this.textViewMCVehicleName = textViewMCVehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileControlSendCommandAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileControlSendCommandAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the item root; attaching is done
    // separately through addView.
    View root = inflater.inflate(R.layout.mobile_control_send_command_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileControlSendCommandAdapterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The search covers only the root's descendants, so this id must sit below the root element.
      id = R.id.textViewMCLicensePlate;
      TextView textViewMCLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (textViewMCLicensePlate == null) {
        break missingId;
      }

      id = R.id.textViewMCVehicleName;
      TextView textViewMCVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMCVehicleName == null) {
        break missingId;
      }

      return new MobileControlSendCommandAdapterItemBinding((LinearLayout) rootView,
          textViewMCLicensePlate, textViewMCVehicleName);
    }
    // getResourceName renders the failing numeric id as a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
