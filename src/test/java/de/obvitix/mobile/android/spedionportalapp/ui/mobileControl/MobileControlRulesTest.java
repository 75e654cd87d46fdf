/*
 * Robolectric tests of the edge cases in mobile control: how send-status answers are read, when
 * status polling stops, and how refusals, failures and an unreachable portal are shown. To inject
 * answers, tests post Gson-parsed portal responses as sticky EventBus events and run the main
 * looper, which reaches the activities as if the portal had answered. The request log of the
 * server kept in setUp is counted by prefix to prove which requests happened. The screens are
 * reached through the static helpers of MobileControlJobsTest.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl;

import static de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlJobsTest.cards;
import static de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlJobsTest.layout;
import static de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlJobsTest.openOverview;
import static de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlJobsTest.poll;
import static de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlJobsTest.progress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlGetAvalaibleCommandsForVehicleResponse;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlGetSendStatusOfCommandResponse;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlSendCommandResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin.PinActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandSelectVehicleActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalStubServer;

/**
 * The rules the mobile-control jobs rest on: the send status read in any case, polling ending at
 * RECEIVED, and the refusals and failures of the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileControlRulesTest {
    /**
     * A prefix matching every status request whatever its query, so count returns all status
     * polls.
     */
    private static final String STATUS = "GET /MobilePortalWS/2.0/api/MobileControl/GetSendStatusOfCommand";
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
    public void theSendStatusIsReadWhateverItsCase() {
        SendCommandActivity commands = commandsOfLkw01();
        tapCommand(commands, 0);
        // The send has gone out and the dialog shows its first state before any status is
        // injected.
        AppHost.waitUntil(() -> progress(commands) != null && "Not sent yet".equals(message(commands)), 5000);

        // the next status requests wait for the clock; here the answers are other spellings
        status("sent");
        // Lower-case "sent" is read the same as the upper-case form: the message changes and the
        // progress is 50.
        assertEquals("Sent to the vehicle", message(commands));
        assertEquals(50, progress(commands).getProgress());
        status("Received");
        assertEquals("Received by the vehicle", message(commands));
        assertEquals(100, progress(commands).getProgress());
        // Only the received state makes the dialog cancelable here.
        assertTrue(shadowOf(progress(commands)).isCancelable());
        status("queued");
        // An unknown status name falls back to "Undefined" with progress reset to 0.
        assertEquals("Undefined", message(commands));
        assertEquals(0, progress(commands).getProgress());
        // The quoted word null is a string, not a JSON null; it is still read as "Undefined".
        status("null");
        assertEquals("Undefined", message(commands));
    }

    @Test
    public void pollingEndsWithReceived() {
        SendCommandActivity commands = commandsOfLkw01();
        tapCommand(commands, 2);
        poll(() -> "Received by the vehicle".equals(message(commands)), 10000);
        long polls = count(STATUS);
        // Three status requests are answered before the command counts as received.
        assertEquals(3, polls);
        // Moves the looper clock five seconds ahead and then lets 500 ms of real time pass, so any
        // further status request would have reached the log by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long settle = System.currentTimeMillis() + 500;
        AppHost.waitUntil(() -> System.currentTimeMillis() > settle, 2000);
        // An unchanged count shows polling stopped at received.
        assertEquals(polls, count(STATUS));
    }

    @Test
    public void aCommandThePortalRefusesOrCannotTakeEndsInAnErrorDialog() {
        SendCommandActivity commands = commandsOfLkw01();
        // meanwhile the vehicle offers a command the portal no longer takes for it
        EventBus.getDefault().postSticky(MyGsonBuilder.build().fromJson(
                "{\"Code\":\"OK\",\"Data\":[{\"Command\":\"FORMAT_DISK\",\"Translation\":\"Format disk\"}]}",
                MobileControlGetAvalaibleCommandsForVehicleResponse.class));
        // Running the looper delivers the sticky commands event, so position 0 is now FORMAT_DISK.
        shadowOf(Looper.getMainLooper()).idle();
        tapCommand(commands, 0);
        AppHost.waitUntil(() -> commands.getSupportFragmentManager().findFragmentByTag("TAG_SEND_COMMAND_GENERATION_ERROR") != null, 5000);
        // The HTTP answer is 200; the refusal is carried in the response body, not in the status
        // code.
        assertTrue(portal.requests().contains("POST /MobilePortalWS/2.0/api/MobileControl?vehicleId=101&commandName=FORMAT_DISK -> 200"));
        assertNull(progress(commands));
        // No send response is left on the bus, so no status polling starts, as the zero count
        // below confirms.
        assertNull(EventBus.getDefault().getStickyEvent(MobileControlSendCommandResponse.class));
        assertEquals(0, count(STATUS));
        // The error dialog is dismissed so the next failure can be told apart by its own tag.
        dismiss(commands.getSupportFragmentManager().findFragmentByTag("TAG_SEND_COMMAND_GENERATION_ERROR"));

        // the portal can't be reached
        portal.stop();
        tapCommand(commands, 0);
        // With the server stopped the request fails, and the connection error dialog is shown
        // instead of a progress dialog.
        AppHost.waitUntil(() -> commands.getSupportFragmentManager().findFragmentByTag("connection_error") != null, 10000);
        assertNull(progress(commands));
    }

    @Test
    public void anUnreachablePortalIsShownInsteadOfVehiclesOrPin() {
        MobileControlActivity overview = openOverview("admin", "admin1234");
        RecyclerView cards = cards(overview);
        cards.getChildAt(0).performClick();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        cards.getChildAt(1).performClick();
        // Both screens' intents are taken while the portal still runs: the PIN screen is already
        // built, the vehicle selection is only built after the stop.
        android.content.Intent selectIntent = shadowOf(overview).getNextStartedActivity();
        portal.stop();

        ((EditText) pin.findViewById(R.id.pin_edit_text_pin)).setText("4711");
        pin.findViewById(R.id.pin_button_generate).performClick();
        AppHost.waitUntil(() -> pin.getSupportFragmentManager().findFragmentByTag("TAG_PIN_GENERATION_ERROR") != null, 10000);
        // The failure is also written into the result text, not only shown in the dialog.
        assertEquals("No PIN: the portal could not be reached.",
                ((TextView) pin.findViewById(R.id.mobile_control_pin_result)).getText().toString());

        SendCommandSelectVehicleActivity select = Robolectric.buildActivity(SendCommandSelectVehicleActivity.class, selectIntent).setup().get();
        TextView empty = select.findViewById(R.id.mobile_control_empty_text);
        AppHost.waitUntil(() -> "No network connection".equals(empty.getText().toString()), 10000);
        // The vehicle list stays hidden and the empty text shows the network error instead.
        assertEquals(View.GONE, select.findViewById(R.id.mobile_control_list_list_view).getVisibility());
    }

    @Test
    public void aRefusedCodeIsAnsweredWithTheFailure() {
        MobileControlActivity overview = openOverview("admin", "admin1234");
        cards(overview).getChildAt(0).performClick();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        View result = pin.findViewById(R.id.pin_result_linear_layout);
        ((EditText) pin.findViewById(R.id.pin_edit_text_pin)).setText("1234567890123");
        pin.findViewById(R.id.pin_button_generate).performClick();
        // The result area becomes visible even though no PIN comes back.
        AppHost.waitUntil(() -> result.getVisibility() == View.VISIBLE, 5000);
        // The 13-digit code is sent unchanged and answered with 200, so the refusal comes from the
        // response content.
        assertTrue(portal.requests().contains("GET /MobilePortalWS/2.0/api/MobileControl/GenerateMobileControlPin?pin=1234567890123 -> 200"));
        assertEquals("No PIN could be generated for this code.",
                ((TextView) pin.findViewById(R.id.mobile_control_pin_result)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    private static SendCommandActivity commandsOfLkw01() {
        // Opens the commands of the first vehicle in the list, LKW 01, and waits for its four
        // commands before returning.
        MobileControlActivity overview = openOverview("admin", "admin1234");
        cards(overview).getChildAt(1).performClick();
        SendCommandSelectVehicleActivity select = Robolectric.buildActivity(SendCommandSelectVehicleActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        ListView vehicles = select.findViewById(R.id.mobile_control_list_list_view);
        AppHost.waitUntil(() -> vehicles.getVisibility() == View.VISIBLE, 5000);
        vehicles.performItemClick(vehicles.getAdapter().getView(0, null, vehicles), 0, 0);
        SendCommandActivity commands = Robolectric.buildActivity(SendCommandActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        RecyclerView cards = commands.findViewById(R.id.mobile_control_send_command_activity);
        AppHost.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4, 5000);
        return commands;
    }

    private static void tapCommand(SendCommandActivity commands, int position) {
        RecyclerView cards = commands.findViewById(R.id.mobile_control_send_command_activity);
        // Lays the cards out again so the child at position exists, then runs the looper so the
        // click's posted work finishes.
        layout(cards);
        cards.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A status answer as the app reads it from the portal. */
    private static void status(String name) {
        // The name is inserted into the JSON without escaping, so it must contain no quote.
        // Running the looper delivers the event before the caller checks.
        EventBus.getDefault().postSticky(MyGsonBuilder.build().fromJson(
                "{\"Code\":\"OK\",\"Data\":{\"CommandSendStatus\":\"" + name + "\"}}", MobileControlGetSendStatusOfCommandResponse.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(SendCommandActivity commands) {
        ProgressDialog dialog = progress(commands);
        // Null when no progress dialog is shown.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void dismiss(Fragment dialog) {
        // Fails the test if the dialog was never shown; the tagged fragment must be an androidx
        // DialogFragment for the cast to work.
        assertNotNull(dialog);
        ((androidx.fragment.app.DialogFragment) dialog).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long count(String prefix) {
        return portal.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }
}
