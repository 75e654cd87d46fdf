/*
 * Wraps the assign_device_choose_vehicle layout so callers reach its list, text view and toolbar
 * through typed final fields instead of looking each up by id. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up every required child and builds the binding only
 * when all three exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The constructor is private, so instances come only from bind, and every field holds a view that
 * was found inside the root.
 */
public final class AssignDeviceChooseVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView selectedDeviceInfo;

  @NonNull
  public final Toolbar toolbar;

  private AssignDeviceChooseVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull TextView selectedDeviceInfo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.selectedDeviceInfo = selectedDeviceInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignDeviceChooseVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignDeviceChooseVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assign_device_choose_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignDeviceChooseVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.selectedDeviceInfo;
      TextView selectedDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectedDeviceInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new AssignDeviceChooseVehicleBinding((LinearLayout) rootView, listView,
          selectedDeviceInfo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
