/*
 * Holds direct references to the views of the tour_header layout, a LinearLayout root with five
 * TextViews and one StateTextView. Callers either inflate the layout through an inflate overload
 * or pass an already inflated view to bind. Both paths end in bind, which looks up the six
 * children in a fixed order and builds the instance only when all are present. The fields are
 * final and are assigned once in the private constructor, so a binding stays tied to the view tree
 * it was created from.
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

public final class TourHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final TextView tourCreationDateText;

  @NonNull
  public final TextView tourIdLabel;

  @NonNull
  public final StateTextView tourStateButton;

  @NonNull
  public final TextView tourStopsCountLabel;

  @NonNull
  public final TextView tourVehicleText;

  private TourHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView searchEditText,
      @NonNull TextView tourCreationDateText, @NonNull TextView tourIdLabel,
      @NonNull StateTextView tourStateButton, @NonNull TextView tourStopsCountLabel,
      @NonNull TextView tourVehicleText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.tourCreationDateText = tourCreationDateText;
    this.tourIdLabel = tourIdLabel;
    this.tourStateButton = tourStateButton;
    this.tourStopsCountLabel = tourStopsCountLabel;
    this.tourVehicleText = tourVehicleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, and the returned
    // view is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params, and the
    // explicit addView then attaches only on request; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.tour_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      id = R.id.searchEditText;
      // findChildViewById is generic, so a child whose id matches but whose class differs fails
      // with ClassCastException at this assignment, not with the missing-view message.
      TextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tourCreationDateText;
      TextView tourCreationDateText = ViewBindings.findChildViewById(rootView, id);
      if (tourCreationDateText == null) {
        break missingId;
      }

      id = R.id.tourIdLabel;
      TextView tourIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tourIdLabel == null) {
        break missingId;
      }

      id = R.id.tourStateButton;
      // This child must be a StateTextView; a plain TextView under this id fails the assignment.
      StateTextView tourStateButton = ViewBindings.findChildViewById(rootView, id);
      if (tourStateButton == null) {
        break missingId;
      }

      id = R.id.tourStopsCountLabel;
      TextView tourStopsCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tourStopsCountLabel == null) {
        break missingId;
      }

      id = R.id.tourVehicleText;
      TextView tourVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (tourVehicleText == null) {
        break missingId;
      }

      return new TourHeaderBinding((LinearLayout) rootView, searchEditText, tourCreationDateText,
          tourIdLabel, tourStateButton, tourStopsCountLabel, tourVehicleText);
    }
    // Example: if tourIdLabel and tourVehicleText are both absent, the checks stop at tourIdLabel,
    // id holds R.id.tourIdLabel, and the message ends with its full resource name in
    // package:id/tourIdLabel form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
