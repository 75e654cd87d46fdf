/*
 * Binds a vehicle selection row that holds an image and a checkable text view. The inflate
 * overloads create the row and hand it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first missing one, so a returned binding always has both fields
 * set.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class VehicleSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vehicleMessageFilterImage;

  /**
   * A CheckedTextView, so this view carries a checked state alongside its text.
   */
  @NonNull
  public final CheckedTextView vehiclename;

  private VehicleSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vehicleMessageFilterImage, @NonNull CheckedTextView vehiclename) {
    this.rootView = rootView;
    this.vehicleMessageFilterImage = vehicleMessageFilterImage;
    this.vehiclename = vehiclename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, comes back for bind; attaching
    // happens only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.vehicle_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id vehicle_message_filter_image is spelled differently from the field, so
      // renaming the id in the layout requires changing this reference too.
      id = R.id.vehicle_message_filter_image;
      ImageView vehicleMessageFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMessageFilterImage == null) {
        break missingId;
      }

      id = R.id.vehiclename;
      CheckedTextView vehiclename = ViewBindings.findChildViewById(rootView, id);
      if (vehiclename == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VehicleSelectItemBinding((LinearLayout) rootView, vehicleMessageFilterImage,
          vehiclename);
    }
    // id holds whichever lookup failed first; the image is checked before vehiclename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
