/*
 * Drives the vehicle group picker under Robolectric against the PortalStubServer that AppHost
 * starts before each test and stops after it. The checks cover which groups the picker loads,
 * which rows it ticks from the launching intent's extras, and what it returns. Each test must sign
 * in before opening the picker. The helpers open the picker and wait until its list has rows. They
 * then read names and ticked state from the adapter's row views, so the assertions follow what is
 * shown rather than any internal selection state.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;


import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/** The vehicle group picker of the push settings against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectVehicleGroupActivityTest {

    private PortalStubServer portal;

    @Before
    public void setUp() {
        // The returned server is kept so the test can inspect the requests it recorded.
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void choosesVehicleGroupsStartingFromThePreselection() {
        AppHost.signIn("admin", "admin1234");

        // no groups configured yet: the push settings ask for the "all vehicles" group preselected
        SelectVehicleGroupActivity picker = open(new Intent().putExtra(SelectVehicleGroupActivity.PRESELECT_ALL_GROUP, true));
        // The recorded entry shows that the picker asked for groups with
        // includeVirtualGroups=false and got a 200. contains is used so that other requests logged
        // around it do not matter.
        assertTrue(portal.requests().contains("GET /MobilePortalWS/2.0/api/VehicleGroup?includeVirtualGroups=false -> 200"));
        assertEquals("the real groups, sorted", List.of("Alle Fahrzeuge", "Auflieger", "Nord", "Süd"), names(picker));
        // When PRESELECT_ALL_GROUP is set and no ids are passed, only the first row is ticked.
        assertEquals(List.of("Alle Fahrzeuge"), ticked(picker));

        ListView list = picker.getListView();
        // The click position is looked up by name, so the test does not hard-code the index; in
        // the sorted list above it is 2.
        shadowOf(list).performItemClick(names(picker).indexOf("Nord"));
        assertEquals(List.of("Alle Fahrzeuge", "Nord"), ticked(picker));
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<INamedEntity> chosen = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(SelectVehicleGroupActivity.EXTRA_SELECTED_VEHICLE_GROUPS);
        List<Integer> ids = new ArrayList<>();
        chosen.forEach(g -> ids.add(g.getId()));
        // The result carries both ticked groups, the preselected one and the clicked one, as ids 1
        // and 2 in that order.
        assertEquals(List.of(1, 2), ids);

        // groups configured: the push settings pass their ids
        ArrayList<Integer> configured = new ArrayList<>(List.of(3, 4));
        // A second picker is opened on the same signed-in session. Passing ids instead of the flag
        // ticks only the rows whose ids match, here 3 and 4.
        picker = open(new Intent().putIntegerArrayListExtra(AbstractSelectActivity.PRESELECTED_ENTRY_IDS, configured));
        assertEquals(List.of("Auflieger", "Süd"), ticked(picker));
    }

    /** Opens the picker with the push settings' extras, as their "vehicle groups" row does. */
    private static SelectVehicleGroupActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVehicleGroupActivity.class).putExtras(extras);
        SelectVehicleGroupActivity picker = Robolectric.buildActivity(SelectVehicleGroupActivity.class, intent).setup().get();
        // setup() can return before the group request has answered, so the helper polls until at
        // least one row exists, giving up after 10000 ms. Without this wait, names and ticked
        // would read an empty list.
        AppHost.waitUntil(() -> picker.getListView().getCount() > 0, 10000);
        return picker;
    }

    private static List<String> names(SelectVehicleGroupActivity picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            names.add(((INamedEntity) picker.getListView().getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** The rows shown ticked. */
    private static List<String> ticked(SelectVehicleGroupActivity picker) {
        ListView list = picker.getListView();
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh, with no recycled view passed in, so its checked state comes
            // from the adapter's binding for that position.
            CheckedTextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.vehiclename);
            if (row.isChecked()) {
                ticked.add(row.getText().toString());
            }
        }
        return ticked;
    }
}
