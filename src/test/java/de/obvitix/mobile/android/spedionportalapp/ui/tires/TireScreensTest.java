/*
 * Opens the tire list the way the vehicle details' tire button does, with the VehiclePosition of
 * vehicle 101 from a signed-in selection. It then checks one row's pressures, temperature and
 * warning tint, and follows a click into the tire detail. The detail is built from the intent the
 * list actually started, so the test also covers what the list passes on to it. AppHost starts the
 * portal before each test and stops it after.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.VehicleSelection;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tire list as the details' tire button opens it (extra "VEHICLE_INTENT_EXTRA" = the selected
 * position with the tires of POST Tires), and a tire's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TireScreensTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void tiresOfTheVehicleAndATiresDetailWithTargetPressures() {
        // Signs in and selects vehicle 101, returning its position; that position carries the
        // tires the list shows.
        VehiclePosition position = VehicleSelection.signInAndSelect("admin", "admin1234", 101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TireListActivity.class)
                .putExtra("VEHICLE_INTENT_EXTRA", position);
        TireListActivity activity = Robolectric.buildActivity(TireListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);

        assertEquals("Tires of LKW 01", activity.getTitle().toString());
        // One row per tire of the position, six in all.
        assertEquals(6, list.getAdapter().getCount());
        // axle 2 outer left: 7.5 bar of 8.5 bar, a warning (orange); 36 °C gives 7.11 bar at 20 °C
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Axle 2, 2LA", ((TextView) row.findViewById(R.id.tvTireName)).getText().toString());
        assertEquals("7.5 bar", ((TextView) row.findViewById(R.id.tvPressureNormal)).getText().toString());
        // The reading converted to 20 °C by the ratio of absolute temperatures: 7.5 × 293.15 /
        // 309.15 ≈ 7.11 bar.
        assertEquals("7.11 bar", ((TextView) row.findViewById(R.id.tvPressureCelsius)).getText().toString());
        assertEquals("36 °C", ((TextView) row.findViewById(R.id.tvTemperature)).getText().toString());
        // The warning shows only as the icon's tint, so the tint list's default color is compared
        // with the orange resource.
        assertEquals(activity.getColor(R.color.obvitix_orange),
                ImageViewCompat.getImageTintList(row.findViewById(R.id.ivTireIcon)).getDefaultColor());

        // In Robolectric the click only records the intent that would be started, so the detail
        // activity has to be built from that intent explicitly.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TireDetailActivity.class.getName(), next.getComponent().getClassName());
        TireDetailActivity detail = Robolectric.buildActivity(TireDetailActivity.class, next).setup().get();
        assertEquals("Tire of LKW 01", detail.getTitle().toString());
        // 9.0 bar at 20 °C is 9.3 bar at the tire's 31 °C
        assertEquals("Target pressure at 20 °C: 9 bar", ((TextView) detail.findViewById(R.id.target_pressure_normal)).getText().toString());
        assertEquals("Target pressure at the tire temperature: 9.3 bar",
                ((TextView) detail.findViewById(R.id.target_pressure_celsius)).getText().toString());
        assertEquals("Pressure: 8.9 bar", ((TextView) detail.findViewById(R.id.pressure_normal)).getText().toString());
        assertEquals("State: OK", ((TextView) detail.findViewById(R.id.state)).getText().toString());
    }
}
