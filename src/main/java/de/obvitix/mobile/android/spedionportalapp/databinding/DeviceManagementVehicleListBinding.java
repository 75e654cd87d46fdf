package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DeviceManagementVehicleListBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is exposed only through getRoot, and bind requires it to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and bind has already found every child, so none of these fields is ever
   * null.
   */
  private DeviceManagementVehicleListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   */
  @NonNull
  public static DeviceManagementVehicleListBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    // A null parent with false inflates the view on its own, with no parent layout params and no
    // attachment.
    return DeviceManagementVehicleListBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   */
  @NonNull
  public static DeviceManagementVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // attachToRoot is false so the parent can still supply layout params without the view being
    // added yet. Adding is done separately below.
    View root = inflater.inflate(R.layout.device_management_vehicle_list, viewGroup, false);
    if (visible) {
      // viewGroup must be non-null whenever visible is true, or this call throws.
      viewGroup.addView(root);
    }
    return DeviceManagementVehicleListBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DeviceManagementVehicleListBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DeviceManagementVehicleListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so only the first missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new DeviceManagementVehicleListBinding((LinearLayout) rootView, listView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
