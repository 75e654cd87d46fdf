/*
 * Binds the fragment_vehicle_detail layout: inflate builds the tree, and bind treats the root
 * itself as the container, then looks up eight image buttons, a tab page indicator and a view
 * pager one by one. The first lookup that returns null ends the search and the exception names
 * only that id; the binding is built only when all ten children exist.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentVehicleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, not a child view: bind assigns it from rootView directly.
   */
  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageButton ibDriveAndRestTimesDetails;

  @NonNull
  public final AppCompatImageButton ibMessageCenterOfVehicle;

  @NonNull
  public final AppCompatImageButton ibSendMessageToVehicle;

  @NonNull
  public final AppCompatImageButton ibTemperatureDetails;

  @NonNull
  public final AppCompatImageButton ibTiresDetails;

  @NonNull
  public final AppCompatImageButton ibTours;

  @NonNull
  public final AppCompatImageButton ibVehicleTrack;

  /**
   * Tab page indicator view from the imported com.viewpagerindicator library.
   */
  @NonNull
  public final TabPageIndicator indicator;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Takes the root and cont separately even though bind passes the same view for both; the
   * argument order must match the call at the end of bind.
   */
  private FragmentVehicleDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cont,
      @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageButton ibDriveAndRestTimesDetails,
      @NonNull AppCompatImageButton ibMessageCenterOfVehicle,
      @NonNull AppCompatImageButton ibSendMessageToVehicle,
      @NonNull AppCompatImageButton ibTemperatureDetails,
      @NonNull AppCompatImageButton ibTiresDetails, @NonNull AppCompatImageButton ibTours,
      @NonNull AppCompatImageButton ibVehicleTrack, @NonNull TabPageIndicator indicator,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.cont = cont;
    this.ibClose = ibClose;
    this.ibDriveAndRestTimesDetails = ibDriveAndRestTimesDetails;
    this.ibMessageCenterOfVehicle = ibMessageCenterOfVehicle;
    this.ibSendMessageToVehicle = ibSendMessageToVehicle;
    this.ibTemperatureDetails = ibTemperatureDetails;
    this.ibTiresDetails = ibTiresDetails;
    this.ibTours = ibTours;
    this.ibVehicleTrack = ibVehicleTrack;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout cont = (LinearLayout) rootView;

      // Check order fixes which id is reported when several views are missing: with both ib_close
      // and viewpager absent, the block exits here and the message names only ib_close.
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_drive_and_rest_times_details;
      AppCompatImageButton ibDriveAndRestTimesDetails = ViewBindings.findChildViewById(rootView, id);
      if (ibDriveAndRestTimesDetails == null) {
        break missingId;
      }

      id = R.id.ib_message_center_of_vehicle;
      AppCompatImageButton ibMessageCenterOfVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ibMessageCenterOfVehicle == null) {
        break missingId;
      }

      id = R.id.ib_send_message_to_vehicle;
      AppCompatImageButton ibSendMessageToVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ibSendMessageToVehicle == null) {
        break missingId;
      }

      id = R.id.ib_temperature_details;
      AppCompatImageButton ibTemperatureDetails = ViewBindings.findChildViewById(rootView, id);
      if (ibTemperatureDetails == null) {
        break missingId;
      }

      id = R.id.ib_tires_details;
      AppCompatImageButton ibTiresDetails = ViewBindings.findChildViewById(rootView, id);
      if (ibTiresDetails == null) {
        break missingId;
      }

      id = R.id.ib_tours;
      AppCompatImageButton ibTours = ViewBindings.findChildViewById(rootView, id);
      if (ibTours == null) {
        break missingId;
      }

      id = R.id.ib_vehicle_track;
      AppCompatImageButton ibVehicleTrack = ViewBindings.findChildViewById(rootView, id);
      if (ibVehicleTrack == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // Reaching this point means all eight buttons and the indicator were found; a null here
      // reports viewpager.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as cont, followed by the ten
      // children in constructor order.
      return new FragmentVehicleDetailBinding((LinearLayout) rootView, cont, ibClose,
          ibDriveAndRestTimesDetails, ibMessageCenterOfVehicle, ibSendMessageToVehicle,
          ibTemperatureDetails, ibTiresDetails, ibTours, ibVehicleTrack, indicator, viewpager);
    }
    // id holds the last id assigned before the break, so getResourceName produces a name such as
    // package:id/ib_tours when that button is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
