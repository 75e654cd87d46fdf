/*
 * Robolectric tests that drive the group management screens against a stub portal, which setUp
 * starts and signs into as an admin before opening the group editor. Each test opens a list screen
 * through a card of that editor with list(), which waits until the expected number of rows has
 * loaded. It then opens a group with detail(), which clicks a row by its label and builds the
 * activity that click started. The checks read the visible rows, dialogs found by their fragment
 * tags, and what the stub recorded: request lines matched by prefix through requested(), or
 * request bodies captured by recordBodies() and searched with last(). The helpers rely on setUp
 * having filled portal and groupEdit.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement;

import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.DRIVER_GROUPS;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.VEHICLE_GROUPS;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.click;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.clickCard;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.dialog;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.menu;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.openGroupEditor;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.press;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.recordBodies;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.rows;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.save;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupDetailActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupDetailFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupDetailActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleAndDriverSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectDriverActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import portalstub.PortalStubServer;

/**
 * The rules the group jobs rest on: which groups are listed, the question before unsaved edits are
 * left, what a save sends, the member selection, and the refusals and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementRulesTest {
    /**
     * Path prefix of the portal web service, used to build the request lines requested() matches,
     * e.g. "POST " + WS + "AddOrUpdateDriverGroup".
     */
    private static final String WS = "/MobilePortalWS/2.0/api/";
    /**
     * Stub returned by AppHost.start(); tests read its recorded requests, and one test stops it to
     * make the portal unreachable.
     */
    private PortalStubServer portal;
    /**
     * Group editor that list() clicks cards on, so every list screen in these tests is started
     * from this one screen.
     */
    private GroupEditActivity groupEdit;

    @Before
    public void setUp() {
        // The stub handle is kept so tests can inspect its requests or stop it.
        portal = AppHost.start();
        groupEdit = openGroupEditor(AppHost.signIn("admin", "admin1234"));
    }

    @After
    public void tearDown() {
        // Stops the host after each test so the next setUp starts a fresh stub.
        AppHost.stop();
    }

    @Test
    public void theAllGroupAndVirtualGroupsAreNotListed() {
        // The vehicle groups card must end up with exactly 3 rows before the checks run.
        ListView rows = list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3).findViewById(android.R.id.list);
        List<String> answered = new ArrayList<>();
        // The sticky response holds every group the portal answered with, so it can be compared
        // with what the list shows.
        for (VehicleGroupWithVehicles g : EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class)) {
            answered.add(g.getName());
        }
        assertEquals(List.of("Alle Fahrzeuge", "Nord", "Süd", "Auflieger", "Kühlfahrzeuge"), answered);
        // Of the five answered groups only three are listed: "Alle Fahrzeuge" and "Kühlfahrzeuge"
        // are dropped, and each remaining row shows its member count in parentheses.
        assertEquals(List.of("Nord (5)", "Süd (2)", "Auflieger (2)"), rows(rows));
    }

    @Test
    public void leavingAGroupWithUnsavedChangesAsksFirst() {
        DriverGroupListActivity list = list(DriverGroupListActivity.class, DRIVER_GROUPS, 2);
        // Rows are addressed by their label including the count, so "Fernverkehr (3)" opens the
        // group named "Fernverkehr".
        DriverGroupDetailActivity detail = detail(DriverGroupDetailActivity.class, list, "Fernverkehr (3)");

        // unchanged, back just closes
        detail.getOnBackPressedDispatcher().onBackPressed();
        // With nothing edited there is no question; back finishes the screen at once.
        assertTrue(detail.isFinishing());

        // renamed: Up asks; "Discard" drops the edit without a request
        detail = detail(DriverGroupDetailActivity.class, list, "Fernverkehr (3)");
        ((EditText) detail.findViewById(R.id.group_name)).setText("Fernverkehr Süd");
        // android.R.id.home is the Up button of the action bar.
        menu(detail, android.R.id.home);
        // The question is found by the fragment tag "GroupDetailFragment".
        AlertDialog question = dialog(detail, "GroupDetailFragment");
        assertNotNull(question);
        assertEquals("The group \"Fernverkehr Süd\" has unsaved changes. Do you want to save them?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        press(question, DialogInterface.BUTTON_NEGATIVE);
        // After the discard the fragment no longer reports unsaved changes, so the following back
        // finishes without asking again.
        assertFalse(detail.getFragment().hasUnsavedChanges());
        detail.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(detail.isFinishing());
        // A prefix match with no status suffix, so this holds only if no AddOrUpdateDriverGroup
        // request was made at all.
        assertFalse(requested("POST " + WS + "AddOrUpdateDriverGroup"));

        // renamed again: back asks too; "Save" saves
        DriverGroupDetailActivity again = detail(DriverGroupDetailActivity.class, list, "Fernverkehr (3)");
        ((EditText) again.findViewById(R.id.group_name)).setText("Fernverkehr Süd");
        again.getOnBackPressedDispatcher().onBackPressed();
        // With unsaved changes back does not finish; the screen stays to show the question.
        assertFalse(again.isFinishing());
        press(dialog(again, "GroupDetailFragment"), DialogInterface.BUTTON_POSITIVE);
        // Saving is asynchronous; the flag clears once the save is done, waited for up to 5000 ms.
        AppHost.waitUntil(() -> !again.getFragment().hasUnsavedChanges(), 5000);
        // The "-> 200" suffix shows the stub answered the save with status 200.
        assertTrue(requested("POST " + WS + "AddOrUpdateDriverGroup -> 200"));
        shadowOf(list).clearNextStartedActivities();
        Robolectric.buildActivity(DriverGroupListActivity.class, list.getIntent()).setup();
        ListView rows = list.findViewById(android.R.id.list);
        // The renamed group is listed under its new name with an unchanged member count of 3.
        AppHost.waitUntil(() -> rows(rows).contains("Fernverkehr Süd (3)"), 5000);
    }

    @Test
    @Config(qualifiers = "large")
    public void onLargeScreensTheListAsksBeforeAnotherGroupReplacesUnsavedEdits() {
        // The "large" qualifier gives the two-pane layout, where a row shows its detail as a
        // fragment inside the list screen.
        DriverGroupListActivity list = list(DriverGroupListActivity.class, DRIVER_GROUPS, 2);
        ListView rows = list.findViewById(android.R.id.list);
        click(rows, "Fernverkehr (3)");
        assertNull("two panes: no detail screen", shadowOf(list).getNextStartedActivity());
        DriverGroupDetailFragment shown = list.findFragment();
        assertEquals("Fernverkehr", ((EditText) shown.getView().findViewById(R.id.group_name)).getText().toString());

        ((EditText) shown.getView().findViewById(R.id.group_name)).setText("Fernverkehr Süd");
        click(rows, "Nahverkehr (2)");
        // Picking another row while edits are unsaved keeps the first row checked and the typed
        // name in place until the question is answered.
        assertEquals(0, rows.getCheckedItemPosition());
        assertEquals("Fernverkehr Süd", ((EditText) list.findFragment().getView().findViewById(R.id.group_name)).getText().toString());
        press(dialog(list, "GroupDetailFragment"), DialogInterface.BUTTON_NEGATIVE);
        // Answering with the negative button drops the edit, so the second row becomes checked and
        // its group is shown.
        assertEquals(1, rows.getCheckedItemPosition());
        assertEquals("Nahverkehr", ((EditText) list.findFragment().getView().findViewById(R.id.group_name)).getText().toString());
    }

    @Test
    public void aDriverGroupsNameIsSentOnlyWhenRenamedAndAVehicleGroupsRenameIsSent() {
        // Request bodies are recorded from here on; last() picks the newest one for a path.
        List<String> bodies = recordBodies();
        DriverGroupListActivity drivers = list(DriverGroupListActivity.class, DRIVER_GROUPS, 2);
        DriverGroupDetailActivity driverGroup = detail(DriverGroupDetailActivity.class, drivers, "Nahverkehr (2)");
        // Clicking the empty-list view starts the driver selection, where select() picks "Peter
        // Müller".
        driverGroup.findViewById(R.id.empty_list_view).performClick();
        select(driverGroup, SelectDriverActivity.class, "Peter Müller");
        save(driverGroup);
        String membersOnly = last(bodies, "AddOrUpdateDriverGroup");
        // A save that only changes members leaves the "Name" key out of the body, while
        // "\"Id\":206" is present.
        assertFalse(membersOnly, membersOnly.contains("\"Name\""));
        assertTrue(membersOnly, membersOnly.contains("\"Id\":206"));

        ((EditText) driverGroup.findViewById(R.id.group_name)).setText("Stadtverkehr");
        save(driverGroup);
        // Once the name differs from the saved one, it is sent.
        assertTrue(last(bodies, "AddOrUpdateDriverGroup").contains("\"Name\":\"Stadtverkehr\""));

        VehicleGroupListActivity vehicles = list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3);
        VehicleGroupDetailActivity vehicleGroup = detail(VehicleGroupDetailActivity.class, vehicles, "Süd (2)");
        ((EditText) vehicleGroup.findViewById(R.id.group_name)).setText("Mitte");
        save(vehicleGroup);
        // Vehicle groups are saved through the VehicleGroupWithVehicles request, whose body
        // carries the new name.
        assertTrue(last(bodies, "VehicleGroupWithVehicles").contains("\"Name\":\"Mitte\""));
        VehicleGroupListActivity again = list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3);
        // A freshly opened list shows the renamed group in the same place with the same member
        // count.
        assertEquals(List.of("Nord (5)", "Mitte (2)", "Auflieger (2)"), rows(again.findViewById(android.R.id.list)));
    }

    @Test
    public void aNameTypedBackToTheSavedOneIsSavedAsShown() {
        List<String> bodies = recordBodies();
        DriverGroupDetailActivity driverGroup = detail(DriverGroupDetailActivity.class, list(DriverGroupListActivity.class, DRIVER_GROUPS, 2), "Nahverkehr (2)");
        EditText driverGroupName = driverGroup.findViewById(R.id.group_name);
        driverGroupName.setText("Nahverkehr Ost");
        driverGroupName.setText("Nahverkehr");
        save(driverGroup);
        String sent = last(bodies, "AddOrUpdateDriverGroup");
        // The name typed away and back equals the saved one, so the driver group body again
        // carries no "Name".
        assertFalse(sent, sent.contains("\"Name\""));

        VehicleGroupDetailActivity vehicleGroup = detail(VehicleGroupDetailActivity.class, list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3), "Süd (2)");
        EditText vehicleGroupName = vehicleGroup.findViewById(R.id.group_name);
        vehicleGroupName.setText("Süd Ost");
        vehicleGroupName.setText("Süd");
        save(vehicleGroup);
        // The vehicle group body carries the name even though it ended up unchanged.
        assertTrue(last(bodies, "VehicleGroupWithVehicles").contains("\"Name\":\"Süd\""));
    }

    @Test
    public void leavingTheMemberSelectionWithoutFinishingKeepsTheMembers() {
        VehicleGroupListActivity list = list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3);
        VehicleGroupDetailActivity detail = detail(VehicleGroupDetailActivity.class, list, "Süd (2)");
        ListView members = detail.findViewById(R.id.vehicle_list);
        assertEquals(List.of("LKW 03", "LKW 04"), rows(members));

        // Clicking the first member opens the member selection for a result.
        members.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult selection = shadowOf(detail).getNextStartedActivityForResult();
        VehicleAndDriverSelectActivity picker = Robolectric.buildActivity(VehicleAndDriverSelectActivity.class, selection.intent)
                .create().start().postCreate(null).resume().get();
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a result between activities by itself, so the picker's result
        // code and intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(selection.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(List.of("LKW 03", "LKW 04"), rows(members));
        // Backing out of the selection keeps both members and leaves no unsaved changes.
        assertFalse(detail.getFragment().hasUnsavedChanges());
    }

    @Test
    public void aRefusedNameAndAnUnreachablePortalAreReported() {
        VehicleGroupListActivity list = list(VehicleGroupListActivity.class, VEHICLE_GROUPS, 3);
        // The add action opens a name dialog tagged "addDialog".
        menu(list, R.id.action_add);
        AlertDialog nameDialog = dialog(list, "addDialog");
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("nord");
        press(nameDialog, DialogInterface.BUTTON_POSITIVE);
        AppHost.waitUntil(() -> dialog(list, "errorDialog") != null, 5000);
        AlertDialog refused = dialog(list, "errorDialog");
        assertEquals("The portal did not accept the change.\nThe group name is already used.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // With the stub stopped, the refresh fails and a dialog tagged "connection_error" appears
        // within 10000 ms.
        portal.stop();
        menu(list, R.id.action_refresh);
        AppHost.waitUntil(() -> dialog(list, "connection_error") != null, 10000);
        // After the failed refresh the list still shows the rows it had.
        assertEquals(List.of("Nord (5)", "Süd (2)", "Auflieger (2)"), rows(list.findViewById(android.R.id.list)));
    }

    // ---------------------------------------------------------------------------------------------

    private <T extends Activity> T list(Class<T> type, int card, int rowCount) {
        // Builds the list from the intent that clicking the card produced, then waits up to 5000
        // ms for rowCount rows, which is how the tests know the portal's answer has arrived.
        T list = Robolectric.buildActivity(type, clickCard(groupEdit, card)).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        AppHost.waitUntil(() -> rows(rows).size() == rowCount, 5000);
        return list;
    }

    /**
     * Clicking the row must have started an activity; on the two-pane layout none is started and
     * the intent is null.
     */
    private static <T extends Activity> T detail(Class<T> type, Activity list, String row) {
        click(list.findViewById(android.R.id.list), row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if the row opened a screen other than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Scans from the newest body back, holding the list's lock while it reads.
     */
    private static String last(List<String> bodies, String path) {
        synchronized (bodies) {
            for (int i = bodies.size() - 1; i >= 0; i--) {
                // The trailing space stops a path from matching a longer path that begins with it.
                if (bodies.get(i).contains("/api/" + path + " ")) {
                    return bodies.get(i);
                }
            }
        }
        // Lists every recorded body in the failure so the missing request can be seen.
        throw new AssertionError("no request to " + path + " in " + bodies);
    }

    /**
     * True if any recorded request line starts with the prefix; "POST …AddOrUpdateDriverGroup"
     * therefore matches with or without a status suffix.
     */
    private boolean requested(String prefix) {
        return portal.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }
}
