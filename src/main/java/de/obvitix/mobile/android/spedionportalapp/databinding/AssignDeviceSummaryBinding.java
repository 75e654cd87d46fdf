/*
 * Holds typed references to the views of the assign_device_summary layout, so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves thirteen child views by resource ID in a fixed order. It builds the object only once
 * every one of them is found, and the first one missing aborts with an exception naming its ID.
 * All fields are final, so a binding stays tied to the one view tree it was created from.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class AssignDeviceSummaryBinding implements ViewBinding {
  /**
   * The LinearLayout the layout was inflated into or bound from. bind casts the given root to this
   * type, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button installDeviceSummaryButtonActionCancel;

  @NonNull
  public final Button installDeviceSummaryButtonActionInstallDevice;

  @NonNull
  public final View installDeviceSummaryDividerDeviceToVehicle;

  @NonNull
  public final ImageView installDeviceSummaryImageViewDeviceCategoryAndType;

  @NonNull
  public final TextView installDeviceSummaryTextViewDeviceCategoryAndType;

  @NonNull
  public final TextView installDeviceSummaryTextViewDeviceName;

  @NonNull
  public final TextView installDeviceSummaryTextViewHeader;

  @NonNull
  public final TextView installDeviceSummaryTextViewInstalledInVehicle;

  @NonNull
  public final TextView installDeviceSummaryTextViewVehicleHeader;

  @NonNull
  public final TextView installDeviceSummaryTextViewVehicleInstalledDevicesHeader;

  @NonNull
  public final TextView installDeviceSummaryTextViewVehicleName;

  @NonNull
  public final TextView installDeviceSummaryTextViewVehicleSubcategory;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor itself performs no checks and only stores the root and the thirteen views.
   */
  private AssignDeviceSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull Button installDeviceSummaryButtonActionCancel,
      @NonNull Button installDeviceSummaryButtonActionInstallDevice,
      @NonNull View installDeviceSummaryDividerDeviceToVehicle,
      @NonNull ImageView installDeviceSummaryImageViewDeviceCategoryAndType,
      @NonNull TextView installDeviceSummaryTextViewDeviceCategoryAndType,
      @NonNull TextView installDeviceSummaryTextViewDeviceName,
      @NonNull TextView installDeviceSummaryTextViewHeader,
      @NonNull TextView installDeviceSummaryTextViewInstalledInVehicle,
      @NonNull TextView installDeviceSummaryTextViewVehicleHeader,
      @NonNull TextView installDeviceSummaryTextViewVehicleInstalledDevicesHeader,
      @NonNull TextView installDeviceSummaryTextViewVehicleName,
      @NonNull TextView installDeviceSummaryTextViewVehicleSubcategory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.installDeviceSummaryButtonActionCancel = installDeviceSummaryButtonActionCancel;
    this.installDeviceSummaryButtonActionInstallDevice = installDeviceSummaryButtonActionInstallDevice;
    this.installDeviceSummaryDividerDeviceToVehicle = installDeviceSummaryDividerDeviceToVehicle;
    this.installDeviceSummaryImageViewDeviceCategoryAndType = installDeviceSummaryImageViewDeviceCategoryAndType;
    this.installDeviceSummaryTextViewDeviceCategoryAndType = installDeviceSummaryTextViewDeviceCategoryAndType;
    this.installDeviceSummaryTextViewDeviceName = installDeviceSummaryTextViewDeviceName;
    this.installDeviceSummaryTextViewHeader = installDeviceSummaryTextViewHeader;
    this.installDeviceSummaryTextViewInstalledInVehicle = installDeviceSummaryTextViewInstalledInVehicle;
    this.installDeviceSummaryTextViewVehicleHeader = installDeviceSummaryTextViewVehicleHeader;
    this.installDeviceSummaryTextViewVehicleInstalledDevicesHeader = installDeviceSummaryTextViewVehicleInstalledDevicesHeader;
    this.installDeviceSummaryTextViewVehicleName = installDeviceSummaryTextViewVehicleName;
    this.installDeviceSummaryTextViewVehicleSubcategory = installDeviceSummaryTextViewVehicleSubcategory;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same top-level object that bind received and cast, as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means no layout parameters from a container are applied and
   * nothing is attached.
   */
  @NonNull
  public static AssignDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static AssignDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it. attachToRoot
    // is always false, so the call returns the inflated root itself rather than the parent, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.assign_device_summary, parent, false);
    // The root is added to the parent before bind runs, so the addition has already happened if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by ID under rootView, in field order, and returns a binding only
   * if all of them are present. The local id always holds the ID of the lookup in progress, which
   * is how the error path knows which view was missing.
   */
  @NonNull
  public static AssignDeviceSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below. The label and the later String variable share a name, which Java allows because
    // labels live in their own namespace.
    missingId: {
      // Lookups run in this order, so if several views are absent only the first in the sequence
      // is reported. For example, with both the cancel button and the toolbar missing, the message
      // names the cancel button's ID.
      id = R.id.installDeviceSummary_Button_ActionCancel;
      // ViewBindings.findChildViewById returns null rather than throwing when no view with this ID
      // is found, and the null checks rely on that.
      Button installDeviceSummaryButtonActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryButtonActionCancel == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_Button_ActionInstallDevice;
      Button installDeviceSummaryButtonActionInstallDevice = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryButtonActionInstallDevice == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_Divider_DeviceToVehicle;
      View installDeviceSummaryDividerDeviceToVehicle = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryDividerDeviceToVehicle == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_ImageView_DeviceCategoryAndType;
      ImageView installDeviceSummaryImageViewDeviceCategoryAndType = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryImageViewDeviceCategoryAndType == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_DeviceCategoryAndType;
      TextView installDeviceSummaryTextViewDeviceCategoryAndType = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewDeviceCategoryAndType == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_DeviceName;
      TextView installDeviceSummaryTextViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewDeviceName == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_Header;
      TextView installDeviceSummaryTextViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewHeader == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_InstalledInVehicle;
      TextView installDeviceSummaryTextViewInstalledInVehicle = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewInstalledInVehicle == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_VehicleHeader;
      TextView installDeviceSummaryTextViewVehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewVehicleHeader == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_VehicleInstalledDevices_Header;
      TextView installDeviceSummaryTextViewVehicleInstalledDevicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewVehicleInstalledDevicesHeader == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_VehicleName;
      TextView installDeviceSummaryTextViewVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewVehicleName == null) {
        break missingId;
      }

      id = R.id.installDeviceSummary_TextView_VehicleSubcategory;
      TextView installDeviceSummaryTextViewVehicleSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceSummaryTextViewVehicleSubcategory == null) {
        break missingId;
      }

      // The toolbar is the thirteenth and last check. Reaching the constructor call means all
      // thirteen lookups returned non-null views.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout. Any other root type fails here with a
      // ClassCastException rather than the missing-view message.
      return new AssignDeviceSummaryBinding((LinearLayout) rootView,
          installDeviceSummaryButtonActionCancel, installDeviceSummaryButtonActionInstallDevice,
          installDeviceSummaryDividerDeviceToVehicle,
          installDeviceSummaryImageViewDeviceCategoryAndType,
          installDeviceSummaryTextViewDeviceCategoryAndType, installDeviceSummaryTextViewDeviceName,
          installDeviceSummaryTextViewHeader, installDeviceSummaryTextViewInstalledInVehicle,
          installDeviceSummaryTextViewVehicleHeader,
          installDeviceSummaryTextViewVehicleInstalledDevicesHeader,
          installDeviceSummaryTextViewVehicleName, installDeviceSummaryTextViewVehicleSubcategory,
          toolbar);
    }
    // Converts the numeric ID that failed into its full package:type/entry resource name, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the method's non-null contract, and the
    // message tells the caller which view was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
