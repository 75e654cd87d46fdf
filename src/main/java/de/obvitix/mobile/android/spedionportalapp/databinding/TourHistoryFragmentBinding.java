/*
 * Gives typed access to the tour_history_fragment layout, a LinearLayout root holding an
 * empty-list TextView and a RecyclerView. inflate builds the view tree and hands it to bind. bind
 * resolves both children by id in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent id. There is no other way to get an instance,
 * because the constructor is private.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class TourHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStopListItem;

  @NonNull
  public final RecyclerView tourHistoryRecyclerView;

  private TourHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyStopListItem, @NonNull RecyclerView tourHistoryRecyclerView) {
    this.rootView = rootView;
    this.emptyStopListItem = emptyStopListItem;
    this.tourHistoryRecyclerView = tourHistoryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tour_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in id.
    int id;
    missingId: {
      // The resource id uses underscores while the field is camel case; only this R.id constant
      // has to match the layout, and the field name can differ from it.
      id = R.id.empty_stop_list_item;
      TextView emptyStopListItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyStopListItem == null) {
        break missingId;
      }

      id = R.id.tourHistoryRecyclerView;
      // bind checks only that the RecyclerView exists under the root, not whether it is visible or
      // has an adapter.
      RecyclerView tourHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tourHistoryRecyclerView == null) {
        break missingId;
      }

      return new TourHistoryFragmentBinding((LinearLayout) rootView, emptyStopListItem,
          tourHistoryRecyclerView);
    }
    // The id is turned into its resource name here, so the exception text shows a readable name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
