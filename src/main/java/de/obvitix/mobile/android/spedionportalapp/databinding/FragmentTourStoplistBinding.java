/*
 * Binds the fragment_tour_stoplist layout: inflate builds the tree and bind checks two required
 * children in fixed order, the text view first and then the list view, before wrapping them with
 * the root.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentTourStoplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStopListItem;

  @NonNull
  public final ListView list;

  private FragmentTourStoplistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyStopListItem, @NonNull ListView list) {
    this.rootView = rootView;
    this.emptyStopListItem = emptyStopListItem;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourStoplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourStoplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand afterwards, so bind always gets the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_tour_stoplist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourStoplistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_stop_list_item;
      TextView emptyStopListItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyStopListItem == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R, so the layout must declare
      // the list as @android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentTourStoplistBinding((LinearLayout) rootView, emptyStopListItem, list);
    }
    // If the text view is present but the list is missing, id still holds android.R.id.list and
    // the message names android:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
