package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.diagramm.PieGraph;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.driveAndRest.DriveAndRestTimesSummaryView;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DriveAndRestTimesSummaryBinding implements ViewBinding {
  /**
   * The root is the custom summary view, not a plain layout, and getRoot returns that type.
   */
  @NonNull
  private final DriveAndRestTimesSummaryView rootView;

  @NonNull
  public final PieGraph pieGraph;

  @NonNull
  public final TableLayout summaryTable;

  @NonNull
  public final TextView summaryTitle;

  /**
   * This is the same object as rootView, held under a second name.
   */
  @NonNull
  public final DriveAndRestTimesSummaryView timesSummary;

  /**
   * Only bind calls this, after the graph, table and title were found, so no field is null.
   */
  private DriveAndRestTimesSummaryBinding(@NonNull DriveAndRestTimesSummaryView rootView,
      @NonNull PieGraph pieGraph, @NonNull TableLayout summaryTable,
      @NonNull TextView summaryTitle, @NonNull DriveAndRestTimesSummaryView timesSummary) {
    this.rootView = rootView;
    this.pieGraph = pieGraph;
    this.summaryTable = summaryTable;
    this.summaryTitle = summaryTitle;
    this.timesSummary = timesSummary;
  }

  @Override
  @NonNull
  public DriveAndRestTimesSummaryView getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   */
  @NonNull
  public static DriveAndRestTimesSummaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent, leaving the root unattached and without parent layout params.
    return DriveAndRestTimesSummaryBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   */
  @NonNull
  public static DriveAndRestTimesSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // The parent contributes layout params only. attachToRoot is false and attaching is governed
    // by visible.
    View root = inflater.inflate(R.layout.drive_and_rest_times_summary, viewGroup, false);
    if (visible) {
      // viewGroup must be non-null whenever visible is true.
      viewGroup.addView(root);
    }
    return DriveAndRestTimesSummaryBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesSummaryBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DriveAndRestTimesSummaryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Lookups go pie_graph, summary_table, then summary_title, and stop at the first that is
    // missing.
    missingId: {
      id = R.id.pie_graph;
      PieGraph pieGraph = ViewBindings.findChildViewById(rootView, id);
      if (pieGraph == null) {
        break missingId;
      }
      id = R.id.summary_table;
      TableLayout summaryTable = ViewBindings.findChildViewById(rootView, id);
      if (summaryTable == null) {
        break missingId;
      }
      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }
      // Taken from the root, not from a lookup, so it can never cause the missing-id break. A root
      // of another type throws ClassCastException here instead.
      DriveAndRestTimesSummaryView timesSummary = (DriveAndRestTimesSummaryView) rootView;

      // rootView and timesSummary are passed as the same object.
      return new DriveAndRestTimesSummaryBinding((DriveAndRestTimesSummaryView) rootView, pieGraph,
          summaryTable, summaryTitle, timesSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
