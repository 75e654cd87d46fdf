/*
 * Wraps a vehicle management row so its two text views can be reached as typed fields. The inflate
 * overloads create the row from its layout and delegate to bind. bind finds both children by id
 * and throws if either is absent, so a returned object never holds a missing view.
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

public final class VehicleManagementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNumberPlate;

  private VehicleManagementItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewName, @NonNull TextView textViewNumberPlate) {
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewNumberPlate = textViewNumberPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the row detached and without layout parameters from a
   * container.
   */
  @NonNull
  public static VehicleManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root, not the parent; attaching
    // happens below, and attachToParent set to true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.vehicle_management_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleManagementItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error after the block names the view that was
      // missing.
      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewNumberPlate;
      TextView textViewNumberPlate = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberPlate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new VehicleManagementItemBinding((LinearLayout) rootView, textViewName,
          textViewNumberPlate);
    }
    // Builds the message from the resource name of the first missing id; if only
    // textViewNumberPlate is absent, the name ends in id/textViewNumberPlate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
