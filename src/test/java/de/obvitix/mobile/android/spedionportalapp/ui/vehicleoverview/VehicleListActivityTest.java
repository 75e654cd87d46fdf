/*
 * Covers the vehicle overview as the app opens it after sign-in, against PortalStubServer with the
 * system status set to UP. The tests cover group rows, group switching and its memory across
 * starts, search, sorting, the map toggle, manual, pull and automatic refresh, the empty list and
 * the system status item. Every test starts through overview, which signs in, builds the activity
 * from the intent sign-in returns and waits for the rows' extra data. Requests are counted by
 * prefix from the server's request log. Several static helpers are also used by
 * VehicleDetailActivityTest.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOAnalysisResultList;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.event.VehicleSelectedEvent;
import de.obvitix.mobile.android.spedionportalapp.model.tires.VehiclesTiresResponse;
import de.obvitix.mobile.android.spedionportalapp.model.tour.TourCountInfoResult;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.ui.systemstatus.SystemStatusActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/**
 * The vehicle overview as the app opens it after the login, against the stand-in web service:
 * groups, rows, group switch, search, sort, refresh and the system status item.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleListActivityTest {

    /**
     * Kept from setUp so tests can read the request log and change the system status.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        PrefsCache.reset();
        // The extra arguments make the server report the system as UP until a test calls
        // setSystemStatus.
        portal = AppHost.start("--status", "UP");
    }

    @After
    public void tearDown() {
        AppHost.stop();
        PrefsCache.reset();
    }

    @Test
    public void listShowsTheSavedGroupAndEachRowAsTheServerSent() {
        VehicleListActivity activity = overview("admin", "admin1234");

        // The groups in spinner order; the first one is the group in effect at the first start.
        assertEquals(Arrays.asList("Alle Fahrzeuge", "Nord", "Süd", "Auflieger", "Kühlfahrzeuge"), groups(activity));
        assertEquals("Alle Fahrzeuge", activity.getSelectedGroupName());
        // Rows come in vehicle name order, the same order the vehicle sort gives later in
        // sortItemsReorderTheRows.
        assertEquals(Arrays.asList("Auflieger 52", "Kühlauflieger 51", "LKW 01", "LKW 02", "LKW 03", "LKW 04", "Sprinter 05"),
                vehicleTexts(activity));

        // Builds a fresh row view for truck 101 from the adapter, bound with the data the server
        // sent.
        View lkw01 = row(activity, 101);
        assertEquals("Max Mustermann", text(lkw01, R.id.tvDriver));
        assertTrue(text(lkw01, R.id.tvAddress).startsWith("D - "));
        assertEquals("Tourstart", text(lkw01, R.id.tvActivity));
        assertEquals(View.VISIBLE, lkw01.findViewById(R.id.ivTimeStampBadge).getVisibility());
        // The green badge marks a recent position; LKW 04 below shows red for a position 20 hours
        // old.
        assertEquals(R.drawable.timestamp_badge_green,
                shadowOf(lkw01.findViewById(R.id.ivTimeStampBadge).getBackground()).getCreatedFromResId());
        // The expected remaining daily driving time comes from the sticky result of driver 201,
        // formatted the same way as the row.
        DtcoAnalysisResult maxTimes = driveAndRestTimesOf(201);
        assertEquals(View.VISIBLE, lkw01.findViewById(R.id.driveAndRestView).getVisibility());
        assertEquals(maxTimes.getDailyDrivingTime().getRemainingDuration().toHourAndMinuteString(),
                text(lkw01, R.id.tvRemainingDailyDriving));
        assertEquals(View.VISIBLE, lkw01.findViewById(R.id.tiresState).getVisibility());
        assertEquals(View.VISIBLE, lkw01.findViewById(R.id.tourCountView).getVisibility());
        // The tour count comes from the sticky TourCountInfoResult that overview waits for.
        assertEquals("1", text(lkw01, R.id.tourCountViewText));

        // parked without driver, no tours, its position 20 hours old
        View lkw04 = row(activity, 104);
        // With no driver, the driver line and the drive and rest block are hidden. With no tires
        // data and no tours, their views are hidden too.
        assertEquals(View.GONE, lkw04.findViewById(R.id.tvDriver).getVisibility());
        assertEquals(View.GONE, lkw04.findViewById(R.id.driveAndRestView).getVisibility());
        assertEquals(View.GONE, lkw04.findViewById(R.id.tiresState).getVisibility());
        assertEquals(View.GONE, lkw04.findViewById(R.id.tourCountView).getVisibility());
        assertEquals(R.drawable.timestamp_badge_red,
                shadowOf(lkw04.findViewById(R.id.ivTimeStampBadge).getBackground()).getCreatedFromResId());
    }

    @Test
    public void switchingTheGroupShowsItsVehiclesAndIsChosenAgainOnTheNextStart() {
        VehicleListActivity activity = overview("admin", "admin1234");

        // Selecting "Nord" loads that group. Five of the seven vehicles belong to it, so the wait
        // ends when five rows are shown.
        spinner(activity).setSelection(groups(activity).indexOf("Nord"));
        AppHost.waitUntil(() -> vehicleTexts(activity).size() == 5, 15000);
        assertEquals(Arrays.asList("Auflieger 52", "Kühlauflieger 51", "LKW 01", "LKW 02", "Sprinter 05"), vehicleTexts(activity));
        // The group is sent as the vehicleGroupName query parameter of the VehiclePosition
        // request.
        assertTrue(requested("GET /MobilePortalWS/2.0/api/VehiclePosition?vehicleGroupName=Nord"));

        // the drawer entry "vehicle overview" starts the screen again
        VehicleListActivity.startActivity(activity);
        Intent again = shadowOf(activity).getNextStartedActivity();
        VehicleListActivity next = Robolectric.buildActivity(VehicleListActivity.class, again).setup().get();
        AppHost.waitUntil(() -> groups(next).size() == 5 && vehicleTexts(next).size() == 5, 15000);
        // The group chosen before is selected again, at spinner position 1, the place of "Nord" in
        // the group list.
        assertEquals("Nord", next.getSelectedGroupName());
        assertEquals(1, spinner(next).getSelectedItemPosition());
    }

    @Test
    public void searchFiltersTheRowsAndClearingShowsAllAgain() {
        VehicleListActivity activity = overview("admin", "admin1234");

        SearchView search = (SearchView) menuItem(activity, R.id.action_search).getActionView();
        // The query matches no vehicle name, so both rows are found through another field of the
        // row.
        search.setQuery("muster", false);
        AppHost.waitUntil(() -> vehicleTexts(activity).size() == 2, 10000);
        assertEquals(Arrays.asList("LKW 01", "LKW 02"), vehicleTexts(activity));

        // An empty query lifts the filter, and all seven rows return.
        search.setQuery("", false);
        AppHost.waitUntil(() -> vehicleTexts(activity).size() == 7, 10000);
    }

    @Test
    public void sortItemsReorderTheRows() {
        VehicleListActivity activity = overview("admin", "admin1234");

        // performIdentifierAction runs the same handler a menu tap would, and the handler checks
        // the item.
        toolbar(activity).getMenu().performIdentifierAction(R.id.sort_driver, 0);
        // drivers by name, then the vehicles without a driver by their name
        assertEquals(Arrays.asList("LKW 02", "LKW 03", "LKW 01", "Sprinter 05", "Auflieger 52", "Kühlauflieger 51", "LKW 04"),
                vehicleTexts(activity));
        assertTrue(menuItem(activity, R.id.sort_driver).isChecked());

        toolbar(activity).getMenu().performIdentifierAction(R.id.sort_drive_and_rest_daily, 0);
        List<VehiclePosition> rows = rows(activity);
        // Starts at Long.MAX_VALUE so the first row always passes. Each next row must have no more
        // remaining time than the one before.
        long previous = Long.MAX_VALUE;
        for (VehiclePosition row : rows.subList(0, 4)) {
            long remaining = row.getDtcoAnalysisResult().getDailyDrivingTime().getRemainingDuration().getDuration();
            assertTrue(remaining <= previous);
            previous = remaining;
        }
        // The last three rows have no drive and rest result and are sorted after the four that do.
        for (VehiclePosition row : rows.subList(4, 7)) {
            assertEquals(null, row.getDtcoAnalysisResult());
        }

        toolbar(activity).getMenu().performIdentifierAction(R.id.sort_vehicle, 0);
        assertEquals(Arrays.asList("Auflieger 52", "Kühlauflieger 51", "LKW 01", "LKW 02", "LKW 03", "LKW 04", "Sprinter 05"),
                vehicleTexts(activity));
    }

    @Test
    public void mapMenuSwapsListAndMapAndItsTypeGoesWithTheChosenVehicle() {
        VehicleListActivity activity = overview("admin", "admin1234");
        // The same MenuItem instance is kept, so its title can be checked after each toggle.
        android.view.MenuItem showMap = menuItem(activity, R.id.action_show_map);
        assertTrue(showMap.isVisible());

        toolbar(activity).getMenu().performIdentifierAction(R.id.action_show_map, 0);
        // With the map shown, con1 is visible and con2, which holds the list, is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.con2).getVisibility());
        // The item's title now offers the way back to the list.
        assertEquals(activity.getString(R.string.show_list), showMap.getTitle().toString());

        toolbar(activity).getMenu().performIdentifierAction(R.id.map_satelite, 0);
        assertTrue(menuItem(activity, R.id.map_satelite).isChecked());

        // a tapped marker selects its vehicle: on this screen the map tells the list, which opens it
        EventBus.getDefault().post(new VehicleSelectedEvent(rows(activity).get(2)));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("101", details.getStringExtra("SELECTED_VEHICLE_ID"));
        // The chosen map type goes with the intent as the id of the checked menu item. 0 is the
        // default if it is missing.
        assertEquals(R.id.map_satelite, details.getIntExtra(VehicleListActivity.SELECTED_MAP_TYPE, 0));
        VehicleDetailActivity detail = Robolectric.buildActivity(VehicleDetailActivity.class, details).setup().get();
        // Waits for the details toolbar's menu to contain the map type item, then checks that the
        // passed type is the checked one.
        AppHost.waitUntil(() -> ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.map_satelite) != null, 10000);
        assertTrue(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.map_satelite).isChecked());

        // Back first swaps the map for the list again
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back is handled by the map toggle, not by finishing, so the list shows again and the
        // item's title changes back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con2).getVisibility());
        assertEquals(activity.getString(R.string.show_map), showMap.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuPullAndTheAutomaticRefreshLoadAgain() {
        // Set before the screen opens, so the automatic refresh is already scheduled when the
        // screen starts.
        preference(Prefs.AUTOMATIC_REFRESH_ENABLED, true);
        VehicleListActivity activity = overview("admin", "admin1234");
        // The baseline count of group loads made by the screen's start; every later step adds
        // exactly one.
        int loads = groupLoads();

        toolbar(activity).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // Waits also for the refresh spinner to stop, so the next pull does not start while a load
        // is still running.
        AppHost.waitUntil(() -> groupLoads() == loads + 1 && !activity.swipeRefresh.isRefreshing(), 10000);

        // pulled down at the top of the list, the spinner starts; when its animation ends (which
        // the host does not play), the layout tells its listener
        pullDown(activity.swipeRefresh);
        assertTrue(activity.swipeRefresh.isRefreshing());
        // Calls the listener by hand; the reason is given in the comment above.
        activity.onRefresh();
        AppHost.waitUntil(() -> groupLoads() == loads + 2, 10000);

        // Advancing the main looper by one interval runs the scheduled refresh, which is load
        // number three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.AUTOMATIC_REFRESH_INTERVALL));
        AppHost.waitUntil(() -> groupLoads() == loads + 3, 10000);
        AppHost.waitUntil(() -> !activity.swipeRefresh.isRefreshing(), 10000);

        // switched off, the run already planned is the last one
        preference(Prefs.AUTOMATIC_REFRESH_ENABLED, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.AUTOMATIC_REFRESH_INTERVALL));
        AppHost.waitUntil(() -> groupLoads() == loads + 4, 10000);
        // Two more intervals of looper time. A further run would have fired within them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * AppConstants.AUTOMATIC_REFRESH_INTERVALL));
        // One second of real time for any request that is still in flight to reach the server
        // before the final count.
        long settle = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > settle, 5000);
        // Still four loads after the baseline: switching the setting off stopped the automatic
        // refresh after its planned run.
        assertEquals(loads + 4, groupLoads());
    }

    @Test
    public void anEmptyListOffersTheReloadButton() {
        // This user's group has no vehicles, so the screen ends in its empty state with the reload
        // button.
        VehicleListActivity activity = overview("leer", "leer1234");
        TextView empty = activity.findViewById(R.id.empty_text);
        View reload = activity.findViewById(R.id.bttReload);
        AppHost.waitUntil(() -> reload.getVisibility() == View.VISIBLE, 15000);
        assertEquals(0, activity.getList().getListView().getAdapter().getCount());
        assertEquals(activity.getString(R.string.no_data_available), empty.getText().toString());
        int loads = groupLoads();

        reload.performClick();
        // The click shows the loading text and hides the button at once, before any answer comes
        // back.
        assertEquals(activity.getString(R.string.loading), empty.getText().toString());
        assertEquals(View.GONE, reload.getVisibility());
        // One more load, and the button returns when that answer is empty too.
        AppHost.waitUntil(() -> groupLoads() == loads + 1 && reload.getVisibility() == View.VISIBLE, 15000);
    }

    @Test
    public void systemStatusItemShowsWhileTheSystemIsDownAndOpensTheStatusScreen() {
        VehicleListActivity activity = overview("admin", "admin1234");
        // One second of looper time lets the first status poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.waitUntil(() -> requested("GET /status/summary.json"), 10000);
        // While the status is UP, the menu item stays hidden.
        assertFalse(menuItem(activity, R.id.action_system_status).isVisible());

        portal.setSystemStatus("DOWN");
        // Thirty more seconds of looper time let a later poll see DOWN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppHost.waitUntil(() -> menuItem(activity, R.id.action_system_status).isVisible(), 10000);

        toolbar(activity).getMenu().performIdentifierAction(R.id.action_system_status, 0);
        // The item opens SystemStatusActivity.
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemStatusActivity.class.getName(), status.getComponent().getClassName());
    }

    // ---------------------------------------------------------------------------------------------

    /** Signs in and opens the screen the app opens next, then waits until rows and their extra data are in. */
    static VehicleListActivity overview(String user, String password) {
        // Signs in through the host and returns the intent of the screen that comes after sign-in,
        // which must be the overview.
        Intent next = AppHost.signIn(user, password);
        assertEquals(VehicleListActivity.class.getName(), next.getComponent().getClassName());
        VehicleListActivity activity = Robolectric.buildActivity(VehicleListActivity.class, next).setup().get();
        // Because && binds tighter than ||, the wait ends when the refresh item exists and either
        // both sticky results (tours and tires) have arrived or the reload button shows the empty
        // list.
        AppHost.waitUntil(() -> menuItem(activity, R.id.action_refresh) != null
                && (EventBus.getDefault().getStickyEvent(TourCountInfoResult.class) != null
                && EventBus.getDefault().getStickyEvent(VehiclesTiresResponse.class) != null
                || activity.findViewById(R.id.bttReload).getVisibility() == View.VISIBLE), 20000);
        return activity;
    }

    static Toolbar toolbar(VehicleListActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    static android.view.MenuItem menuItem(VehicleListActivity activity, int id) {
        return toolbar(activity).getMenu().findItem(id);
    }

    static Spinner spinner(VehicleListActivity activity) {
        Toolbar toolbar = toolbar(activity);
        // The group list is the first Spinner among the toolbar's direct children. It is not a
        // menu item.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                return (Spinner) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no group list in the action bar");
    }

    static List<String> groups(VehicleListActivity activity) {
        List<String> names = new ArrayList<>();
        Spinner spinner = spinner(activity);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The group adapter holds plain group names as strings.
            names.add((String) spinner.getAdapter().getItem(i));
        }
        return names;
    }

    static List<VehiclePosition> rows(VehicleListActivity activity) {
        ListView list = activity.getList().getListView();
        List<VehiclePosition> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items in display order, after any sort or filter.
            rows.add((VehiclePosition) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** The first line of each row as the adapter binds it. */
    static List<String> vehicleTexts(VehicleListActivity activity) {
        ListView list = activity.getList().getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a new row, so the text shows
            // what the adapter binds for each item, on screen or not.
            texts.add(text(list.getAdapter().getView(i, null, list), R.id.tvVehicle));
        }
        return texts;
    }

    static View row(VehicleListActivity activity, int vehicleId) {
        ListView list = activity.getList().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((VehiclePosition) list.getAdapter().getItem(i)).getVehicle().getId() == vehicleId) {
                // Binds a fresh view for the first row whose vehicle has the id.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row of vehicle " + vehicleId);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static DtcoAnalysisResult driveAndRestTimesOf(int driverId) {
        // Reads the sticky DTCOAnalysisResultList and returns the first result for the driver.
        for (DtcoAnalysisResult result : EventBus.getDefault().getStickyEvent(DTCOAnalysisResultList.class).getResults()) {
            if (result.getDriverID() == driverId) {
                return result;
            }
        }
        throw new AssertionError("no drive and rest times of driver " + driverId);
    }

    static void preference(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Boolean and String values are handled; any other type fails the String cast with a
        // ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the screen built next reads the new value.
        editor.commit();
    }

    /** How many requests the stand-in has answered whose line starts so. */
    private int requests(String prefix) {
        int n = 0;
        // Each log line starts with the method and path, for example "GET /status/summary.json".
        for (String line : portal.requests()) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private boolean requested(String prefix) {
        return requests(prefix) > 0;
    }

    private int groupLoads() {
        // One request per load of the groups with their vehicles; the refresh tests count these.
        return requests("GET /MobilePortalWS/2.0/api/VehicleGroupWithVehicles");
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at y 50, near the top of the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        // Moves in steps of 100 pixels from y 100 to 1500, fifteen moves, each 100 ms after the
        // one before, which makes a downward drag.
        for (int y = 100; y <= 1500; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        // Releases at the last point 1600 ms after the touch began, ending the pull at y 1500.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 200, 1500, 0));
    }
}
