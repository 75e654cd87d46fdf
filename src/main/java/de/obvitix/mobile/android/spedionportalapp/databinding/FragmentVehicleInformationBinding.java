/*
 * Binds the fragment_vehicle_information layout: inflate builds the tree and bind looks up a text
 * view and then a scroll view, wrapping both with the LinearLayout root. A missing child stops
 * binding with a NullPointerException that names the first absent id.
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

public final class FragmentVehicleInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentVehicleInformation;

  @NonNull
  public final ScrollView scrollView;

  private FragmentVehicleInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentVehicleInformation, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.fragmentVehicleInformation = fragmentVehicleInformation;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_vehicle_information, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_vehicle_information;
      // The search is not limited to direct children of the root, so how the text view and scroll
      // view are nested does not affect either lookup.
      TextView fragmentVehicleInformation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVehicleInformation == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        // If the text view exists but the scroll view does not, id already holds scrollView, so
        // the message reports that view.
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown.
      return new FragmentVehicleInformationBinding((LinearLayout) rootView,
          fragmentVehicleInformation, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
