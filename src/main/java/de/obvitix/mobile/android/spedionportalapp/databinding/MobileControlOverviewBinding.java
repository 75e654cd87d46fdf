/*
 * Binds the mobile_control_overview layout, exposing its RecyclerView and Toolbar as typed fields
 * over a LinearLayout root. The inflate overloads build the tree and hand it to bind. bind checks
 * both ids in order and throws, naming the first one it cannot find.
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

public final class MobileControlOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMobileControl;

  @NonNull
  public final Toolbar toolbar;

  private MobileControlOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewMobileControl, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewMobileControl = recyclerViewMobileControl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileControlOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileControlOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not the parent; when
    // attaching is requested, it happens through addView below.
    View root = inflater.inflate(R.layout.mobile_control_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileControlOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The recycler view is looked up first, so when both ids are missing the error names
    // recyclerViewMobileControl.
    missingId: {
      id = R.id.recyclerViewMobileControl;
      RecyclerView recyclerViewMobileControl = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMobileControl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout's root element
      // is of another class.
      return new MobileControlOverviewBinding((LinearLayout) rootView, recyclerViewMobileControl,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
