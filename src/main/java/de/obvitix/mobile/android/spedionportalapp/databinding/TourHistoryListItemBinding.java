/*
 * Exposes the rows of the tour_history_list_item layout. The root is a LinearLayout holding four
 * TextViews and two nested LinearLayouts, driverView and locationView. The layout is inflated or
 * received, then bind resolves six ids in declaration order before the private constructor stores
 * them. Lookups search the whole subtree below the root, so children nested inside driverView or
 * locationView resolve like direct children.
 */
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

public final class TourHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView driverText;

  @NonNull
  public final LinearLayout driverView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final TextView timeText;

  private TourHistoryListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull TextView driverText, @NonNull LinearLayout driverView,
      @NonNull TextView locationText, @NonNull LinearLayout locationView,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.driverText = driverText;
    this.driverView = driverView;
    this.locationText = locationText;
    this.locationView = locationView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a fresh tree, so every list row gets its own binding and views.
    View root = inflater.inflate(R.layout.tour_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourHistoryListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      id = R.id.actionText;
      // Up to six lookups run in sequence. The first null result skips the rest and jumps to the
      // error below, so at most one id is ever reported.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.driverText;
      TextView driverText = ViewBindings.findChildViewById(rootView, id);
      if (driverText == null) {
        break missingId;
      }

      id = R.id.driverView;
      // The two container views must be LinearLayouts. A different ViewGroup under these ids fails
      // the typed assignment with ClassCastException.
      LinearLayout driverView = ViewBindings.findChildViewById(rootView, id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.locationView;
      LinearLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // All six references are non-null at this point, which is what allows the fields to carry
      // @NonNull without further checks.
      return new TourHistoryListItemBinding((LinearLayout) rootView, actionText, driverText,
          driverView, locationText, locationView, timeText);
    }
    // Example: if only timeText is absent, five lookups succeed, the sixth breaks out with id
    // equal to R.id.timeText, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
