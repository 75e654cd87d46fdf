/*
 * Walks through vehicle management starting from the overview's first card. The list loads seven
 * vehicles, and adding one through the editor brings it to eight. A search then narrows the list
 * to the new vehicle. Editing it with a plate another vehicle already has is refused on the plate
 * field, and the speed options button starts the Bluetooth adapter configuration with that vehicle
 * as an extra. Sign-in happens inside the test and no portal handle is kept, so every check goes
 * through the screens.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementOverviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VehicleManagementTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void vehiclesAreListedSearchedAddedAndEdited() {
        ManagementHost.signIn("admin", "admin1234");
        ManagementOverviewActivity overview = Robolectric.buildActivity(ManagementOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagementOverviewActivity.class)).setup().get();
        // The RecyclerView must be measured and laid out before it has any card views to click.
        RecyclerView cards = overview.findViewById(R.id.recyclerViewManagementOptions);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // The card at index 0 opens the vehicle list.
        cards.getChildAt(0).performClick();

        ActivityController<VehicleManagementActivity> listController =
                Robolectric.buildActivity(VehicleManagementActivity.class, shadowOf(overview).getNextStartedActivity()).setup();
        VehicleManagementActivity list = listController.get();
        ListView listView = list.findViewById(R.id.ListView);
        // The list loads asynchronously, so the test polls for seven rows before checking them.
        // The first row's name is checked, so list order is part of the expectation.
        AppHost.waitUntil(() -> listView.getAdapter().getCount() == 7, 10000);
        assertEquals("Auflieger 52", ((VehicleWithDetails) listView.getAdapter().getItem(0)).getName());

        // add
        shadowOf(list).clickMenuItem(R.id.action_add_vehicle);
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The controller is built from the intent the list started for a result, since Robolectric
        // launches nothing by itself.
        ActivityController<EditVehicleActivity> addController = Robolectric.buildActivity(EditVehicleActivity.class, addIntent).setup();
        EditVehicleActivity add = addController.get();
        ((TextView) add.findViewById(R.id.editTextName)).setText("LKW 09");
        ((TextView) add.findViewById(R.id.editTextNumberPlate)).setText("HH-SP 109");
        add.findViewById(R.id.buttonSaveEdit).performClick();
        // The test waits for the editor to finish instead of calling awaitAnswered; finishing with
        // RESULT_OK shows the portal accepted the save.
        AppHost.waitUntil(add::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // the list shows the new vehicle; search narrows it to the match
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        AppHost.waitUntil(() -> listView.getAdapter().getCount() == 8, 10000);
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The lower-case query "sp 109" matches the plate "HH-SP 109", so the search ignores case
        // and includes the space.
        search.setQuery("sp 109", false);
        AppHost.waitUntil(() -> listView.getAdapter().getCount() == 1, 10000);
        VehicleWithDetails added = (VehicleWithDetails) listView.getAdapter().getItem(0);
        assertEquals("LKW 09", added.getName());

        // edit: a plate another vehicle has is refused on its field; then the speed options open
        shadowOf(listView).performItemClick(0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        EditVehicleActivity edit = Robolectric.buildActivity(EditVehicleActivity.class, editIntent).setup().get();
        assertEquals("HH-SP 109", ((TextView) edit.findViewById(R.id.editTextNumberPlate)).getText().toString());
        ((TextView) edit.findViewById(R.id.editTextNumberPlate)).setText("HH-SP 101");
        edit.findViewById(R.id.buttonSaveEdit).performClick();
        com.google.android.material.textfield.TextInputLayout plate = edit.findViewById(R.id.textViewNumberPlate);
        AppHost.waitUntil(() -> plate.getError() != null, 10000);
        assertEquals("This number plate is already used.", plate.getError().toString());

        // Speed options still open while the plate error stands. The started intent names
        // BluetoothAdapterConfigurationActivity and carries the id of the vehicle just added.
        edit.findViewById(R.id.buttonSpeedOptions).performClick();
        Intent speed = shadowOf(edit).getNextStartedActivity();
        assertEquals(BluetoothAdapterConfigurationActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals(added.getId(), ((VehicleWithDetails) speed.getParcelableExtra("vehicle")).getId());
    }
}
