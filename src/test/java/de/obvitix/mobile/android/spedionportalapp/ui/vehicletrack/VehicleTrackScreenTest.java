/*
 * Robolectric tests of the vehicle track screen, VehicleClusterListActivity, against a portal
 * server that AppHost starts before each test and stops after it. Each test signs in, selects a
 * vehicle, and opens the activity with the selected position as the "TOUR_ID" extra. It then waits
 * until the cluster list has rows and reads the app's requests back from the server's log through
 * PortalRequests. Later steps click menu items and list rows, or post a VehicleTrackInfo as a
 * sticky EventBus event so the list can be filled without the network. nextStarted checks which
 * screen a click opened.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.RequestQueue;

import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.FakePlayServices;
import de.obvitix.mobile.android.spedionportalapp.host.PortalRequests;
import de.obvitix.mobile.android.spedionportalapp.host.VehicleSelection;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.report.ReportActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import portalstub.PortalStubServer;

/**
 * The vehicle track as the details' track button opens it (extra "TOUR_ID" = the selected
 * position), against the stand-in's route of vehicle 101.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTrackScreenTest {

    /**
     * Kept so tests can count and read the requests the app sent.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private VehicleClusterListActivity openTrack() {
        return openTrack(101);
    }

    private VehicleClusterListActivity openTrack(int vehicleId) {
        // Signing in and selecting come first because they return the position the intent carries;
        // FakePlayServices is uninstalled before the activity is built.
        VehiclePosition position = VehicleSelection.signInAndSelect("admin", "admin1234", vehicleId);
        FakePlayServices.uninstall(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleClusterListActivity.class)
                .putExtra("TOUR_ID", position);
        // setup() runs the activity through create, start and resume.
        VehicleClusterListActivity activity = Robolectric.buildActivity(VehicleClusterListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The track loads asynchronously; this waits up to 15 s for the first cluster row.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000);
        return activity;
    }

    /** The stand-in's log of VehicleTrack requests, decoded. */
    private Uri lastTrackRequest() {
        // Returns the query of the most recent request to the track endpoint.
        return PortalRequests.last(portal, "/api/VehicleTrack");
    }

    @Test
    public void trackListsClustersWithDetailSummaryAndMenu() {
        VehicleClusterListActivity activity = openTrack();
        ListView list = activity.findViewById(android.R.id.list);

        // today, from the vehicle's active data source
        Uri today = lastTrackRequest();
        // The first load asks for today from local midnight, sent in UTC "Z" form, and for the
        // TruckBox source.
        assertEquals("101", today.getQueryParameter("vehicleId"));
        assertEquals(DateUtilities.toUTCZString(DateUtilities.toDateAtMidnight(new Date())), today.getQueryParameter("startTime"));
        assertEquals("TruckBox", today.getQueryParameter("requiredDataSourceType"));
        assertTrue(activity.getTitle().toString().startsWith("Track LKW 01 - "));

        // the period picker (at most 8 days); the stand-in has data since the day before
        shadowOf(activity).clickMenuItem(R.id.action_date);
        // The period picker is shown as a fragment tagged "TimePeriod"; this waits up to 5 s for
        // it.
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TimePeriod") != null, 5000);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TimePeriod");
        assertEquals(8, new ObvitixTimePeriodDialogBundleStorage(picker.getArguments()).getMaxDays());
        // The dialog is dismissed and the period from yesterday to tomorrow is handed to the
        // activity directly.
        picker.dismiss();
        Date from = DateUtilities.addDays(new Date(), -1);
        activity.onTimePeriodChosen(from, DateUtilities.addDays(new Date(), 1));
        // Waits until both the new start time has been sent and at least two rows are listed.
        AppHost.waitUntil(() -> DateUtilities.toUTCZString(from).equals(lastTrackRequest().getQueryParameter("startTime"))
                && list.getAdapter().getCount() >= 2, 15000);

        // a stop (numbered, with the odometer) and a driving cluster (fuel, speed)
        VehicleCluster stop = (VehicleCluster) list.getAdapter().getItem(0);
        // The first row is a stop: it shows the number "1", the place as nation, zip, city and
        // street, and the odometer.
        assertTrue(!stop.getIsDriving());
        View stopRow = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) stopRow.findViewById(R.id.tvStopCount)).getText().toString());
        assertEquals("D - 20457 Hamburg, Am Sandtorkai", ((TextView) stopRow.findViewById(R.id.tvPosition)).getText().toString());
        assertEquals(View.VISIBLE, stopRow.findViewById(R.id.tvContOdometer).getVisibility());
        // The second row is driving: there is no stop number, and speed and consumption end in
        // their units.
        View driveRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, driveRow.findViewById(R.id.tvStopCount).getVisibility());
        assertTrue(((TextView) driveRow.findViewById(R.id.tvPosition)).getText().toString().startsWith("D - 20457 Hamburg"));
        assertTrue(((TextView) driveRow.findViewById(R.id.tvAvgSpeed)).getText().toString().endsWith(" km/h"));
        assertTrue(((TextView) driveRow.findViewById(R.id.tvAvgFuelConsumption)).getText().toString().endsWith(" l/100km"));

        // the map with the summary of the whole track, and back to the list
        shadowOf(activity).clickMenuItem(R.id.action_show_map);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.con2).getVisibility());
        String summary = ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
        // The summary text is passed as the failure message, so a mismatch prints it.
        assertTrue(summary, summary.startsWith("Distance: ") && summary.contains("Average speed: "));
        assertEquals("Summary LKW 01", ((TextView) activity.findViewById(R.id.vehiclecluster_summary_container)
                .findViewById(R.id.tvInfo1)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_show_map);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con2).getVisibility());

        // a tap opens the cluster's detail (phone)
        shadowOf(list).performItemClick(0);
        Intent next = nextStarted(activity, VehicleClusterDetailActivity.class);
        assertEquals("TruckBox", next.getStringExtra(VehicleClusterDetailActivity.VEHICLE_CLUSTER_EXTRA_NAME));
        VehicleClusterDetailActivity detail = Robolectric.buildActivity(VehicleClusterDetailActivity.class, next).setup().get();
        // The detail fills in after it starts, so the test waits for its heading "Stop 1".
        AppHost.waitUntil(() -> "Stop 1".contentEquals(((TextView) detail.findViewById(R.id.tvInfo1)).getText()), 5000);
        assertTrue(((TextView) detail.findViewById(R.id.vehiclecluster_detail)).getText().toString().contains("Odometer: "));

        // data source filter, refresh, automatic refresh
        shadowOf(activity).clickMenuItem(R.id.filter_android);
        AppHost.waitUntil(() -> "Android".equals(lastTrackRequest().getQueryParameter("requiredDataSourceType")), 15000);
        int before = portal.requests().size();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        AppHost.waitUntil(() -> portal.requests().size() > before, 15000);
        assertEquals("Android", lastTrackRequest().getQueryParameter("requiredDataSourceType"));
        shadowOf(activity).clickMenuItem(R.id.action_auto_refresh);
        // Auto refresh is stored as a boolean preference.
        assertTrue(PrefsHelper.readBoolean(activity, Prefs.AUTOMATIC_VEHICLE_TRACK_REFRESH_ENABLED));
    }

    @Test
    public void turningTheDeviceWhileTheTrackLoadsStillShowsTheTrack() {
        VehiclePosition position = VehicleSelection.signInAndSelect("admin", "admin1234", 101);
        FakePlayServices.uninstall(RuntimeEnvironment.getApplication());
        // a slow network: the track request waits until the device has turned
        RequestQueue network = ObvitixPortalApplication.getInstance().getRequestQueue();
        network.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleClusterListActivity.class)
                .putExtra("TOUR_ID", position);
        ActivityController<VehicleClusterListActivity> screen = Robolectric.buildActivity(VehicleClusterListActivity.class, intent).setup();
        screen.recreate();
        network.start();

        ListView list = screen.get().findViewById(android.R.id.list);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000);
        // Exactly one track request: the recreated activity sends no second one and still shows
        // the answer to the first.
        assertEquals(1, PortalRequests.get(portal, "/api/VehicleTrack").size());
    }

    @Test
    public void longPressOnAClusterOpensTheReportForVehicleAndPeriod() {
        VehicleClusterListActivity activity = openTrack();
        ListView list = activity.findViewById(android.R.id.list);
        VehicleCluster cluster = (VehicleCluster) list.getAdapter().getItem(0);

        // The long-click listener is called directly for row 0. The confirmation dialog appears as
        // a child fragment of the list fragment, and its positive button leads to the report.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        VehicleClusterListFragment fragment = (VehicleClusterListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_list);
        AppHost.waitUntil(() -> fragment.getChildFragmentManager().getFragments().size() > 0, 5000);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager().getFragments().get(0)).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the report activity is started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent report = nextStarted(activity, ReportActivity.class);
        // The report gets vehicle 101 and exactly the cluster's start and end times.
        assertEquals(101, report.getIntExtra(ReportActivity.TAG_VEHICLE, 0));
        assertEquals(cluster.getStartTime(), report.getSerializableExtra(ReportActivity.TAG_START_DATE));
        assertEquals(cluster.getEndTime(), report.getSerializableExtra(ReportActivity.TAG_END_DATE));
    }

    @Test
    public void aVehicleWithoutActiveDataSourceHasTrackDetailAndFilter() {
        // LKW 04 is parked and offline: its only source is not active
        VehicleClusterListActivity activity = openTrack(104);
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(null, lastTrackRequest().getQueryParameter("requiredDataSourceType"));

        shadowOf(list).performItemClick(0);
        Intent next = nextStarted(activity, VehicleClusterDetailActivity.class);
        VehicleClusterDetailActivity detail = Robolectric.buildActivity(VehicleClusterDetailActivity.class, next).setup().get();
        assertEquals("Stop 1", ((TextView) detail.findViewById(R.id.tvInfo1)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.filter_tinyBox);
        AppHost.waitUntil(() -> "TinyBox".equals(lastTrackRequest().getQueryParameter("requiredDataSourceType")), 15000);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletTheDetailTakesTheSummarysPlaceUntilBack() {
        VehicleClusterListActivity activity = openTrack();
        ListView list = activity.findViewById(android.R.id.list);
        View summary = activity.findViewById(R.id.vehiclecluster_summary_container);
        View detail = activity.findViewById(R.id.vehiclecluster_detail_container);
        assertEquals(View.VISIBLE, summary.getVisibility());

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        // The heading depends on the kind of the first cluster: "Driving" for a drive, "Stop 1"
        // for a stop.
        assertEquals(((VehicleCluster) list.getAdapter().getItem(0)).getIsDriving() ? "Driving" : "Stop 1",
                ((TextView) detail.findViewById(R.id.tvInfo1)).getText().toString());

        // Back first closes the detail pane and brings the summary back, without finishing the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void stopsAreNumberedAndTheSummaryAddsUpTheDrivingClusters() {
        VehicleClusterListActivity activity = openTrack();
        ListView list = activity.findViewById(android.R.id.list);
        // stop, drive 60 km in 1 h, stop (5 km, not driving), drive 100 km in 2 h, stop; odometer
        // 1000 at the first drive's start, 1170 at the end; fuel 500 l, then 551 l
        String track = "{\"Vehicle\":{\"Id\":101,\"Name\":\"LKW 01\"},\"DataSource\":\"TruckBox\",\"VehicleCluster\":["
                + cluster(1, false, 8, 9, null, null, 0, 1000, 500)
                + "," + cluster(2, true, 9, 10, 60.0, 1, 1000, 1060, 520)
                + "," + cluster(3, false, 10, 10.5, 5.0, 0, 1060, 1060, 520)
                + "," + cluster(4, true, 10.5, 12.5, 100.0, 2, 1060, 1165, 550)
                + "," + cluster(5, false, 12.5, 13, null, null, 1165, 1170, 551) + "]}";
        // A sticky post replaces the loaded track and runs once the main looper idles. The summary
        // below uses odometer values from 1000, the first drive's start, to 1170 (170 km) and fuel
        // from 500 to 551 (51 l); 51 / 170 × 100 gives 30 l/100 km. The speed comes from the
        // driving clusters only: 160 km in 3 h is 53.3, shown as 53. Cluster 3's 5 km is not
        // driving and is left out.
        EventBus.getDefault().postSticky(MyGsonBuilder.build().fromJson(track, VehicleTrackInfo.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, list.getAdapter().getCount());
        // A 0 marks a driving row, whose number is hidden; the stops are counted 1, 2, 3.
        int[] stopNumbers = {1, 0, 2, 0, 3};
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView number = row.findViewById(R.id.tvStopCount);
            if (stopNumbers[i] == 0) {
                assertEquals(View.GONE, number.getVisibility());
            } else {
                assertEquals("" + stopNumbers[i], number.getText().toString());
            }
        }
        // from the first drive (the track starts with a stop) to the end of the last cluster
        assertEquals("Distance: 170 km | Fuel used: 51 l | Average consumption: 30 l/100 km | Average speed: 53 km/h",
                ((TextView) activity.findViewById(R.id.textView1)).getText().toString());

        // a new track numbers its stops from 1 again
        String next = "{\"Vehicle\":{\"Id\":101,\"Name\":\"LKW 01\"},\"DataSource\":\"TruckBox\",\"VehicleCluster\":["
                + cluster(6, true, 14, 15, 50.0, 1, 1170, 1220, 560)
                + "," + cluster(7, false, 15, 16, null, null, 1220, 1220, 560) + "]}";
        // The second track's only stop sits at index 1 and shows "1", not "4".
        EventBus.getDefault().postSticky(MyGsonBuilder.build().fromJson(next, VehicleTrackInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvStopCount)).getText().toString());
    }

    /** A cluster of today from hour `from` to `to` (with its calculations when a distance is given). */
    private static String cluster(long id, boolean driving, double from, double to, Double km, Integer hours,
                                  double startOdometer, double endOdometer, double endFuel) {
        // Hours count from local midnight today and may be fractional, so 10.5 gives 10:30. The
        // start fuel is always endFuel − 20, e.g. 500 for 520. Calculations are added only when km
        // is given, and hours becomes the duration's "h".
        long midnight = DateUtilities.toDateAtMidnight(new Date()).getTime();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        String start = f.format(new Date(midnight + (long) (from * 3600_000)));
        String end = f.format(new Date(midnight + (long) (to * 3600_000)));
        String place = "{\"Latitude\":53.5,\"Longitude\":10.0,\"Nation\":\"D\",\"Zip\":\"20457\",\"City\":\"Hamburg\"}";
        return "{\"Id\":" + id + ",\"IsDriving\":" + driving + ",\"IsLastCluster\":false,\"StartTime\":\"" + start
                + "\",\"EndTime\":\"" + end + "\",\"StartPosition\":" + place + ",\"EndPosition\":" + place
                + ",\"StartTelematicData\":{\"Odometer\":" + startOdometer + ",\"TotalFuel\":" + (endFuel - 20)
                + "},\"EndTelematicData\":{\"Odometer\":" + endOdometer + ",\"TotalFuel\":" + endFuel + "}"
                + (km == null ? "" : ",\"Calculations\":{\"Distance\":" + km + ",\"Duration\":{\"d\":0,\"h\":" + hours
                + ",\"m\":0,\"s\":0}}") + "}";
    }

    /** The next screen the activity started (the map's location permission request is skipped). */
    static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        Intent next;
        // Started intents are taken in order, and those without a component are skipped. The first
        // with a component must be the expected screen; if none has one, the test fails.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                assertEquals(screen.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }
}
