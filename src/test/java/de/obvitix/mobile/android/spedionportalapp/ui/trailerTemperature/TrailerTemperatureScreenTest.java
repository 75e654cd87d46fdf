/*
 * Runs the trailer temperature screen end to end against PortalStubServer. It signs in, selects
 * vehicle 101 and starts the activity with that vehicle as the extra. It then follows the screen
 * through the first load for today, a new period, the legend, the touch marker, the series filter
 * and a zoom reset. Requests are checked by reading the last TrailerTemperature request the server
 * saw. The static helpers chartData, marker, legendLabels and touch are shared with
 * TrailerTemperatureChartRulesTest. NATIVE graphics mode gives Robolectric real drawing, which the
 * touch helper relies on when it draws the chart before tapping it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.LineData;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.PortalRequests;
import de.obvitix.mobile.android.spedionportalapp.host.Screen;
import de.obvitix.mobile.android.spedionportalapp.host.VehicleSelection;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import portalstub.PortalStubServer;

/**
 * The trailer temperature chart as the details' temperature button opens it (extra
 * "TEMPERATURE_INTENT_EXTRA" = the selected vehicle), with the stand-in's cooling trailer 151 on
 * truck 101 (three sensors: three temperatures and three set points).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrailerTemperatureScreenTest {

    /**
     * The server that AppHost.start returns; the test reads the requests it received from it.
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

    private Uri lastTemperatureRequest() {
        // Null until the screen has sent its first temperature request. This is why the first wait
        // checks for null before reading the query.
        return PortalRequests.last(portal, "/api/TrailerTemperature");
    }

    @Test
    public void chartShowsTheSeriesWithLegendMarkerAndMenu() throws Exception {
        // Signs in and selects truck 101. The returned position's vehicle is the object the
        // details screen would put under the extra.
        VehiclePosition position = VehicleSelection.signInAndSelect("admin", "admin1234", 101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailerTemperatureChartActivity.class)
                .putExtra("TEMPERATURE_INTENT_EXTRA", position.getVehicle());
        // setup() takes the activity through create, start and resume, so the first load starts
        // here without any further call.
        TrailerTemperatureChartActivity activity = Robolectric.buildActivity(TrailerTemperatureChartActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.trailer_temperature_chart);
        TextView info = activity.findViewById(R.id.trailer_temperature_text_view);

        // today
        AppHost.waitUntil(() -> lastTemperatureRequest() != null && !"Loading".contentEquals(info.getText()), 15000);
        // The wait above ends once a request exists and the info text no longer reads "Loading",
        // so this request is the first load.
        assertEquals("101", lastTemperatureRequest().getQueryParameter("vehicleId"));
        // The first period starts at today's midnight, sent in DateUtilities' UTC form. The test
        // builds the expected value with the same two calls, so it holds whatever time zone the
        // host uses.
        assertEquals(DateUtilities.toUTCZString(DateUtilities.toDateAtMidnight(new Date())), lastTemperatureRequest().getQueryParameter("start"));
        assertEquals("LKW 01 - Trailer temperatures", activity.getTitle().toString());

        // the period picker: from yesterday on
        shadowOf(activity).clickMenuItem(R.id.action_time_selection);
        // Lets the menu click's picker appear. The test then reports a period directly through
        // onTimePeriodChosen instead of operating the picker's widgets.
        shadowOf(Looper.getMainLooper()).idle();
        // From one day back to one day ahead, so the period spans yesterday, today and tomorrow.
        Date from = DateUtilities.addDays(new Date(), -1);
        activity.onTimePeriodChosen(from, DateUtilities.addDays(new Date(), 1));
        // Waits until a request carries the new start and the info text is hidden, which the
        // screen does once the chart has data.
        AppHost.waitUntil(() -> DateUtilities.toUTCZString(from).equals(lastTemperatureRequest().getQueryParameter("start"))
                && info.getVisibility() == View.GONE, 15000);

        // six series with values (3 temperatures, 3 set points), each a single line, in the legend
        assertEquals(6, chartData(chart).getDataSets().size());
        // Legend order is the three temperatures first, then the three set points in the same
        // sensor order.
        assertEquals(List.of("Kühlraum vorne", "Kühlraum hinten", "Frischeabteil",
                "Sollwert Kühlraum vorne", "Sollwert Kühlraum hinten", "Sollwert Frischeabteil"), legendLabels(chart));

        // a touch shows the marker with every series at that time, the touched one in bold
        touch(activity, chart);
        // The marker is read from the chart's private field, because the chart exposes no getter
        // for it that the test uses.
        MarkerView marker = marker(chart);
        TextView setPoint3 = marker.findViewById(R.id.trailerSetPoint3);
        // Each marker row reads "name: value ºC" with one decimal. This row is the third set
        // point's row.
        assertEquals("Sollwert Frischeabteil: 4.0 ºC", setPoint3.getText().toString());
        assertEquals(View.VISIBLE, marker.findViewById(R.id.trailerTemperature1).getVisibility());
        // The fourth temperature row is hidden because trailer 151 has only three sensors.
        assertEquals(View.GONE, marker.findViewById(R.id.trailerTemperature4).getVisibility());
        assertTrue(((TextView) marker.findViewById(R.id.trailerDate)).getText().toString().startsWith("Time: "));
        // Counts the bold rows among the six that have values. Which series the tap lands nearest
        // depends on the drawn layout, so the test only requires at least one bold row.
        int bold = 0;
        for (int id : new int[]{R.id.trailerTemperature1, R.id.trailerTemperature2, R.id.trailerTemperature3,
                R.id.trailerSetPoint1, R.id.trailerSetPoint2, R.id.trailerSetPoint3}) {
            Typeface typeface = ((TextView) marker.findViewById(id)).getTypeface();
            bold += typeface != null && typeface.isBold() ? 1 : 0;
        }
        assertTrue(bold >= 1);

        // the series filter: without the third set point
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // The filter menu shows an AlertDialog, and ShadowAlertDialog hands back the one shown
        // last.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        View dialogRoot = dialog.getWindow().getDecorView();
        // Measures the dialog at 720 pixels wide and at most 1280 high, then lays it out. This
        // gives its list rows before one is clicked and its checked state is read.
        dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        dialogRoot.layout(0, 0, 720, dialogRoot.getMeasuredHeight());
        // The filter list starts with every shown series checked; entry 6 is the third set point.
        assertEquals("Sollwert Frischeabteil", choices.getAdapter().getItem(6));
        assertTrue(choices.isItemChecked(6));
        // Unchecks the entry. The positive button applies the choice, and idling runs the redraw
        // it posts.
        shadowOf(choices).performItemClick(6);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One series fewer in both the data and the legend: 6 − 1 = 5.
        assertEquals(5, chartData(chart).getDataSets().size());
        assertEquals(5, legendLabels(chart).size());

        // reset zoom keeps the data
        shadowOf(activity).clickMenuItem(R.id.action_reset_zoom);
        // Reset zoom only changes the viewport, so the count stays at five.
        assertEquals(5, chartData(chart).getDataSets().size());
    }

    static LineData chartData(LineChart chart) throws Exception {
        // Cast to LineData, because a LineChart holds line data in the generic field of its base
        // class.
        return (LineData) field(chart, "mData");
    }

    static MarkerView marker(LineChart chart) throws Exception {
        return (MarkerView) field(chart, "mMarker");
    }

    private static Object field(LineChart chart, String name) throws Exception {
        // getDeclaredField searches only the class it is called on. The fields are declared on the
        // Chart base class, so looking them up on LineChart would throw NoSuchFieldException.
        Field f = com.github.mikephil.charting.charts.Chart.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(chart);
    }

    static List<String> legendLabels(LineChart chart) {
        List<String> labels = new ArrayList<>();
        // The chart's labels come from custom legend entries, not from the data sets. That is how
        // a series split into several data sets still shows one label.
        for (LegendEntry entry : chart.getLegend().getCustomEntries()) {
            labels.add(entry.label);
        }
        return labels;
    }

    /** Lays the screen out, draws it once (the chart places its plot when drawn) and taps the chart's middle. */
    static void touch(android.app.Activity activity, LineChart chart) {
        // The chart places its plot area only when it is drawn; before that, a tap at the middle
        // would hit no value.
        Screen.layOutAndDraw(activity);
        long t = SystemClock.uptimeMillis();
        // The exact middle of the chart view, so the tap lands inside the plot whatever its size.
        float x = chart.getWidth() / 2f, y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point makes a tap, not a drag. Idling the main
        // looper then delivers the highlight that shows the marker.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
