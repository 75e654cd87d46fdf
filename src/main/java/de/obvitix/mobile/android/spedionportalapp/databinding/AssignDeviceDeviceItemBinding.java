/*
 * Binds the assign_device_device_item layout into a holder of one nested LinearLayout and four
 * text views, exposed as final fields. The inflate overloads load the layout and pass its root to
 * bind. bind resolves the five required children in the order the fields are declared, and the
 * private constructor stores them, so a binding exists only when all five were found. A missing
 * child ends in a NullPointerException whose message carries that child's resource name.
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

public final class AssignDeviceDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second LinearLayout nested inside the root, separate from rootView. It is found by id like
   * the text views.
   */
  @NonNull
  public final LinearLayout deviceItemAlreadyInstalledInLinearLayout;

  @NonNull
  public final TextView textViewAVDeviceIsInstalled;

  @NonNull
  public final TextView textViewAVDeviceName;

  @NonNull
  public final TextView textViewAVDeviceVehicleName;

  @NonNull
  public final TextView textViewAVDeviceVehiclePlate;

  /**
   * Only bind calls this, with views it has already checked for null, which is why every field can
   * be marked NonNull.
   */
  private AssignDeviceDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceItemAlreadyInstalledInLinearLayout,
      @NonNull TextView textViewAVDeviceIsInstalled, @NonNull TextView textViewAVDeviceName,
      @NonNull TextView textViewAVDeviceVehicleName,
      @NonNull TextView textViewAVDeviceVehiclePlate) {
    this.rootView = rootView;
    this.deviceItemAlreadyInstalledInLinearLayout = deviceItemAlreadyInstalledInLinearLayout;
    this.textViewAVDeviceIsInstalled = textViewAVDeviceIsInstalled;
    this.textViewAVDeviceName = textViewAVDeviceName;
    this.textViewAVDeviceVehicleName = textViewAVDeviceVehicleName;
    this.textViewAVDeviceVehiclePlate = textViewAVDeviceVehiclePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignDeviceDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment, so the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignDeviceDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added by hand below instead,
    // and bind runs after that either way.
    View root = inflater.inflate(R.layout.assign_device_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignDeviceDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deviceItemAlreadyInstalledInLinearLayout;
      // Lookups run in field order, and the first null leaves the block with id still set.
      // Example: if textViewAVDeviceName and textViewAVDeviceVehiclePlate are both absent, the
      // exception names textViewAVDeviceName, and the plate view is never searched for.
      LinearLayout deviceItemAlreadyInstalledInLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceItemAlreadyInstalledInLinearLayout == null) {
        break missingId;
      }

      id = R.id.textViewAVDeviceIsInstalled;
      TextView textViewAVDeviceIsInstalled = ViewBindings.findChildViewById(rootView, id);
      if (textViewAVDeviceIsInstalled == null) {
        break missingId;
      }

      id = R.id.textViewAVDeviceName;
      TextView textViewAVDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAVDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewAVDeviceVehicleName;
      TextView textViewAVDeviceVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAVDeviceVehicleName == null) {
        break missingId;
      }

      id = R.id.textViewAVDeviceVehiclePlate;
      TextView textViewAVDeviceVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (textViewAVDeviceVehiclePlate == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails if the layout's root element
      // is not a LinearLayout.
      return new AssignDeviceDeviceItemBinding((LinearLayout) rootView,
          deviceItemAlreadyInstalledInLinearLayout, textViewAVDeviceIsInstalled,
          textViewAVDeviceName, textViewAVDeviceVehicleName, textViewAVDeviceVehiclePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
