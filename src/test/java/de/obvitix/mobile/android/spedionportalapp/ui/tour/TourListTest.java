/*
 * Exercises the tour list opened from the drawer (no vehicle) and from a vehicle's details. It
 * checks the search request it posts, the tour and stop rows, the empty and network-error texts,
 * and how the state and period filters request again and tint their menu icons. setUp starts the
 * portal and signs in before every test. The Tours helpers open the screen, count tour posts seen
 * by the portal and wait for a new search result. So every new request is checked in the same
 * order: take the current result, trigger the action, then await a result different from the one
 * taken.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import portalstub.PortalStubServer;

/** Tour list (drawer and vehicle details), its empty texts, and the period and state filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourListTest {
    /**
     * Used to count tour posts and, in one test, stopped to make the next request fail.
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
    public void drawerToursListsTheActiveAndPlannedToursOfTheDefaultPeriodWithTheirStops() {
        // null opens the screen with no vehicle, as the drawer entry does.
        TourActivity tours = Tours.open(null);

        // Opening the screen posts exactly one search.
        assertEquals(1, Tours.tourPosts(portal));
        TourSearchRequest sent = Tours.result().getData().getTourSearchRequest();
        // The default filter sends the state range 0 to 90. The completed and cancelled filter
        // below sends 90 to Integer.MAX_VALUE instead.
        assertEquals(0, Tours.field(sent, "fromState"));
        assertEquals(90, Tours.field(sent, "toState"));
        // The default period runs from local midnight 14 days back to local midnight 14 days
        // ahead. It is computed in the system time zone, as midnight() below does.
        assertEquals(midnight(-14), Tours.field(sent, "fromDateUtc"));
        assertEquals(midnight(14), Tours.field(sent, "toDateUtc"));

        // completed T-0998 and cancelled T-0995 stay out
        assertEquals(Arrays.asList("T-1004", "T-1002", "T-1003", "T-1001"), Tours.shownTours(tours));
        assertEquals("4 tours", tours.getTitle().toString());
        // The subtitle is compared with the text of a default TimeSpanPickerDialogEvent, so the
        // test follows that class's default period rather than a fixed string.
        assertEquals(new TimeSpanPickerDialogEvent().getTimespanText(tours), tours.getSupportActionBar().getSubtitle());

        // T-1001 (last tour) is followed by its three stops
        int row = Tours.list(tours).getCount() - 4;
        assertEquals("T-1001", Tours.rowText(tours, row, R.id.searchEditText));
        assertEquals("LKW 01", Tours.rowText(tours, row, R.id.tourVehicleText));
        assertEquals("Activated", Tours.rowText(tours, row, R.id.tourStateButton));
        // Stop rows are numbered from 1.
        assertEquals("1", Tours.rowText(tours, row + 1, R.id.stopNumberStateText));
        assertEquals("Spedition Hamburg", Tours.rowText(tours, row + 1, R.id.stopNameText));
        assertEquals("20457 Hamburg, Am Sandtorkai 1", Tours.rowText(tours, row + 1, R.id.stopLocationText));
        assertEquals("Frischelager Hannover", Tours.rowText(tours, row + 2, R.id.stopNameText));
        assertEquals("Zentrallager Kassel", Tours.rowText(tours, row + 3, R.id.stopNameText));
        assertEquals(View.GONE, tours.findViewById(R.id.empty_list_item).getVisibility());

        // refresh asks once
        TourSearchResultResponse first = Tours.result();
        // The result was taken just before the click, so awaitResult waits for a different one and
        // the assertions below see the refreshed data.
        shadowOf(tours).clickMenuItem(R.id.action_refresh);
        Tours.awaitResult(first);
        // The refresh adds exactly one post, two in total.
        assertEquals(2, Tours.tourPosts(portal));
        assertEquals(4, Tours.shownTours(tours).size());
    }

    @Test
    public void vehicleToursButtonListsOnlyThatVehicleAndSaysWhenItHasNone() {
        TourActivity tours = Tours.open(Tours.vehicle(101));

        // The vehicle's id is the only entry in the request's vehicleIds.
        assertEquals(Collections.singletonList(101), Tours.field(Tours.result().getData().getTourSearchRequest(), "vehicleIds"));
        assertEquals(Collections.singletonList("T-1001"), Tours.shownTours(tours));
        assertEquals("Tours of LKW 01", tours.getTitle().toString());
        // The search action is hidden when the list belongs to one vehicle.
        assertFalse(Tours.menuItem(tours, R.id.action_search).isVisible());

        // Vehicle 104 has no tour in the default period and filter.
        TourActivity none = Tours.open(Tours.vehicle(104));

        assertEquals(0, Tours.list(none).getCount());
        TextView empty = none.findViewById(R.id.empty_list_item);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty text names the filter that is currently applied.
        assertEquals("No tours found for the filter \"Active and planned\".", empty.getText().toString());
        // The search fragment is hidden as well when the list is empty.
        assertTrue(none.getSupportFragmentManager().findFragmentById(R.id.fragment_tour_search).isHidden());

        // without the service, a refresh ends in the no-network text
        portal.stop();
        shadowOf(none).clickMenuItem(R.id.action_refresh);
        AppHost.waitUntil(() -> empty.getText().toString()
                .equals(none.getString(R.string.volley_error_title_no_network_connection)), Tours.ANSWER_MS);
    }

    @Test
    public void aRecreatedVehicleListShowsTheLastResultAndKeepsItsVehicle() {
        ActivityController<TourActivity> screen = Tours.openScreen(Tours.vehicle(101));

        // recreate destroys and rebuilds the activity, as a configuration change would.
        screen.recreate();
        Tours.settle();
        assertEquals(Collections.singletonList("T-1001"), Tours.shownTours(screen.get()));
        // Still one post: the rebuilt screen shows the last result without asking again.
        assertEquals(1, Tours.tourPosts(portal));

        TourSearchResultResponse before = Tours.result();
        // After recreation the filter still applies to vehicle 101 alone, which shows in the two
        // tours listed and the kept title.
        shadowOf(screen.get()).clickMenuItem(R.id.filter_all);
        Tours.awaitResult(before);
        assertEquals(Arrays.asList("T-1001", "T-0995"), Tours.shownTours(screen.get()));
        assertEquals("Tours of LKW 01", screen.get().getTitle().toString());
    }

    @Test
    public void stateFilterAndPeriodRequestAgainAndMarkTheirIcons() {
        TourActivity tours = Tours.open(null);
        int white = ContextCompat.getColor(tours, R.color.obvitix_white);
        int red = ContextCompat.getColor(tours, R.color.obvitix_red);
        SubMenu states = Tours.menuItem(tours, R.id.action_filter).getSubMenu();
        int[] order = {R.id.filter_active_planned, R.id.filter_active, R.id.filter_planned,
                R.id.filter_completed_canceled, R.id.filter_all};
        // The submenu order is checked position by position, so any reordering of the state
        // filters fails here.
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], states.getItem(i).getItemId());
        }
        assertTrue(states.getItem(0).isChecked());
        // The period icon is white while the default period is in use and turns red once another
        // period is chosen below.
        assertEquals(white, Tours.iconColor(Tours.menuItem(tours, R.id.action_select_timespan)));

        TourSearchResultResponse first = Tours.result();
        shadowOf(tours).clickMenuItem(R.id.filter_completed_canceled);
        TourSearchResultResponse completed = Tours.awaitResult(first);

        assertEquals(2, Tours.tourPosts(portal));
        assertEquals(90, Tours.field(completed.getData().getTourSearchRequest(), "fromState"));
        // The completed and cancelled filter has no upper state bound, so Integer.MAX_VALUE is
        // sent.
        assertEquals(Integer.MAX_VALUE, Tours.field(completed.getData().getTourSearchRequest(), "toState"));
        assertEquals(Arrays.asList("T-0998", "T-0995"), Tours.shownTours(tours));
        // Row 3 holds the cancelled tour's state. The strike-through flag is tested as a bit, so
        // other paint flags on the text do not matter.
        TextView cancelled = (TextView) Tours.list(tours).getAdapter().getView(3, null, Tours.list(tours)).findViewById(R.id.tourStateButton);
        assertTrue((cancelled.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The filter icon turns red while a state filter other than the default is active.
        assertEquals(red, Tours.iconColor(Tours.menuItem(tours, R.id.action_filter)));

        shadowOf(tours).clickMenuItem(R.id.filter_all);
        Tours.awaitResult(completed);
        // With every state allowed, all six tours are listed, including the completed and
        // cancelled ones.
        assertEquals(6, Tours.shownTours(tours).size());
        assertEquals(white, Tours.iconColor(Tours.menuItem(tours, R.id.action_filter)));

        // the period picker allows one day more than the tours may be loaded for
        shadowOf(tours).clickMenuItem(R.id.action_select_timespan);
        Tours.settle();
        ObvitixTimePeriodDialogFragment picker = (ObvitixTimePeriodDialogFragment) tours.getSupportFragmentManager().findFragmentByTag("TimePeriod");
        assertNotNull(picker);
        // The dialog's limit is one day more than the loading limit, TOUR_MAXIMUM_LOADING_DAYS +
        // 1.
        assertEquals(AppConstants.TOUR_MAXIMUM_LOADING_DAYS + 1, new ObvitixTimePeriodDialogBundleStorage(picker.getArguments()).getMaxDays());
        android.app.Dialog dialog = picker.getDialog();
        ((ToggleButton) dialog.findViewById(R.id.btn_today)).performClick();
        // The result is taken between choosing "today" and confirming, so the await below waits
        // for the request the confirm sends.
        TourSearchResultResponse all = Tours.result();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        TourSearchResultResponse today = Tours.awaitResult(all);

        // Four posts in total: the opening one, the completed filter, the all filter and the today
        // period.
        assertEquals(4, Tours.tourPosts(portal));
        assertEquals(midnight(0), Tours.field(today.getData().getTourSearchRequest(), "fromDateUtc"));
        // Today's period runs from local midnight today to local midnight tomorrow.
        assertEquals(midnight(1), Tours.field(today.getData().getTourSearchRequest(), "toDateUtc"));
        assertEquals(new TimeSpanPickerDialogEvent(midnight(0), midnight(1)).getTimespanText(tours), tours.getSupportActionBar().getSubtitle());
        // Only tour rows are AndroidTourShortInfo and stop rows are skipped. Each tour's creation
        // date must lie between the two midnights, both ends included.
        for (int i = 0; i < Tours.list(tours).getCount(); i++) {
            Object item = Tours.list(tours).getItemAtPosition(i);
            if (item instanceof AndroidTourShortInfo) {
                Date created = ((AndroidTourShortInfo) item).getCreationDate();
                assertTrue(!created.before(midnight(0)) && !created.after(midnight(1)));
            }
        }
        // T-1004 was listed for the default period but falls outside today's.
        assertFalse(Tours.shownTours(tours).contains("T-1004"));
        assertEquals(red, Tours.iconColor(Tours.menuItem(tours, R.id.action_select_timespan)));
    }

    private static Date midnight(int days) {
        // Local midnight the given number of days from today in the system time zone; for example,
        // midnight(1) is the start of tomorrow and midnight(-14) the start of the day two weeks
        // back.
        return Date.from(LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
