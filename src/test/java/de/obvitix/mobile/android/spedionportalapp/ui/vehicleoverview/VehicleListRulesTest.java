/*
 * Robolectric tests that drive VehiclePositionAdapter directly, feeding it positions parsed by
 * Gson from JSON shaped like the server's. The tests check its search filter, its sort orders and
 * how its rows render. Settings are written into the default shared preferences, and PrefsCache is
 * reset after every write so the adapter reads the new value. User rights are saved through
 * UserRights before the adapter is built. tearDown clears both again so no test sees another's
 * settings or rights.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRight;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRights;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the vehicle list rests on: what the search matches, the sort orders and the settings
 * for name or number plate and the order of the driver's names.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleListRulesTest {

    /**
     * Rebuilt in setUp for every test, so each test starts with an empty list.
     */
    private VehiclePositionAdapter adapter;

    @Before
    public void setUp() {
        // Reset before saving rights and building the adapter, so a value cached by an earlier
        // test is never read.
        PrefsCache.reset();
        // Called with no arguments, this leaves the saved rights list empty; a test that needs a
        // right calls rights again.
        rights();
        adapter = new VehiclePositionAdapter(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PrefsCache.reset();
        UserRights.remove();
    }

    @Test
    public void searchMatchesTheShownVehicleTextDriverNamesAndTheStartOfTheActivity() {
        VehiclePosition lkw = position(1, "LKW 01", "HH-SP 101", "Max", "Mustermann", "Tourstart");

        // With "Name" only the vehicle name is searched, case-insensitively: "lkw 0" finds "LKW
        // 01", while the plate "hh-sp" finds nothing.
        setting(Prefs.VEHICLE_DISPLAY_NAME_SETTING, "Name");
        assertTrue(matches(lkw, "lkw 0"));
        assertFalse(matches(lkw, "hh-sp"));
        setting(Prefs.VEHICLE_DISPLAY_NAME_SETTING, "Numberplate");
        assertTrue(matches(lkw, "HH-SP"));
        assertFalse(matches(lkw, "lkw"));

        // Driver names match in both orders, "Max Muster" as first then last and "mustermann, m"
        // as last, comma, first. The activity matches only at its start: "TOUR" finds "Tourstart"
        // but "start" does not.
        assertTrue(matches(lkw, "Max Muster"));
        assertTrue(matches(lkw, "mustermann, m"));
        assertTrue(matches(lkw, "TOUR"));
        assertFalse(matches(lkw, "start"));
    }

    @Test
    public void vehicleNamesSortInWordOrNaturalOrderAndRowsWithoutTheKeyGoLast() {
        VehiclePosition lkw2 = position(2, "LKW 2", null, "Ute", "Zander", "Pause");
        VehiclePosition lkw10 = position(10, "LKW 10", null, "Anna", "Berg", null);
        VehiclePosition trailer = position(3, "Auflieger 3", null, null, null, null);
        List<VehiclePosition> all = Arrays.asList(lkw2, lkw10, trailer);

        // The default order compares plain strings, so "LKW 10" comes before "LKW 2" because '1' <
        // '2'.
        assertEquals(Arrays.asList("Auflieger 3", "LKW 10", "LKW 2"), sorted(all, R.id.sort_vehicle));
        setting(Prefs.VEHICLE_OVERVIEW_ORDER_TYPE, "NaturalOrder");
        // NaturalOrder compares the digits by value, so 2 comes before 10.
        assertEquals(Arrays.asList("Auflieger 3", "LKW 2", "LKW 10"), sorted(all, R.id.sort_vehicle));

        // Berg sorts before Zander, and the trailer without a driver goes last. By activity only
        // LKW 2 has one ("Pause"); the two rows without one follow as "Auflieger 3", then "LKW
        // 10".
        assertEquals(Arrays.asList("LKW 10", "LKW 2", "Auflieger 3"), sorted(all, R.id.sort_driver));
        assertEquals(Arrays.asList("LKW 2", "Auflieger 3", "LKW 10"), sorted(all, R.id.sort_activity));
    }

    @Test
    public void withoutTheDriverDataRightDriversAreHiddenAndSortedAsVehicles() {
        // Saves one UserRight with id 34. With it stored, the driver text is hidden, driver names
        // are left out of the search, and the driver order is expected to give LKW 1 before LKW 2.
        rights(new UserRight(34, "Driver Data"));
        setting(Prefs.VEHICLE_DISPLAY_NAME_SETTING, "Name");
        VehiclePosition lkw2 = position(2, "LKW 2", null, "Ute", "Zander", null);
        VehiclePosition lkw1 = position(1, "LKW 1", null, "Anna", "Berg", null);
        adapter.add(lkw2);

        assertEquals(View.GONE, row(0).findViewById(R.id.tvDriver).getVisibility());
        assertFalse(matches(lkw2, "zander"));
        // The input is lkw2 then lkw1, so the adapter must reorder it.
        assertEquals(Arrays.asList("LKW 1", "LKW 2"), sorted(Arrays.asList(lkw2, lkw1), R.id.sort_driver));
    }

    @Test
    public void driverNamesFollowTheNameOrderSetting() {
        adapter.add(position(1, "LKW 01", null, "Max", "Mustermann", null));
        assertEquals("Max Mustermann", text(row(0), R.id.tvDriver));

        setting(Prefs.VEHICLE_OVERVIEW_NAME_ORDER, "LastNameFirstName");
        // setting() only resets the cache; the adapter has to be told about the change before the
        // row is rendered again.
        adapter.onDriverOrderChange();
        assertEquals("Mustermann, Max", text(row(0), R.id.tvDriver));
    }

    // ---------------------------------------------------------------------------------------------

    private boolean matches(VehiclePosition position, String search) {
        // The search text is prepared once by prepareFilter, and passesFilter then checks that
        // result against a single position.
        return adapter.passesFilter(position, adapter.prepareFilter(search));
    }

    private List<String> sorted(List<VehiclePosition> positions, int order) {
        // Cleared first so positions added earlier in the same test do not join the list; order is
        // one of the sort menu item ids.
        adapter.clear();
        for (VehiclePosition position : positions) {
            adapter.add(position);
        }
        adapter.sort(order);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).getVehicle().getName());
        }
        return names;
    }

    private View row(int index) {
        // A null convertView makes the adapter build a fresh row each time.
        return adapter.getView(index, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A position as the server sends it. */
    private static VehiclePosition position(int id, String name, String plate, String firstName, String lastName, String activity) {
        // With a null lastName the driver is JSON null and firstName is ignored; otherwise the
        // driver's id is 200 + id, e.g. 202 for id 2. The values are inserted unescaped, so they
        // must not contain quotes or backslashes.
        String driver = lastName == null ? "null" : "{\"Id\":" + (200 + id) + ",\"FirstName\":\"" + firstName + "\",\"LastName\":\"" + lastName + "\"}";
        String json = "{\"Vehicle\":{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"NumberPlate\":" + (plate == null ? "null" : "\"" + plate + "\"")
                + ",\"CategoryId\":1,\"Subcategory\":{\"Id\":1}},\"Driver\":" + driver
                + ",\"LastActivityFormDesc\":" + (activity == null ? "null" : "\"" + activity + "\"") + ",\"DataSources\":[]}";
        return new Gson().fromJson(json, VehiclePosition.class);
    }

    private static void setting(String key, String value) {
        // commit() writes synchronously, so the value is stored before the cache is reset.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
        PrefsCache.reset();
    }

    private static void rights(UserRight... rights) {
        // Saving an empty list first means rights from an earlier call are dropped; the loaded
        // object then receives the given rights and is saved back.
        new UserRights(Collections.emptyList()).save();
        UserRights saved = UserRights.load();
        saved.addAll(Arrays.asList(rights));
        saved.save();
    }
}
