/*
 * Static helpers the message tests share, all working on the Robolectric application and its main
 * looper. openList builds MessageListActivity from an intent and blocks until rows and a subtitle
 * are shown. listed reads the PortalMessage rows from the adapter. nextSenderStart and runFor let
 * tests drive the sender service and delayed work by hand.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.service.message.TextMessageSenderService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the message tests share: sign in, open the message center as the drawer does, read the list. */
final class MessageSteps {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent of the drawer's "Message center" entry (AbstractObvitixPortalAppNavDrawerActivity). */
    static Intent drawerMessageCenter() {
        return new Intent(app(), MessageListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the message center with the intent and waits until its first page is listed. */
    static MessageListActivity openList(Intent intent) {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // Tests read the subtitle right after opening, so it must be set as well as the rows.
        AppHost.waitUntil(() -> !listed(list).isEmpty() && list.getSupportActionBar().getSubtitle() != null, 10000);
        return list;
    }

    static List<PortalMessage> listed(MessageListActivity activity) {
        ListView view = activity.findViewById(android.R.id.list);
        List<PortalMessage> messages = new ArrayList<>();
        // Adapter items that are not PortalMessage are skipped, so indexes in the returned list
        // count messages only.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof PortalMessage) {
                messages.add((PortalMessage) item);
            }
        }
        return messages;
    }

    /** The next start of the message sender service (other services the app starts, e.g. push, are passed over). */
    static Intent nextSenderStart() {
        // Drains the queue of started services. Each start that does not match is consumed, so
        // later calls will not see it again. Returns null once the queue is empty.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && TextMessageSenderService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Runs the main looper for the given time, delayed tasks included (pollers, postDelayed). */
    static void runFor(long millis) {
        // idleFor moves the paused main looper's clock forward, running the tasks that fall due
        // within that time; with 0 it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MessageSteps() {}
}
