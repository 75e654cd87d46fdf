/*
 * Binds the activity_select_vehicle layout to typed fields for its list, search field and toolbar.
 * Both inflate overloads end in bind, which resolves the children in a fixed order: list, then
 * search field, then toolbar. The first one it cannot find aborts the bind with a
 * NullPointerException naming that id. Callers reach the views through these final fields instead
 * of repeated findViewById calls, and getRoot gives the LinearLayout to hand to setContentView.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Holds the toolbar, the search field and the selection list of the activity_select_vehicle
 * layout. The list has the framework id android.R.id.list, so AbstractSelectActivity finds it.
 */
public final class ActivitySelectVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectVehicleBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull EditText searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attaching happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVehicleBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id for the error message.
    int id;
    // Each lookup records its id before searching, so a break leaves the id of the first view that
    // was not found.
    missingId: {
      // This is the platform id from android.R, not the app's R; a missing list is reported as
      // android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException even when
      // all three children exist.
      return new ActivitySelectVehicleBinding((LinearLayout) rootView, list, searchView, toolbar);
    }
    // Runs only after a break, turning the recorded id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
