/*
 * Tests the device rules: the isStu classification on SimpleDevice, how the vehicle list combines
 * its category filter with search text, how the type and unit lists ask the server for installed
 * or free devices, that the vehicle choice reloads the chosen device and closes when it is gone,
 * and that the result screen reports a server refusal. Navigation reuses DeviceInstallTest's
 * helpers and VehicleDevicesTest.openVehicleList. Menu actions go through onOptionsItemSelected
 * with the toolbar's item. awaitCount polls for list changes that arrive after an answer or a
 * filter pass. Two tests skip navigation by putting an AssignDeviceViewModel into the intent under
 * the key the screens read.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.clickRow;
import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.enterSerialNumber;
import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceInstallTest.openDeviceManagement;
import static de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.VehicleDevicesTest.openVehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceCategory;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.AssignDeviceResultActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.AssignDeviceSummaryActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceTypeActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceUnitActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseVehicleActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/** isStu, the vehicle and device filters, the vehicle choice's reload and a refused install. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    /**
     * Kept so the tests can check which queries reached the server.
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

    private static MenuItem menuItem(AppCompatActivity screen, int id) {
        // Reads the item from the toolbar's menu, so the screen must already have inflated its
        // menu there.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** A tap on a menu entry, as the toolbar hands it to the screen. */
    private static void choose(AppCompatActivity screen, int id) {
        // The handler is called directly, as the toolbar would call it, and the wait covers any
        // request it starts; that is why the counts after a choose can be asserted without
        // polling.
        screen.onOptionsItemSelected(menuItem(screen, id));
        ManagementHost.awaitAnswered();
    }

    private static void search(AppCompatActivity screen, String text) {
        ((SearchView) menuItem(screen, R.id.action_search).getActionView()).setQuery(text, false);
    }

    private static void awaitCount(ListView list, int count) {
        // Gives up after 10000 ms.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == count, 10000);
    }

    @Test
    public void aDeviceWithoutTypeOrCategoryOrOfCategory101IsAnStu() {
        // A device with no type counts as an STU, and so does one whose type has no category;
        // category 101 counts as an STU, and category 2 does not.
        assertTrue(new SimpleDevice(1, "a", null).isStu());
        assertTrue(new SimpleDevice(1, "a", new DeviceType(11, "t", null, 1)).isStu());
        assertTrue(new SimpleDevice(1, "a", new DeviceType(11, "t", new DeviceCategory(101, "STU"), 1)).isStu());
        assertFalse(new SimpleDevice(1, "a", new DeviceType(82, "t", new DeviceCategory(2, "Mhub"), null)).isStu());
    }

    @Test
    public void vehicleFilterCombinesCategoryAndSearchText() {
        VehicleListActivity list = openVehicleList();
        ListView vehicles = list.findViewById(R.id.listView);
        // a category chosen before any text is typed
        choose(list, R.id.filter_pulled_unit);
        // Two pulled units; adding "51" leaves only vehicle 151, and switching to pulling units
        // keeps the text, so nothing matches.
        awaitCount(vehicles, 2);
        search(list, "51");
        awaitCount(vehicles, 1);
        assertEquals(151, ((VehicleWithDevices) vehicles.getAdapter().getItem(0)).getId());
        choose(list, R.id.filter_pulling_unit);
        awaitCount(vehicles, 0);
        choose(list, R.id.filter_all);
        // filter_all with "51" still set gives 1; clearing the text gives all 7, and pulling units
        // alone gives 5, so 5 + 2 = 7.
        awaitCount(vehicles, 1);
        search(list, "");
        awaitCount(vehicles, 7);
        choose(list, R.id.filter_pulling_unit);
        awaitCount(vehicles, 5);
        // a reload keeps the filter
        choose(list, R.id.action_refresh);
        awaitCount(vehicles, 5);
    }

    @Test
    public void deviceFiltersAskTheServerForInstalledOrFreeDevices() {
        DeviceManagementActivity start = openDeviceManagement();
        clickRow(start.findViewById(R.id.recyclerView), 2);
        ChooseDeviceTypeActivity types = Robolectric.buildActivity(ChooseDeviceTypeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        ListView typeList = types.findViewById(R.id.deviceTypes);
        // By default the list shows delivered types that still have a free device, which gives 3;
        // show_all and show_installed widen it to 5.
        assertEquals(3, typeList.getAdapter().getCount());
        choose(types, R.id.filter_show_all);
        assertEquals(5, typeList.getAdapter().getCount());
        choose(types, R.id.filter_show_installed);
        assertEquals(5, typeList.getAdapter().getCount());
        // Showing installed devices comes from a new server query with IsInstalled=true, not from
        // filtering on the phone.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("/api/DeviceType?IsDelivered=true&IsInstalled=true -> 200")));
        choose(types, R.id.filter_dont_show_installed);
        assertEquals(3, typeList.getAdapter().getCount());
        // Index 2 in the free list is the type whose units the rest of the test inspects.
        assertEquals("TruckBox 3", ((DeviceType) typeList.getAdapter().getItem(2)).getName());
        shadowOf(typeList).performItemClick(2);

        ChooseDeviceUnitActivity units = Robolectric.buildActivity(ChooseDeviceUnitActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        ListView unitList = units.findViewById(R.id.deviceList);
        // delivered and not installed; TB3-000999 is not delivered
        assertEquals(2, unitList.getAdapter().getCount());
        choose(units, R.id.filter_show_installed);
        assertEquals(3, unitList.getAdapter().getCount());
        // Exact measure specs give the ListView a real size, so it creates row views that can be
        // read.
        unitList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        unitList.layout(0, 0, 1080, 1920);
        TextView installedIn = unitList.getChildAt(0).findViewById(R.id.textViewAVDeviceIsInstalled);
        // The installed unit's row names the vehicle it is in.
        assertTrue(installedIn.getText().toString(), installedIn.getText().toString().startsWith("Installed in LKW 01"));
        choose(units, R.id.filter_show_all);
        assertEquals(5, unitList.getAdapter().getCount());
        search(units, "0002b");
        // Search text filters the already loaded units, and the list settles at one match.
        awaitCount(unitList, 1);
        // The unit query carries the chosen type's category and id together with the delivered and
        // installed flags.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("DeviceUnit?DeviceCategory=101&DeviceType=11&IsDelivered=true") && r.contains("IsInstalled=true")));
    }

    @Test
    public void vehicleChoiceReloadsTheChosenDeviceAndKeepsItsVehicleCategory() {
        DeviceManagementActivity start = openDeviceManagement();
        // This serial's device may only go into a pulled unit, so the vehicle list is limited to
        // two.
        enterSerialNumber(start, "TRB-000151");
        ChooseVehicleActivity vehicles = Robolectric.buildActivity(ChooseVehicleActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        ListView list = vehicles.findViewById(R.id.listView);
        // a TrailerBox goes into a pulled unit; the category can't be widened
        awaitCount(list, 2);
        // Because the category is fixed by the device, the filter menu is hidden.
        assertFalse(menuItem(vehicles, R.id.action_filter).isVisible());

        choose(vehicles, R.id.action_refresh);
        // The reload fetches the device again by serial, with its category and type, before the
        // vehicles.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("GET") && r.contains("/api/DeviceUnit?Unit=TRB-000151&DeviceCategory=101&DeviceType=60 -> 200")));
        awaitCount(list, 2);
        assertEquals("Choose the vehicle for TRB-000151 (TrailerBox)", ((TextView) vehicles.findViewById(R.id.selectedDeviceInfo)).getText().toString());
    }

    @Test
    public void vehicleChoiceClosesWhenTheReloadedDeviceIsGone() {
        // The view model is built directly, with a serial the server does not know, to skip the
        // search screens.
        AssignDeviceViewModel entered = new AssignDeviceViewModel();
        entered.addSerialnumberTextInput(new DeviceUnit(new SimpleDevice(9999, "TNY2-GONE",
                new DeviceType(82, "TinyBox V2 (Teltonika_FMB920)", new DeviceCategory(2, "Mhub"), null))));
        ChooseVehicleActivity vehicles = Robolectric.buildActivity(ChooseVehicleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseVehicleActivity.class).putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", entered)).setup().get();
        ManagementHost.awaitAnswered();
        // The first load does not close the screen, even though the device is unknown.
        assertFalse(vehicles.isFinishing());

        choose(vehicles, R.id.action_refresh);
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("GET") && r.contains("/api/DeviceUnit?Unit=TNY2-GONE&")));
        // Only the reload, when it finds no device, finishes the vehicle choice.
        assertTrue(vehicles.isFinishing());
    }

    @Test
    public void resultScreenReportsTheServersRefusal() {
        // A unit that the server does not know and vehicle 105 are put straight into the summary's
        // view model.
        DeviceType tinyBox = new DeviceType(82, "TinyBox V2 (Teltonika_FMB920)", new DeviceCategory(2, "Mhub"), null);
        AssignDeviceViewModel chosen = new AssignDeviceViewModel();
        chosen.setSelectedDeviceUnit(new DeviceUnit(new SimpleDevice(9999, "TNY2-GONE", tinyBox)));
        chosen.setSelectedVehicleWithDevices(new VehicleWithDevices(105, "HH-SP 105", "Sprinter 05", false, 1, new ArrayList<>()));
        AssignDeviceSummaryActivity summary = Robolectric.buildActivity(AssignDeviceSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignDeviceSummaryActivity.class).putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chosen)).setup().get();
        // The install request is refused, yet the summary still opens the result screen, which
        // shows the server's message.
        summary.findViewById(R.id.installDeviceSummary_Button_ActionInstallDevice).performClick();
        ManagementHost.awaitAnswered();

        Intent resultIntent = shadowOf(summary).getNextStartedActivity();
        assertEquals(AssignDeviceResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        AssignDeviceResultActivity result = Robolectric.buildActivity(AssignDeviceResultActivity.class, resultIntent).setup().get();
        ManagementHost.awaitAnswered();
        assertEquals("Device not found.", ((TextView) result.findViewById(R.id.installDeviceResultText)).getText().toString());
    }
}
