/*
 * Binds the activity_choose_position_from_map layout, a LinearLayout root holding a Toolbar. The
 * inflate overloads produce the view and hand it to bind, which finds the toolbar by id under the
 * root and builds the handle only if it is present; otherwise it throws a NullPointerException
 * naming the absent id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ActivityChoosePositionFromMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChoosePositionFromMapBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePositionFromMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePositionFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the LinearLayout root rather than the parent; the
    // parent is filled in separately below.
    View root = inflater.inflate(R.layout.activity_choose_position_from_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePositionFromMapBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The lookup searches the descendants of rootView, not rootView itself, so the toolbar may
      // sit at any depth below it.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChoosePositionFromMapBinding((LinearLayout) rootView, toolbar);
    }
    // getResourceName gives the package:type/entry form, ending here in id/toolbar, so the message
    // reads Missing required view with ID: followed by that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
