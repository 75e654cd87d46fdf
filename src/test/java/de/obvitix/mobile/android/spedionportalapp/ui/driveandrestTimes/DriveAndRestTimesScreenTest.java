/*
 * Runs the drive-and-rest chart screen as a user would reach it, started with the selected
 * position's driver, and checks its fourteen day bars, header, day summary, bar taps, zoom and
 * refresh. setUp starts the portal server and tearDown stops it, so each test sees its own request
 * log, which activityListRequests reads. The single test depends on its order of steps: the bars
 * must have loaded before anything is read, the screen must be laid out before touch coordinates
 * and widths mean anything, and the request count moves from one to two only through the refresh
 * item.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.PortalRequests;
import de.obvitix.mobile.android.spedionportalapp.host.Screen;
import de.obvitix.mobile.android.spedionportalapp.host.VehicleSelection;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.PercentageBarChart;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import portalstub.PortalStubServer;

/**
 * The drive and rest chart as the details' drive-and-rest button opens it (extra
 * "DRIVER_INTENT_EXTRA" = the driver of the selected position), with the stand-in's driver 201 of
 * truck 101.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveAndRestTimesScreenTest {

    /**
     * Set anew in setUp; activityListRequests reads the requests it has recorded.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Returns how many drive-and-rest requests were made so far, and asserts each of them asked
     * for driver 201 with the activity list, so a request for any other driver fails the test
     * instead of being counted.
     */
    private int activityListRequests() {
        List<Uri> requests = PortalRequests.get(portal, "/api/DriveAndRestTimes");
        for (Uri uri : requests) {
            assertEquals("201", uri.getQueryParameter("driverId"));
            assertEquals("true", uri.getQueryParameter("activityList"));
        }
        return requests.size();
    }

    @Test
    public void fourteenDayBarsWithSummaryZoomAndRefresh() throws Exception {
        VehiclePosition position = VehicleSelection.signInAndSelect("admin", "admin1234", 101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriveAndRestTimesChartActivity.class)
                .putExtra("DRIVER_INTENT_EXTRA", position.getDriver());
        DriveAndRestTimesChartActivity activity = Robolectric.buildActivity(DriveAndRestTimesChartActivity.class, intent).setup().get();
        LinearLayout bars = activity.findViewById(R.id.percentagebar_container);
        LinearLayout dates = activity.findViewById(R.id.dateContainer);
        // The data arrives asynchronously, so the test polls for up to 15 seconds until the first
        // bar view exists before reading anything.
        AppHost.waitUntil(() -> bars.getChildCount() > 0, 15000);
        // Exactly one request means the screen loaded once when it was set up.
        assertEquals(1, activityListRequests());

        // header: driver, last activity, period; fourteen days, newest first
        assertEquals("Max Mustermann", ((TextView) activity.findViewById(R.id.tvInfo1)).getText().toString());
        assertEquals(14, bars.getChildCount());
        assertEquals(14, dates.getChildCount());
        // Date child 0 is the newest day and child 13 the oldest, and the header shows them in the
        // order oldest → newest.
        String newest = ((TextView) dates.getChildAt(0).findViewById(R.id.date_tv)).getText().toString();
        String oldest = ((TextView) dates.getChildAt(13).findViewById(R.id.date_tv)).getText().toString();
        assertEquals(oldest + " → " + newest, ((TextView) activity.findViewById(R.id.tvInfo2)).getText().toString());

        // the newest day is summarised, its latest activity selected
        assertEquals("Summary of " + newest, ((TextView) activity.findViewById(R.id.summary_title)).getText().toString());
        assertEquals(5, ((TableLayout) activity.findViewById(R.id.summary_table)).getChildCount());
        String selected = ((TextView) activity.findViewById(R.id.selectedElement)).getText().toString();
        // The selected text is passed as the failure message, so a failing run shows what was
        // selected.
        assertTrue(selected, !selected.startsWith("Undefined"));

        // tap the day before: its summary
        PercentageBarChart yesterday = bars.getChildAt(1).findViewById(R.id.percentageBar);
        // A click on a whole bar selects that day, and the summary title follows it.
        yesterday.performClick();
        String yesterdayDate = ((TextView) dates.getChildAt(1).findViewById(R.id.date_tv)).getText().toString();
        assertEquals("Summary of " + yesterdayDate, ((TextView) activity.findViewById(R.id.summary_title)).getText().toString());

        // tap the start of that day's bar: its first activity that takes any width
        Screen.layOutAndDraw(activity);
        long t = SystemClock.uptimeMillis();
        // The x coordinate is the bar's left edge plus its left padding, the first pixel where
        // entries are drawn; y is 10 pixels down.
        float x = yesterday.getLeft() + yesterday.getPaddingLeft();
        // DOWN followed by UP at the same point, 50 ms later, forms a tap.
        yesterday.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        yesterday.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Runs the work posted to the main looper, so the selection text has been updated before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected entry is the first with a percentage above zero, because an entry of zero
        // width takes no pixel at the bar's start.
        assertEquals(yesterday.getEntries().stream().filter(entry -> entry.percentage > 0).findFirst().get().ToFormattedString(),
                ((TextView) activity.findViewById(R.id.selectedElement)).getText().toString());

        // zoom in and out: all bars together
        int width = yesterday.getWidth();
        shadowOf(activity).clickMenuItem(R.id.action_zoom_in);
        // Zoom in doubles the layout width, e.g. 300 becomes 600, both for the tapped bar and for
        // the oldest bar at index 13.
        assertEquals(2 * width, yesterday.getLayoutParams().width);
        assertEquals(2 * width, ((View) bars.getChildAt(13).findViewById(R.id.percentageBar)).getLayoutParams().width);
        // A second layout lets the doubled width take effect before zooming out, which must
        // restore the original width exactly.
        Screen.layOutAndDraw(activity);
        shadowOf(activity).clickMenuItem(R.id.action_zoom_out);
        assertEquals(width, yesterday.getLayoutParams().width);

        // refresh loads again
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh must send a second request; the poll calls activityListRequests again, which
        // also checks that request's parameters.
        AppHost.waitUntil(() -> activityListRequests() == 2, 15000);
    }
}
