/*
 * Binds the management overview screen layout: a LinearLayout root with a RecyclerView of
 * management options and a Toolbar. Instances are built through inflate, which inflates the
 * resource, or directly through bind on an existing view. bind resolves both children by id and
 * returns a binding with non-null references, or throws with the resource name of the first one it
 * cannot find.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ManagementOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewManagementOptions;

  @NonNull
  public final Toolbar toolbar;

  private ManagementOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewManagementOptions, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewManagementOptions = recyclerViewManagementOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagementOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagementOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params. It is attached below when
    // requested, which makes a null parent invalid in that case.
    View root = inflater.inflate(R.layout.management_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagementOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If both children are missing, recyclerViewManagementOptions is reported, because it is
    // looked up first and the break stops further lookups.
    missingId: {
      id = R.id.recyclerViewManagementOptions;
      RecyclerView recyclerViewManagementOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewManagementOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ManagementOverviewBinding((LinearLayout) rootView, recyclerViewManagementOptions,
          toolbar);
    }
    // Reached only through a break, at which point id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
