/*
 * Binds the tour_map_info_window layout, a LinearLayout root with a place TextView and a time
 * TextView. The inflate overloads create the tree and delegate to bind, which resolves both ids
 * and returns a binding, or throws a NullPointerException naming the first absent one.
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

public final class TourMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tourPlaceText;

  @NonNull
  public final TextView tourTimeText;

  private TourMapInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tourPlaceText, @NonNull TextView tourTimeText) {
    this.rootView = rootView;
    this.tourPlaceText = tourPlaceText;
    this.tourTimeText = tourTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is valid here only when attachToParent is false. Otherwise the addView call
    // below has no target.
    View root = inflater.inflate(R.layout.tour_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourMapInfoWindowBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      // Ids here are snake case, while the fields are camel case. Lookups depend only on these
      // R.id constants.
      id = R.id.tour_place_text;
      TextView tourPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (tourPlaceText == null) {
        break missingId;
      }

      id = R.id.tour_time_text;
      TextView tourTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tourTimeText == null) {
        break missingId;
      }

      // Place is resolved before time, so if both are missing the message reports tour_place_text.
      return new TourMapInfoWindowBinding((LinearLayout) rootView, tourPlaceText, tourTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
