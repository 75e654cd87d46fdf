/*
 * Binds the tour_history_header layout, a LinearLayout root with a place-name TextView and a
 * StateTextView for the stop number and state. inflate produces the view tree, optionally attaches
 * it to a parent, and passes it to bind. bind resolves placeNameText and then stopNumberStateText,
 * and it returns an instance only when both exist and have the declared types.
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
import de.obvitix.mobile.android.spedionportalapp.ui.tour.StateTextView;

public final class TourHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeNameText;

  @NonNull
  public final StateTextView stopNumberStateText;

  private TourHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeNameText, @NonNull StateTextView stopNumberStateText) {
    this.rootView = rootView;
    this.placeNameText = placeNameText;
    this.stopNumberStateText = stopNumberStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately from inflation, so the same bind path runs whether or not the
    // root ends up in the parent.
    View root = inflater.inflate(R.layout.tour_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourHistoryHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      id = R.id.placeNameText;
      TextView placeNameText = ViewBindings.findChildViewById(rootView, id);
      if (placeNameText == null) {
        break missingId;
      }

      id = R.id.stopNumberStateText;
      // The view under this id must be a StateTextView, because the generic lookup result is
      // assigned to that type.
      StateTextView stopNumberStateText = ViewBindings.findChildViewById(rootView, id);
      if (stopNumberStateText == null) {
        break missingId;
      }

      // Example: with placeNameText present and stopNumberStateText absent, the second check
      // breaks out, id holds R.id.stopNumberStateText, and no instance is built.
      return new TourHistoryHeaderBinding((LinearLayout) rootView, placeNameText,
          stopNumberStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
