/*
 * Binds the percentage-bar include layout: a LinearLayout root holding one PercentageBarChart.
 * bind finds the chart by id and returns it wrapped with the root, or throws if it is absent;
 * inflate inflates the layout and hands its root to bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.PercentageBarChart;

public final class InludePercentageBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PercentageBarChart percentageBar;

  private InludePercentageBarBinding(@NonNull LinearLayout rootView,
      @NonNull PercentageBarChart percentageBar) {
    this.rootView = rootView;
    this.percentageBar = percentageBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InludePercentageBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InludePercentageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. The root is added manually
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.inlude_percentage_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InludePercentageBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With a single lookup, reaching the code after this block always means percentageBar was not
    // found under rootView.
    missingId: {
      id = R.id.percentageBar;
      PercentageBarChart percentageBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new InludePercentageBarBinding((LinearLayout) rootView, percentageBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
