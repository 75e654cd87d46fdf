/*
 * Drives the tour search panel of TourActivity under Robolectric with native graphics, against a
 * PortalStubServer that AppHost starts with a three-tour limit and then signs in to. Each test
 * opens the screen through Tours, opens the panel from the toolbar, fills the search field and
 * clicks start or cancel. It then checks the number of POST Tour requests the server saw, the
 * request held in the sticky TourSearchResultResponse, the tour numbers shown, the title, and the
 * toolbar items. Refusals go through assertStartRefusedWith, which expects a dialog with a given
 * tag and no new POST. The last test stops the server first and reads the EventBus log for
 * subscriber exceptions that were swallowed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import portalstub.PortalStubServer;

/** Tour search panel: by tour number, by a picked pulling unit, refusals, cancel, restricted result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourSearchTest {
    /**
     * The server handle returned by AppHost.start, used to count requests and, in one test,
     * stopped before the screen opens.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        // the stand-in returns at most 3 tours of a search, as the portal cuts big results
        portal = AppHost.start("--tour-limit", "3");
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void searchByTourNumberShowsTheMatchesAndCancelReturnsToTheList() {
        // A null vehicle opens the unfiltered list; the call returns only after the first result
        // has arrived.
        TourActivity tours = Tours.open(null);
        FragmentManager fm = tours.getSupportFragmentManager();
        Fragment panel = fm.findFragmentById(R.id.fragment_tour_search);
        assertTrue(panel.isHidden());
        // 3 of the 4 tours came: the warning says so
        assertEquals(3, Tours.shownTours(tours).size());
        // The result fragment is visible because the first answer was cut to three of four tours.
        assertFalse(fm.findFragmentByTag("TourSearchResultFragment").isHidden());
        assertEquals("Showing 3 of 4 tours found. Please narrow the search.",
                ((TextView) tours.findViewById(R.id.resultsText)).getText().toString());

        shadowOf(tours).clickMenuItem(R.id.action_search);
        // The click only schedules the panel's fragment transaction, so the screen is given time
        // before the panel is checked.
        Tours.settle();
        assertFalse(panel.isHidden());
        // The type spinner defaults to tour-number search.
        assertEquals("Tour number", ((Spinner) tours.findViewById(R.id.searchTypeSpinner)).getSelectedItem());

        // an empty text is refused
        assertStartRefusedWith(tours, "no_search_text");

        // The current result is kept so that awaitResult waits for a different one; without it the
        // old list would count as the answer at once.
        TourSearchResultResponse list = Tours.result();
        ((TextView) tours.findViewById(R.id.searchFieldEditText)).setText("1003");
        tours.findViewById(R.id.startSearchButton).performClick();
        TourSearchResultResponse found = Tours.awaitResult(list);

        // Two POSTs: the first load and this search.
        assertEquals(2, Tours.tourPosts(portal));
        assertEquals("1003", found.getData().getTourSearchRequest().tourNrSearchText);
        assertEquals(Collections.singletonList("T-1003"), Tours.shownTours(tours));
        // One match gives the singular "tour" and the quoted search text.
        assertEquals("1 tour for \"1003\"", tours.getTitle().toString());
        assertTrue(panel.isHidden());
        // The result fragment is hidden again because this answer was not cut.
        assertTrue(fm.findFragmentByTag("TourSearchResultFragment").isHidden());
        // The search icon is tinted red while a number search is in force; the colour is read by
        // drawing the icon.
        assertEquals(ContextCompat.getColor(tours, R.color.obvitix_red), Tours.iconColor(Tours.menuItem(tours, R.id.action_search)));
        // a number search is not narrowed by period or state
        assertFalse(Tours.menuItem(tours, R.id.action_filter).isVisible());
        assertFalse(Tours.menuItem(tours, R.id.action_select_timespan).isVisible());

        shadowOf(tours).clickMenuItem(R.id.action_search);
        Tours.settle();
        tours.findViewById(R.id.cancelSearchButton).performClick();
        Tours.awaitResult(found);

        // Cancel reloads the plain list, which is the third POST, and that request carries no
        // tour-number text.
        assertEquals(3, Tours.tourPosts(portal));
        assertNull(Tours.result().getData().getTourSearchRequest().tourNrSearchText);
        assertEquals(3, Tours.shownTours(tours).size());
        assertEquals("3 tours", tours.getTitle().toString());
        assertTrue(panel.isHidden());
        assertTrue(Tours.menuItem(tours, R.id.action_filter).isVisible());
        // the stops' history item stays hidden in the list
        assertFalse(Tours.menuItem(tours, R.id.action_open_history).isVisible());
        // With the search cancelled the icon goes back to white.
        assertEquals(ContextCompat.getColor(tours, R.color.obvitix_white), Tours.iconColor(Tours.menuItem(tours, R.id.action_search)));
    }

    @Test
    public void searchByVehicleTakesOnlyAPickedPullingUnit() {
        TourActivity tours = Tours.open(null);
        FragmentManager fm = tours.getSupportFragmentManager();
        shadowOf(tours).clickMenuItem(R.id.action_search);
        ((Spinner) tours.findViewById(R.id.searchTypeSpinner)).setSelection(1);
        Tours.settle();
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/api/VehicleGroupWithVehicles?vehicleCategoryId=1 ")));

        InstantAutoCompleteTextView field = tours.findViewById(R.id.searchFieldEditText);
        field.setText("LKW");
        Tours.settle();
        ListAdapter suggestions = field.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            names.add(((Vehicle) suggestions.getItem(i)).getName());
        }
        // The suggestions are checked by name, in the order the adapter offers them.
        assertEquals(Arrays.asList("LKW 01", "LKW 02", "LKW 03", "LKW 04"), names);

        // typed, not picked: refused
        field.setText("LKW 01");
        assertStartRefusedWith(tours, "no_vehicle_selected");

        // picked from the suggestions
        field.setText("LKW 0");
        Tours.settle();
        // Calling the listener directly with position 0 picks the first suggestion, which fills
        // the field with that vehicle's full name.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("LKW 01", field.getText().toString());
        TourSearchResultResponse list = Tours.result();
        tours.findViewById(R.id.startSearchButton).performClick();
        TourSearchResultResponse found = Tours.awaitResult(list);
        Tours.settle();

        // The request keeps the picked vehicle only as a private list of ids, read by reflection.
        assertEquals(Collections.singletonList(101), Tours.field(found.getData().getTourSearchRequest(), "vehicleIds"));
        assertEquals(Collections.singletonList("T-1001"), Tours.shownTours(tours));
        // Two POSTs again: the first load and this search.
        assertEquals(2, Tours.tourPosts(portal));
        assertTrue(fm.findFragmentById(R.id.fragment_tour_search).isHidden());
    }

    @Test
    public void searchAndCancelWorkAfterTheFirstLoadFoundNoPortal() {
        // The server stops before the screen opens, so the first load fails.
        portal.stop();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TourActivity.startActivity(from);
        // Tours.open is not used here because it waits for a search result, and this load ends
        // only in the empty-list message.
        TourActivity tours = Robolectric.buildActivity(TourActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView empty = tours.findViewById(R.id.empty_list_item);
        AppHost.waitUntil(() -> "No network connection".equals(empty.getText().toString()), Tours.ANSWER_MS);
        Fragment panel = tours.getSupportFragmentManager().findFragmentById(R.id.fragment_tour_search);
        // Kept to prove that cancel brings back the period subtitle.
        CharSequence period = tours.getSupportActionBar().getSubtitle();

        shadowOf(tours).clickMenuItem(R.id.action_search);
        Tours.settle();
        ((TextView) tours.findViewById(R.id.searchFieldEditText)).setText("1003");
        tours.findViewById(R.id.startSearchButton).performClick();
        Tours.settle();

        // Searching after the failed first load must not throw in any event subscriber.
        assertEquals(Collections.emptyList(), subscriberFailures());
        // a number search shows no period
        assertEquals("0 tours", tours.getTitle().toString());
        assertNull(tours.getSupportActionBar().getSubtitle());
        assertEquals("No network connection", empty.getText().toString());

        tours.findViewById(R.id.cancelSearchButton).performClick();
        Tours.settle();
        assertTrue(panel.isHidden());
        // Cancel restores the subtitle that a number search removed.
        assertEquals(period, tours.getSupportActionBar().getSubtitle());
        assertEquals(Collections.emptyList(), subscriberFailures());
    }

    /** Exceptions the screen's event subscribers threw (EventBus logs and swallows them). */
    private static List<String> subscriberFailures() {
        // Keeps only the "Could not dispatch" lines and cuts each one at its stack trace, so a
        // failure message stays short.
        return ShadowLog.getLogsForTag("EventBus").stream().filter(line -> line.msg.startsWith("Could not dispatch"))
                .map(line -> line.msg.split("\n\tat ")[0]).collect(Collectors.toList());
    }

    /** Start is refused with the dialog of that tag, and no search goes out. */
    private void assertStartRefusedWith(TourActivity tours, String dialogTag) {
        // Counted before the click; an equal count afterwards proves no search went out.
        long posts = Tours.tourPosts(portal);
        tours.findViewById(R.id.startSearchButton).performClick();
        Tours.settle();
        DialogFragment refused = (DialogFragment) tours.getSupportFragmentManager().findFragmentByTag(dialogTag);
        assertNotNull(refused);
        // Dismissed so that the test can go on using the panel.
        refused.dismissAllowingStateLoss();
        assertEquals(posts, Tours.tourPosts(portal));
    }
}
