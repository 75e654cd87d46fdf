/*
 * Checks how the chart's controller turns a driver's activity list into fourteen day bars, without
 * any network request, by feeding it JSON built in the test. at and activity build local
 * timestamps relative to one fixed day and the JSON objects the parser reads, and describe turns
 * the resulting entries into "title start-end" strings so whole bars can be compared as lists.
 * setData must run before setDefaultHighlighting, which picks its entry from the bars that setData
 * built.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOActivityList;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.PercentageBarChart;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.chart.TimeEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * How the chart splits a driver's activities into day bars: each activity is clipped to the days it
 * touches, the gaps of a day are filled with Undefined, and the newest bar's latest activity is
 * selected.
 */
@RunWith(RobolectricTestRunner.class)
public class PercentageBarControllerTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * The Z pattern writes the zone offset, e.g. +0200, so each parsed instant matches the local
     * millisecond value produced by at.
     */
    private static final SimpleDateFormat JSON = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /** The hour h of 10 June 2026 plus dayOffset days (local time). */
    private static long at(int dayOffset, double h) {
        // GregorianCalendar is lenient by default, so a day of 10 + (-20) = -10 rolls back into
        // the previous month instead of failing.
        Calendar c = new GregorianCalendar(2026, Calendar.JUNE, 10 + dayOffset, 0, 0, 0);
        // Fractional hours are allowed: h = 1.5 adds 5,400,000 ms, and the cast drops any fraction
        // of a millisecond.
        return c.getTimeInMillis() + (long) (h * 3600_000);
    }

    private static String activity(long start, long end, String type) {
        return "{\"Start\":\"" + JSON.format(start) + "\",\"End\":\"" + JSON.format(end) + "\",\"ActType\":\"" + type + "\"}";
    }

    private static List<String> describe(List<TimeEntry> entries) {
        List<String> out = new ArrayList<>();
        for (TimeEntry e : entries) {
            // Start and end are raw epoch milliseconds, as compared with the values from at.
            out.add(e.title + " " + e.startTime + "-" + e.endTime);
        }
        return out;
    }

    @Test
    public void activitiesAreClippedToTheirDaysAndTheGapsAreUndefined() {
        // the screen without a driver sends no request; its views carry the bars
        DriveAndRestTimesChartActivity activity = Robolectric.buildActivity(DriveAndRestTimesChartActivity.class).setup().get();
        // Four activities: one twenty days back, outside the fourteen days; one crossing midnight
        // into day 0; one after an hour's gap; and one right after it.
        String json = "{\"DtcoActivity\":["
                + activity(at(-20, 8), at(-20, 9), "Driving")           // before the fourteen days
                + "," + activity(at(-1, 22), at(0, 2), "Driving")      // across midnight
                + "," + activity(at(0, 3), at(0, 5), "Work")           // after a gap
                + "," + activity(at(0, 5), at(0, 6), "BreakRest") + "]}";
        // The controller is given the activity and fills that activity's own bar container.
        PercentageBarController controller = new PercentageBarController(activity);
        controller.setData(MyGsonBuilder.build().fromJson(json, DTCOActivityList.class));
        controller.setDefaultHighlighting();

        LinearLayout bars = activity.findViewById(R.id.percentagebar_container);
        assertEquals(14, bars.getChildCount());
        // A day's last entry ends one second before the next midnight, e.g. 23:59:59, not at the
        // midnight itself.
        long endOfDay = at(1, 0) - 1000;
        // Day 0 takes the drive only from its own midnight to 02:00, fills the gap from 02:00 to
        // 03:00 with Undefined, shows the "BreakRest" type as Rest, and fills the rest of the day
        // with Undefined.
        assertEquals(List.of("Driving " + at(0, 0) + "-" + at(0, 2),
                "Undefined " + at(0, 2) + "-" + at(0, 3),
                "Work " + at(0, 3) + "-" + at(0, 5),
                "Rest " + at(0, 5) + "-" + at(0, 6),
                "Undefined " + at(0, 6) + "-" + endOfDay), describe(bar(bars, 0).getEntries()));
        // Day 1 gets the other part of the midnight drive: Undefined from its midnight to 22:00,
        // then Driving up to one second before day 0 begins.
        assertEquals(List.of("Undefined " + at(-1, 0) + "-" + at(-1, 22),
                "Driving " + at(-1, 22) + "-" + (at(0, 0) - 1000)), describe(bar(bars, 1).getEntries()));
        // A day with no activity has null entries, not an empty list and no Undefined filler.
        assertNull(bar(bars, 2).getEntries());

        // the newest day's latest activity that is not Undefined is selected
        TimeEntry rest = bar(bars, 0).getEntries().get(3);
        assertEquals(rest.ToFormattedString(), ((TextView) activity.findViewById(R.id.selectedElement)).getText().toString());
    }

    /**
     * Day 0 is the newest bar, the first child of the container.
     */
    private static PercentageBarChart bar(LinearLayout bars, int day) {
        return bars.getChildAt(day).findViewById(R.id.percentageBar);
    }
}
