/*
 * Wraps one inflated tire list row so callers reach its icons and text views through typed final
 * fields. Both inflate overloads create the row and delegate to bind. bind casts the root to
 * LinearLayout, looks up eleven children by id in a fixed order, and calls the private constructor
 * only if all are found. Otherwise it throws a NullPointerException naming the first missing id,
 * so a returned binding never holds a null field.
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

/**
 * Fields are final and the constructor is private, so instances come only from bind or inflate.
 */
public final class VehicleTireListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout co;

  @NonNull
  public final ImageView ivPressureCelsius;

  @NonNull
  public final ImageView ivPressureReal;

  @NonNull
  public final ImageView ivTemperature;

  @NonNull
  public final AppCompatImageView ivTimestamp;

  @NonNull
  public final AppCompatImageView ivTireIcon;

  /**
   * A LinearLayout found by id under the root, so the layout must declare that view as a
   * LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout llTimestamp;

  @NonNull
  public final TextView tvPressureCelsius;

  @NonNull
  public final TextView tvPressureNormal;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTireName;

  /**
   * Assigns each argument unchecked; it relies on bind to call it only after every lookup
   * succeeds.
   */
  private VehicleTireListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView ivPressureCelsius,
      @NonNull ImageView ivPressureReal, @NonNull ImageView ivTemperature,
      @NonNull AppCompatImageView ivTimestamp, @NonNull AppCompatImageView ivTireIcon,
      @NonNull LinearLayout llTimestamp, @NonNull TextView tvPressureCelsius,
      @NonNull TextView tvPressureNormal, @NonNull TextView tvTemperature,
      @NonNull TextView tvTimestamp, @NonNull TextView tvTireName) {
    this.rootView = rootView;
    this.co = container;
    this.ivPressureCelsius = ivPressureCelsius;
    this.ivPressureReal = ivPressureReal;
    this.ivTemperature = ivTemperature;
    this.ivTimestamp = ivTimestamp;
    this.ivTireIcon = ivTireIcon;
    this.llTimestamp = llTimestamp;
    this.tvPressureCelsius = tvPressureCelsius;
    this.tvPressureNormal = tvPressureNormal;
    this.tvTemperature = tvTemperature;
    this.tvTimestamp = tvTimestamp;
    this.tvTireName = tvTireName;
  }

  /**
   * Returns the outermost LinearLayout of the row, the same object stored in co.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row is detached and has no layout parameters from a
   * container.
   */
  @NonNull
  public static VehicleTireListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleTireListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the inflater returns the row root, which bind casts; a
    // non-null parent still supplies layout parameters, and attachToParent set to true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vehicle_tire_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleTireListItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the labelled block can report which
    // view was missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this order; if several views are missing, only the earliest in the sequence
      // is reported.
      id = R.id.ivPressureCelsius;
      ImageView ivPressureCelsius = ViewBindings.findChildViewById(rootView, id);
      if (ivPressureCelsius == null) {
        break missingId;
      }

      id = R.id.ivPressureReal;
      ImageView ivPressureReal = ViewBindings.findChildViewById(rootView, id);
      if (ivPressureReal == null) {
        break missingId;
      }

      id = R.id.ivTemperature;
      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.ivTimestamp;
      // The generic lookup returns whatever type the assignment asks for, so a view of another
      // class under this id fails with ClassCastException here rather than with a null.
      AppCompatImageView ivTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (ivTimestamp == null) {
        break missingId;
      }

      id = R.id.ivTireIcon;
      AppCompatImageView ivTireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTireIcon == null) {
        break missingId;
      }

      id = R.id.llTimestamp;
      LinearLayout llTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (llTimestamp == null) {
        break missingId;
      }

      id = R.id.tvPressureCelsius;
      TextView tvPressureCelsius = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureCelsius == null) {
        break missingId;
      }

      id = R.id.tvPressureNormal;
      TextView tvPressureNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureNormal == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTireName;
      TextView tvTireName = ViewBindings.findChildViewById(rootView, id);
      if (tvTireName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new VehicleTireListItemBinding((LinearLayout) rootView, container, ivPressureCelsius,
          ivPressureReal, ivTemperature, ivTimestamp, ivTireIcon, llTimestamp, tvPressureCelsius,
          tvPressureNormal, tvTemperature, tvTimestamp, tvTireName);
    }
    // Maps the failing id to its resource name. If tvTireName were the only view absent, every
    // earlier lookup would pass, id would hold R.id.tvTireName, and the message would end with a
    // name of the form package:id/tvTireName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
