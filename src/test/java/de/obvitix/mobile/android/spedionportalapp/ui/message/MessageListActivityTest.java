/*
 * Checks three ways of opening and filling the message center: the drawer intent, a vehicle held
 * as the selected entity, and a Ticker push handled by PushMessageService. Each test starts a
 * fresh stub portal and signs in. The portal field lets tests add incoming messages. Rows are read
 * through MessageSteps.listed. Paging is triggered by scrollToTheEnd, which gives the
 * LoadMoreListView the scroll callbacks that a fling to the end would produce.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.app;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.listed;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import de.obvitix.mobile.android.base.portal.ui.loadmorelist.LoadMoreListView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageStateValues;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.service.push.PushMessageService;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalStubServer;

/** The message center: reached from the drawer, the vehicle details and a text-message push. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Stub server from setUp; addIncomingMessage returns the new message's id, which is later used
     * to match the pushed message.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        // Cleared so that a vehicle selection held by an earlier test does not filter this test's
        // list.
        HolderINamedEntity.resetHolder();
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void drawerOpensTheMessagesNewestFirstWithTheUnreadCountAndPullRefreshes() {
        MessageListActivity activity = openList(MessageSteps.drawerMessageCenter());

        List<PortalMessage> messages = listed(activity);
        // A fresh stub serves 6 messages, 3 of them unread, with the damage report as the newest.
        assertEquals(6, messages.size());
        assertEquals("Schaden am Auflieger, Foto anbei.", messages.get(0).getText(activity));
        // Newest first: each creation time must not be after the one before it, so equal times
        // pass.
        for (int i = 1; i < messages.size(); i++) {
            assertTrue(!messages.get(i).getCreationTime().after(messages.get(i - 1).getCreationTime()));
        }
        assertEquals("3 unread messages", activity.getSupportActionBar().getSubtitle().toString());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The drawer checks the entry of the screen that is showing.
        assertTrue(drawer.getMenu().findItem(R.id.MessageCenter).isChecked());

        // A message from vehicle 105 arrives after the first load, and onRefresh is called
        // directly as a pull to refresh would call it.
        portal.addIncomingMessage(105, "Bin am Lager, warte auf Freigabe.");
        ((MessageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.message_list)).onRefresh();
        // The new message is unread, so the count rises from 3 to 4. Waiting on both conditions
        // keeps the test from reading the subtitle before it has updated.
        AppHost.waitUntil(() -> listed(activity).size() == 7 && "4 unread messages".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())), 10000);
        assertEquals("Bin am Lager, warte auf Freigabe.", listed(activity).get(0).getText(activity));
    }

    @Test
    public void loadMorePagesOnFromTheNumberOfListedMessages() {
        // Page size 2 is stored as a string preference before the list opens, so the 6 messages
        // take 3 pages.
        PrefsHelper.writeString(app(), Prefs.MESSAGE_REQUEST_LENGTH, "2");
        MessageListActivity activity = openList(MessageSteps.drawerMessageCenter());
        assertEquals(2, listed(activity).size());

        // Each scroll to the end loads the next page, growing the list from 2 to 4 to 6. The third
        // scroll finds nothing more, and running the looper for a second lets any late load show
        // before the checks.
        scrollToTheEnd(activity);
        AppHost.waitUntil(() -> listed(activity).size() == 4, 10000);
        scrollToTheEnd(activity);
        AppHost.waitUntil(() -> listed(activity).size() == 6, 10000);
        scrollToTheEnd(activity);
        MessageSteps.runFor(1000);

        List<PortalMessage> paged = listed(activity);
        // Collecting ids in a set exposes repeats: 6 distinct ids among 6 rows means no page
        // overlapped another.
        HashSet<Long> ids = new HashSet<>();
        for (PortalMessage message : paged) {
            ids.add(message.getId());
        }
        assertEquals("every message once", 6, ids.size());
        assertEquals(6, paged.size());
        for (int i = 1; i < paged.size(); i++) {
            assertTrue(!paged.get(i).getCreationTime().after(paged.get(i - 1).getCreationTime()));
        }
    }

    @Test
    public void vehicleDetailsShowTheMessagesOfThatVehicle() {
        // the vehicle as the vehicle screens have it from the portal
        VehicleGroupWithVehiclesResponse.request(app());
        // The vehicle groups arrive as a sticky EventBus event, so the test waits for it to be
        // posted.
        AppHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class) != null, 10000);
        // Vehicle 102 is taken from the first group's vehicles; the variable stays null if that
        // vehicle is absent.
        Vehicle lkw02 = null;
        for (Vehicle vehicle : EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class).get(0).getVehicles()) {
            if (vehicle.getId() == 102) {
                lkw02 = vehicle;
            }
        }
        // what the vehicle details' message button does (VehicleDetailFragment)
        ArrayList<INamedEntity> entities = new ArrayList<>();
        entities.add(lkw02);
        // The holder is reset and then holds only this vehicle, marked selected. The extra tells
        // the list to use that selection.
        HolderINamedEntity.resetHolder();
        HolderINamedEntity.setDataAndMarkSelected(entities);
        Intent intent = new Intent(app(), MessageListActivity.class).putExtra("VEHICLE_SELECTED_ENTITIES", true);

        MessageListActivity activity = openList(intent);

        List<PortalMessage> messages = listed(activity);
        // Only 2 of the stub's messages belong to vehicle 102, and the list shows just those.
        assertEquals(2, messages.size());
        for (PortalMessage message : messages) {
            assertEquals(102, message.getVehicle().getId());
        }
        // With a vehicle selected, the subtitle names the vehicle instead of the unread count.
        assertEquals("Vehicle LKW 02", activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void textMessagePushOpensTheUnreadMessagesWithThePushedOnePreselected() throws Exception {
        // Page size 1 makes the list load one page after another until the pushed message is among
        // the rows.
        PrefsHelper.writeString(app(), Prefs.MESSAGE_REQUEST_LENGTH, "1");
        // the push's parent screen (VehicleListActivity) is declared by the vehicles' manifest block
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(app(), VehicleListActivity.class));
        long id = portal.addIncomingMessage(101, "Reifen vorne links verliert Luft.");
        Thread.sleep(1100); // the list finds the pushed message by its time (to the second)
        // The newer message is listed above the pushed one, so the pushed one is not on the first
        // one-message page and paging is needed.
        portal.addIncomingMessage(101, "Fahre weiter nach Kassel.");

        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        // The push carries only the message id prefixed with msg- and the type Ticker. The
        // notification text comes from the portal, so the test waits until the notification shows
        // it.
        service.onMessageReceived(new RemoteMessage.Builder("portal")
                .addData("PushMessageID", "msg-" + id).addData("PushMessageType", "Ticker").build());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hash code of the push id string, that is ("msg-" +
        // id).hashCode().
        AppHost.waitUntil(() -> "Reifen vorne links verliert Luft.".equals(textOf(notifications, ("msg-" + id).hashCode())), 10000);
        Notification notification = shadowOf(notifications).getNotification(("msg-" + id).hashCode());
        // The content intent holds a back stack: the parent VehicleListActivity first, the message
        // list intent last.
        List<Intent> stack = Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        assertEquals(VehicleListActivity.class.getName(), stack.get(0).getComponent().getClassName());
        Intent tap = stack.get(stack.size() - 1);

        // Building the list from the last intent of the stack acts as a tap on the notification.
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, tap).setup().get();
        // pages of one message are loaded until the pushed one is listed, then it is opened
        AppHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        PortalMessage opened = detail.getParcelableExtra(MessageDetailFragment.PORTALMESSAGE_DATA);
        assertEquals(id, opened.getId());
        // The list opened from the push shows only received messages from vehicle 101, the sender
        // of the pushed one.
        for (PortalMessage message : listed(activity)) {
            assertEquals("FromVehicle", message.getDirection());
            assertEquals(MessageStateValues.RECEIVED, message.getState());
            assertEquals(101, message.getVehicle().getId());
        }
        // The subtitle names the vehicle the push came from.
        assertEquals("Vehicle LKW 01", activity.getSupportActionBar().getSubtitle().toString());
    }

    /**
     * Returns null while the notification is not posted, so a waitUntil condition can poll before
     * it exists.
     */
    private static String textOf(NotificationManager notifications, int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** What a user's fling to the list's end tells the LoadMoreListView. */
    private static void scrollToTheEnd(MessageListActivity activity) {
        LoadMoreListView list = activity.findViewById(android.R.id.list);
        // A fling, then onScroll with first visible row 0 and a visible count equal to the total
        // row count: this reports the last row as shown, which makes the list load the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        int rows = list.getAdapter().getCount();
        list.onScroll(list, 0, rows, rows);
    }
}
