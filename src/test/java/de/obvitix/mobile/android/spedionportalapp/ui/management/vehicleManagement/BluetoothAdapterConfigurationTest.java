/*
 * Tests the screen that sets a vehicle's speed source with radio buttons and a remote-download
 * check box. It checks that both settings load and that only changed ones are saved, each as its
 * own POST. It also covers the prompt when leaving with unsaved changes, locking as loaded (also
 * across recreation), GPS forcing remote download off, the truck box option shown only when
 * loaded, and a retry after a failed load. Every screen is built from an intent carrying a
 * VehicleWithDetails with just an id and a name, and tests wait for the load before asserting.
 * settingPosts keeps request order, which lets tests check that the FMS type goes out before
 * remote download.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAdapterConfigurationTest {
    /**
     * Holds the running portal so tests can read its request log and address it directly.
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

    /** Opened as the vehicle editor's speed-options button opens it, with the vehicle as extra. */
    private BluetoothAdapterConfigurationActivity open(int vehicleId, String name) {
        // Only the id and the name are set; the six other vehicle fields stay null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothAdapterConfigurationActivity.class)
                .putExtra("vehicle", new VehicleWithDetails(vehicleId, name, null, null, null, null, null, null));
        BluetoothAdapterConfigurationActivity screen = Robolectric.buildActivity(BluetoothAdapterConfigurationActivity.class, intent).setup().get();
        // Waits for the answers to the settings load, so the radios and the check box already show
        // the loaded values.
        ManagementHost.awaitAnswered();
        return screen;
    }

    /**
     * The substring matches both the VehicleSettingFmsManager and VehicleSettingRemoteDownload
     * saves. GET loads are excluded, and the list keeps the order the requests were sent in.
     */
    private List<String> settingPosts() {
        return portal.requests().stream().filter(r -> r.startsWith("POST") && r.contains("VehicleSetting")).collect(Collectors.toList());
    }

    /**
     * Runs pending fragment transactions first, because a committed dialog fragment cannot be
     * found until then. Returns null when no fragment has the tag.
     */
    private static AlertDialog dialog(BluetoothAdapterConfigurationActivity screen, String tag) {
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * Wraps performClick in setPressed(true) and setPressed(false), as a finger on the view would,
     * instead of a bare programmatic click.
     */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    @Test
    public void loadsBothSettingsAndSavesTheChangedOnes() {
        BluetoothAdapterConfigurationActivity screen = open(102, "LKW 02");
        RadioGroup radios = screen.findViewById(R.id.radioGroup);
        CheckBox remoteDownload = screen.findViewById(R.id.checkBoxRemoteDownload);
        // Vehicle 102 loads with D8 chosen and remote download off. Because it is not locked, the
        // save button is visible.
        assertEquals(R.id.radioButtonD8, radios.getCheckedRadioButtonId());
        assertFalse(remoteDownload.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonSave).getVisibility());

        // Two changes lead to two POSTs: FMS is sent as newType=0, then remote download as true.
        tap(screen.findViewById(R.id.radioButtonFMS));
        tap(remoteDownload);
        screen.findViewById(R.id.buttonSave).performClick();
        ManagementHost.awaitAnswered();

        // The screen finishes after the save, and both POSTs were answered with 200.
        assertTrue(screen.isFinishing());
        List<String> posts = settingPosts();
        assertEquals(2, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("VehicleSettingFmsManager?vehicleID=102&newType=0 -> 200"));
        assertTrue(posts.get(1), posts.get(1).contains("VehicleSettingRemoteDownload?vehicleID=102&isRdlEnabled=true -> 200"));

        // Reopening loads again from the portal, so the new values must have been stored, not kept
        // on screen.
        BluetoothAdapterConfigurationActivity again = open(102, "LKW 02");
        assertEquals(R.id.radioButtonFMS, ((RadioGroup) again.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBoxRemoteDownload)).isChecked());
    }

    @Test
    public void leavingWithUnsavedChangesAsksAndSaves() {
        BluetoothAdapterConfigurationActivity screen = open(101, "LKW 01");
        // With nothing changed, back finishes the screen at once without asking.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("no change: back leaves at once", screen.isFinishing());

        screen = open(101, "LKW 01");
        // Tapping D8 on vehicle 101 counts as a change, so back now shows the yes/no prompt
        // instead of leaving.
        tap(screen.findViewById(R.id.radioButtonD8));
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog ask = dialog(screen, "fragmentyesno");
        // Yes saves and then finishes; the POST carries newType=1 for D8.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ManagementHost.awaitAnswered();
        assertTrue(screen.isFinishing());
        assertTrue(settingPosts().get(0).contains("VehicleSettingFmsManager?vehicleID=101&newType=1 -> 200"));
    }

    @Test
    public void upWithUnsavedChangesAsksOnce() {
        BluetoothAdapterConfigurationActivity screen = open(101, "LKW 01");
        tap(screen.findViewById(R.id.radioButtonD8));
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar to press up. Exactly one yes/no fragment must
        // appear, and the screen stays open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        screen.getSupportFragmentManager().executePendingTransactions();
        long asks = screen.getSupportFragmentManager().getFragments().stream().filter(f -> "fragmentyesno".equals(f.getTag())).count();
        assertEquals(1, asks);
        assertFalse(screen.isFinishing());
    }

    /**
     * Checks every child of the radio group, hidden ones such as the truck box option included.
     */
    private static void assertRadiosEnabled(BluetoothAdapterConfigurationActivity screen, boolean enabled) {
        RadioGroup radios = screen.findViewById(R.id.radioGroup);
        for (int i = 0; i < radios.getChildCount(); i++) {
            assertEquals("radio " + i, enabled, radios.getChildAt(i).isEnabled());
        }
    }

    @Test
    public void lockedSettingsCannotBeChangedAlsoAfterRecreation() {
        // Keeps the controller so the same activity can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<BluetoothAdapterConfigurationActivity> controller =
                Robolectric.buildActivity(BluetoothAdapterConfigurationActivity.class, new Intent(RuntimeEnvironment.getApplication(), BluetoothAdapterConfigurationActivity.class)
                        .putExtra("vehicle", new VehicleWithDetails(103, "LKW 03", null, null, null, null, null, null))).setup();
        ManagementHost.awaitAnswered();
        BluetoothAdapterConfigurationActivity screen = controller.get();
        // Vehicle 103 loads locked: D8 is shown, but every radio and the check box are disabled.
        // The save button is INVISIBLE, so it keeps its space, and textView is shown.
        assertEquals(R.id.radioButtonD8, ((RadioGroup) screen.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertRadiosEnabled(screen, false);
        assertFalse(screen.findViewById(R.id.checkBoxRemoteDownload).isEnabled());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonSave).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView).getVisibility());

        // recreate destroys the activity and builds it again; the radios and the save button must
        // still be locked afterwards.
        screen = controller.recreate().get();
        assertRadiosEnabled(screen, false);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonSave).getVisibility());
    }

    @Test
    public void gpsSwitchesRemoteDownloadOffAndLocksIt() {
        // Vehicle 104 loads with GPS, and the remote-download box is both disabled and unticked.
        BluetoothAdapterConfigurationActivity screen = open(104, "LKW 04");
        CheckBox remoteDownload = screen.findViewById(R.id.checkBoxRemoteDownload);
        assertEquals(R.id.radioButtonGPS, ((RadioGroup) screen.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertFalse(remoteDownload.isEnabled());
        assertFalse(remoteDownload.isChecked());

        // Choosing FMS enables the box. Switching back to GPS disables it and clears the tick, so
        // the box is never left ticked under GPS.
        tap(screen.findViewById(R.id.radioButtonFMS));
        assertTrue(remoteDownload.isEnabled());
        tap(remoteDownload);
        assertTrue(remoteDownload.isChecked());
        tap(screen.findViewById(R.id.radioButtonGPS));
        assertFalse(remoteDownload.isEnabled());
        assertFalse(remoteDownload.isChecked());

        screen.findViewById(R.id.buttonSave).performClick();
        ManagementHost.awaitAnswered();
        // GPS was loaded and is still chosen: only the remote download flag goes out, switched off
        List<String> posts = settingPosts();
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("VehicleSettingRemoteDownload?vehicleID=104&isRdlEnabled=false -> 200"));
    }

    @Test
    public void truckBoxTypeIsShownOnlyWhenLoadedAndLocked() throws Exception {
        // Vehicle 101 has no truck box type loaded, so that radio is GONE.
        BluetoothAdapterConfigurationActivity plain = open(101, "LKW 01");
        assertEquals(View.GONE, plain.findViewById(R.id.radioButtonTruckBoxBT).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.radioButtonOpenmatics).getVisibility()); // admin has right 48

        // Sets vehicle 105's FMS type to 4 by sending the POST straight to the portal, outside the
        // app. On the next load, type 4 shows as the checked truck box radio.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(portal.webserviceUrl()
                + "/api/VehicleSettingFmsManager?vehicleID=105&newType=4").openConnection();
        post.setRequestMethod("POST");
        // The Basic authorization header uses the same sign-in as setUp.
        post.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("admin:admin1234".getBytes()));
        assertEquals(200, post.getResponseCode());

        BluetoothAdapterConfigurationActivity screen = open(105, "Sprinter 05");
        RadioButton truckBox = screen.findViewById(R.id.radioButtonTruckBoxBT);
        assertEquals(View.VISIBLE, truckBox.getVisibility());
        assertTrue(truckBox.isChecked());
        assertRadiosEnabled(screen, false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView).getVisibility());
        // remote download stays editable, so saving is offered, and it sends no FMS type
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonSave).getVisibility());
        // The direct POST above also matches settingPosts, so only requests added after this count
        // are checked.
        int before = settingPosts().size();
        screen.findViewById(R.id.buttonSave).performClick();
        ManagementHost.awaitAnswered();
        List<String> posts = settingPosts().subList(before, settingPosts().size());
        assertEquals(1, posts.size());
        // The only POST is remote download for vehicle 105; no FMS type is sent while the radios
        // are locked.
        assertTrue(posts.get(0), posts.get(0).contains("VehicleSettingRemoteDownload?vehicleID=105"));
    }

    @Test
    public void retryAfterAFailedLoadLoadsAgainAndSavesNothing() {
        // Vehicle 999 fails to load and shows the connection_error dialog; its positive button
        // starts the load again.
        BluetoothAdapterConfigurationActivity screen = open(999, "unknown");
        AlertDialog error = dialog(screen, "connection_error");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ManagementHost.awaitAnswered();
        assertTrue(settingPosts().isEmpty());
        // Two GETs for vehicle 999's FMS setting (the first load and the retry), while nothing was
        // saved.
        long loads = portal.requests().stream().filter(r -> r.startsWith("GET") && r.contains("VehicleSettingFmsManager?vehicleID=999")).count();
        assertEquals(2, loads);
    }
}
