/*
 * Opens the vehicle details screen the way a tap on an overview row does, then checks three
 * things. First, each pager page's text against the data PortalStubServer sends. Second, that each
 * bar button starts its screen with the extra that screen reads. Third, how user rights replace or
 * remove pages. Sign-in and the overview come from VehicleListActivityTest.overview. openDetails
 * checks the intent the row tap sends and builds the details activity from it. page switches the
 * ViewPager and waits for the fragment's view, and pageText reads a TextView from that view.
 * PrefsCache and HolderINamedEntity are static, so they are cleared both before and after each
 * test.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import static de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivityTest.driveAndRestTimesOf;
import static de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivityTest.overview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAInfo;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRight;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRights;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes.DriveAndRestTimesChartActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tires.TireListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TourActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature.TrailerTemperatureChartActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.NoRightsVehicleFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack.VehicleClusterListActivity;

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

/**
 * A tapped row of the vehicle overview opens the details of that vehicle (phone layout): the pages
 * with the server's data, the button bar to the other screens, and the pages the user's rights hide.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailActivityTest {

    @Before
    public void setUp() {
        // Both caches outlive a test. Clearing them first keeps rights or selected entities left
        // by an earlier test out of this one.
        PrefsCache.reset();
        HolderINamedEntity.resetHolder();
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
        // Clears them again, because the button bar test puts vehicle 101 into HolderINamedEntity.
        PrefsCache.reset();
        HolderINamedEntity.resetHolder();
    }

    @Test
    public void tappedRowOpensThePagesWithTheServersData() {
        VehicleListActivity list = overview("admin", "admin1234");
        VehicleDetailActivity details = openDetails(list, 101);
        // Five pages are shown for the admin user on truck 101, in this order.
        assertEquals(Arrays.asList("Telematics", "Drive and rest times", "Navigation", "Information", "Trailer"), titles(details));

        // Page 0 shows telematics: the driver block, the odometer and the coupled trailer's name.
        // Its header shows the vehicle name.
        String telematics = pageText(details, 0, R.id.telematicData);
        assertTrue(telematics, telematics.contains("Name: Max Mustermann"));
        assertTrue(telematics, telematics.contains("Odometer: "));
        assertTrue(telematics, telematics.contains("Name: Kühlauflieger 51"));
        assertEquals("LKW 01", pageText(details, 0, R.id.tvInfo1));

        GridView times = page(details, 1).getView().findViewById(R.id.gridView1);
        // The grid shows one cell per entry of driver 201's drive and rest times, which come from
        // the sticky result list the overview received.
        assertEquals(driveAndRestTimesOf(201).getAll().size(), times.getAdapter().getCount());
        assertEquals("Max Mustermann", pageText(details, 1, R.id.tvInfo1));

        // Shows the navigation page first, then waits for the sticky ETAInfo event; the expected
        // destination is taken from that event.
        page(details, 2);
        AppHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(ETAInfo.class) != null, 10000);
        ETAInfo eta = EventBus.getDefault().getStickyEvent(ETAInfo.class);
        String navigation = pageText(details, 2, R.id.detailText);
        // Only the part of the address before the first comma is expected after the "Destination"
        // heading.
        assertTrue(navigation, navigation.contains("Destination\n" + eta.getDestination().getAddressString().split(",")[0]));
        assertTrue(navigation, navigation.contains("Estimated time of arrival"));

        page(details, 3);
        // the vehicle's and the driver's details come by two requests
        AppHost.waitUntil(() -> pageText(details, 3, R.id.fragment_vehicle_information).contains("Vehicle identification")
                && pageText(details, 3, R.id.fragment_vehicle_information).contains("Driver card number"), 10000);
        String information = pageText(details, 3, R.id.fragment_vehicle_information);
        assertTrue(information, information.contains("Driver card number: DF00000000201001"));
        assertTrue(information, information.contains("Vehicle identification number (VIN): WMA06XZZ7KP000101"));

        page(details, 4);
        // Waits for "Weights", which appears once the trailer data has been filled in.
        AppHost.waitUntil(() -> pageText(details, 4, R.id.trailerDetailText).contains("Weights"), 10000);
        String trailer = pageText(details, 4, R.id.trailerDetailText);
        // A sensor with no current value is shown as "-" after its name.
        assertTrue(trailer, trailer.contains("Kühlraum vorne: -"));
        assertTrue(trailer, trailer.contains("Kühlauflieger 51 | coupled: Yes"));
        assertTrue(trailer, trailer.contains("Weight 1: 11800 kg"));
    }

    @Test
    public void buttonBarOpensTheOtherScreensWithTheExtrasTheyRead() {
        VehicleListActivity list = overview("admin", "admin1234");
        VehicleDetailActivity details = openDetails(list, 101);
        // The close button is hidden in the phone layout that these tests use.
        assertEquals(View.GONE, details.findViewById(R.id.ib_close).getVisibility());

        Intent messages = click(details, R.id.ib_message_center_of_vehicle, MessageListActivity.class);
        // The message center takes its selection from HolderINamedEntity, not from the intent. So
        // the intent carries only a flag, and vehicle 101 must be the first entity and be marked
        // selected.
        assertTrue(messages.getBooleanExtra(MessageListActivity.VEHICLE_SELECTED_ENTITIES, false));
        assertEquals(101, ((Vehicle) HolderINamedEntity.getINameEntitiesArrayList().get(0)).getId());
        assertTrue(HolderINamedEntity.getINameEntitiesArrayList().get(0).isSelected());

        Intent write = click(details, R.id.ib_send_message_to_vehicle, MessageWriteActivity.class);
        assertTrue(write.getBooleanExtra(MessageWriteActivity.VEHICLE_SELECTED_ENTITIES, false));

        Intent track = click(details, R.id.ib_vehicle_track, VehicleClusterListActivity.class);
        // Each screen gets the type it reads. The track screen gets the whole VehiclePosition,
        // while the tour screen gets only the Vehicle.
        assertEquals(101, ((VehiclePosition) track.getParcelableExtra(VehicleClusterListActivity.VEHICLE_DATA_INTENT_EXTRA)).getVehicle().getId());

        Intent tours = click(details, R.id.ib_tours, TourActivity.class);
        assertEquals(101, ((Vehicle) tours.getParcelableExtra(TourActivity.VEHICLE_DATA_INTENT_EXTRA)).getId());

        Intent chart = click(details, R.id.ib_drive_and_rest_times_details, DriveAndRestTimesChartActivity.class);
        // The chart gets the driver, not the vehicle, so the id is driver 201 of truck 101.
        assertEquals(201, ((Driver) chart.getParcelableExtra(DriveAndRestTimesChartActivity.DRIVER_INTENT_EXTRA)).getId());

        Intent temperatures = click(details, R.id.ib_temperature_details, TrailerTemperatureChartActivity.class);
        assertEquals(101, ((Vehicle) temperatures.getParcelableExtra(TrailerTemperatureChartActivity.TEMPERATURE_INTENT_EXTRA)).getId());

        Intent tires = click(details, R.id.ib_tires_details, TireListActivity.class);
        VehiclePosition withTires = tires.getParcelableExtra(TireListActivity.VEHICLE_INTENT_EXTRA);
        assertEquals(101, withTires.getVehicle().getId());
        // The tire screen gets the position together with its tire states; the list must not be
        // empty.
        assertTrue(withTires.getTireInfo().getTireStates().size() > 0);
    }

    @Test
    public void rightsReplaceOrDropPages() {
        // the dispatcher's ETA right is withdrawn (right 38)
        VehicleListActivity list = overview("disponent", "dispo1234");
        VehicleDetailActivity details = openDetails(list, 101);
        assertEquals(Arrays.asList("Telematics", "Drive and rest times", "Navigation", "Information", "Trailer"), titles(details));
        // Without the right, the page keeps its title, but its fragment becomes
        // NoRightsVehicleFragment, which shows the no-rights title.
        assertTrue(page(details, 2) instanceof NoRightsVehicleFragment);
        assertEquals(details.getString(R.string.vehicle_detail_no_rights_title), pageText(details, 2, R.id.tvInfo1));

        // without drive and rest times (35) and without the driver's additional information (81)
        UserRights rights = UserRights.load();
        rights.add(new UserRight(35, "Drive and Rest"));
        rights.removeIf(right -> right.getId() == 81);
        rights.save();
        VehicleDetailActivity other = openDetails(list, 102);
        // With these rights, vehicle 102 has only three pages, and the drive and rest page is a
        // no-rights page.
        assertEquals(Arrays.asList("Telematics", "Drive and rest times", "Navigation"), titles(other));
        assertTrue(page(other, 1) instanceof NoRightsVehicleFragment);
    }

    // ---------------------------------------------------------------------------------------------

    private static VehicleDetailActivity openDetails(VehicleListActivity list, int vehicleId) {
        // The overview's list. Its adapter items are VehiclePosition rows.
        ListView rows = list.getList().getListView();
        int position = -1;
        // Finds the row whose vehicle has the id. The loop does not stop at a match, so with
        // unique ids the one matching row is used.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((VehiclePosition) rows.getAdapter().getItem(i)).getVehicle().getId() == vehicleId) {
                position = i;
            }
        }
        // Clicks the row through the ListView, which runs the overview's item click listener and
        // records the started intent in the shadow.
        rows.performItemClick(null, position, rows.getAdapter().getItemId(position));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The vehicle id travels as a string extra, and the overview's selected group travels with
        // it.
        assertEquals(String.valueOf(vehicleId), intent.getStringExtra("SELECTED_VEHICLE_ID"));
        assertEquals(list.getSelectedGroupName(), intent.getStringExtra("SELECTED_GROUP"));
        // Builds the details activity from the recorded intent, the same one the system would
        // deliver.
        VehicleDetailActivity details = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
        // Waits until page 0 has a view and its telematics text is filled in, so callers start
        // from a loaded screen.
        AppHost.waitUntil(() -> page(details, 0).getView() != null && !pageText(details, 0, R.id.telematicData).isEmpty(), 10000);
        return details;
    }

    private static ViewPager pager(VehicleDetailActivity details) {
        // The pager inside the details layout. Its adapter decides both the page count and the
        // titles.
        return details.findViewById(R.id.viewpager);
    }

    private static List<String> titles(VehicleDetailActivity details) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager(details).getAdapter().getCount(); i++) {
            // String.valueOf turns a null title into the text "null" instead of failing.
            titles.add(String.valueOf(pager(details).getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** Shows the page (as a swipe to it would) and returns it. */
    private static Fragment page(VehicleDetailActivity details, int index) {
        // Only switches when needed. Calling setCurrentItem with smooth scrolling off jumps
        // straight to the page.
        if (pager(details).getCurrentItem() != index) {
            pager(details).setCurrentItem(index, false);
            // Waits until the fragment for that index has a view, because the pager creates page
            // views only for the current page and its neighbours.
            AppHost.waitUntil(() -> ((Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager(details).getAdapter())
                    .getItem(index)).getView() != null, 10000);
        }
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager(details).getAdapter()).getItem(index);
    }

    private static String pageText(VehicleDetailActivity details, int index, int id) {
        // Expects page to have made the view; a page that was never shown would have none.
        View view = page(details, index).getView();
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent click(VehicleDetailActivity details, int button, Class<?> target) {
        View view = details.findViewById(button);
        // A hidden button could still be clicked in code, so the test first checks that the user
        // can see it.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // The shadow keeps the intents of started activities. The next one is the intent from this
        // click, as long as the earlier ones have already been taken.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
