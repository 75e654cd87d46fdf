/*
 * Binds the fragment_trailer_temperature_chart layout: inflate builds the tree, and bind locates a
 * line chart from the imported charting library and then a text view, wrapping both with the
 * LinearLayout root. A missing child stops binding with a NullPointerException naming that child's
 * id.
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

import com.github.mikephil.charting.charts.LineChart;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentTrailerTemperatureChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart trailerTemperatureChart;

  @NonNull
  public final TextView trailerTemperatureTextView;

  private FragmentTrailerTemperatureChartBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart trailerTemperatureChart, @NonNull TextView trailerTemperatureTextView) {
    this.rootView = rootView;
    this.trailerTemperatureChart = trailerTemperatureChart;
    this.trailerTemperatureTextView = trailerTemperatureTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrailerTemperatureChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrailerTemperatureChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind casts;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_trailer_temperature_chart, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrailerTemperatureChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.trailer_temperature_chart;
      // The lookup's generic return type takes LineChart from the variable, so a view with this id
      // of another class raises ClassCastException on assignment.
      LineChart trailerTemperatureChart = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperatureChart == null) {
        break missingId;
      }

      id = R.id.trailer_temperature_text_view;
      TextView trailerTemperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (trailerTemperatureTextView == null) {
        // Reached with the chart found but the text view missing, so id names
        // trailer_temperature_text_view in the message.
        break missingId;
      }

      return new FragmentTrailerTemperatureChartBinding((LinearLayout) rootView,
          trailerTemperatureChart, trailerTemperatureTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
