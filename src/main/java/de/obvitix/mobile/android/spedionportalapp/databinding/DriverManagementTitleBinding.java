/*
 * Holds typed references to the four text views of the driver_management_title layout, which sit
 * under a LinearLayout root. Both inflate methods load the layout and pass its root to bind. bind
 * looks up each view by id in a fixed order and builds the instance only after all four are found.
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

public final class DriverManagementTitleBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; bind casts the view it receives to LinearLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView driverManagementTxtviewLicense;

  @NonNull
  public final TextView driverManagementTxtviewName;

  @NonNull
  public final TextView driverManagementTxtviewPin;

  @NonNull
  public final TextView driverManagementTxtviewSurname;

  /**
   * Private, so bind is the only way to get an instance, and every view passed here has already
   * been checked for null.
   */
  private DriverManagementTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView driverManagementTxtviewLicense,
      @NonNull TextView driverManagementTxtviewName, @NonNull TextView driverManagementTxtviewPin,
      @NonNull TextView driverManagementTxtviewSurname) {
    this.rootView = rootView;
    this.driverManagementTxtviewLicense = driverManagementTxtviewLicense;
    this.driverManagementTxtviewName = driverManagementTxtviewName;
    this.driverManagementTxtviewPin = driverManagementTxtviewPin;
    this.driverManagementTxtviewSurname = driverManagementTxtviewSurname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverManagementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverManagementTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout root rather than the parent,
    // which is what bind needs. A given parent only supplies layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.driver_management_title, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverManagementTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.driver_management_txtview_license;
      TextView driverManagementTxtviewLicense = ViewBindings.findChildViewById(rootView, id);
      if (driverManagementTxtviewLicense == null) {
        break missingId;
      }

      id = R.id.driver_management_txtview_name;
      TextView driverManagementTxtviewName = ViewBindings.findChildViewById(rootView, id);
      if (driverManagementTxtviewName == null) {
        break missingId;
      }

      id = R.id.driver_management_txtview_pin;
      TextView driverManagementTxtviewPin = ViewBindings.findChildViewById(rootView, id);
      if (driverManagementTxtviewPin == null) {
        break missingId;
      }

      id = R.id.driver_management_txtview_surname;
      TextView driverManagementTxtviewSurname = ViewBindings.findChildViewById(rootView, id);
      if (driverManagementTxtviewSurname == null) {
        break missingId;
      }

      return new DriverManagementTitleBinding((LinearLayout) rootView,
          driverManagementTxtviewLicense, driverManagementTxtviewName, driverManagementTxtviewPin,
          driverManagementTxtviewSurname);
    }
    // Only the first absent view is reported, even if several are missing. For example, with the
    // name view gone, id still holds R.id.driver_management_txtview_name, and the message ends
    // with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
