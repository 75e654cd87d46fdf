/*
 * Binds the fragment_drive_and_rest_times_chart layout: a LinearLayout root with a date container,
 * a horizontal scroll view, a percentage bar container and two text views, selectedTitle and
 * selectedElement. inflate loads the layout and bind resolves each id in turn, throwing on the
 * first absent one. percentageContainer is never looked up; it is the root itself.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentDriveAndRestTimesChartBinding implements ViewBinding {
  /**
   * Same object as percentageContainer; bind fills both from one cast of the given view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout percentageContainer;

  @NonNull
  public final LinearLayout percentagebarContainer;

  @NonNull
  public final TextView selectedElement;

  @NonNull
  public final TextView selectedTitle;

  /**
   * Only bind calls this, so each child reference is non-null once an instance exists.
   */
  private FragmentDriveAndRestTimesChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateContainer, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout percentageContainer, @NonNull LinearLayout percentagebarContainer,
      @NonNull TextView selectedElement, @NonNull TextView selectedTitle) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.horizontalScrollView = horizontalScrollView;
    this.percentageContainer = percentageContainer;
    this.percentagebarContainer = percentagebarContainer;
    this.selectedElement = selectedElement;
    this.selectedTitle = selectedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveAndRestTimesChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveAndRestTimesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than the parent. The optional parent
    // serves only to compute layout parameters.
    View root = inflater.inflate(R.layout.fragment_drive_and_rest_times_chart, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveAndRestTimesChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.dateContainer;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Taken by cast because the child lookup does not match rootView itself. Do not confuse it
      // with percentagebarContainer just below, which is a separate child found by id. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout percentageContainer = (LinearLayout) rootView;

      id = R.id.percentagebar_container;
      LinearLayout percentagebarContainer = ViewBindings.findChildViewById(rootView, id);
      if (percentagebarContainer == null) {
        break missingId;
      }

      id = R.id.selectedElement;
      TextView selectedElement = ViewBindings.findChildViewById(rootView, id);
      if (selectedElement == null) {
        break missingId;
      }

      id = R.id.selectedTitle;
      TextView selectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedTitle == null) {
        break missingId;
      }

      // The root is cast a second time; both casts yield the same reference held in
      // percentageContainer.
      return new FragmentDriveAndRestTimesChartBinding((LinearLayout) rootView, dateContainer,
          horizontalScrollView, percentageContainer, percentagebarContainer, selectedElement,
          selectedTitle);
    }
    // For example, with dateContainer and the scroll view found but percentagebar_container
    // missing, id holds R.id.percentagebar_container. The two selected text views are then never
    // checked, and the message reports only that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
