/*
 * Binds one vehicle track list row. It either inflates the vehicle_track_list_item layout or takes
 * an already inflated root, and exposes its icons, text views, containers and a driving-state view
 * as final fields. Both inflate overloads end in bind. bind looks up every required child under
 * the root and only then calls the private constructor, so a binding never holds a null view. If
 * any child is absent, bind throws instead of returning a partial binding. The root must be a
 * RelativeLayout, because bind casts it to that type.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class VehicleTrackListItemBinding implements ViewBinding {
  /**
   * The layout's root; getRoot hands it to callers that place the row in a list or another parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout co;

  @NonNull
  public final ImageView ivAvgFuelConsumption;

  @NonNull
  public final ImageView ivAvgSpeed;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivDist;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivPoi;

  @NonNull
  public final ImageView ivStartOdometer;

  @NonNull
  public final TextView tvAvgFuelConsumption;

  @NonNull
  public final TextView tvAvgSpeed;

  /**
   * tvCont and the tvCont fields below are LinearLayout containers, not TextViews, whatever their
   * prefix suggests.
   */
  @NonNull
  public final LinearLayout tvCont;

  @NonNull
  public final LinearLayout tvContDriving;

  @NonNull
  public final LinearLayout tvContOdometer;

  @NonNull
  public final LinearLayout tvContPosition;

  @NonNull
  public final LinearLayout tvContStop;

  @NonNull
  public final LinearLayout tvContTime;

  @NonNull
  public final TextView tvDist;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvStartOdometer;

  @NonNull
  public final TextView tvStopCount;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as a plain View, so without a cast only View methods such as visibility or background
   * changes apply.
   */
  @NonNull
  public final View viewDrivingState;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private VehicleTrackListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout co, @NonNull ImageView ivAvgFuelConsumption,
      @NonNull ImageView ivAvgSpeed, @NonNull ImageView ivClock, @NonNull ImageView ivDist,
      @NonNull ImageView ivDuration, @NonNull ImageView ivPoi, @NonNull ImageView ivStartOdometer,
      @NonNull TextView tvAvgFuelConsumption, @NonNull TextView tvAvgSpeed,
      @NonNull LinearLayout tvCont, @NonNull LinearLayout tvContDriving,
      @NonNull LinearLayout tvContOdometer, @NonNull LinearLayout tvContPosition,
      @NonNull LinearLayout tvContStop, @NonNull LinearLayout tvContTime, @NonNull TextView tvDist,
      @NonNull TextView tvDuration, @NonNull TextView tvPosition,
      @NonNull TextView tvStartOdometer, @NonNull TextView tvStopCount, @NonNull TextView tvTime,
      @NonNull View viewDrivingState) {
    this.rootView = rootView;
    this.co = co;
    this.ivAvgFuelConsumption = ivAvgFuelConsumption;
    this.ivAvgSpeed = ivAvgSpeed;
    this.ivClock = ivClock;
    this.ivDist = ivDist;
    this.ivDuration = ivDuration;
    this.ivPoi = ivPoi;
    this.ivStartOdometer = ivStartOdometer;
    this.tvAvgFuelConsumption = tvAvgFuelConsumption;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvCont = tvCont;
    this.tvContDriving = tvContDriving;
    this.tvContOdometer = tvContOdometer;
    this.tvContPosition = tvContPosition;
    this.tvContStop = tvContStop;
    this.tvContTime = tvContTime;
    this.tvDist = tvDist;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvStartOdometer = tvStartOdometer;
    this.tvStopCount = tvStopCount;
    this.tvTime = tvTime;
    this.viewDrivingState = viewDrivingState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleTrackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleTrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. The parent is still
    // passed so that the inflater can build layout params that match it.
    View root = inflater.inflate(R.layout.vehicle_track_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleTrackListItemBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after the block, where id still
    // holds the resource id of the child that was not found. Falling through to the return means
    // every lookup succeeded.
    missingId: {
      // id is assigned before each lookup rather than after it, so that a break leaves id naming
      // the view that failed.
      id = R.id.ivAvgFuelConsumption;
      ImageView ivAvgFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgFuelConsumption == null) {
        break missingId;
      }

      id = R.id.ivAvgSpeed;
      ImageView ivAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgSpeed == null) {
        break missingId;
      }

      // Example: if ivClock is absent, the break here skips all remaining lookups, and the error
      // message below is built from R.id.ivClock.
      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivDist;
      ImageView ivDist = ViewBindings.findChildViewById(rootView, id);
      if (ivDist == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.ivPoi;
      ImageView ivPoi = ViewBindings.findChildViewById(rootView, id);
      if (ivPoi == null) {
        break missingId;
      }

      id = R.id.ivStartOdometer;
      ImageView ivStartOdometer = ViewBindings.findChildViewById(rootView, id);
      if (ivStartOdometer == null) {
        break missingId;
      }

      id = R.id.tvAvgFuelConsumption;
      TextView tvAvgFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgFuelConsumption == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tvCont;
      LinearLayout tvCont = ViewBindings.findChildViewById(rootView, id);
      if (tvCont == null) {
        break missingId;
      }

      id = R.id.tvContDriving;
      LinearLayout tvContDriving = ViewBindings.findChildViewById(rootView, id);
      if (tvContDriving == null) {
        break missingId;
      }

      id = R.id.tvContOdometer;
      LinearLayout tvContOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvContOdometer == null) {
        break missingId;
      }

      id = R.id.tvContPosition;
      LinearLayout tvContPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvContPosition == null) {
        break missingId;
      }

      id = R.id.tvContStop;
      LinearLayout tvContStop = ViewBindings.findChildViewById(rootView, id);
      if (tvContStop == null) {
        break missingId;
      }

      id = R.id.tvContTime;
      LinearLayout tvContTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContTime == null) {
        break missingId;
      }

      id = R.id.tvDist;
      TextView tvDist = ViewBindings.findChildViewById(rootView, id);
      if (tvDist == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvStartOdometer;
      TextView tvStartOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOdometer == null) {
        break missingId;
      }

      id = R.id.tvStopCount;
      TextView tvStopCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStopCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewDrivingState;
      View viewDrivingState = ViewBindings.findChildViewById(rootView, id);
      if (viewDrivingState == null) {
        break missingId;
      }

      // co is not looked up; it is the root itself cast to RelativeLayout. A root of any other
      // type fails here with ClassCastException.
      RelativeLayout co = (RelativeLayout) rootView;

      // The arguments must follow the constructor's parameter order. Many parameters share a type,
      // so a swap would still compile but bind the wrong views.
      return new VehicleTrackListItemBinding((RelativeLayout) rootView, co,
          ivAvgFuelConsumption, ivAvgSpeed, ivClock, ivDist, ivDuration, ivPoi, ivStartOdometer,
          tvAvgFuelConsumption, tvAvgSpeed, tvCont, tvContDriving, tvContOdometer, tvContPosition,
          tvContStop, tvContTime, tvDist, tvDuration, tvPosition, tvStartOdometer, tvStopCount,
          tvTime, viewDrivingState);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
