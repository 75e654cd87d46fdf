/*
 * Checks what a tapped tour shows on TourActivity's stops view, what its history screen lists, and
 * what a tapped history entry sends to the map screen. Both tests open tour T-1001 through
 * openStopsOfT1001, against a PortalStubServer that AppHost starts and signs in to. Rows are
 * obtained by calling the ListView and RecyclerView adapters directly, so rows outside the visible
 * area are checked too. Requests are counted from the server's request log. The map screen is
 * built from the intent the history screen started, with the Play services package removed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.FakePlayServices;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.utils.date.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalStubServer;

/** A tapped tour's stops, its history from the stops menu, and the map of a tapped history entry. */
@RunWith(RobolectricTestRunner.class)
public class TourStopsAndHistoryTest {
    /**
     * Server handle, read for its request log.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void tappedTourShowsItsHeaderAndEachStopWithWindowCommentAndOrders() {
        TourActivity tours = openStopsOfT1001();

        assertEquals("Tour T-1001", tours.getTitle().toString());
        // The stops view shows the history item and hides the filter item.
        assertTrue(Tours.menuItem(tours, R.id.action_open_history).isVisible());
        assertFalse(Tours.menuItem(tours, R.id.action_filter).isVisible());
        ListView stops = Tours.list(tours);
        // One header row followed by three stops.
        assertEquals(4, stops.getCount());

        View header = row(stops, 0);
        assertEquals("T-1001", text(header, R.id.searchEditText));
        assertEquals(View.VISIBLE, header.findViewById(R.id.additional_header_view).getVisibility());
        assertEquals("Details", text(header, R.id.expanded_title));
        assertEquals("➜ Auftraggeber: Frischmarkt GmbH", text(header, R.id.tvContent));

        View first = row(stops, 1);
        // The stop model supplies the plan times that the expected texts are built from.
        AndroidShortPlace hamburg = (AndroidShortPlace) stops.getItemAtPosition(1);
        assertEquals("1 – Completed", text(first, R.id.stopNumberStateText));
        assertEquals("Spedition Hamburg", text(first, R.id.stopNameText));
        assertEquals(View.VISIBLE, first.findViewById(R.id.timeLayout).getVisibility());
        // The expected format follows the adapter's own same-day test, so the check holds
        // whichever days the plan times fall on.
        if (TourStopsDetailedAdapter.isSameDay(hamburg.getPlanBeginUtc(), hamburg.getPlanEndUtc())) {
            assertEquals(DateUtils.getDate(hamburg.getPlanBeginUtc()), text(first, R.id.stopDate));
            assertEquals(DateUtils.getTime(hamburg.getPlanBeginUtc()) + " - " + DateUtils.getTime(hamburg.getPlanEndUtc()), text(first, R.id.stopTime));
        } else {
            assertEquals(DateUtils.getDateAndTime(hamburg.getPlanBeginUtc()) + " - " + DateUtils.getDateAndTime(hamburg.getPlanEndUtc()), text(first, R.id.stopDate));
        }
        assertEquals(View.VISIBLE, first.findViewById(R.id.commentView).getVisibility());
        assertEquals("Rampe 3", text(first, R.id.commentText));
        // The first child of orderView is one order: its child 0 is the summary text and its child
        // 1 a detail row.
        ViewGroup order = (ViewGroup) ((ViewGroup) first.findViewById(R.id.orderView)).getChildAt(0);
        assertEquals("Load: 33 x Palette Tiefkühlkost (11800.0 kg)", ((TextView) order.getChildAt(0)).getText().toString());
        assertEquals("➜ Temperatur: -18 °C", text(order.getChildAt(1), R.id.tvContent));
        assertEquals(View.VISIBLE, first.findViewById(R.id.viewOrderState).getVisibility());
        // The first stop shows exactly one action view.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.actionsLinearView)).getChildCount());

        View second = row(stops, 2);
        assertEquals("2 – Accepted", text(second, R.id.stopNumberStateText));
        // The second stop has no comment, so its comment view is gone rather than empty.
        assertEquals(View.GONE, second.findViewById(R.id.commentView).getVisibility());
        ViewGroup unload = (ViewGroup) ((ViewGroup) second.findViewById(R.id.orderView)).getChildAt(0);
        assertEquals("Unload: 18 x Palette Tiefkühlkost (6400.0 kg)", ((TextView) unload.getChildAt(0)).getText().toString());
    }

    @Test
    public void historyListsTourAndStopEntriesAndATappedEntryOpensItsMap() {
        TourActivity tours = openStopsOfT1001();
        shadowOf(tours).clickMenuItem(R.id.action_open_history);
        // The menu click only records the started intent; the history screen is built from that
        // intent here.
        Intent intent = shadowOf(tours).getNextStartedActivity();
        TourHistoryActivity history = Robolectric.buildActivity(TourHistoryActivity.class, intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.tourHistoryRecyclerView);
        // The history loads asynchronously, so the test waits until the adapter is set and rows
        // exist.
        AppHost.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0, Tours.ANSWER_MS);
        Tours.settle();

        // Exactly one history GET so far, so the refresh below can be told apart.
        assertEquals(1, historyGets());
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("/api/Tour?tourId=3001&") && r.contains("geocodePlacesOnDemand=true")));
        assertEquals("History of tour T-1001", history.getTitle().toString());
        assertEquals(View.GONE, history.findViewById(R.id.empty_stop_list_item).getVisibility());
        // tour section, then stop 1 with its own and its order's entries in time order; stops 2 and 3 have none yet
        String[][] expected = {
                {"Tour T-1001", "Activated"}, {"Tourstart"},
                {"Spedition Hamburg", "1 – Completed"}, {"Angekommen"}, {"Beladen beendet"}, {"Abgefahren"},
                {"Frischelager Hannover", "2 – Accepted"}, {"Zentrallager Kassel", "3 – Sent"}};
        // Rows with two texts are section headers holding a name and a number with state; rows
        // with one text are entries read from actionText.
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            View row = historyRow(rows, i);
            if (expected[i].length == 2) {
                assertEquals(expected[i][0], text(row, R.id.placeNameText));
                assertEquals(expected[i][1], text(row, R.id.stopNumberStateText));
            } else {
                assertEquals(expected[i][0], text(row, R.id.actionText));
            }
        }
        // Row 1 is the tour start entry, used for its location and later for the map.
        View start = historyRow(rows, 1);
        assertEquals("D - 20457 Hamburg, Am Sandtorkai", text(start, R.id.locationText));
        // The first entry under stop 1 has no location, so its location view is gone.
        assertEquals(View.GONE, historyRow(rows, 3).findViewById(R.id.locationView).getVisibility());

        shadowOf(history).clickMenuItem(R.id.action_refresh);
        AppHost.waitUntil(() -> historyGets() == 2, Tours.ANSWER_MS);
        Tours.settle();
        // The refresh sends a second GET of the same history.
        assertEquals(2, historyGets());

        historyRow(rows, 1).performClick();
        Intent map = shadowOf(history).getNextStartedActivity();
        // The intent carries the entry's position, its form text as title, its location and time
        // text on two lines as subtitle, and the tour itself.
        assertEquals(new LatLng(53.5461, 9.9937), map.getParcelableExtra(TourHistoryMapActivity.TAG_MARKER_POSITION));
        assertEquals("Tourstart", map.getStringExtra(TourHistoryMapActivity.TAG_MARKER_TITLE));
        assertEquals("D - 20457 Hamburg, Am Sandtorkai\n" + text(start, R.id.timeText), map.getStringExtra(TourHistoryMapActivity.TAG_MARKER_SUBTITLE));
        assertEquals(3001, ((AndroidTourShortInfo) map.getParcelableExtra(TourHistoryActivity.TAG_ANDROID_TOUR_SHORT_INFO)).getId());

        // Play services here has no maps module to load: as on a phone without it, the map shows its install prompt
        shadowOf(history.getPackageManager()).removePackage(FakePlayServices.GMS);
        TourHistoryMapActivity mapScreen = Robolectric.buildActivity(TourHistoryMapActivity.class, map).setup().get();
        TourMapFragment tourMap = (TourMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.vehicle_map_fragment);
        // Even without the maps module, the tour map fragment still hosts a SupportMapFragment.
        assertTrue(tourMap.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        // The map screen takes its marker from the intent.
        assertEquals(new LatLng(53.5461, 9.9937), mapScreen.getLatLngCurrent());
        assertEquals("Tourstart", mapScreen.getMarkerTitle());
    }

    private TourActivity openStopsOfT1001() {
        TourActivity tours = Tours.open(null);
        ListView list = Tours.list(tours);
        // T-1001 is found by counting from the end of the list, four rows before the last.
        int t1001 = list.getCount() - 4;
        // The click goes through performItemClick with a freshly bound row view, as a tap on the
        // list would deliver it.
        list.performItemClick(list.getAdapter().getView(t1001, null, list), t1001, list.getItemIdAtPosition(t1001));
        // The tap replaces the list in fragment_container with the stops fragment, which the test
        // waits for.
        AppHost.waitUntil(() -> tours.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TourStopsListFragment, 5000);
        Tours.settle();
        return tours;
    }

    private long historyGets() {
        // Counts only history GETs, which go to /api/Tour with a tourId parameter.
        return portal.requests().stream().filter(r -> r.startsWith("GET ") && r.contains("/api/Tour?tourId=")).count();
    }

    /** The history row at position as the list binds it (also rows below the visible part). */
    @SuppressWarnings("unchecked")
    private static View historyRow(RecyclerView rows, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // A fresh holder of the position's view type, bound here and never attached to the
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View row(ListView list, int position) {
        // A null convert view makes the adapter create a new row instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
