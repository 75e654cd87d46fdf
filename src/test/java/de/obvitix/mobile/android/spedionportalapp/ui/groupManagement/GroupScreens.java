/*
 * Drives the group screens from tests the way a user would. openGroupEditor reaches the editor
 * through the overview's drawer, and clickCard and select follow the screens that a tap starts.
 * menu, dialog, press, click and pick act on toolbars, dialogs and lists. Every step that can post
 * work idles the main looper afterwards, so callers can assert as soon as a call returns. Started
 * intents are read from the Robolectric shadows and then cleared, so the next lookup sees only
 * what the following tap starts; recordBodies must be called before the requests it should capture
 * are queued.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListDetailActivityBase;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the group tests do on the screens as a user: open the group editor from the vehicle
 * overview's drawer, read and tap rows, use the toolbar menu and the dialogs.
 */
final class GroupScreens {
    static final int VEHICLE_GROUPS = 0;
    static final int DRIVER_GROUPS = 1;

    /** The vehicle overview (the screen after the login) opens the group editor from its drawer. */
    static GroupEditActivity openGroupEditor(Intent overviewIntent) {
        // setup() takes the overview through create, start and resume, so the drawer's menu exists
        // before its item is triggered.
        Activity overview = Robolectric.buildActivity(VehicleListActivity.class, overviewIntent).setup().get();
        ((NavigationView) overview.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.VehicleGroupEdit, 0);
        // The editor is started for a result, so it is taken from the for-result list; clearing
        // afterwards keeps the same intent from turning up in a later lookup.
        ShadowActivity.IntentForResult started = shadowOf(overview).getNextStartedActivityForResult();
        shadowOf(overview).clearNextStartedActivities();
        // The editor is built from the exact intent the overview started, so it gets the same
        // extras as in the app.
        return Robolectric.buildActivity(GroupEditActivity.class, started.intent).setup().get();
    }

    /** Taps a card of the group editor and returns the intent of the screen it starts. */
    static Intent clickCard(Activity groupEdit, int position) {
        RecyclerView cards = groupEdit.findViewById(R.id.recyclerViewGroupEditor);
        // A RecyclerView creates no child views until it is measured and laid out; a fixed 1080 by
        // 1920 pixel area makes the cards that fit into it into children. A position beyond those
        // yields null from getChildAt.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        cards.getChildAt(position).performClick();
        // This is null if the tap started nothing; clearing keeps later calls from seeing this
        // intent again.
        Intent next = shadowOf(groupEdit).getNextStartedActivity();
        shadowOf(groupEdit).clearNextStartedActivities();
        return next;
    }

    /** A toolbar menu item (Up is the toolbar's navigation button). */
    static void menu(AppCompatActivity screen, int id) {
        // Idling first lets pending work run, so the toolbar's menu is inflated before the item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Up is the navigation button and not an item of the toolbar's menu, so it goes through
        // the shadow's clickMenuItem instead.
        if (id == android.R.id.home) {
            shadowOf(screen).clickMenuItem(id);
        } else {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // The message carries the id's resource name, so a missing item can be read in the
            // failure.
            assertNotNull("menu item " + screen.getResources().getResourceEntryName(id), toolbar.getMenu().findItem(id));
            toolbar.getMenu().performIdentifierAction(id, 0);
        }
        // Runs what the item's handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown under the tag, or null. */
    static android.app.AlertDialog dialog(AppCompatActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no fragment was added under the tag; the cast requires the fragment's dialog
        // to be an android.app.AlertDialog.
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : (android.app.AlertDialog) f.getDialog();
    }

    /** A dialog button (the dialog hands the click on through the main looper). */
    static void press(android.app.AlertDialog dialog, int which) {
        // which is one of the DialogInterface button constants, such as BUTTON_POSITIVE.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's texts, joined by a space. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Without an adapter the loop never runs and the result is an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row view is built fresh (no view to reuse), so rows that are outside the
            // visible area are read as well.
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    private static String texts(View v) {
        // A TextView gives its own text. A group gives its descendants' non-empty texts in child
        // order, joined by single spaces, so a row holding "A", an empty label and "B" reads "A
        // B". Any other view gives "".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(t);
            }
        }
        return sb.toString();
    }

    /** Taps the row showing these texts. */
    static void click(ListView list, String row) {
        // The whole joined row text must match exactly; with duplicate rows the first one is
        // tapped.
        int i = rows(list).indexOf(row);
        // On failure the message lists every row, so a near miss can be seen.
        assertTrue(row + " in " + rows(list), i >= 0);
        // Calls the list's item click listener with a freshly built view for that row and the
        // adapter's id for it.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of a selection screen's entries (the selection screens belong to other areas). */
    static List<String> entries(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Every adapter item must implement INamedEntity, otherwise the cast throws.
            out.add(((INamedEntity) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    /** Taps a selection screen's entry. */
    static void pick(ListView list, String name) {
        int i = entries(list).indexOf(name);
        assertTrue(name + " in " + entries(list), i >= 0);
        // No view is passed, so the selection screen's click handling must work from the position
        // and the id alone.
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The member selection the detail screen started: the entries are ticked, the selection
     * finished, and its result goes back to the detail screen.
     */
    static void select(Activity detail, Class<? extends AppCompatActivity> type, String... names) {
        // The detail screen must already have started the selection for a result; otherwise
        // selection is null and the next line throws.
        ShadowActivity.IntentForResult selection = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).clearNextStartedActivities();
        // Checks that the started screen is of the expected type before building it from the
        // intent.
        assertEquals(type.getName(), selection.intent.getComponent().getClassName());
        AppCompatActivity picker = Robolectric.buildActivity(type, selection.intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // The entries can arrive after setup; this waits up to 5000 ms until every requested name
        // is listed.
        AppHost.waitUntil(() -> entries(list).containsAll(List.of(names)), 5000);
        for (String name : names) {
            pick(list, name);
        }
        // The finish action must set the result and finish the picker, which the next line checks.
        menu(picker, R.id.action_finish);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the detail screen, as the system would
        // after the picker closes.
        shadowOf(detail).receiveResult(selection.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Saves the detail screen's group and waits for the portal's answer. */
    static void save(GroupListDetailActivityBase<?> detail) {
        menu(detail, R.id.action_save);
        // Saving runs asynchronously; the save counts as done once the fragment reports no unsaved
        // changes, waiting at most 5000 ms.
        AppHost.waitUntil(() -> !detail.getFragment().hasUnsavedChanges(), 5000);
    }

    /** Records the body of every request the app queues from now on ("URL BODY"). */
    static List<String> recordBodies() {
        List<String> bodies = new ArrayList<>();
        // The listener sees every queue event; only REQUEST_QUEUED is recorded, so each request
        // appears once.
        ObvitixPortalApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                try {
                    // getBody may throw AuthFailureError, which is rethrown as an AssertionError
                    // so that the test fails.
                    byte[] body = request.getBody();
                    // Requests can be queued from threads other than the test's, so additions lock
                    // the list.
                    synchronized (bodies) {
                        // A request without a body gives its URL followed by a single space.
                        bodies.add(request.getUrl() + " " + (body == null ? "" : new String(body, StandardCharsets.UTF_8)));
                    }
                } catch (AuthFailureError e) {
                    throw new AssertionError(e);
                }
            }
        });
        return bodies;
    }

    private GroupScreens() {}
}
