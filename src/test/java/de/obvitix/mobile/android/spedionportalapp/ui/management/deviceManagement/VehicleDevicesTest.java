/*
 * Drives the vehicle-to-devices screens end to end under Robolectric against the portal that
 * AppHost starts. The device management start screen opens the vehicle list, a search narrows it
 * to one vehicle, and that vehicle's details show its installed devices. Removing a device is then
 * checked twice: in the portal's request log, and again after the list loads a second time. setUp
 * signs in before any screen is built, and tearDown stops the host so every test begins from the
 * same portal data.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.clickRow;
import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.dialog;
import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.openDeviceManagement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleDevicesTest {
    /**
     * Kept from setUp so the test can read back which requests reached the portal and with what
     * status.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        ManagementHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Shared with other tests in this package. It clicks the row at index 5 of the start screen,
     * builds the activity that click started, and waits for its load to be answered; without that
     * wait the adapter could still be empty when a caller counts rows.
     */
    static VehicleListActivity openVehicleList() {
        DeviceManagementActivity start = openDeviceManagement();
        clickRow(start.findViewById(R.id.recyclerView), 5);
        VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        return list;
    }

    /**
     * Looks a vehicle up by id rather than by row, so the asserts do not depend on list order.
     * When the id is absent the test fails here instead of getting -1 back.
     */
    private static int position(ListView list, int vehicleId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((VehicleWithDevices) list.getAdapter().getItem(i)).getId() == vehicleId) {
                return i;
            }
        }
        throw new AssertionError("vehicle " + vehicleId + " not listed");
    }

    @Test
    public void vehicleShowsItsDevicesAndARemovedDeviceIsGone() {
        VehicleListActivity list = openVehicleList();
        ListView vehicles = list.findViewById(R.id.listView);
        // Before any search the signed-in admin sees seven vehicles.
        assertEquals(7, vehicles.getAdapter().getCount());
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("m-sp", false);
        // Filtering does not finish synchronously, so the test polls for up to ten seconds until
        // exactly one row matches.
        AppHost.waitUntil(() -> vehicles.getAdapter().getCount() == 1, 10000);
        shadowOf(vehicles).performItemClick(position(vehicles, 104));

        VehicleDetailsActivity details = Robolectric.buildActivity(VehicleDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // Robolectric runs no layout pass on its own. Measuring and laying out with a fixed size
        // is what creates the child views; without it getChildCount would be zero.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        // Of the four rows, the one at index 1 holds the vehicle's name and plate, and the one at
        // index 3 holds its single device.
        assertEquals(4, rows.getChildCount());
        assertEquals("LKW 04\nM-SP 104", ((TextView) rows.getChildAt(1).findViewById(R.id.text_cardview)).getText().toString());
        assertEquals("TinyBox V2 (Teltonika_FMB920)\nTNY2-000104", ((TextView) rows.getChildAt(3).findViewById(R.id.text_cardview)).getText().toString());

        rows.getChildAt(3).findViewById(R.id.management_card_view).performClick();
        // The helper from DeviceInstallTest finds the dialog fragment by its tag.
        AlertDialog ask = dialog(details, "REMOVE_DEVICE");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ManagementHost.awaitAnswered();
        // a TinyBox is no STU: removed without isStu
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("POST") && r.endsWith("/api/Device?deviceID=9006&install=False -> 200")));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        // Once the portal has answered the removal, the adapter has dropped from four items to
        // two.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Only the presence of the dialog tagged "Remove device" is checked, not its content.
        assertTrue(dialog(details, "Remove device") != null);

        // back to the list, which loads again: the vehicle has no device any more
        details.getOnBackPressedDispatcher().onBackPressed();
        // Going back starts the list again with KEY_NAME_REFRESH set to true, which makes the list
        // load again rather than show the old data.
        Intent back = shadowOf(details).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("KEY_NAME_REFRESH", false));
        VehicleListActivity again = Robolectric.buildActivity(VehicleListActivity.class, back).setup().get();
        ManagementHost.awaitAnswered();
        ListView reloaded = again.findViewById(R.id.listView);
        VehicleWithDevices lkw04 = (VehicleWithDevices) reloaded.getAdapter().getItem(position(reloaded, 104));
        // The reloaded data shows vehicle 104 with no installed devices, so the removal was stored
        // by the portal and not merely hidden on the details screen.
        assertEquals(0, lkw04.getInstalledDevices().size());
    }
}
