/*
 * Gives typed access to the fragment_vehicle_trailer_data layout: a LinearLayout root holding a
 * scroll view and a trailer detail text. Both inflate overloads end in bind. bind looks each child
 * up by ID and either returns a binding whose final fields keep those views, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentVehicleTrailerDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID below the root; bind never returns a binding with this field null.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView trailerDetailText;

  private FragmentVehicleTrailerDataBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView trailerDetailText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.trailerDetailText = trailerDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleTrailerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater but never attached there, so it only supplies layout
   * parameters for the root. When attachToParent is true, parent must be non-null, because it is
   * then used to add the root.
   */
  @NonNull
  public static FragmentVehicleTrailerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_trailer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleTrailerDataBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was just not
    // found. Lookups stop at the first failure, and only that view is reported.
    int id;
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.trailerDetailText;
      TextView trailerDetailText = ViewBindings.findChildViewById(rootView, id);
      if (trailerDetailText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentVehicleTrailerDataBinding((LinearLayout) rootView, scrollView,
          trailerDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
