/*
 * Binds the assign_device_result layout, exposing a button, an image view, two nested
 * LinearLayouts, six text views and a toolbar as final fields. Both inflate overloads load the
 * layout and pass the root to bind. bind searches for the eleven children one after another and
 * calls the private constructor only when every one was found. The first failed lookup stops the
 * search and turns into a NullPointerException carrying that view's resource name. Callers
 * therefore hold either a fully populated binding or nothing.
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

public final class AssignDeviceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout ids with underscores dropped. For example, id
   * installDeviceResult_TextView_Vehicle_Header becomes field
   * installDeviceResultTextViewVehicleHeader. A field name therefore cannot be used directly as an
   * R.id name when searching the layout.
   */
  @NonNull
  public final Button installDeviceResultButtonOK;

  @NonNull
  public final ImageView installDeviceResultImageViewVehicleInstalledDeviceA;

  /**
   * These two LinearLayouts are nested inside the root and are distinct from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout installDeviceResultLinearVehicleInstalledDeviceA;

  @NonNull
  public final LinearLayout installDeviceResultLinearVehicleName;

  @NonNull
  public final TextView installDeviceResultText;

  @NonNull
  public final TextView installDeviceResultTextViewVehicleHeader;

  @NonNull
  public final TextView installDeviceResultTextViewVehicleInstalledDeviceA;

  @NonNull
  public final TextView installDeviceResultTextViewVehicleInstalledDevicesHeader;

  @NonNull
  public final TextView installDeviceResultTextViewVehicleName;

  @NonNull
  public final TextView installDeviceResultTextViewVehicleSubcategory;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, with the same eleven views it has already checked for null. The
   * argument order matches the lookup order there.
   */
  private AssignDeviceResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button installDeviceResultButtonOK,
      @NonNull ImageView installDeviceResultImageViewVehicleInstalledDeviceA,
      @NonNull LinearLayout installDeviceResultLinearVehicleInstalledDeviceA,
      @NonNull LinearLayout installDeviceResultLinearVehicleName,
      @NonNull TextView installDeviceResultText,
      @NonNull TextView installDeviceResultTextViewVehicleHeader,
      @NonNull TextView installDeviceResultTextViewVehicleInstalledDeviceA,
      @NonNull TextView installDeviceResultTextViewVehicleInstalledDevicesHeader,
      @NonNull TextView installDeviceResultTextViewVehicleName,
      @NonNull TextView installDeviceResultTextViewVehicleSubcategory,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.installDeviceResultButtonOK = installDeviceResultButtonOK;
    this.installDeviceResultImageViewVehicleInstalledDeviceA = installDeviceResultImageViewVehicleInstalledDeviceA;
    this.installDeviceResultLinearVehicleInstalledDeviceA = installDeviceResultLinearVehicleInstalledDeviceA;
    this.installDeviceResultLinearVehicleName = installDeviceResultLinearVehicleName;
    this.installDeviceResultText = installDeviceResultText;
    this.installDeviceResultTextViewVehicleHeader = installDeviceResultTextViewVehicleHeader;
    this.installDeviceResultTextViewVehicleInstalledDeviceA = installDeviceResultTextViewVehicleInstalledDeviceA;
    this.installDeviceResultTextViewVehicleInstalledDevicesHeader = installDeviceResultTextViewVehicleInstalledDevicesHeader;
    this.installDeviceResultTextViewVehicleName = installDeviceResultTextViewVehicleName;
    this.installDeviceResultTextViewVehicleSubcategory = installDeviceResultTextViewVehicleSubcategory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assign_device_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignDeviceResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, with id still holding that view's
      // id. Example: if installDeviceResultText and toolbar are both absent, the search leaves at
      // installDeviceResultText, the fifth lookup, and the message names it. The last six views
      // are never searched for.
      id = R.id.installDeviceResult_Button_OK;
      Button installDeviceResultButtonOK = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultButtonOK == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_ImageView_VehicleInstalledDeviceA;
      ImageView installDeviceResultImageViewVehicleInstalledDeviceA = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultImageViewVehicleInstalledDeviceA == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_Linear_VehicleInstalledDeviceA;
      LinearLayout installDeviceResultLinearVehicleInstalledDeviceA = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultLinearVehicleInstalledDeviceA == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_Linear_VehicleName;
      LinearLayout installDeviceResultLinearVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultLinearVehicleName == null) {
        break missingId;
      }

      id = R.id.installDeviceResultText;
      TextView installDeviceResultText = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultText == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_TextView_Vehicle_Header;
      TextView installDeviceResultTextViewVehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultTextViewVehicleHeader == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_TextView_VehicleInstalledDeviceA;
      TextView installDeviceResultTextViewVehicleInstalledDeviceA = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultTextViewVehicleInstalledDeviceA == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_TextView_VehicleInstalledDevices_Header;
      TextView installDeviceResultTextViewVehicleInstalledDevicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultTextViewVehicleInstalledDevicesHeader == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_TextView_VehicleName;
      TextView installDeviceResultTextViewVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultTextViewVehicleName == null) {
        break missingId;
      }

      id = R.id.installDeviceResult_TextView_VehicleSubcategory;
      TextView installDeviceResultTextViewVehicleSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultTextViewVehicleSubcategory == null) {
        break missingId;
      }

      // Uses the plain toolbar id, the same id the other bindings in this package look up. The
      // search stays inside this root, so it finds only this layout's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout's root element
      // to be a LinearLayout.
      return new AssignDeviceResultBinding((LinearLayout) rootView, installDeviceResultButtonOK,
          installDeviceResultImageViewVehicleInstalledDeviceA,
          installDeviceResultLinearVehicleInstalledDeviceA, installDeviceResultLinearVehicleName,
          installDeviceResultText, installDeviceResultTextViewVehicleHeader,
          installDeviceResultTextViewVehicleInstalledDeviceA,
          installDeviceResultTextViewVehicleInstalledDevicesHeader,
          installDeviceResultTextViewVehicleName, installDeviceResultTextViewVehicleSubcategory,
          toolbar);
    }
    // getResourceName yields the full resource name in the form package:id/entry, so the message
    // identifies the exact id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
