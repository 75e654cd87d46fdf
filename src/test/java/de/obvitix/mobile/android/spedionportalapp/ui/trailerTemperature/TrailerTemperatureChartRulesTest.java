/*
 * Checks how the chart controller splits and names series: a JSON payload is parsed with the app's
 * Gson builder and handed to TrailerTemperatureChartViewController, and the chart's data sets and
 * legend are then read back. The activity is started without a vehicle extra, so its layout only
 * supplies the chart view. The chart-reading helpers come from TrailerTemperatureScreenTest.
 * AppHost is started before each test and stopped after it, so every test gets a fresh host.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature.TrailerTemperatureGraphData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * How the temperature chart turns the samples into lines: a missing value ends a line and the next
 * value starts a new one, series without any value are left out, and the legend names each series
 * once (set point 4 included).
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerTemperatureChartRulesTest {

    @Before
    public void setUp() {
        // Must run before the activity is built, because the activity and the Gson parsing run
        // inside the host's application.
        AppHost.start();
    }

    @After
    public void tearDown() {
        // Stops the host so that the next test's start begins from nothing.
        AppHost.stop();
    }

    @Test
    public void aMissingValueBreaksTheLineAndEachSeriesIsInTheLegendOnce() throws Exception {
        // the screen without a vehicle sends no request; its views carry the chart
        TrailerTemperatureChartActivity activity = Robolectric.buildActivity(TrailerTemperatureChartActivity.class).setup().get();
        // Four samples one minute apart. The third sample has no Temperature1, and SetPoint4 is
        // present in all four. Only these two series get custom names, and no other series has any
        // value.
        String json = "{\"Temperature1CustomName\":\"Front\",\"SetPoint4CustomName\":\"Rear set point\",\"DataPoints\":["
                + "{\"Timestamp\":\"2026-06-10T08:00:00+0000\",\"Temperature1\":-18.5,\"SetPoint4\":-20.0},"
                + "{\"Timestamp\":\"2026-06-10T08:01:00+0000\",\"Temperature1\":-18.0,\"SetPoint4\":-20.0},"
                + "{\"Timestamp\":\"2026-06-10T08:02:00+0000\",\"SetPoint4\":-20.0},"
                + "{\"Timestamp\":\"2026-06-10T08:03:00+0000\",\"Temperature1\":-17.5,\"SetPoint4\":-20.0}]}";
        // Parsing through MyGsonBuilder applies the app's own date and field handling, so the
        // timestamps in this form reach the controller as the app would receive them.
        TrailerTemperatureGraphData data = MyGsonBuilder.build().fromJson(json, TrailerTemperatureGraphData.class);

        TrailerTemperatureChartViewController controller = new TrailerTemperatureChartViewController(activity);
        // Both dates are the current time and the vehicle is only a label. The x values asserted
        // below start at 0 at the first sample, so they do not depend on these dates.
        controller.setData(data, new Vehicle(101, "LKW 01", "HH-OB 101"), new Date(), new Date());

        LineChart chart = activity.findViewById(R.id.trailer_temperature_chart);
        // Reads the chart's private data through reflection, because the test needs the data sets
        // exactly as the controller built them.
        List<LineDataSet> sets = TrailerTemperatureScreenTest.chartData(chart).getDataSets();
        // temperature 1: 08:00-08:01, then from 08:03 on; set point 4 in one line (x in seconds)
        assertEquals(List.of(List.of(0f, 60f), List.of(180f), List.of(0f, 60f, 120f, 180f)),
                List.of(xs(sets.get(0)), xs(sets.get(1)), xs(sets.get(2))));
        // Three sets: Temperature1 split in two by the missing 08:02 value (x 0 and 60, then x
        // 180), plus one unbroken SetPoint4 line (0, 60, 120, 180). Series without any value add
        // no set.
        assertEquals(3, sets.size());
        // Temperature1 has two data sets but only one legend entry, and each label is that series'
        // custom name from the payload.
        assertEquals(List.of("Front", "Rear set point"), TrailerTemperatureScreenTest.legendLabels(chart));
    }

    /**
     * Returns the x value of every entry in the set's own order, so the assertion checks both
     * where a line breaks and the order of its points.
     */
    private static List<Float> xs(LineDataSet set) {
        List<Float> xs = new ArrayList<>();
        for (Entry e : set.getEntries()) {
            xs.add(e.getX());
        }
        return xs;
    }
}
