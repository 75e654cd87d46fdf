/*
 * Binds the tour_stop_detail_header layout. It has the same six tour fields as TourHeaderBinding,
 * resolved through the same R.id constants, plus an ExpandableCardView and a LinearLayout
 * container. Because resource ids are shared across layouts, each binding looks them up only under
 * its own root, and the two header bindings never see each other's views. Both inflate overloads
 * end in bind, which checks eight ids in a fixed order and builds the instance only when all are
 * found.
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
import de.obvitix.mobile.android.spedionportalapp.model.tour.ExpandableCardView;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.StateTextView;

public final class TourStopDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableCardView additionalHeaderText;

  @NonNull
  public final LinearLayout additionalHeaderView;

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

  private TourStopDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableCardView additionalHeaderText,
      @NonNull LinearLayout additionalHeaderView, @NonNull TextView searchEditText,
      @NonNull TextView tourCreationDateText, @NonNull TextView tourIdLabel,
      @NonNull StateTextView tourStateButton, @NonNull TextView tourStopsCountLabel,
      @NonNull TextView tourVehicleText) {
    this.rootView = rootView;
    this.additionalHeaderText = additionalHeaderText;
    this.additionalHeaderView = additionalHeaderView;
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
  public static TourStopDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourStopDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params. The
    // explicit addView then attaches only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.tour_stop_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourStopDetailHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      id = R.id.additionalHeaderText;
      // The two additional-header views are checked first, so if one of them is absent the error
      // names it even when tour fields are missing too.
      ExpandableCardView additionalHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (additionalHeaderText == null) {
        break missingId;
      }

      // This id uses snake case, unlike the neighbouring camelCase ids, and it must match the
      // layout exactly.
      id = R.id.additional_header_view;
      LinearLayout additionalHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (additionalHeaderView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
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
      // The state view must be a StateTextView, because a plain TextView under this id fails the
      // typed assignment.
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

      // The cast to LinearLayout runs only after all eight lookups have succeeded.
      return new TourStopDetailHeaderBinding((LinearLayout) rootView, additionalHeaderText,
          additionalHeaderView, searchEditText, tourCreationDateText, tourIdLabel, tourStateButton,
          tourStopsCountLabel, tourVehicleText);
    }
    // Example: if tourCreationDateText is the first absent view, six lookups run, id holds
    // R.id.tourCreationDateText, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
