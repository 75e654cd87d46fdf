/*
 * Wraps the view tree of the tour_stop_detailed_item layout so callers reach its nineteen children
 * through typed fields instead of repeated lookups. Either inflate method builds the tree and
 * hands its root to bind. bind finds each child by id and throws if any is absent; it can also be
 * called on a tree inflated elsewhere. All fields are final and set once by the private
 * constructor, so each binding stays tied to the one tree it was made from.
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
import de.obvitix.mobile.android.spedionportalapp.model.tour.ExpandableCardView;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.ActionsLinearLayoutView;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.StateTextView;

public final class TourStopDetailedItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionsLinearLayoutView actionsLinearView;

  @NonNull
  public final ExpandableCardView additionalText;

  @NonNull
  public final LinearLayout additionalView;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final ImageView locationIV;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout orderView;

  @NonNull
  public final ImageView startCalendarIV;

  @NonNull
  public final ImageView startClockIV;

  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final TextView stopDate;

  @NonNull
  public final TextView stopLocationText;

  @NonNull
  public final TextView stopNameText;

  @NonNull
  public final StateTextView stopNumberStateText;

  @NonNull
  public final TextView stopTime;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View viewOrderState;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor itself checks nothing.
   */
  private TourStopDetailedItemBinding(@NonNull LinearLayout rootView,
      @NonNull ActionsLinearLayoutView actionsLinearView,
      @NonNull ExpandableCardView additionalText, @NonNull LinearLayout additionalView,
      @NonNull TextView commentLabel, @NonNull TextView commentText,
      @NonNull LinearLayout commentView, @NonNull ImageView locationIV,
      @NonNull LinearLayout orderLayout, @NonNull LinearLayout orderView,
      @NonNull ImageView startCalendarIV, @NonNull ImageView startClockIV,
      @NonNull LinearLayout startDateLayout, @NonNull TextView stopDate,
      @NonNull TextView stopLocationText, @NonNull TextView stopNameText,
      @NonNull StateTextView stopNumberStateText, @NonNull TextView stopTime,
      @NonNull LinearLayout timeLayout, @NonNull View viewOrderState) {
    this.rootView = rootView;
    this.actionsLinearView = actionsLinearView;
    this.additionalText = additionalText;
    this.additionalView = additionalView;
    this.commentLabel = commentLabel;
    this.commentText = commentText;
    this.commentView = commentView;
    this.locationIV = locationIV;
    this.orderLayout = orderLayout;
    this.orderView = orderView;
    this.startCalendarIV = startCalendarIV;
    this.startClockIV = startClockIV;
    this.startDateLayout = startDateLayout;
    this.stopDate = stopDate;
    this.stopLocationText = stopLocationText;
    this.stopNameText = stopNameText;
    this.stopNumberStateText = stopNumberStateText;
    this.stopTime = stopTime;
    this.timeLayout = timeLayout;
    this.viewOrderState = viewOrderState;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed narrowly so callers need no cast;
   * this is the view to attach when inflate was called without a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to be resolved
   * against, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static TourStopDetailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root's layout params are
   * resolved against parent, and adds the root by hand only when attachToParent is true. This way
   * bind always receives the layout's own root rather than the parent. attachToParent true needs a
   * non-null parent, since parent.addView is then called directly.
   */
  @NonNull
  public static TourStopDetailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tour_stop_detailed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all nineteen ids. The checks run in field order and stop at
   * the first miss, so once one child is absent the later ones are not looked up.
   */
  @NonNull
  public static TourStopDetailedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The label lets any failed lookup jump past the return to the error path with id still
    // holding the id that failed. The String declared after the block reuses the name missingId,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.actionsLinearView;
      ActionsLinearLayoutView actionsLinearView = ViewBindings.findChildViewById(rootView, id);
      if (actionsLinearView == null) {
        break missingId;
      }

      id = R.id.additionalText;
      ExpandableCardView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.additional_view;
      LinearLayout additionalView = ViewBindings.findChildViewById(rootView, id);
      if (additionalView == null) {
        break missingId;
      }

      id = R.id.commentLabel;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.locationIV;
      ImageView locationIV = ViewBindings.findChildViewById(rootView, id);
      if (locationIV == null) {
        break missingId;
      }

      id = R.id.orderLayout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.orderView;
      LinearLayout orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.startCalendarIV;
      ImageView startCalendarIV = ViewBindings.findChildViewById(rootView, id);
      if (startCalendarIV == null) {
        break missingId;
      }

      id = R.id.startClockIV;
      ImageView startClockIV = ViewBindings.findChildViewById(rootView, id);
      if (startClockIV == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.stopDate;
      TextView stopDate = ViewBindings.findChildViewById(rootView, id);
      if (stopDate == null) {
        break missingId;
      }

      id = R.id.stopLocationText;
      TextView stopLocationText = ViewBindings.findChildViewById(rootView, id);
      if (stopLocationText == null) {
        break missingId;
      }

      id = R.id.stopNameText;
      TextView stopNameText = ViewBindings.findChildViewById(rootView, id);
      if (stopNameText == null) {
        break missingId;
      }

      id = R.id.stopNumberStateText;
      StateTextView stopNumberStateText = ViewBindings.findChildViewById(rootView, id);
      if (stopNumberStateText == null) {
        break missingId;
      }

      id = R.id.stopTime;
      TextView stopTime = ViewBindings.findChildViewById(rootView, id);
      if (stopTime == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.viewOrderState;
      View viewOrderState = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderState == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so every constructor argument is
      // non-null.
      return new TourStopDetailedItemBinding((LinearLayout) rootView, actionsLinearView,
          additionalText, additionalView, commentLabel, commentText, commentView, locationIV,
          orderLayout, orderView, startCalendarIV, startClockIV, startDateLayout, stopDate,
          stopLocationText, stopNameText, stopNumberStateText, stopTime, timeLayout,
          viewOrderState);
    }
    // getResourceName gives the package:type/entry form, so if stopDate is the first absent child
    // the message ends in :id/stopDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing child must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
