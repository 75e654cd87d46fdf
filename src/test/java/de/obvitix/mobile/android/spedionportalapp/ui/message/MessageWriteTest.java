/*
 * Exercises the write screen and TextMessageSenderService: choosing receivers through
 * VehicleAndDriverSelectActivity, adding text, picking an attachment and sending. It also covers
 * sends that are refused, that partly fail, or whose service restarts without its intent. send
 * works in two steps: the click makes the write screen start the sender service, then the test
 * builds that service from the captured start intent and runs its start command, because
 * Robolectric does not run started services on its own. Drafts are checked through
 * TextMessageDraft.load, which returns null once the draft is gone. Dialogs and notifications are
 * read through Robolectric shadows.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.app;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.listed;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageDraft;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.service.message.TextMessageSenderService;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import portalstub.PortalStubServer;

/** Writing and sending: receivers, text, attachment, refusals, drafts, partial failure. */
@RunWith(RobolectricTestRunner.class)
public class MessageWriteTest {

    /**
     * Stub server from setUp; its request log shows whether the attachment upload reached it.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        // Cleared so that no receivers held by an earlier test prefill the write screen.
        HolderINamedEntity.resetHolder();
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aWrittenMessageWithAttachmentIsSentAndShowsInTheList() throws Exception {
        MessageListActivity list = openList(MessageSteps.drawerMessageCenter());
        NavigationView drawer = list.findViewById(R.id.nav_view);
        // The drawer's new-message entry is invoked directly, and the write screen is built from
        // the intent it started.
        list.onNavigationItemSelected(drawer.getMenu().findItem(R.id.NewMessage));
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        chooseReceivers(write, "LKW 03");
        assertEquals("LKW 03", text(write, R.id.et_messagewrite_activity_recipients));
        // Choosing LKW 03 sets the truck counter to 1.
        assertEquals("1", text(write, R.id.tv_truck_nr));
        File file = new File(app().getCacheDir(), "Ladeliste.txt");
        Files.write(file.toPath(), "12 Paletten Getränke".getBytes(StandardCharsets.UTF_8));
        shadowOf(write).clickMenuItem(R.id.action_add);
        Intent pick = shadowOf(write).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The attachment action launches ACTION_GET_CONTENT, and a file written to the cache
        // directory comes back as the picked result.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("Ladeliste.txt", ((TextView) write.findViewById(R.id.attachment_name)).getText().toString());
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Bitte die Ladeliste prüfen.");

        send(write);
        // Waits until the write screen is finishing; the longer bound allows for the upload before
        // the send.
        AppHost.waitUntil(write::isFinishing, 15000);

        // The attachment was uploaded by PUT to the stub's upload path and answered with 200.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("PUT /files/upload/") && r.endsWith("-> 200")));
        ((MessageListFragment) list.getSupportFragmentManager().findFragmentById(R.id.message_list)).onRefresh();
        // After a refresh the sent message is the newest and so lists first.
        AppHost.waitUntil(() -> "Bitte die Ladeliste prüfen.".equals(listed(list).get(0).getText(list)), 10000);
        PortalMessage sent = listed(list).get(0);
        // Sent to vehicle 103 as an outgoing message carrying the one attachment.
        assertEquals(103, sent.getVehicle().getId());
        assertEquals("ToVehicle", sent.getDirection());
        assertEquals(Integer.valueOf(1), sent.getAttachmentCount());
        // A successful send leaves no draft behind.
        assertNull(TextMessageDraft.load(list));
    }

    @Test
    public void aMessageWithoutReceiverOrTextIsRefused() {
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class, new Intent(app(), MessageWriteActivity.class)).setup().get();
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Hallo");

        shadowOf(write).clickMenuItem(R.id.action_send);
        // With text but no receiver, sending is refused with a dialog.
        assertEquals("Please choose at least one receiver.", latestDialogMessage());

        chooseReceivers(write, "LKW 01");
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("  ");
        shadowOf(write).clickMenuItem(R.id.action_send);
        // Text made only of spaces counts as empty.
        assertEquals("Please enter a message text.", latestDialogMessage());

        // Neither refusal started the sender service.
        assertNull(MessageSteps.nextSenderStart());
    }

    @Test
    public void leavingKeepsTheDraftReopeningRestoresItAndSendingRemovesIt() {
        ActivityController<MessageWriteActivity> first = Robolectric.buildActivity(MessageWriteActivity.class, new Intent(app(), MessageWriteActivity.class)).setup();
        // Four receivers are picked. After reopening, the truck, group, driver and driver-group
        // counters each read 1.
        chooseReceivers(first.get(), "Nord", "LKW 04", "Fernverkehr", "Ömer Yılmaz");
        ((EditText) first.get().findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Morgen Betriebsversammlung.");
        ((CheckBox) first.get().findViewById(R.id.cb_messagewrite_activity_personal)).setChecked(true);
        // Compared as a set, so only which names are shown matters, not their order.
        Set<String> receivers = names(first.get());
        first.pause().stop().destroy();
        // After the screen has been left through pause, stop and destroy, a draft exists.
        assertNotNull(TextMessageDraft.load(app()));

        // A fresh write screen opened without extras restores the draft.
        MessageWriteActivity again = Robolectric.buildActivity(MessageWriteActivity.class, new Intent(app(), MessageWriteActivity.class)).setup().get();
        assertEquals(receivers, names(again));
        assertEquals(4, receivers.size());
        assertEquals("1", text(again, R.id.tv_truck_nr));
        assertEquals("1", text(again, R.id.tv_group_nr));
        assertEquals("1", text(again, R.id.tv_driver_nr));
        assertEquals("1", text(again, R.id.tv_driver_group_nr));
        assertEquals("Morgen Betriebsversammlung.", text(again, R.id.et_messagewrite_activity_messagetext));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_messagewrite_activity_personal)).isChecked());

        send(again);
        AppHost.waitUntil(again::isFinishing, 15000);
        assertNull(TextMessageDraft.load(app()));
    }

    @Test
    public void aReceiverThatCannotBeReachedIsReportedAndTheNotSentNotificationReopensTheWriteScreen() {
        // vehicle details' send button for a truck and for a trailer, which cannot receive texts
        ArrayList<INamedEntity> receivers = new ArrayList<>();
        receivers.add(vehicle(101));
        receivers.add(vehicle(151));
        // Held with setData; the extra makes the write screen take them as its receivers.
        HolderINamedEntity.setData(receivers);
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class,
                new Intent(app(), MessageWriteActivity.class).putExtra("VEHICLE_SELECTED_ENTITIES", true)).setup().get();
        // Both vehicles count toward the truck counter.
        assertEquals("2", text(write, R.id.tv_truck_nr));
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Bitte Kühlung prüfen.");

        ServiceController<TextMessageSenderService> service = send(write);
        // The sender reports in a dialog that 1 of the 2 receivers was not reached.
        AppHost.waitUntil(() -> "The message could not be delivered to 1 of 2 receivers.".equals(latestDialogMessage()), 15000);
        // Even a partial failure drops the draft.
        assertNull(TextMessageDraft.load(app()));
        service.destroy();

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The error notification is posted under the channel id constant used as its notification
        // id.
        Notification notSent = shadowOf(notifications).getNotification(TextMessageSenderService.NOTIFICATION_ERROR_CHANNEL_ID_VALUE);
        assertEquals("The message was not sent.", notSent.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent[] tap = shadowOf(notSent.contentIntent).getSavedIntents();
        // The tap opens LoginActivity first and the write screen above it.
        assertEquals(LoginActivity.class.getName(), tap[0].getComponent().getClassName());
        Robolectric.buildActivity(MessageWriteActivity.class, tap[1]).setup();
        // Opening the write screen from the notification's intent cancels the notification.
        assertNull(shadowOf(notifications).getNotification(TextMessageSenderService.NOTIFICATION_ERROR_CHANNEL_ID_VALUE));
    }

    @Test
    public void aSenderRestartedWithoutItsIntentKeepsTheDraftAndReportsTheMessageNotSent() {
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class, new Intent(app(), MessageWriteActivity.class)).setup().get();
        chooseReceivers(write, "LKW 01");
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Bitte zurückrufen.");
        // Only the click is made; the service it starts is never run from its intent.
        shadowOf(write).clickMenuItem(R.id.action_send);

        ServiceController<TextMessageSenderService> restarted = Robolectric.buildService(TextMessageSenderService.class).create();
        // A null intent with START_FLAG_RETRY is what a service restarted by the system receives;
        // the start id is 2.
        restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
        restarted.destroy();

        // The restart had no message to send, so the text remains in the draft.
        assertEquals("Bitte zurückrufen.", TextMessageDraft.load(app()).getText());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notSent = shadowOf(notifications).getNotification(TextMessageSenderService.NOTIFICATION_ERROR_CHANNEL_ID_VALUE);
        assertEquals("The message was not sent.", notSent.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** Opens the receiver selection from the write screen, taps the named entries and finishes. */
    static void chooseReceivers(MessageWriteActivity write, String... names) {
        write.findViewById(R.id.recipient_card).performClick();
        Intent selection = shadowOf(write).getNextStartedActivity();
        // The recipient card starts the selection screen, which is built from the captured intent.
        VehicleAndDriverSelectActivity select = Robolectric.buildActivity(VehicleAndDriverSelectActivity.class, selection).setup().get();
        ListView rows = select.findViewById(android.R.id.list);
        // Waits until the rows for all vehicles, all drivers and a single driver are listed, so
        // that vehicle and driver entries have loaded.
        AppHost.waitUntil(() -> position(rows, "Alle Fahrzeuge") >= 0 && position(rows, "Alle Fahrer") >= 0
                && position(rows, "Ömer Yılmaz") >= 0, 10000);
        for (String name : names) {
            // Each named row is tapped once; position gives -1 for a name that is not listed.
            int position = position(rows, name);
            rows.performItemClick(null, position, position);
        }
        shadowOf(select).clickMenuItem(R.id.action_finish);
        // Finishing sets the selection as the result, which is handed back to the write screen by
        // hand along with the original request intent.
        shadowOf(write).receiveResult(selection, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Linear search by INamedEntity name; every adapter item must be an INamedEntity, or the cast
     * fails. Returns -1 when no row matches.
     */
    static int position(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((INamedEntity) rows.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps "send" and runs the sender service the write screen started, as the phone would. */
    private static ServiceController<TextMessageSenderService> send(MessageWriteActivity write) {
        shadowOf(write).clickMenuItem(R.id.action_send);
        Intent started = MessageSteps.nextSenderStart();
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand. The controller is
        // returned so the caller can destroy the service.
        return Robolectric.buildService(TextMessageSenderService.class, started).create().startCommand(0, 1);
    }

    private static Vehicle vehicle(int id) {
        // Requests the vehicle groups on every call and searches the first group's vehicles for
        // the id, failing the test if it is absent.
        VehicleGroupWithVehiclesResponse.request(app());
        AppHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class) != null, 10000);
        for (Vehicle vehicle : EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class).get(0).getVehicles()) {
            if (vehicle.getId() == id) {
                return vehicle;
            }
        }
        throw new AssertionError("no vehicle " + id);
    }

    private static String latestDialogMessage() {
        // Runs due main-looper tasks first so that a dialog posted by the last action is already
        // shown.
        MessageSteps.runFor(0);
        // Null when no dialog has been shown or the latest one has no message view.
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The receiver names the write screen lists. */
    private static Set<String> names(MessageWriteActivity write) {
        // The recipient field joins names with a comma and a space, so splitting on that separator
        // recovers them.
        return new HashSet<>(Arrays.asList(text(write, R.id.et_messagewrite_activity_recipients).split(", ")));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
