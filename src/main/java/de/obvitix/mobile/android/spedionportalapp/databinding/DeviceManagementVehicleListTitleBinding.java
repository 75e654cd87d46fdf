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

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DeviceManagementVehicleListTitleBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. It is taken from the root itself, not looked up among the
   * children.
   */
  @NonNull
  public final LinearLayout linearLayoutVehicleItem;

  @NonNull
  public final TextView textViewVehicleName;

  @NonNull
  public final TextView textViewVehicleNamePlate;

  /**
   * Only bind reaches this, after both text views were found, so every field is non-null.
   */
  private DeviceManagementVehicleListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutVehicleItem, @NonNull TextView textViewVehicleName,
      @NonNull TextView textViewVehicleNamePlate) {
    this.rootView = rootView;
    this.linearLayoutVehicleItem = linearLayoutVehicleItem;
    this.textViewVehicleName = textViewVehicleName;
    this.textViewVehicleNamePlate = textViewVehicleNamePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   */
  @NonNull
  public static DeviceManagementVehicleListTitleBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent, so the root gets no parent layout params until someone adds it.
    return DeviceManagementVehicleListTitleBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   */
  @NonNull
  public static DeviceManagementVehicleListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // The parent is passed only so it can supply layout params. attachToRoot stays false and
    // attaching happens below.
    View root = inflater.inflate(R.layout.device_management_vehicle_list_title, viewGroup, false);
    if (visible) {
      // A true visible flag needs a non-null viewGroup, or this line throws.
      viewGroup.addView(root);
    }
    return DeviceManagementVehicleListTitleBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListTitleBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DeviceManagementVehicleListTitleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so after a break the id names exactly the view that
    // was missing.
    missingId: {
      // No lookup happens here, so this step never triggers the missing-id break. If the root is
      // not a LinearLayout, ClassCastException is thrown before any child is checked.
      LinearLayout linearLayoutVehicleItem = (LinearLayout) rootView;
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
      // The first two arguments are the same root object, cast twice.
      return new DeviceManagementVehicleListTitleBinding((LinearLayout) rootView,
          linearLayoutVehicleItem, textViewVehicleName, textViewVehicleNamePlate);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
