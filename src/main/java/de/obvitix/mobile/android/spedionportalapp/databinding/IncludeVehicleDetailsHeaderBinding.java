/*
 * Wraps the inflated vehicle-details header layout and keeps direct references to its root
 * LinearLayout and the eleven views inside it, so callers need no per-view lookups. Instances come
 * only from bind, either called on an existing view or reached through inflate, which inflates the
 * layout resource first. bind resolves each child by id in a fixed order. It either builds the
 * binding with all of them or throws naming the first id it could not find, so a returned instance
 * never holds a null view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class IncludeVehicleDetailsHeaderBinding implements ViewBinding {
  /**
   * The same object as header; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Not looked up by id: bind casts the root view itself to get this, so it is always the same
   * object as getRoot() and can never trigger the missing-view error.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvLastrefresh;

  @NonNull
  public final ImageView tvLastrefreshIcon;

  @NonNull
  public final AppCompatImageView tvSecondarySourceType;

  @NonNull
  public final AppCompatImageView tvSourceType;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final ImageView tvStateIcon;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private IncludeVehicleDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull LinearLayout header, @NonNull TextView tvInfo1, @NonNull TextView tvInfo2,
      @NonNull TextView tvLastrefresh, @NonNull ImageView tvLastrefreshIcon,
      @NonNull AppCompatImageView tvSecondarySourceType, @NonNull AppCompatImageView tvSourceType,
      @NonNull TextView tvState, @NonNull ImageView tvStateIcon) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.header = header;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvLastrefresh = tvLastrefresh;
    this.tvLastrefreshIcon = tvLastrefreshIcon;
    this.tvSecondarySourceType = tvSecondarySourceType;
    this.tvSourceType = tvSourceType;
    this.tvState = tvState;
    this.tvStateIcon = tvStateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVehicleDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static IncludeVehicleDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets LayoutInflater derive the root's layout params from
    // it. Attaching is done separately below so that this method still returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.include_vehicle_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. rootView must be a LinearLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static IncludeVehicleDetailsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still holds the missing view. If several views are absent, the first in this order is
    // reported, from divider1 through tvStateIcon.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // This cast sits between lookups but leaves id unchanged, so it has no effect on which id an
      // error reports.
      LinearLayout header = (LinearLayout) rootView;

      id = R.id.tvInfo1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tvInfo2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tvLastrefresh;
      TextView tvLastrefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvLastrefresh == null) {
        break missingId;
      }

      id = R.id.tvLastrefreshIcon;
      ImageView tvLastrefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLastrefreshIcon == null) {
        break missingId;
      }

      id = R.id.tvSecondarySourceType;
      AppCompatImageView tvSecondarySourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondarySourceType == null) {
        break missingId;
      }

      id = R.id.tvSourceType;
      AppCompatImageView tvSourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceType == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStateIcon;
      ImageView tvStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStateIcon == null) {
        break missingId;
      }

      return new IncludeVehicleDetailsHeaderBinding((LinearLayout) rootView, divider1, divider2,
          divider3, header, tvInfo1, tvInfo2, tvLastrefresh, tvLastrefreshIcon,
          tvSecondarySourceType, tvSourceType, tvState, tvStateIcon);
    }
    // Reached only through a break. The integer id is turned into its full resource name, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
