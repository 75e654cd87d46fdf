/*
 * Binds the fragment_vehicle_list layout: inflate builds the tree and bind fetches five required
 * children in fixed order, a reload button, a scroll view with the platform empty id, a text view,
 * a list view with the platform list id and a custom swipe refresh layout, then wraps them with
 * the LinearLayout root. The first missing child ends the search and is named in a
 * NullPointerException.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.CustomSwipeRefreshLayout;

public final class FragmentVehicleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bttReload;

  @NonNull
  public final ScrollView empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView list;

  /**
   * Typed as the app's own CustomSwipeRefreshLayout, so the layout must declare that class for
   * this id or the lookup's cast fails.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipeRefresh;

  private FragmentVehicleListBinding(@NonNull LinearLayout rootView, @NonNull Button bttReload,
      @NonNull ScrollView empty, @NonNull TextView emptyText, @NonNull ListView list,
      @NonNull CustomSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bttReload = bttReload;
    this.empty = empty;
    this.emptyText = emptyText;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the return value that bind casts.
    View root = inflater.inflate(R.layout.fragment_vehicle_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bttReload;
      Button bttReload = ViewBindings.findChildViewById(rootView, id);
      if (bttReload == null) {
        break missingId;
      }

      // android.R.id.empty here and android.R.id.list below are platform ids, so the layout must
      // use @android:id/empty and @android:id/list for these two views.
      id = android.R.id.empty;
      ScrollView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Checked last; reaching it means the button, scroll view, text view and list were all
      // found.
      CustomSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentVehicleListBinding((LinearLayout) rootView, bttReload, empty, emptyText,
          list, swipeRefresh);
    }
    // For example, with the list and swipe layout both absent, the block exits at the list check
    // and the message names android:id/list only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
