package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DriverAdapterVehicleViewBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named ListView, the same as its type.
   */
  @NonNull
  public final ListView ListView;

  /**
   * Only bind calls this, after the list was found, so the field is non-null.
   */
  private DriverAdapterVehicleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView) {
    this.rootView = rootView;
    this.ListView = ListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   */
  @NonNull
  public static DriverAdapterVehicleViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent is given, so there are no parent layout params and no attachment.
    return DriverAdapterVehicleViewBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   */
  @NonNull
  public static DriverAdapterVehicleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // The parent is used for layout params only. Adding it is left to the visible flag.
    View root = inflater.inflate(R.layout.driver_adapter_vehicle_view, viewGroup, false);
    if (visible) {
      // visible true with a null viewGroup throws here.
      viewGroup.addView(root);
    }
    return DriverAdapterVehicleViewBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverAdapterVehicleViewBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DriverAdapterVehicleViewBinding bind(@NonNull View rootView) {
    // With a single required child there is no labelled block. The miss is thrown directly.
    ListView ListView = ViewBindings.findChildViewById(rootView, R.id.ListView);
    if (ListView == null) {
      // getResourceName turns R.id.ListView into its readable resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ListView)));
    }

    // The cast comes after the lookup, so a missing list is reported before a wrong root type.
    return new DriverAdapterVehicleViewBinding((LinearLayout) rootView, ListView);
  }
}
