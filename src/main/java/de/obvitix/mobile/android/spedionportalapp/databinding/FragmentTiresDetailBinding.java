/*
 * Binds the fragment_tires_detail layout and exposes its nine TextViews as final fields under a
 * LinearLayout root. The inflate methods create the tree detached, optionally add it to a parent
 * and then call bind. bind searches the ids in field order and builds the object only when all
 * nine are present. Because every field is a TextView, a view with one of these ids that is not a
 * TextView makes bind fail with ClassCastException rather than the missing-id error.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentTiresDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailname;

  @NonNull
  public final TextView lastRefresh;

  @NonNull
  public final TextView pressureCelsius;

  @NonNull
  public final TextView pressureNormal;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView targetPressureCelsius;

  @NonNull
  public final TextView targetPressureNormal;

  @NonNull
  public final TextView tireTemperature;

  private FragmentTiresDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView detailname,
      @NonNull TextView lastRefresh, @NonNull TextView pressureCelsius,
      @NonNull TextView pressureNormal, @NonNull TextView state,
      @NonNull TextView targetPressureCelsius, @NonNull TextView targetPressureNormal,
      @NonNull TextView tireTemperature) {
    this.rootView = rootView;
    this.description = description;
    this.detailname = detailname;
    this.lastRefresh = lastRefresh;
    this.pressureCelsius = pressureCelsius;
    this.pressureNormal = pressureNormal;
    this.state = state;
    this.targetPressureCelsius = targetPressureCelsius;
    this.targetPressureNormal = targetPressureNormal;
    this.tireTemperature = tireTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiresDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not applied and the result is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiresDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent; the addView below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tires_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiresDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so at a break it still names the view that was not found;
    // for example, a layout without tire_temperature passes eight checks, breaks at the last one
    // and reports that id.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detailname;
      TextView detailname = ViewBindings.findChildViewById(rootView, id);
      if (detailname == null) {
        break missingId;
      }

      id = R.id.last_refresh;
      TextView lastRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lastRefresh == null) {
        break missingId;
      }

      id = R.id.pressure_celsius;
      TextView pressureCelsius = ViewBindings.findChildViewById(rootView, id);
      if (pressureCelsius == null) {
        break missingId;
      }

      id = R.id.pressure_normal;
      TextView pressureNormal = ViewBindings.findChildViewById(rootView, id);
      if (pressureNormal == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.target_pressure_celsius;
      TextView targetPressureCelsius = ViewBindings.findChildViewById(rootView, id);
      if (targetPressureCelsius == null) {
        break missingId;
      }

      id = R.id.target_pressure_normal;
      TextView targetPressureNormal = ViewBindings.findChildViewById(rootView, id);
      if (targetPressureNormal == null) {
        break missingId;
      }

      id = R.id.tire_temperature;
      TextView tireTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tireTemperature == null) {
        break missingId;
      }

      // Reached only with all nine views non-null; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentTiresDetailBinding((LinearLayout) rootView, description, detailname,
          lastRefresh, pressureCelsius, pressureNormal, state, targetPressureCelsius,
          targetPressureNormal, tireTemperature);
    }
    // getResourceName gives the package:id/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
