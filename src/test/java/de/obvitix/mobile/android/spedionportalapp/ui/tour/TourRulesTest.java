/*
 * Checks three rules the tour screens rest on, under Robolectric, with AppHost started before and
 * stopped after each test. The first test posts each FilterEvent as a sticky event and builds a
 * TourSearchRequest. It reads the request's private state range through Tours.field and checks
 * that range against a fixed table and against the states the filter keeps locally. The second
 * feeds one parsed TourSearchResultResponse to a TourShortInfosAdapter three times: under a sticky
 * time span, then with a text filter, then as a number search, waiting each time for the
 * asynchronous filtering to finish. The third parses one tour and checks how each stop merges and
 * orders its history. The helpers at the end build the JSON, with UTC times cut to whole seconds.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import static org.junit.Assert.assertEquals;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidHistoryEntry;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.utils.tour.TourHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the tour screens rest on: state ranges of the filters, the local filters, the stop history. */
@RunWith(RobolectricTestRunner.class)
public class TourRulesTest {
    /**
     * One minute in milliseconds, the step used to place creation times and history times around a
     * base time.
     */
    private static final long MINUTE = 60_000;
    /**
     * Every state constant of TourHelper, so that each filter's asked range and its local filter
     * are tried on exactly the same inputs.
     */
    private static final int[] TOUR_STATES = {TourHelper.CREATED, TourHelper.SENT, TourHelper.ARRIVE_ON_DEVICE,
            TourHelper.READ, TourHelper.ACCEPTED, TourHelper.REJECTED, TourHelper.ACTIVATED, TourHelper.ARRIVED,
            TourHelper.START_ACTIVITY, TourHelper.END_ACTIVITY, TourHelper.LEFT_PLACE, TourHelper.TOUR_COMPLETED,
            TourHelper.CANCEL_PROCESSED, TourHelper.CANCEL_DENIED, TourHelper.UNAPPROVED};

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Runs after each test even when an assertion failed, so the next test starts AppHost afresh.
     */
    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void eachStateFilterAsksForTheStatesItShowsLocally() {
        // Indexed by FilterState ordinal, so this table must follow the enum's declaration order;
        // an added constant runs past the table and throws. For example, ordinal 1 asks for states
        // 70 up to but not including 90.
        int[][] ranges = {{0, 90}, {70, 90}, {0, 70}, {90, Integer.MAX_VALUE}, {0, Integer.MAX_VALUE}};
        for (FilterEvent.FilterState filter : FilterEvent.FilterState.values()) {
            // The post must come before the request is built, because the loop relies on the
            // constructor taking its range from the sticky filter.
            EventBus.getDefault().postSticky(new FilterEvent(filter));
            TourSearchRequest request = new TourSearchRequest((Vehicle) null);
            // fromState and toState are private, so they are read by reflection; the cast fails if
            // either field is not an int.
            int from = (int) Tours.field(request, "fromState");
            int to = (int) Tours.field(request, "toState");
            assertEquals(filter.name(), ranges[filter.ordinal()][0], from);
            assertEquals(filter.name(), ranges[filter.ordinal()][1], to);
            for (int state : TOUR_STATES) {
                // the service answers states from <= state < to; the list keeps the same ones
                boolean asked = from <= state && state < to;
                // The tour goes through the app's Gson mapping, so the state the local filter sees
                // is parsed just as in a service answer.
                boolean shown = new FilterEvent(filter).getFilter().contains(tour(state).getTourState());
                assertEquals(filter + " state " + state, asked, shown);
            }
        }
        // without a chosen filter: active and planned
        EventBus.getDefault().removeStickyEvent(FilterEvent.class);
        // With no sticky filter left, only the default request's upper bound is checked.
        assertEquals(90, Tours.field(new TourSearchRequest((Vehicle) null), "toState"));
        // The no-argument FilterEvent must keep the same states as ACTIVE_PLANNED.
        assertEquals(new FilterEvent(FilterEvent.FilterState.ACTIVE_PLANNED).getFilter(), new FilterEvent().getFilter());
    }

    @Test
    public void localFiltersKeepToursCreatedInThePeriodAndANumberSearchIgnoresPeriodAndState() {
        // The base lies ten days back and is rounded down to whole seconds. utc() drops
        // milliseconds, so without this rounding B-10, created exactly at from, would be written
        // slightly before from and fall out of the period.
        long from = (System.currentTimeMillis() - 10 * 24 * 60 * MINUTE) / 1000 * 1000;
        long to = from + 5 * 24 * 60 * MINUTE;
        EventBus.getDefault().postSticky(new TimeSpanPickerDialogEvent(new Date(from), new Date(to)));
        // Both ends of the period are inclusive: A-1 one minute before from and E-2 one minute
        // after to are dropped, while B-10 at from and D-1000 at to are kept. F-100 is inside the
        // period and is dropped only by the state filter in force.
        TourSearchResultResponse result = result(
                tourJson("A-1", 70, from - MINUTE), tourJson("B-10", 70, from), tourJson("C-100", 20, from + MINUTE),
                tourJson("D-1000", 80, to), tourJson("E-2", 70, to + MINUTE), tourJson("F-100", 110, from + MINUTE));
        TourShortInfosAdapter adapter = new TourShortInfosAdapter(RuntimeEnvironment.getApplication());

        adapter.updateTourInfos(result);
        // Each shown tour takes two rows, the tour and its single stop, so three kept tours mean
        // six rows; filtering runs asynchronously, so the test waits on that count.
        awaitFiltered(adapter, 6);
        assertEquals(Arrays.asList("B-10", "C-100", "D-1000"), shown(adapter));
        // Counts tours, not rows.
        assertEquals(3, adapter.getTourShortInfosCount());

        // The text filter works on what the period and state already kept: "100" matches C-100 and
        // D-1000, giving four rows, while F-100 stays out because of its state.
        adapter.getFilter().filter("100");
        awaitFiltered(adapter, 4);
        assertEquals(Arrays.asList("C-100", "D-1000"), shown(adapter));

        // a tour number search shows what the service found, whatever the period and state filter
        EventBus.getDefault().postSticky(new TourSearchRequest("1"));
        // All three sticky events are in place before filter() runs again, so the adapter sees the
        // number search together with its request and result.
        EventBus.getDefault().postSticky(new TourSearchStateEvent(true));
        EventBus.getDefault().postSticky(result);
        adapter.filter();
        awaitFiltered(adapter, 12);
        // All six tours, twelve rows, in the order the result holds them; the "100" text set above
        // no longer drops A-1 or E-2 either.
        assertEquals(Arrays.asList("A-1", "B-10", "C-100", "D-1000", "E-2", "F-100"), shown(adapter));
        assertEquals(6, adapter.getTourShortInfosCount());
    }

    @Test
    public void eachStopListsItsOwnAndItsOrdersEntriesInTimeOrder() {
        // Base time for the history entries, which are spaced one minute apart.
        long t = System.currentTimeMillis();
        // The first stop's entries are spread over the stop and two of its orders and are written
        // out of time order: announced at t, arrived t+1, unloaded t+2, loaded t+3, left t+4
        // minutes. Order 713 and the second stop carry no History key at all, so sorting must cope
        // with an absent list.
        String json = "{\"Id\":7,\"Nr\":\"T-7\",\"State\":70,\"History\":[],\"AndroidShortPlaces\":["
                + "{\"Id\":71,\"Name\":\"first\",\"History\":[" + entry("left", t + 4 * MINUTE) + "," + entry("arrived", t + MINUTE) + "],"
                + "\"AndroidShortOrders\":[{\"Id\":711,\"Type\":0,\"History\":[" + entry("loaded", t + 3 * MINUTE) + "]},"
                + "{\"Id\":712,\"Type\":0,\"History\":[" + entry("unloaded", t + 2 * MINUTE) + "," + entry("announced", t) + "]},"
                + "{\"Id\":713,\"Type\":1}]},"
                + "{\"Id\":72,\"Name\":\"second\",\"AndroidShortOrders\":[{\"Id\":721,\"Type\":1,\"History\":[" + entry("planned", t) + "]}]}]}";
        AndroidTourShortInfo tour = MyGsonBuilder.build().fromJson(json, AndroidTourShortInfo.class);

        AndroidShortPlace first = tour.getAndroidShortPlaces().get(0);
        AndroidShortPlace second = tour.getAndroidShortPlaces().get(1);
        assertEquals(Arrays.asList("announced", "arrived", "unloaded", "loaded", "left"), forms(first.getSortedHistory()));
        assertEquals(Arrays.asList("planned"), forms(second.getSortedHistory()));
        // Stop numbers count from 1 in the order of the places list.
        assertEquals(1, first.getStopNr());
        assertEquals(2, second.getStopNr());
        // The parsed stop must link back to its tour, which the JSON itself does not state.
        assertEquals(tour, second.getAndroidTourShortInfo());
    }

    private static AndroidTourShortInfo tour(int state) {
        // The smallest tour JSON the state check needs: id, number and state only.
        return MyGsonBuilder.build().fromJson("{\"Id\":1,\"Nr\":\"T\",\"State\":" + state + "}", AndroidTourShortInfo.class);
    }

    private static String tourJson(String nr, int state, long created) {
        // Ids come from the number's hash, made positive, and the stop takes that hash plus one so
        // it differs from its tour. Every tour gets exactly one stop with no orders, which is what
        // lets shown() pair each tour row with the row after it.
        return "{\"Id\":" + Math.abs(nr.hashCode()) + ",\"Nr\":\"" + nr + "\",\"State\":" + state + ",\"DateTimeUtc\":\"" + utc(created)
                + "\",\"Vehicle\":{\"Id\":101,\"Name\":\"LKW 01\"},\"AndroidShortPlaces\":[{\"Id\":" + Math.abs(nr.hashCode() + 1)
                + ",\"Name\":\"stop of " + nr + "\",\"AndroidShortOrders\":[]}]}";
    }

    private static TourSearchResultResponse result(String... tours) {
        // Wraps the tours in the service envelope; TotalNrOfTours equals the number of tours
        // given, so the result never looks cut.
        String json = "{\"Code\":\"OK\",\"CodeObject\":0,\"Data\":{\"Tours\":[" + String.join(",", tours)
                + "],\"TotalNrOfTours\":" + tours.length + ",\"Request\":{}}}";
        return MyGsonBuilder.build().fromJson(json, TourSearchResultResponse.class);
    }

    private static String entry(String form, long time) {
        // One history entry holding only its time and form text.
        return "{\"DateTimeUtc\":\"" + utc(time) + "\",\"FormString\":\"" + form + "\"}";
    }

    private static String utc(long time) {
        // The pattern writes the literal text +0000, which is only true because the zone is set to
        // UTC on the next line; Locale.ROOT keeps the digits plain.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // whole seconds, as the service sends them
        return f.format(new Date(time / 1000 * 1000));
    }

    private static List<String> forms(List<AndroidHistoryEntry> entries) {
        // Form texts in the order the list gives them, so the assertions check the ordering as
        // well as the content.
        List<String> forms = new ArrayList<>();
        for (AndroidHistoryEntry e : entries) {
            forms.add(e.getFormString());
        }
        return forms;
    }

    private static void awaitFiltered(TourShortInfosAdapter adapter, int rows) {
        // Rows counts tour rows and stop rows together; the wait is capped at five seconds.
        AppHost.waitUntil(() -> adapter.getAllDisplayedObjects().size() == rows, 5000);
    }

    /** Tour numbers displayed; each displayed tour is followed by its own stop. */
    private static List<String> shown(TourShortInfosAdapter adapter) {
        List<String> nrs = new ArrayList<>();
        List<MixedListItem> rows = adapter.getAllDisplayedObjects();
        // Steps by two and checks that the row after each tour belongs to it. This holds only for
        // tours with exactly one stop, and an odd row count ends in an index error.
        for (int i = 0; i < rows.size(); i += 2) {
            AndroidTourShortInfo tour = (AndroidTourShortInfo) rows.get(i);
            assertEquals(tour, rows.get(i + 1).getAndroidTourShortInfo());
            nrs.add(tour.getNr());
        }
        return nrs;
    }
}
