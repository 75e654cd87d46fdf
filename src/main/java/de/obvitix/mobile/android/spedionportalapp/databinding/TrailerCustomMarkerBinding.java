/*
 * Binds the trailer_custom_marker layout to typed fields. Its RelativeLayout root has a tree
 * holding a LinearLayout, a date text and four numbered pairs of set-point and temperature texts.
 * inflate creates the tree and hands its root to bind. bind finds the ten children by id and
 * throws, naming the first one absent; otherwise it passes them, with the cast root, to the
 * private constructor. The binding only holds the views and never reads or formats values; callers
 * set the texts themselves.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class TrailerCustomMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout id is trailer_custom_linear with underscores while the field uses camelCase, so
   * searching the XML for the field name will not find it.
   */
  @NonNull
  public final LinearLayout trailerCustomLinear;

  @NonNull
  public final TextView trailerDate;

  /**
   * Set points and temperatures are separate numbered fields, not arrays, so code that loops over
   * 1 to 4 must map each index to its field itself; each number has exactly one set-point field
   * and one temperature field.
   */
  @NonNull
  public final TextView trailerSetPoint1;

  @NonNull
  public final TextView trailerSetPoint2;

  @NonNull
  public final TextView trailerSetPoint3;

  @NonNull
  public final TextView trailerSetPoint4;

  @NonNull
  public final TextView trailerTemperature1;

  @NonNull
  public final TextView trailerTemperature2;

  @NonNull
  public final TextView trailerTemperature3;

  @NonNull
  public final TextView trailerTemperature4;

  private TrailerCustomMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout trailerCustomLinear, @NonNull TextView trailerDate,
      @NonNull TextView trailerSetPoint1, @NonNull TextView trailerSetPoint2,
      @NonNull TextView trailerSetPoint3, @NonNull TextView trailerSetPoint4,
      @NonNull TextView trailerTemperature1, @NonNull TextView trailerTemperature2,
      @NonNull TextView trailerTemperature3, @NonNull TextView trailerTemperature4) {
    this.rootView = rootView;
    this.trailerCustomLinear = trailerCustomLinear;
    this.trailerDate = trailerDate;
    this.trailerSetPoint1 = trailerSetPoint1;
    this.trailerSetPoint2 = trailerSetPoint2;
    this.trailerSetPoint3 = trailerSetPoint3;
    this.trailerSetPoint4 = trailerSetPoint4;
    this.trailerTemperature1 = trailerTemperature1;
    this.trailerTemperature2 = trailerTemperature2;
    this.trailerTemperature3 = trailerTemperature3;
    this.trailerTemperature4 = trailerTemperature4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailerCustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. The root is added to it afterwards, and
   * only when attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static TrailerCustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trailer_custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root. Lookups go linear layout, date, set points 1 to 4, then
   * temperatures 1 to 4, and that order decides which id the error names when several are absent.
   */
  @NonNull
  public static TrailerCustomMarkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.trailer_custom_linear;
      LinearLayout trailerCustomLinear = ViewBindings.findChildViewById(rootView, id);
      if (trailerCustomLinear == null) {
        break missingId;
      }

      id = R.id.trailerDate;
      TextView trailerDate = ViewBindings.findChildViewById(rootView, id);
      if (trailerDate == null) {
        break missingId;
      }

      id = R.id.trailerSetPoint1;
      TextView trailerSetPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (trailerSetPoint1 == null) {
        break missingId;
      }

      id = R.id.trailerSetPoint2;
      TextView trailerSetPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (trailerSetPoint2 == null) {
        break missingId;
      }

      id = R.id.trailerSetPoint3;
      TextView trailerSetPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (trailerSetPoint3 == null) {
        break missingId;
      }

      id = R.id.trailerSetPoint4;
      TextView trailerSetPoint4 = ViewBindings.findChildViewById(rootView, id);
      if (trailerSetPoint4 == null) {
        break missingId;
      }

      id = R.id.trailerTemperature1;
      TextView trailerTemperature1 = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperature1 == null) {
        break missingId;
      }

      id = R.id.trailerTemperature2;
      TextView trailerTemperature2 = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperature2 == null) {
        break missingId;
      }

      id = R.id.trailerTemperature3;
      TextView trailerTemperature3 = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperature3 == null) {
        break missingId;
      }

      id = R.id.trailerTemperature4;
      TextView trailerTemperature4 = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperature4 == null) {
        break missingId;
      }

      // The cast is the only type check on the root itself, so a root of another type that holds
      // all ten ids still fails here with ClassCastException.
      return new TrailerCustomMarkerBinding((RelativeLayout) rootView, trailerCustomLinear,
          trailerDate, trailerSetPoint1, trailerSetPoint2, trailerSetPoint3, trailerSetPoint4,
          trailerTemperature1, trailerTemperature2, trailerTemperature3, trailerTemperature4);
    }
    // For example, with both trailerSetPoint3 and trailerTemperature1 absent, the set point is
    // checked first, so the message names id/trailerSetPoint3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
