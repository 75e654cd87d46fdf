/*
 * Walks the device install flow: from the overview's device card into DeviceManagementActivity,
 * then to ChooseVehicleActivity by serial number, QR scan or the type and unit lists, and on to
 * the summary and result screens. Robolectric does not launch the activities a screen starts. Each
 * step therefore takes the intent the previous screen started and builds the next activity from
 * it. awaitAnswered waits for the server calls in between. The server's request log shows the
 * exact install request, and the static helpers here are reused by DeviceRulesTest.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementOverviewActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.AssignDeviceResultActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.AssignDeviceSummaryActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseVehicleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceInstallTest {
    /**
     * Kept so the tests can search its request log.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        // Signs in as admin, so the overview has the three cards and the device card sits at index
        // 2.
        ManagementHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Management overview → "Device management" card. */
    static DeviceManagementActivity openDeviceManagement() {
        ManagementOverviewActivity overview = Robolectric.buildActivity(ManagementOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagementOverviewActivity.class)).setup().get();
        // Index 2 is the device management card for admin; clickRow lays the list out first so the
        // child exists.
        clickRow(overview.findViewById(R.id.recyclerViewManagementOptions), 2);
        // The next screen is built from exactly the intent the overview started, extras included.
        return Robolectric.buildActivity(DeviceManagementActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
    }

    static void clickRow(RecyclerView rows, int position) {
        rows.measure(0, 0);
        // A 3000 px height lays out every row of the short lists; position is a child index, so it
        // only reaches rows that were laid out.
        rows.layout(0, 0, 1080, 3000);
        rows.getChildAt(position).performClick();
    }

    static AlertDialog dialog(FragmentActivity screen, String tag) {
        // A DialogFragment's show is committed asynchronously; without executing pending
        // transactions, findFragmentByTag could still return null. Returns null when no dialog has
        // that tag.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    static void enterSerialNumber(DeviceManagementActivity start, String serial) {
        // Row 3 opens the serial number dialog, which is looked up by its tag
        // "SerialnumberSearch".
        clickRow(start.findViewById(R.id.recyclerView), 3);
        AlertDialog ask = dialog(start, "SerialnumberSearch");
        ((EditText) ask.findViewById(R.id.edit_text)).setText(serial);
        // The positive button sends the lookup, and awaitAnswered waits for its answer before the
        // caller checks what was started.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ManagementHost.awaitAnswered();
    }

    @Test
    public void deviceFoundBySerialNumberIsInstalledInTheChosenVehicle() {
        DeviceManagementActivity start = openDeviceManagement();
        enterSerialNumber(start, "TB3-0002A");

        Intent chooseVehicle = shadowOf(start).getNextStartedActivity();
        assertEquals(ChooseVehicleActivity.class.getName(), chooseVehicle.getComponent().getClassName());
        ChooseVehicleActivity vehicles = Robolectric.buildActivity(ChooseVehicleActivity.class, chooseVehicle).setup().get();
        ManagementHost.awaitAnswered();
        ListView list = vehicles.findViewById(R.id.listView);
        // a TruckBox goes into a pulling unit: the trailers are not offered
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 5, 10000);
        assertEquals("Choose the vehicle for TB3-0002A (TruckBox 3)", ((TextView) vehicles.findViewById(R.id.selectedDeviceInfo)).getText().toString());
        // The vehicle is found by its id 105, not by its position, so the test does not depend on
        // list order.
        int sprinter = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((VehicleWithDevices) list.getAdapter().getItem(i)).getId() == 105) {
                sprinter = i;
            }
        }
        shadowOf(list).performItemClick(sprinter);

        Intent summaryIntent = shadowOf(vehicles).getNextStartedActivity();
        assertEquals(AssignDeviceSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        AssignDeviceSummaryActivity summary = Robolectric.buildActivity(AssignDeviceSummaryActivity.class, summaryIntent).setup().get();
        assertEquals("TB3-0002A", ((TextView) summary.findViewById(R.id.installDeviceSummary_TextView_DeviceName)).getText().toString());
        String vehicleShown = ((TextView) summary.findViewById(R.id.installDeviceSummary_TextView_VehicleName)).getText().toString();
        // Only the start and end of the vehicle text are checked, so whatever the summary puts
        // between name and plate is free.
        assertTrue(vehicleShown, vehicleShown.startsWith("Sprinter 05") && vehicleShown.endsWith("HH-SP 105"));
        summary.findViewById(R.id.installDeviceSummary_Button_ActionInstallDevice).performClick();
        ManagementHost.awaitAnswered();
        // Log entries read "METHOD path -> status"; the install call must carry the device id,
        // install=True, vehicle 105 and isStu=True, and it must have got a 200.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("POST") && r.contains("Device?deviceID=9004&install=True&vehicleID=105&isStu=True -> 200")));

        Intent resultIntent = shadowOf(summary).getNextStartedActivity();
        assertEquals(AssignDeviceResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        AssignDeviceResultActivity result = Robolectric.buildActivity(AssignDeviceResultActivity.class, resultIntent).setup().get();
        ManagementHost.awaitAnswered();
        // The result screen confirms the install and lists the device with its type name in slot
        // A.
        assertEquals("The device has been installed.", ((TextView) result.findViewById(R.id.installDeviceResultText)).getText().toString());
        assertEquals("TB3-0002A (TruckBox 3)", ((TextView) result.findViewById(R.id.installDeviceResult_TextView_VehicleInstalledDeviceA)).getText().toString());
    }

    @Test
    public void devicePickedByQrScanGoesToTheVehicleChoice() {
        DeviceManagementActivity start = openDeviceManagement();
        // The camera permission is granted beforehand, so the scan row can go straight to the
        // scanner activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        clickRow(start.findViewById(R.id.recyclerView), 1);
        // The scanner is started for a result, so its answer is fed back with receiveResult and
        // not by building another activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(start).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.getComponent().getClassName());

        // the scanner answers as it does on a phone
        shadowOf(start).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "TNY2-000777").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The scanned serial then goes through the same lookup as a typed serial, so the test
        // waits for its answer.
        ManagementHost.awaitAnswered();
        Intent chooseVehicle = shadowOf(start).getNextStartedActivity();
        assertEquals(ChooseVehicleActivity.class.getName(), chooseVehicle.getComponent().getClassName());
        ChooseVehicleActivity vehicles = Robolectric.buildActivity(ChooseVehicleActivity.class, chooseVehicle).setup().get();
        ManagementHost.awaitAnswered();
        assertEquals("Choose the vehicle for TNY2-000777 (TinyBox V2 (Teltonika_FMB920))",
                ((TextView) vehicles.findViewById(R.id.selectedDeviceInfo)).getText().toString());
        // a TinyBox fits any vehicle
        assertEquals(7, ((ListView) vehicles.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void devicePickedFromTheListsGoesToTheVehicleChoice() {
        DeviceManagementActivity start = openDeviceManagement();
        // Row 2 opens the list of device types.
        clickRow(start.findViewById(R.id.recyclerView), 2);
        de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceTypeActivity types =
                Robolectric.buildActivity(de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceTypeActivity.class,
                        shadowOf(start).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        ListView typeList = types.findViewById(R.id.deviceTypes);
        // delivered types with a device not installed yet, by name
        assertEquals(3, typeList.getAdapter().getCount());
        // Index 1 is the expected type in name order; clicking it opens that type's units.
        assertEquals("TinyBox V2 (Teltonika_FMB920)", ((de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType) typeList.getAdapter().getItem(1)).getName());
        shadowOf(typeList).performItemClick(1);

        de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceUnitActivity units =
                Robolectric.buildActivity(de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceUnitActivity.class,
                        shadowOf(types).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        ListView unitList = units.findViewById(R.id.deviceList);
        // Only one unit of that type is delivered and free; picking it leads to the vehicle choice
        // for the same serial the QR path reaches.
        assertEquals(1, unitList.getAdapter().getCount());
        shadowOf(unitList).performItemClick(0);
        Intent chooseVehicle = shadowOf(units).getNextStartedActivity();
        assertEquals(ChooseVehicleActivity.class.getName(), chooseVehicle.getComponent().getClassName());
        ChooseVehicleActivity vehicles = Robolectric.buildActivity(ChooseVehicleActivity.class, chooseVehicle).setup().get();
        ManagementHost.awaitAnswered();
        assertEquals("Choose the vehicle for TNY2-000777 (TinyBox V2 (Teltonika_FMB920))",
                ((TextView) vehicles.findViewById(R.id.selectedDeviceInfo)).getText().toString());
    }

    @Test
    public void unknownOrAmbiguousSerialNumberShowsItsDialog() {
        DeviceManagementActivity start = openDeviceManagement();
        enterSerialNumber(start, "XX-404");
        // Both failures use the dialog tagged "Scan Error", and only the message tells them apart.
        AlertDialog unknown = dialog(start, "Scan Error");
        assertEquals("No device with the serial number XX-404 was found.",
                ((TextView) unknown.findViewById(android.R.id.message)).getText().toString());
        // The first dialog is dismissed first because dialog() looks it up by tag; an open old
        // dialog could otherwise be found instead of the new one.
        unknown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // This shorter serial matches more than one device, which gives the "several devices"
        // message.
        enterSerialNumber(start, "TB3-0002");
        AlertDialog several = dialog(start, "Scan Error");
        assertTrue(((TextView) several.findViewById(android.R.id.message)).getText().toString().startsWith("Several devices match the serial number TB3-0002."));
        // Neither failure starts a screen.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
