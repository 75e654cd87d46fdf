/*
 * Builds a 24-hour timeline bar for each of the last 14 days of a drive-and-rest activity list,
 * each with a date label, inside two parallel LinearLayout containers of the host Activity.
 * setData rebuilds everything: for each day it clips the activities to that day, and
 * sortAndCheckEntries fills the gaps with Undefined entries so each bar covers the whole day. Bars
 * are kept newest first in currentCharts, which the date-string getters, the highlighting logic
 * and the zoom methods all read. Clicking a bar or an entry feeds the shared summary view and the
 * detail label, and clears the highlight on the other bars.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.ui.display.PixelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOActivityList;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoActivity;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoActivityType;
import de.obvitix.mobile.android.spedionportalapp.utils.date.DateUtils;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.PercentageBarChart;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.chart.DtcoActivityTimeEntry;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.chart.TimeEntry;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.driveAndRest.DriveAndRestTimesSummaryView;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PercentageBarController {

        /**
         * Filled newest day first: index 0 is the day of the last activity's end, and the last
         * index is 13 days earlier.
         */
        private final ArrayList<PercentageBarChart> currentCharts = new ArrayList<>();
        private final Activity activity;

        public PercentageBarController(Activity activity) {
            this.activity = activity;
        }

        /**
         * Both containers are cleared before the early return, so an empty or null list leaves the
         * screen with no bars at all.
         */
        public void setData(DTCOActivityList activityList) {
            currentCharts.clear();
            resetViews();
            List<DtcoActivity> list = activityList.getActivityList();
            if(list == null || list.size() <= 0)
            {
                return;
            }
            // The newest day comes from the end of the last list element, so this assumes the list
            // is in chronological order.
            Date date = DateUtilities.toDateAtMidnight(list.get(list.size() - 1).getEnd());
            for (int i = 0; i < 14; i++) {
                createPercentageBarForDay(activityList.getActivityList(), date);
                date = DateUtilities.addDays(date, -1);
            }
        }

        /**
         * Returns the label of the oldest bar, which sits at the end of currentCharts;
         * concatenating with "" turns the label's CharSequence into a String.
         */
        public String getStartDateString() {
            if(this.currentCharts.size() > 0) {
                return "" + this.currentCharts.get(this.currentCharts.size() - 1).getDateTextView().getText();
            }
            return null;
        }
    /**
     * Returns the label of the newest bar at index 0, or null before setData has produced any bar.
     */
    public String getEndDateString() {
        if(this.currentCharts.size() > 0) {
            return "" + this.currentCharts.get(0).getDateTextView().getText();
        }
        return null;
    }

        private void resetViews() {
            ((LinearLayout) activity.findViewById(R.id.dateContainer)).removeAllViews();
            ((LinearLayout) activity.findViewById(R.id.percentagebar_container)).removeAllViews();
        }
        /**
         * Meant to be called after setData. It selects the newest day and highlights its latest
         * entry, passing the localized name of the Undefined type so that the gap fillers created
         * in sortAndCheckEntries are excluded.
         */
        public void setDefaultHighlighting() {
            if(currentCharts.size() > 0) {
                onChartSelected(currentCharts.get(0));
                ArrayList<String> exclusionList = new ArrayList<>();
                exclusionList.add(activity.getString(DtcoActivityType.Undefined.getNameResId()));
                TimeEntry latestNotUnkownEntry = currentCharts.get(0).getLastEntry(exclusionList);
                if(latestNotUnkownEntry != null) {
                    currentCharts.get(0).setHightLightedEntry(latestNotUnkownEntry);
                }
            }
        }

        /**
         * Clips every activity to [startOfDay, 23:59:59 of that day]. For example, an activity
         * from 22:00 the day before to 02:00 becomes 00:00–02:00 on this day's bar.
         */
        private void createPercentageBarForDay(List<DtcoActivity> entries, Date startOfDay) {

            List<TimeEntry> timeEntries = new LinkedList<>();
            Date endOfDay = DateUtilities.toDateAt235959(startOfDay);

            // The date label and the bar are added before any entries are checked, so a day
            // without activities still gets an empty row and a slot in currentCharts.
            PercentageBarChart percentageBar = addNewDay(startOfDay);
            currentCharts.add(percentageBar);

            for (DtcoActivity currentEntry : entries) {

                Date startTime = currentEntry.getStart();
                Date endTime = currentEntry.getEnd();

                if (startTime.after(endOfDay)) {
                    // The break relies on the entries being in ascending start order, so that no
                    // later entry can still fall inside this day.
                    break; // values that start after endofday should not be handled
                }
                if (startTime.before(startOfDay)) {
                    if (endTime.before(startOfDay)) {
                        continue; // skip values that are before start of day
                    } else {
                        startTime = startOfDay; // start value is set back to start of day
                    }
                }
                if (endTime.after(endOfDay)) {
                    endTime = endOfDay; // end time is set back to end of day
                }
                timeEntries.add(new DtcoActivityTimeEntry(startTime.getTime(), endTime.getTime(), currentEntry.getActType(), this.activity));
            }
            // Null here means no activity touched this day. The bar then keeps no entries and gets
            // neither the touch listener nor the click listener.
            List<TimeEntry> listsize = sortAndCheckEntries(timeEntries);
            if (listsize == null) {
                LogEx.v("Percentage: listsize ist null");
                return;
            }
            percentageBar.setEntries(listsize);

            percentageBar.setOnTouchListener((v, event) -> { // disable percentagebar scroll
                return false;
            });

            percentageBar.addListener(new PercentageBarChart.IPercentageBarEntryListener() {

                @Override
                public void onEntryClick(TimeEntry clickedEntryValue, PercentageBarChart changesFrom) {
                    for (PercentageBarChart percentageBar : currentCharts) {
                        // Only one bar across all days keeps a highlighted entry at a time.
                        if (!percentageBar.equals(changesFrom)) {
                            percentageBar.resetHighlightedEntry();
                        }
                    }

                    TextView selectedDetailLabel = (TextView) activity.findViewById(R.id.selectedElement);
                    selectedDetailLabel.setText(clickedEntryValue.ToFormattedString());
                }

                @Override
                public void onChartClick(PercentageBarChart percentageBarClicked) {
                    onChartSelected(percentageBarClicked);
                }
            });
        }

        /**
         * The summary view, the bold date label and the summary title always reflect the most
         * recently selected bar. All labels are reset to normal first, so the previous selection
         * loses its bold style.
         */
        private void onChartSelected(PercentageBarChart percentageBarClicked) {
            DriveAndRestTimesSummaryView summary = (DriveAndRestTimesSummaryView) activity.findViewById(R.id.times_summary);
            summary.setElements(percentageBarClicked.getEntries(), DtcoActivityType.getSortedColorMap(activity));

            for (PercentageBarChart allPercentageBars : currentCharts) {
                allPercentageBars.getDateTextView().setTypeface(null, Typeface.NORMAL);
            }
            percentageBarClicked.getDateTextView().setTypeface(null, Typeface.BOLD);

            summary.setSummaryTitle(MessageFormat.format(
                    activity.getString(R.string.drive_and_rest_times_detail_summary_title),
                    percentageBarClicked.getDateTextView().getText()));
        }

        /**
         * Sorts by TimeEntry's natural ordering and then fills every gap with an Undefined entry.
         * The gaps run from midnight of the first entry's day to 23:59:59 of that day. For
         * example, 06:00–08:00 and 09:00–10:00 become Undefined 00:00–06:00, 06:00–08:00,
         * Undefined 08:00–09:00, 09:00–10:00 and Undefined 10:00–23:59:59.
         */
        private List<TimeEntry> sortAndCheckEntries(List<TimeEntry> origEntries) {
            if (origEntries != null && origEntries.size() > 0)
            {
                Collections.sort(origEntries);
                long current = DateUtilities.toDateAtMidnight(new Date(origEntries.get(0).startTime)).getTime();
                long endOfDay = DateUtilities.toDateAt235959(new Date(current)).getTime();
                List<TimeEntry> allEntries = new LinkedList<>();

                //add offset before first entry to the beginning of the day
                TimeEntry currentEntry;
                for (int i = 0; i < origEntries.size(); i++) {
                    currentEntry = origEntries.get(i);
                    // Gaps are detected by exact millisecond equality between the previous end and
                    // the next start, so adjacent entries produce no filler.
                    if (current != currentEntry.startTime) {
                        allEntries.add(new DtcoActivityTimeEntry(current, currentEntry.startTime, DtcoActivityType.Undefined, this.activity));
                    }
                    current = currentEntry.endTime;
                    allEntries.add(currentEntry);
                }
                // Because activities are clipped to toDateAt235959 in createPercentageBarForDay,
                // an entry reaching the end of the day matches endOfDay exactly, and no trailing
                // filler is added.
                if (current != endOfDay) {
                    allEntries.add(new DtcoActivityTimeEntry(current, endOfDay, DtcoActivityType.Undefined, this.activity));
                }
                return allEntries;
            }
            return null;
        }

        /**
         * Adds the label to dateContainer and the bar to percentagebar_container in the same call,
         * so row i of each container belongs to the same day.
         */
        private PercentageBarChart addNewDay(Date startOfDay) {

            LinearLayout dateContainer = (LinearLayout) activity.findViewById(R.id.dateContainer);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View dateLL = layoutInflater.inflate(R.layout.percentagebar_date_tv, null);
            TextView dateTV = (TextView) dateLL.findViewById(R.id.date_tv);

            // In this pattern "cc" is the stand-alone weekday, and the quoted comma is a literal,
            // followed by day and month without zero padding.
            String dateString = DateUtils.dateTranslated(startOfDay, "cc\',\' d.M.");
            dateTV.setText(dateString);

            dateContainer.addView(dateLL);
            PercentageBarChart percentageBar = addNewPercentageBar();
            percentageBar.setDateTextView(dateTV);
            return percentageBar;
        }

        private PercentageBarChart addNewPercentageBar() {
            // PercentageBar should represent 24h time. Therefore, the percentagebar has to have the width of 1 day.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Reserves 75dp of the screen width for the date column. For example, a 1080px-wide
            // screen at density 3 leaves 1080 − 225 = 855px for the bar.
            int MAX_WIDTH = size.x;
            int MAX_WIDTH_WITHOUT_DATETEXT = (int) (MAX_WIDTH - PixelHelper.dpToPixel(75.0F, PercentageBarController.this.activity));

            LinearLayout percentageContainer = (LinearLayout) activity.findViewById(R.id.percentagebar_container);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            LinearLayout percentageLL = (LinearLayout) layoutInflater.inflate(R.layout.inlude_percentage_bar, null);
            PercentageBarChart percentageBar = (PercentageBarChart) percentageLL.findViewById(R.id.percentageBar);

            // The bar's existing layout params come from its parent in the inflated layout, so
            // only the width is overwritten.
            ViewGroup.LayoutParams layout = percentageBar.getLayoutParams();
            layout.width = MAX_WIDTH_WITHOUT_DATETEXT;
            percentageBar.setLayoutParams(layout);

            percentageContainer.addView(percentageLL);
            percentageContainer.invalidate();

            percentageBar = (PercentageBarChart) percentageLL.findViewById(R.id.percentageBar);

            return percentageBar;
        }

        /**
         * Zooming is applied to every bar, so all days stay on the same time scale.
         */
        public void zoomIn()
        {
            for (PercentageBarChart currentPercentageBar: currentCharts) {
                currentPercentageBar.zoomIn();
            }
        }

        public void zoomOut()
        {
            for (PercentageBarChart currentPercentageBar: currentCharts) {
                currentPercentageBar.zoomOut();
            }
        }
    }
