/*
 * Gives typed access to the five child views of the assign_device_vehicle_item layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate that layout and pass the result to bind.
 * bind resolves the views by ID in a fixed order and throws with the missing view's resource name
 * if any lookup fails.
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

public final class AssignDeviceVehicleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by ID beneath the root, held separately from rootView even though both
   * have the same type.
   */
  @NonNull
  public final LinearLayout linearLayoutVehicleItem;

  @NonNull
  public final TextView textViewInstalledDeviceTypeInfo;

  @NonNull
  public final TextView textViewInstalledDevicesInfo;

  @NonNull
  public final TextView textViewVehicleName;

  @NonNull
  public final TextView textViewVehicleNamePlate;

  private AssignDeviceVehicleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutVehicleItem,
      @NonNull TextView textViewInstalledDeviceTypeInfo,
      @NonNull TextView textViewInstalledDevicesInfo, @NonNull TextView textViewVehicleName,
      @NonNull TextView textViewVehicleNamePlate) {
    this.rootView = rootView;
    this.linearLayoutVehicleItem = linearLayoutVehicleItem;
    this.textViewInstalledDeviceTypeInfo = textViewInstalledDeviceTypeInfo;
    this.textViewInstalledDevicesInfo = textViewInstalledDevicesInfo;
    this.textViewVehicleName = textViewVehicleName;
    this.textViewVehicleNamePlate = textViewVehicleNamePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignDeviceVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignDeviceVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated item root is returned rather than the parent.
    // Attaching happens only through the addView call below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.assign_device_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignDeviceVehicleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in field order. The first null breaks out with id still set to that view's
    // ID, skipping the return.
    missingId: {
      id = R.id.linearLayoutVehicleItem;
      LinearLayout linearLayoutVehicleItem = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVehicleItem == null) {
        break missingId;
      }

      id = R.id.textViewInstalledDeviceTypeInfo;
      TextView textViewInstalledDeviceTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstalledDeviceTypeInfo == null) {
        break missingId;
      }

      id = R.id.textViewInstalledDevicesInfo;
      TextView textViewInstalledDevicesInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstalledDevicesInfo == null) {
        break missingId;
      }

      id = R.id.textViewVehicleName;
      TextView textViewVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleName == null) {
        break missingId;
      }

      id = R.id.textViewVehicleNamePlate;
      TextView textViewVehicleNamePlate = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleNamePlate == null) {
        break missingId;
      }

      // The cast requires the item layout's top element to be a LinearLayout. The five found views
      // are passed in the same order as the constructor's parameters.
      return new AssignDeviceVehicleItemBinding((LinearLayout) rootView, linearLayoutVehicleItem,
          textViewInstalledDeviceTypeInfo, textViewInstalledDevicesInfo, textViewVehicleName,
          textViewVehicleNamePlate);
    }
    // Builds the error text from the resource name of the failing ID. For example, if only the
    // last lookup returns null, the message names the textViewVehicleNamePlate ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
