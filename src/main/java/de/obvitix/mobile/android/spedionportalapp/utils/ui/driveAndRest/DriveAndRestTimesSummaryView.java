/*
 * Renders a summary of time entries as a pie chart and a table, inside a layout that must already
 * hold views with the pie graph, summary table and title ids. setElements first adds up the
 * durations of all entries that share a title. It then walks the category map in its iteration
 * order: every category gets a table row, and only categories with at least one entry get a pie
 * slice. The colour from the map is used both for the slice and for the row's colour cell.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.driveAndRest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.chart.TimeEntry;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.diagramm.PieGraph;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.diagramm.PieSlice;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DriveAndRestTimesSummaryView extends LinearLayout {

  public DriveAndRestTimesSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public DriveAndRestTimesSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DriveAndRestTimesSummaryView(Context context) {
    super(context);
  }

  /**
   * Looked up on every call rather than cached, so it returns null if the inflated layout lacks
   * this id.
   */
  private PieGraph getPieGraph() {
    return findViewById(R.id.pie_graph);
  }

  private TableLayout getSummaryTable() {
    return findViewById(R.id.summary_table);
  }

  private TextView getTextView(int id) {
    return findViewById(id);
  }

  public void setSummaryTitle(String title) {
    getTextView(R.id.summary_title).setText(title);
  }

  /**
   * Rebuilds the table on each call, so repeated calls do not pile up rows. Entries whose title is
   * not a key of categoriesWithColors are summed but never shown.
   */
  public void setElements(List<TimeEntry> elements, LinkedHashMap<String, Integer> categoriesWithColors) {

    // Total duration per title, e.g. two entries titled the same with durations 1800 and 2700 end
    // up as one value of 4500.
    HashMap<String, Long> drivingTimeMap = new HashMap<>(8);

    for (TimeEntry timeEntry : elements) {
      if (!drivingTimeMap.containsKey(timeEntry.title)) {
        drivingTimeMap.put(timeEntry.title, timeEntry.getDuration());
      }
      else {
        long duration = drivingTimeMap.get(timeEntry.title);
        drivingTimeMap.put(timeEntry.title, duration + timeEntry.getDuration());
      }
    }

    ArrayList<PieSlice> slices = new ArrayList<>();
    TableLayout tableLayout = getSummaryTable();
    // Drops rows left from an earlier call before the new ones are added.
    tableLayout.removeAllViews();
    for (Map.Entry<String, Integer> entry : categoriesWithColors.entrySet()) {
      // Categories without entries get no slice, so they show in the table but not in the chart.
      if (drivingTimeMap.containsKey(entry.getKey())) {
        PieSlice slice = new PieSlice();
        slice.setColor(entry.getValue());
        slice.setValue(drivingTimeMap.get(entry.getKey()));
        LogEx.v("Values:" + slice.getColor() + " - " + slice.getValue());
        slices.add(slice);
      }
      // One row per category, including those without entries, whose time cell falls back to a
      // Duration of 0L. The row is inflated without a parent and attached by addView below.
      TableRow tableRow = (TableRow) inflate(getContext(), R.layout.summary_table_row, null);
      ((TextView) tableRow.findViewById(R.id.title)).setText(entry.getKey() + ":");
      tableRow.findViewById(R.id.color).setBackgroundColor(entry.getValue());

      ((TextView) tableRow.findViewById(R.id.time))
          .setText(new Duration(drivingTimeMap.containsKey(entry.getKey()) ? drivingTimeMap.get(entry.getKey()) : 0L).toHourAndMinuteString());
      tableLayout.addView(tableRow);
    }
    // Slices follow the category map's iteration order, which a LinkedHashMap keeps as insertion
    // order.
    getPieGraph().setSlices(slices);
    LogEx.v("Paint slices" + slices.size());
  }
}
