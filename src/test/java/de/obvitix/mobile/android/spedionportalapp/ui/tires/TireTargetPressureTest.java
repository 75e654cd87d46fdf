/*
 * Builds the tire detail straight from tire JSON, with no server or sign-in, and reads back which
 * pressure lines are visible and what they say. The JSON is parsed with the app's own
 * MyGsonBuilder, so each case is given with the same field names the detail's TireState is built
 * from.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tire detail's target pressures: the target is given for 20 °C and converted to the tire's
 * temperature by the ratio of the absolute temperatures; without a temperature or a target the
 * lines are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class TireTargetPressureTest {

    private static TireDetailActivity detail(String tireJson) {
        // A key left out of the JSON, such as TemperatureInCelsius, leaves that value unset in the
        // parsed TireState. The two partial cases below rely on this.
        TireState tire = MyGsonBuilder.build().fromJson(tireJson, TireState.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TireDetailActivity.class)
                .putExtra(TireDetailFragment.TIRE_INFO, tire);
        return Robolectric.buildActivity(TireDetailActivity.class, intent).setup().get();
    }

    private static String text(TireDetailActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // A line that is not VISIBLE yields null, so a hidden line can be told apart from a shown
        // line with empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void targetPressureFollowsTheTireTemperature() {
        // 8.0 bar at 20 °C (293.15 K) is 8.0 * 273.15 / 293.15 = 7.45 bar at 0 °C
        TireDetailActivity cold = detail("{\"Axle\":1,\"ReadableTirePosition\":\"1L\",\"TargetPressureInBar\":8.0,"
                + "\"PressureInBar\":7.2,\"TemperatureInCelsius\":0.0}");
        assertEquals("Target pressure at 20 °C: 8 bar", text(cold, R.id.target_pressure_normal));
        // 8.0 × 273.15 / 293.15 ≈ 7.454, which rounds to one decimal as 7.5. The 20 °C line drops
        // the trailing zero and shows 8.
        assertEquals("Target pressure at the tire temperature: 7.5 bar", text(cold, R.id.target_pressure_celsius));

        // without a temperature there is nothing to convert to
        TireDetailActivity noTemperature = detail("{\"Axle\":1,\"ReadableTirePosition\":\"1L\",\"TargetPressureInBar\":8.0,"
                + "\"PressureInBar\":7.2}");
        assertEquals("Target pressure at 20 °C: 8 bar", text(noTemperature, R.id.target_pressure_normal));
        assertEquals(null, text(noTemperature, R.id.target_pressure_celsius));
        // With no temperature, the tire temperature line is hidden as well.
        assertEquals(null, text(noTemperature, R.id.tire_temperature));

        // without a target neither target line
        TireDetailActivity noTarget = detail("{\"Axle\":1,\"ReadableTirePosition\":\"1L\",\"PressureInBar\":7.2,"
                + "\"TemperatureInCelsius\":0.0}");
        assertEquals(null, text(noTarget, R.id.target_pressure_normal));
        assertEquals(null, text(noTarget, R.id.target_pressure_celsius));
        // The measured pressure line stays visible even when both target lines are hidden.
        assertEquals("Pressure: 7.2 bar", text(noTarget, R.id.pressure_normal));
    }
}
