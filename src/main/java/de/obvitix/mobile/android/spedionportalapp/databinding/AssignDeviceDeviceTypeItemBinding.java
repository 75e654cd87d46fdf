/*
 * Binds the assign_device_device_type_item layout, exposing one image view and one text view as
 * final fields. The inflate overloads load the layout and hand its root to bind. bind looks up
 * both children by id and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class AssignDeviceDeviceTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewDeviceType;

  @NonNull
  public final TextView textViewDeviceTypeName;

  private AssignDeviceDeviceTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewDeviceType, @NonNull TextView textViewDeviceTypeName) {
    this.rootView = rootView;
    this.imageViewDeviceType = imageViewDeviceType;
    this.textViewDeviceTypeName = textViewDeviceTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignDeviceDeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignDeviceDeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so a true attachToParent
    // with a null parent cannot be served.
    View root = inflater.inflate(R.layout.assign_device_device_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignDeviceDeviceTypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewDeviceType;
      // The image view is checked first, so if both views are absent the error names
      // imageViewDeviceType.
      ImageView imageViewDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeviceType == null) {
        break missingId;
      }

      id = R.id.textViewDeviceTypeName;
      TextView textViewDeviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceTypeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AssignDeviceDeviceTypeItemBinding((LinearLayout) rootView, imageViewDeviceType,
          textViewDeviceTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
