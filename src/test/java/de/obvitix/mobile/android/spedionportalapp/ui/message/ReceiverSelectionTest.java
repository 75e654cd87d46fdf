/*
 * Robolectric tests of receiver selection. One test sends a message from MessageWriteActivity and
 * checks the counters and the receiver ids. The others drive VehicleAndDriverSelectActivity and
 * VehicleSelectActivity directly and read what they hand back through the static holders. Every
 * test starts the app host, empties both holders and signs in before any screen is built, so no
 * selection carries over between tests. List contents load in the background, so tests wait until
 * the expected rows appear before clicking.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.app;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteTest.chooseReceivers;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteTest.position;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageToSend;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderVehicleListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.message.TextMessageSenderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Receiver selection: counting, the text filter, select all/none, single selection, groups as vehicles. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverSelectionTest {

    @Before
    public void setUp() {
        AppHost.start();
        // The holders are static and keep the last selection, so they are emptied before each
        // test; otherwise getDataAndResetHolder could return a previous test's result.
        HolderINamedEntity.resetHolder();
        HolderVehicleListData.resetHolder();
        // Sign-in comes last, after the host is running and the holders are empty; the tests build
        // their activities only after this.
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void groupsAndSingleReceiversAreCountedApartAndEveryoneGetsTheMessageOnce() {
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class, new Intent(app(), MessageWriteActivity.class)).setup().get();
        // LKW 01 is in "Nord" too, Jan Kowalski in "Fernverkehr"
        chooseReceivers(write, "Nord", "LKW 01", "Fernverkehr", "Jan Kowalski");

        assertEquals("1", text(write, R.id.tv_truck_nr));
        assertEquals("1", text(write, R.id.tv_group_nr));
        assertEquals("1", text(write, R.id.tv_driver_nr));
        assertEquals("1", text(write, R.id.tv_driver_group_nr));
        ((EditText) write.findViewById(R.id.et_messagewrite_activity_messagetext)).setText("Ab Montag neue Rampenzeiten.");
        // Sending starts the sender service, and MessageSteps.nextSenderStart returns the intent
        // that carries the message as a parcelable extra.
        shadowOf(write).clickMenuItem(R.id.action_send);

        TextMessageToSend message = MessageSteps.nextSenderStart().getParcelableExtra(TextMessageSenderService.TEXT_MESSAGE_EXTRA);
        // The arrays are sorted first because only the set of ids matters, not their order. Three
        // ids and no repeat show that a vehicle picked both directly and through its group is sent
        // to only once.
        assertArrayEquals(new int[]{101, 102, 105}, sorted(message.getReceiverVehicleIds()));
        assertArrayEquals(new int[]{201, 202, 203}, sorted(message.getReceiverDriverIds()));
    }

    @Test
    public void theTextFilterNarrowsTheListAndSelectAllOrNoneActOnWhatIsShown() {
        VehicleAndDriverSelectActivity select = open(new Intent(app(), VehicleAndDriverSelectActivity.class)
                .putExtra(VehicleAndDriverSelectActivity.VEHICLE_SHOW_GROUPS, true));
        ListView rows = select.findViewById(android.R.id.list);
        // The unfiltered row count, kept so the test can wait for the full list to come back after
        // the filter is cleared.
        int all = rows.getAdapter().getCount();

        ((EditText) select.findViewById(R.id.searchView)).setText("lkw");
        // Filtering runs asynchronously, so the test waits until the adapter holds the four rows
        // that match "lkw".
        AppHost.waitUntil(() -> rows.getAdapter().getCount() == 4, 10000);
        shadowOf(select).clickMenuItem(R.id.action_all);
        // Select all marks only the four visible rows, and the action-bar subtitle counts them.
        assertEquals("4 Selected", select.getSupportActionBar().getSubtitle().toString());

        ((EditText) select.findViewById(R.id.searchView)).setText("");
        AppHost.waitUntil(() -> rows.getAdapter().getCount() == all, 10000);
        // With the filter cleared, the same four rows are still selected: the flag lives on the
        // entities and survives a change of filter.
        assertEquals(4, selectedRows(rows).size());
        shadowOf(select).clickMenuItem(R.id.action_clear_all);
        // Clear all acts on everything now shown, which is the whole list, so nothing stays
        // selected.
        assertEquals(0, selectedRows(rows).size());
        assertEquals("0 Selected", select.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void singleSelectionKeepsOnlyTheLastTappedEntryForTheCaller() {
        VehicleAndDriverSelectActivity select = open(new Intent(app(), VehicleAndDriverSelectActivity.class)
                .putExtra(VehicleAndDriverSelectActivity.SINGLE_SELECTION_TAG, VehicleAndDriverSelectActivity.SINGLE_SELECTION_INTENT_REQUEST_CODE));
        ListView rows = select.findViewById(android.R.id.list);

        rows.performItemClick(null, position(rows, "LKW 02"), 0);
        rows.performItemClick(null, position(rows, "Erika Musterfrau"), 0);
        shadowOf(select).clickMenuItem(R.id.action_finish);

        // In single-selection mode the second tap replaces the first, so one row stays selected.
        assertEquals(1, selectedRows(rows).size());
        // The chosen entry comes back through HolderINamedEntity, not the result intent, and
        // reading it also empties the holder.
        ArrayList<INamedEntity> result = HolderINamedEntity.getDataAndResetHolder();
        assertEquals(1, result.size());
        assertEquals("Erika Musterfrau", result.get(0).getName());
    }

    @Test
    public void aCheckedGroupInTheVehicleSelectionIsHandedBackAsItsVehicles() {
        VehicleSelectActivity select = Robolectric.buildActivity(VehicleSelectActivity.class, new Intent(app(), VehicleSelectActivity.class)
                .putExtra(VehicleSelectActivity.VEHICLE_SHOW_GROUPS, true)).setup().get();
        ListView rows = select.findViewById(android.R.id.list);
        // Both a group row and a vehicle row must be loaded before they can be clicked by
        // position.
        AppHost.waitUntil(() -> position(rows, "Süd") >= 0 && position(rows, "Sprinter 05") >= 0, 10000);

        rows.performItemClick(null, position(rows, "Süd"), 0);
        rows.performItemClick(null, position(rows, "Sprinter 05"), 0);
        shadowOf(select).clickMenuItem(R.id.action_finish);

        List<Integer> ids = new ArrayList<>();
        for (Vehicle vehicle : HolderVehicleListData.getDataAndResetHolder()) {
            ids.add(vehicle.getId());
        }
        // The checked group is expanded into its vehicles. List.of equality depends on order, so
        // this also fixes the order in which the ids come back.
        assertEquals(List.of(103, 104, 105), ids);
        // The result intent only carries a flag telling the caller to read the vehicles from
        // HolderVehicleListData.
        assertEquals(true, shadowOf(select).getResultIntent().getBooleanExtra(VehicleSelectActivity.VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER, false));
    }

    @Test
    public void aUserWithoutVehiclesStillSeesDriversAndDriverGroups() {
        // Signs in as a second user after setUp's sign-in. This user has no vehicles, so the list
        // is built from drivers and driver groups only.
        AppHost.signIn("leer", "leer1234");
        VehicleAndDriverSelectActivity select = Robolectric.buildActivity(VehicleAndDriverSelectActivity.class, new Intent(app(), VehicleAndDriverSelectActivity.class)
                .putExtra(VehicleAndDriverSelectActivity.VEHICLE_SHOW_GROUPS, true)).setup().get();
        ListView rows = select.findViewById(android.R.id.list);
        // Waits for the host's pending answers, so an absent row really means the list lacks it
        // and not that it has not loaded yet.
        AppHost.awaitAnswered();

        assertTrue(position(rows, "Erika Musterfrau") >= 0);
        assertTrue(position(rows, "Fernverkehr") >= 0);
        // position returns -1 when no row has that name.
        assertEquals(-1, position(rows, "LKW 01"));
    }

    /**
     * Builds the combined selection screen and waits until both a vehicle row and a driver row are
     * listed, so callers see both halves of the list.
     */
    private static VehicleAndDriverSelectActivity open(Intent intent) {
        VehicleAndDriverSelectActivity select = Robolectric.buildActivity(VehicleAndDriverSelectActivity.class, intent).setup().get();
        ListView rows = select.findViewById(android.R.id.list);
        AppHost.waitUntil(() -> position(rows, "LKW 04") >= 0 && position(rows, "Ömer Yılmaz") >= 0, 10000);
        return select;
    }

    /**
     * Walks the adapter, not the child views, so rows scrolled off screen count too. Only rows the
     * current filter shows are visited, and every adapter item must be an INamedEntity or the cast
     * fails.
     */
    private static List<INamedEntity> selectedRows(ListView rows) {
        List<INamedEntity> selected = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            INamedEntity entity = (INamedEntity) rows.getAdapter().getItem(i);
            if (entity.isSelected()) {
                selected.add(entity);
            }
        }
        return selected;
    }

    private static int[] sorted(int[] ids) {
        // Sorts a copy so the message's own array is not reordered.
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static String text(MessageWriteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
