/*
 * Robolectric tests of the mobile-control flow. Each test signs in, opens the mobile-control
 * overview from the vehicle list's drawer, and follows the started intents into the PIN and
 * send-command screens. setUp keeps the portal server returned by AppHost.start. Its request log,
 * entries shaped as "METHOD path -> status", shows what the app asked for. The static helpers at
 * the bottom are shared with MobileControlRulesTest. Several of them depend on layout having run,
 * because RecyclerView has no child views until it has been measured and laid out.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin.PinActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandProgressDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandSelectVehicleActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalStubServer;

/**
 * The mobile-control jobs from the login on, against the stand-in: the overview's cards, a PIN
 * generated, a command sent and its delivery followed to RECEIVED.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileControlJobsTest {
    /**
     * Path prefix shared by every mobile-control request matched in the portal log.
     */
    private static final String WS = "/MobilePortalWS/2.0/api/";
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void overviewShowsTheCardsTheRightsAllow() {
        MobileControlActivity overview = openOverview("admin", "admin1234");
        RecyclerView cards = cards(overview);
        // With admin rights both cards are shown, in this order; cardTexts reads the laid-out
        // children.
        assertEquals(List.of("Generate PIN", "Send command"), cardTexts(cards, R.id.mobile_control_text_cardview));
        cards.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // only the intent it started.
        assertEquals(PinActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
        cards.getChildAt(1).performClick();
        assertEquals(SendCommandSelectVehicleActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinIsGeneratedForTheDigitsEntered() {
        MobileControlActivity overview = openOverview("admin", "admin1234");
        cards(overview).getChildAt(0).performClick();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        EditText code = pin.findViewById(R.id.pin_edit_text_pin);
        View result = pin.findViewById(R.id.pin_result_linear_layout);
        TextView shown = pin.findViewById(R.id.mobile_control_pin_result);
        assertEquals(View.GONE, result.getVisibility());

        pin.findViewById(R.id.pin_button_generate).performClick();
        assertEquals("Please enter the code.", String.valueOf(((TextInputLayout) pin.findViewById(R.id.pin_text_input_layout)).getError()));
        // An empty code sets the input error and leaves the result area hidden.
        assertEquals(View.GONE, result.getVisibility());

        code.setText("48a15-7");
        // The field only takes digits: "48a15-7" is stored as "48157".
        assertEquals("48157", code.getText().toString());
        pin.findViewById(R.id.pin_button_generate).performClick();
        AppHost.waitUntil(() -> result.getVisibility() == View.VISIBLE, 5000);
        // The filtered digits are sent as the pin query parameter, and the portal answered 200.
        assertTrue(portal.requests().contains("GET " + WS + "MobileControl/GenerateMobileControlPin?pin=48157 -> 200"));
        // The shown PIN must be exactly six digits; the text itself is the failure message.
        assertTrue(shown.getText().toString(), shown.getText().toString().matches("\\d{6}"));
    }

    @Test
    public void commandIsSentAndItsDeliveryFollowed() {
        MobileControlActivity overview = openOverview("admin", "admin1234");
        cards(overview).getChildAt(1).performClick();
        SendCommandSelectVehicleActivity select = Robolectric.buildActivity(SendCommandSelectVehicleActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        ListView vehicles = select.findViewById(R.id.mobile_control_list_list_view);
        AppHost.waitUntil(() -> vehicles.getVisibility() == View.VISIBLE, 5000);
        // Only vehicles offering mobile control appear, each row read as name, a space, then
        // plate.
        assertEquals(List.of("LKW 01 HH-SP 101", "LKW 02 HH-SP 102", "Sprinter 05 HH-SP 105"), vehicleRows(vehicles));

        // A row view built with getView is passed because the list has not been laid out and has
        // no child views.
        vehicles.performItemClick(vehicles.getAdapter().getView(0, null, vehicles), 0, 0);
        SendCommandActivity commands = Robolectric.buildActivity(SendCommandActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("LKW 01 HH-SP 101", commands.getTitle().toString());
        RecyclerView cards = commands.findViewById(R.id.mobile_control_send_command_activity);
        AppHost.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4, 5000);
        // The commands arrive after the activity is set up, so the list is laid out again to
        // create the card views.
        layout(cards);
        assertEquals(List.of("Restart app", "Synchronise tours", "Upload logs", "Clear cache"),
                cardTexts(cards, R.id.mobile_control_send_command_text_cardview));

        // The second card, "Synchronise tours", is the one sent as SYNC_TOURS to vehicle 101.
        cards.getChildAt(1).performClick();
        List<String> states = new ArrayList<>();
        // Records each new dialog message only when it differs from the last one, so repeated
        // answers with the same state appear once. Stops once the received state has been seen.
        poll(() -> {
            ProgressDialog dialog = progress(commands);
            String message = dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
            if (message != null && (states.isEmpty() || !states.get(states.size() - 1).equals(message))) {
                states.add(message);
            }
            return states.contains("Received by the vehicle");
        }, 10000);
        assertTrue(portal.requests().contains("POST " + WS + "MobileControl?vehicleId=101&commandName=SYNC_TOURS -> 200"));
        // The last three recorded states must follow the delivery order: not sent, sent, received.
        assertEquals(List.of("Not sent yet", "Sent to the vehicle", "Received by the vehicle"), states.subList(states.size() - 3, states.size()));
        ProgressDialog dialog = progress(commands);
        assertEquals(100, dialog.getProgress());
        // Once the command is received the dialog can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.cancel();
        // Cancelling posts the dismissal to the main looper, which has to be run before isShowing
        // turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // ---------------------------------------------------------------------------------------------

    /** Signs in; the vehicle overview opens the mobile control from its drawer. */
    static MobileControlActivity openOverview(String user, String password) {
        // AppHost.signIn returns the intent that starts the vehicle list; its drawer item for
        // mobile control then starts the overview.
        Activity start = Robolectric.buildActivity(VehicleListActivity.class, AppHost.signIn(user, password)).setup().get();
        ((NavigationView) start.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.MobileControl, 0);
        return Robolectric.buildActivity(MobileControlActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /**
     * Lays out the overview's card list so its children exist for clicks and text reads.
     */
    static RecyclerView cards(Activity overview) {
        RecyclerView cards = overview.findViewById(R.id.recyclerViewMobileControl);
        layout(cards);
        return cards;
    }

    /**
     * Only counts children that exist after layout; on the fixed 1080×1920 area used here, every
     * card has a child view.
     */
    static List<String> cardTexts(RecyclerView cards, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            texts.add(((TextView) cards.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Builds a fresh row view for each adapter position, so it does not depend on the list having
     * been laid out.
     */
    static List<String> vehicleRows(ListView vehicles) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < vehicles.getAdapter().getCount(); i++) {
            View row = vehicles.getAdapter().getView(i, null, vehicles);
            rows.add(((TextView) row.findViewById(R.id.textViewMCVehicleName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textViewMCLicensePlate)).getText());
        }
        return rows;
    }

    /**
     * The progress dialog fragment lives in the framework fragment manager, not the support one.
     * Returns null until that fragment is added, and null again after it is removed.
     */
    static ProgressDialog progress(Activity commands) {
        SendCommandProgressDialogFragment f = (SendCommandProgressDialogFragment) commands.getFragmentManager()
                .findFragmentByTag(SendCommandProgressDialogFragment.SEND_COMMAND_PROGRESS_DIALOG_TAG);
        return f == null ? null : (ProgressDialog) f.getDialog();
    }

    /** Runs the main looper with its clock moving (the status is asked for every second). */
    static void poll(BooleanSupplier condition, long timeoutMs) {
        // The deadline is wall-clock time, independent of the looper clock that idleFor advances.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            // Moves the main looper clock 100 ms per round, so delayed status requests come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets the network threads deliver answers before the
                // condition is checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Measures and lays out the view as an exact 1080×1920 area, enough to create child views
     * without a window.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
