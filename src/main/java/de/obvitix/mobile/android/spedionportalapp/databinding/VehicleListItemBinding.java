/*
 * Wraps one inflated vehicle list row so callers reach its child views through typed final fields
 * instead of repeated lookups. A caller either inflates the row layout through one of the inflate
 * overloads or hands an existing view to bind. Both paths end in bind, which looks up every
 * required child by id in a fixed order and calls the private constructor only after all of them
 * are found. If any child is absent, bind stops at the first gap and throws, so a returned
 * instance always has every field filled. The driveTimes child is wrapped in its own nested
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Instances cannot be modified after construction, and the private constructor means they can only
 * be obtained through bind or inflate.
 */
public final class VehicleListItemBinding implements ViewBinding {
  /**
   * Outermost view of the row; getRoot returns it, and co holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout co;

  @NonNull
  public final ConstraintLayout driveAndRestView;

  /**
   * A nested binding built from the driveTimes child view, giving typed access to the views inside
   * that included layout rather than to the raw view.
   */
  @NonNull
  public final LayoutIncludeColorChangingBarBinding driveTimes;

  @NonNull
  public final AppCompatImageView ivDriveAndRestState;

  @NonNull
  public final AppCompatImageView ivDriveAndRestStateBadge;

  @NonNull
  public final AppCompatImageView ivTimeStampBadge;

  @NonNull
  public final ImageView ivVehicle;

  @NonNull
  public final AppCompatImageView tireStateBadge;

  @NonNull
  public final AppCompatImageView tiresState;

  @NonNull
  public final ConstraintLayout tiresView;

  @NonNull
  public final ImageView tourCountIcon;

  @NonNull
  public final ConstraintLayout tourCountView;

  @NonNull
  public final TextView tourCountViewText;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvRemainingDailyDriving;

  @NonNull
  public final TextView tvTimeStamp;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final View viewDrivingState;

  /**
   * Stores each argument as given and does no null checks of its own; it relies on bind calling it
   * only after every lookup has succeeded.
   */
  private VehicleListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout driveAndRestView,
      @NonNull LayoutIncludeColorChangingBarBinding driveTimes,
      @NonNull AppCompatImageView ivDriveAndRestState,
      @NonNull AppCompatImageView ivDriveAndRestStateBadge,
      @NonNull AppCompatImageView ivTimeStampBadge, @NonNull ImageView ivVehicle,
      @NonNull AppCompatImageView tireStateBadge, @NonNull AppCompatImageView tiresState,
      @NonNull ConstraintLayout tiresView, @NonNull ImageView tourCountIcon,
      @NonNull ConstraintLayout tourCountView, @NonNull TextView tourCountViewText,
      @NonNull TextView tvActivity, @NonNull TextView tvAddress, @NonNull TextView tvDriver,
      @NonNull TextView tvRemainingDailyDriving, @NonNull TextView tvTimeStamp,
      @NonNull TextView tvVehicle, @NonNull View viewDrivingState) {
    this.rootView = rootView;
    this.co = container;
    this.driveAndRestView = driveAndRestView;
    this.driveTimes = driveTimes;
    this.ivDriveAndRestState = ivDriveAndRestState;
    this.ivDriveAndRestStateBadge = ivDriveAndRestStateBadge;
    this.ivTimeStampBadge = ivTimeStampBadge;
    this.ivVehicle = ivVehicle;
    this.tireStateBadge = tireStateBadge;
    this.tiresState = tiresState;
    this.tiresView = tiresView;
    this.tourCountIcon = tourCountIcon;
    this.tourCountView = tourCountView;
    this.tourCountViewText = tourCountViewText;
    this.tvActivity = tvActivity;
    this.tvAddress = tvAddress;
    this.tvDriver = tvDriver;
    this.tvRemainingDailyDriving = tvRemainingDailyDriving;
    this.tvTimeStamp = tvTimeStamp;
    this.tvVehicle = tvVehicle;
    this.viewDrivingState = viewDrivingState;
  }

  /**
   * Returns the outermost LinearLayout of the row, the view a caller attaches or hands to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot as false and attaches by hand afterwards, because with true the inflater
   * would return the parent rather than the row root that bind casts to LinearLayout. A non-null
   * parent still supplies layout parameters for the root. Setting attachToParent to true while
   * parent is null throws NullPointerException at addView.
   */
  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing row view. rootView must be a LinearLayout, or the cast at the top of the
   * block throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static VehicleListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name
    // whichever view was not found.
    int id;
    // Each failed lookup breaks out of this block. The block ends in a return, so execution only
    // reaches the code after it when a view was missing.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this fixed order, so when several views are missing, the earliest one in
      // this sequence is the one reported.
      id = R.id.driveAndRestView;
      ConstraintLayout driveAndRestView = ViewBindings.findChildViewById(rootView, id);
      if (driveAndRestView == null) {
        break missingId;
      }

      id = R.id.driveTimes;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View driveTimes = ViewBindings.findChildViewById(rootView, id);
      if (driveTimes == null) {
        break missingId;
      }
      // Runs only after the null check, since the nested bind takes a non-null view.
      LayoutIncludeColorChangingBarBinding binding_driveTimes = LayoutIncludeColorChangingBarBinding.bind(driveTimes);

      id = R.id.ivDriveAndRestState;
      AppCompatImageView ivDriveAndRestState = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveAndRestState == null) {
        break missingId;
      }

      id = R.id.ivDriveAndRestStateBadge;
      AppCompatImageView ivDriveAndRestStateBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveAndRestStateBadge == null) {
        break missingId;
      }

      id = R.id.ivTimeStampBadge;
      AppCompatImageView ivTimeStampBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeStampBadge == null) {
        break missingId;
      }

      id = R.id.ivVehicle;
      ImageView ivVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicle == null) {
        break missingId;
      }

      id = R.id.tireStateBadge;
      AppCompatImageView tireStateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tireStateBadge == null) {
        break missingId;
      }

      id = R.id.tiresState;
      AppCompatImageView tiresState = ViewBindings.findChildViewById(rootView, id);
      if (tiresState == null) {
        break missingId;
      }

      id = R.id.tiresView;
      ConstraintLayout tiresView = ViewBindings.findChildViewById(rootView, id);
      if (tiresView == null) {
        break missingId;
      }

      id = R.id.tourCountIcon;
      ImageView tourCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (tourCountIcon == null) {
        break missingId;
      }

      id = R.id.tourCountView;
      ConstraintLayout tourCountView = ViewBindings.findChildViewById(rootView, id);
      if (tourCountView == null) {
        break missingId;
      }

      id = R.id.tourCountViewText;
      TextView tourCountViewText = ViewBindings.findChildViewById(rootView, id);
      if (tourCountViewText == null) {
        break missingId;
      }

      id = R.id.tvActivity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvRemainingDailyDriving;
      TextView tvRemainingDailyDriving = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDailyDriving == null) {
        break missingId;
      }

      id = R.id.tvTimeStamp;
      TextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.viewDrivingState;
      View viewDrivingState = ViewBindings.findChildViewById(rootView, id);
      if (viewDrivingState == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views; rootView is cast again
      // here for the root argument.
      return new VehicleListItemBinding((LinearLayout) rootView, container, driveAndRestView,
          binding_driveTimes, ivDriveAndRestState, ivDriveAndRestStateBadge, ivTimeStampBadge,
          ivVehicle, tireStateBadge, tiresState, tiresView, tourCountIcon, tourCountView,
          tourCountViewText, tvActivity, tvAddress, tvDriver, tvRemainingDailyDriving, tvTimeStamp,
          tvVehicle, viewDrivingState);
    }
    // Turns the failing id into its resource name. For example, if the layout lacks tvAddress, id
    // still holds R.id.tvAddress here, and the exception message ends with a name of the form
    // package:id/tvAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
