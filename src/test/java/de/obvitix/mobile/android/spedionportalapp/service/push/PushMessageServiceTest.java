/*
 * Robolectric tests of the push path: a Firebase data payload is handed to PushMessageService,
 * which shows a notification and then loads the message from the portal. Each test starts the
 * portal server through AppHost, signs in as admin and reads notifications from the shadow
 * NotificationManager. A notification is looked up by pushMessageId.hashCode(), and its tap target
 * is the last intent of its content PendingIntent. The tests cover tap targets per ticker type,
 * the placeholder for a push without an id, the signed-out notification when both tokens have
 * expired, and the retry notification when no Firebase token can be had.
 */
package de.obvitix.mobile.android.spedionportalapp.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.firebase.messaging.RemoteMessage;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.push.TickerPushMessage;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.login.IFCMCallback;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.device.NotificationHelper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    private PortalStubServer portal;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // The returned server's request log and data are what the tests read and change.
        portal = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // the message list as the messages area declares it in the manifest (its parent stack is read)
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, MessageListActivity.class));
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aReceivedPushBecomesANotificationWhoseTapOpensTheMessageList() {
        long messageId = portal.addIncomingMessage(101, "Arrived at the customer");
        // The push id is "msg-" followed by the portal's new message id.
        String pushId = "msg-" + messageId;

        receive(pushId, "Ticker");
        // at once a placeholder, as long as the content is not loaded
        assertEquals("New ticker message", title(pushId));
        // Once the content has loaded, the vehicle's name replaces the placeholder title under the
        // same notification id.
        AppHost.waitUntil(() -> "LKW 01".equals(title(pushId)), 10000);

        Notification shown = shadowOf(notifications).getNotification(pushId.hashCode());
        assertEquals("Arrived at the customer", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = target(shown);
        assertEquals(MessageListActivity.class.getName(), tap.getComponent().getClassName());
        // The tap opens the unread-from-vehicle folder, with the vehicle as a one-element list and
        // the notification's when value as the message timestamp.
        assertEquals("FromVehicleUnread", tap.getStringExtra("MESSAGE_FOLDER_SELECTED"));
        ArrayList<Vehicle> vehicles = tap.getParcelableArrayListExtra("VEHICLE_UNIQUE_MESSAGE_SERVICE");
        assertEquals(101, vehicles.get(0).getId());
        assertEquals(shown.when, tap.getLongExtra("SELECTED_MESSAGE_TIMESTAMP", 0));
    }

    @Test
    public void theTapTargetFollowsTheTickerType() {
        // an event opens the vehicle overview with its vehicle preselected
        receive("pm-1002", "Ticker");
        // pm-1002 is not added in this test, so it comes from the portal's own data; its vehicle
        // has id 102.
        AppHost.waitUntil(() -> "LKW 02".equals(title("pm-1002")), 10000);
        Intent tap = target(shadowOf(notifications).getNotification("pm-1002".hashCode()));
        assertEquals(VehicleListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(102, tap.getIntExtra(VehicleListActivity.PRESELECTED_VEHICLE, -1));

        // a report has no screen to open
        TickerPushMessage report = new TickerPushMessage();
        report.tickerPushMessageType = "Report";
        // Built directly, without a push: createIntent returns null for the type "Report".
        assertNull(new PushMessageIntentGenerator(app).createIntent(report));
    }

    @Test
    public void aPushWithoutAnIdShowsThePlaceholderNotificationOnly() {
        receive(null, "Ticker");

        // A push with a null id is looked up under notification id 0.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("New ticker message", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(LoginActivity.class.getName(), target(shown).getComponent().getClassName());
        // No request carries pushMessageID, because there is no id to load content for.
        assertTrue(portal.requests().stream().noneMatch(r -> r.contains("pushMessageID")));
    }

    @Test
    public void aPushAfterTheSessionEndedShowsTheLoggedOffNotification() {
        // Both tokens are expired, so the renewal gets 403 and the service can only report the
        // ended session.
        portal.expireAccessTokens();
        portal.expireRefreshTokens();

        receive("pm-1001", "Ticker");
        AppHost.waitUntil(() -> shadowOf(notifications).getNotification(PushMessageService.REFRESH_TOKEN_EXPIRE_NOTIFICATION_ID) != null, 15000);

        Notification loggedOff = shadowOf(notifications).getNotification(PushMessageService.REFRESH_TOKEN_EXPIRE_NOTIFICATION_ID);
        assertEquals("You are signed out", loggedOff.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(LoginActivity.class.getName(), target(loggedOff).getComponent().getClassName());
        // Request log lines read "<method> <path> -> <status>".
        assertTrue(portal.requests().contains("POST /MobilePortalWS/2.0/api/Auth/RenewAccessToken -> 403"));
    }

    @Test
    public void withoutAFirebaseTokenTheRetryNotificationStartsTheRegistrationAgain() throws Exception {
        // Notifications are allowed first; the retry notification is then looked up under id 408.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // what the vehicle overview does on start (its IFCMCallback shows the retry notification)
        boolean[] failed = {false};
        NotificationHelper.getInstance().startFCM(app, null, null, new IFCMCallback() {
            @Override
            public void onTaskComplete() {
            }

            @Override
            public void onTaskNotSuccessful() {
                failed[0] = true;
                NotificationHelper.showRetryFCMNotification(app);
            }

            @Override
            public void onFailureRegisteringToken(VolleyError error) {
            }
        });
        // no Firebase server here: getToken() fails
        AppHost.waitUntil(() -> failed[0], 10000);

        Notification retry = shadowOf(notifications).getNotification(408);
        assertEquals("Push messages are not available", retry.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The PushMessageConfig loads are counted before the action fires, so the wait can see one
        // more.
        long configLoads = configLoads();
        // Firing the retry action's PendingIntent has to start the registration again, which shows
        // up as a new config GET.
        retry.actions[0].actionIntent.send();
        AppHost.waitUntil(() -> configLoads() > configLoads, 10000);
    }

    private long configLoads() {
        return portal.requests().stream().filter(r -> r.startsWith("GET /MobilePortalWS/2.0/api/PushMessageConfig")).count();
    }

    /** Firebase's part: it hands the data payload of a push to the app's messaging service. */
    private void receive(String pushMessageId, String type) {
        // The bundle carries the keys the service reads. google.message_id becomes "0:" plus the
        // id, which is "0:null" for a null id.
        Bundle data = new Bundle();
        data.putString("from", "123456789012");
        data.putString("google.message_id", "0:" + pushMessageId);
        data.putString("PushMessageID", pushMessageId);
        data.putString("PushMessageType", type);
        // setupService creates the service through its lifecycle before onMessageReceived is
        // called on it directly.
        Robolectric.setupService(PushMessageService.class).onMessageReceived(new RemoteMessage(data));
    }

    private String title(String pushMessageId) {
        Notification n = shadowOf(notifications).getNotification(pushMessageId.hashCode());
        // Returns null until a notification with that id exists, so waitUntil can poll on it.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static Intent target(Notification n) {
        // The last saved intent is the activity the tap shows on top; any earlier ones form its
        // back stack.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
