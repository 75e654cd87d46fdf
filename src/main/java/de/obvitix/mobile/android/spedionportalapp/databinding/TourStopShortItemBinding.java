/*
 * Gives typed access to the four children of the tour_stop_short_item layout. Three of them match
 * the detailed stop item's stopLocationText, stopNameText and stopNumberStateText in name and
 * type, but the action view here is found by actionView rather than actionsLinearView. inflate
 * builds the tree and passes its root to bind, which looks each child up and throws, naming the
 * first one absent.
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
import de.obvitix.mobile.android.spedionportalapp.ui.tour.ActionsLinearLayoutView;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.StateTextView;

public final class TourStopShortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionsLinearLayoutView actionView;

  @NonNull
  public final TextView stopLocationText;

  @NonNull
  public final TextView stopNameText;

  @NonNull
  public final StateTextView stopNumberStateText;

  private TourStopShortItemBinding(@NonNull LinearLayout rootView,
      @NonNull ActionsLinearLayoutView actionView, @NonNull TextView stopLocationText,
      @NonNull TextView stopNameText, @NonNull StateTextView stopNumberStateText) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.stopLocationText = stopLocationText;
    this.stopNameText = stopNameText;
    this.stopNumberStateText = stopNumberStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourStopShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params and adds the root manually only when asked,
   * which then needs a non-null parent.
   */
  @NonNull
  public static TourStopShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tour_stop_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root holding actionView, stopLocationText, stopNameText and
   * stopNumberStateText. A root of another type fails in the cast below with ClassCastException
   * even when all four are present.
   */
  @NonNull
  public static TourStopShortItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.actionView;
      ActionsLinearLayoutView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.stopLocationText;
      TextView stopLocationText = ViewBindings.findChildViewById(rootView, id);
      if (stopLocationText == null) {
        break missingId;
      }

      id = R.id.stopNameText;
      TextView stopNameText = ViewBindings.findChildViewById(rootView, id);
      if (stopNameText == null) {
        break missingId;
      }

      id = R.id.stopNumberStateText;
      StateTextView stopNumberStateText = ViewBindings.findChildViewById(rootView, id);
      if (stopNumberStateText == null) {
        break missingId;
      }

      return new TourStopShortItemBinding((LinearLayout) rootView, actionView, stopLocationText,
          stopNameText, stopNumberStateText);
    }
    // If stopNameText is the first absent child, id still holds R.id.stopNameText here and the
    // message ends in :id/stopNameText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
