/*
 * Holds typed references to the two text views of a vehicle management header layout. Both inflate
 * overloads end in bind, which requires both views to be present. Callers therefore get either a
 * complete binding or a NullPointerException naming the absent view.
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

public final class VehicleManagementTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  private VehicleManagementTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and gets no container layout parameters.
   */
  @NonNull
  public static VehicleManagementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleManagementTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the header root, which bind casts
    // to LinearLayout; attaching is done by hand only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.vehicle_management_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleManagementTitleBinding bind(@NonNull View rootView) {
    int id;
    // textView7 is checked before textView8, so if both are missing, the exception names
    // textView7.
    missingId: {
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VehicleManagementTitleBinding((LinearLayout) rootView, textView7, textView8);
    }
    // id still holds the id of the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
