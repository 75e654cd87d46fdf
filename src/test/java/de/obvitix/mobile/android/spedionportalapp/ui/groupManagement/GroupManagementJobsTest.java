/*
 * Signs in and drives the driver-group and vehicle-group screens through their complete jobs
 * against the portal server, checking the list rows and the server's request log after each step.
 * Activities are built by hand from the intents the screens record as started. openDetail and
 * backTo imitate moving between a list and its detail screen by pausing, stopping and restarting
 * the list; the onTop field carries the detail controller from openDetail to backTo, so each
 * backTo must follow an openDetail. Loading is asynchronous, so every check after a server call
 * polls with waitUntil.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement;

import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.DRIVER_GROUPS;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.VEHICLE_GROUPS;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.clickCard;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.dialog;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.menu;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.openGroupEditor;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.rows;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.save;
import static de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupDetailActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupDetailActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleAndDriverSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectDriverActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import portalstub.PortalStubServer;

/**
 * The group jobs from the login on, against the stand-in: driver groups and vehicle groups are
 * created, renamed, filled, saved and deleted, each seen in the list afterwards; the vehicle
 * overview loads its groups again after the group editing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementJobsTest {
    /**
     * Path prefix of the portal API in the request log, whose entries read like "DELETE <path> ->
     * 200".
     */
    private static final String WS = "/MobilePortalWS/2.0/api/";
    private PortalStubServer portal;
    /**
     * Set by openDetail and read by backTo; it stays null until the first openDetail.
     */
    private ActivityController<?> onTop;

    @Before
    public void setUp() {
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void driverGroupIsCreatedRenamedFilledSavedAndDeleted() {
        GroupEditActivity groupEdit = openGroupEditor(AppHost.signIn("admin", "admin1234"));
        ActivityController<DriverGroupListActivity> listScreen =
                Robolectric.buildActivity(DriverGroupListActivity.class, clickCard(groupEdit, DRIVER_GROUPS)).setup();
        ListView rows = listScreen.get().findViewById(android.R.id.list);
        // Rows read "name (member count)"; the test waits for both rows before comparing their
        // exact text.
        AppHost.waitUntil(() -> rows(rows).size() == 2, 5000);
        assertEquals(List.of("Fernverkehr (3)", "Nahverkehr (2)"), rows(rows));

        // a new group by name; the dialog takes no empty name
        menu(listScreen.get(), R.id.action_add);
        AlertDialog nameDialog = dialog(listScreen.get(), "addDialog");
        Button ok = nameDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText name = nameDialog.findViewById(R.id.edit_text);
        // OK stays disabled for an empty name and for one of only spaces, so blanks alone do not
        // count as a name.
        assertFalse(ok.isEnabled());
        name.setText("  ");
        assertFalse(ok.isEnabled());
        name.setText("Kühlkette");
        GroupScreens.press(nameDialog, DialogInterface.BUTTON_POSITIVE);
        // The new group shows up in the list with zero members.
        AppHost.waitUntil(() -> rows(rows).contains("Kühlkette (0)"), 5000);

        // renamed and filled through the driver selection, then saved
        DriverGroupDetailActivity detail = openDetail(DriverGroupDetailActivity.class, listScreen, rows, "Kühlkette (0)");
        ((EditText) detail.findViewById(R.id.group_name)).setText("Kühlkette Nord");
        detail.findViewById(R.id.empty_list_view).performClick();
        select(detail, SelectDriverActivity.class, "Max Mustermann", "Lena Schulz");
        // Members appear as "surname, first name", and in this order rather than the order in
        // which they were picked.
        assertEquals(List.of("Schulz, Lena", "Mustermann, Max"), rows(detail.findViewById(R.id.driver_list)));
        // The rename and the new members are pending until save.
        assertTrue(detail.getFragment().hasUnsavedChanges());
        save(detail);
        backTo(listScreen);
        // Back on the list, the rows reload and the saved group is listed last with its two
        // members.
        AppHost.waitUntil(() -> rows(rows).size() == 3, 5000);
        assertEquals(List.of("Fernverkehr (3)", "Nahverkehr (2)", "Kühlkette Nord (2)"), rows(rows));

        // deleted after the yes/no question
        DriverGroupDetailActivity again = openDetail(DriverGroupDetailActivity.class, listScreen, rows, "Kühlkette Nord (2)");
        menu(again, R.id.action_delete);
        GroupScreens.press(dialog(again, "showDeleteDialog"), DialogInterface.BUTTON_POSITIVE);
        // The delete is confirmed through the request log: a DELETE for the group's ID answered
        // with status 200.
        AppHost.waitUntil(() -> portal.requests().contains("DELETE " + WS + "DeleteDriverGroup?groupID=4 -> 200"), 5000);
        backTo(listScreen);
        AppHost.waitUntil(() -> rows(rows).size() == 2, 5000);
        assertEquals(List.of("Fernverkehr (3)", "Nahverkehr (2)"), rows(rows));
    }

    @Test
    public void vehicleGroupIsCreatedRenamedFilledSavedAndDeleted() {
        GroupEditActivity groupEdit = openGroupEditor(AppHost.signIn("admin", "admin1234"));
        ActivityController<VehicleGroupListActivity> listScreen =
                Robolectric.buildActivity(VehicleGroupListActivity.class, clickCard(groupEdit, VEHICLE_GROUPS)).setup();
        ListView rows = listScreen.get().findViewById(android.R.id.list);
        // The vehicle-group list shows three groups, each with its member count.
        AppHost.waitUntil(() -> rows(rows).size() == 3, 5000);
        assertEquals(List.of("Nord (5)", "Süd (2)", "Auflieger (2)"), rows(rows));

        addGroup(listScreen.get(), "Werkstatt");
        AppHost.waitUntil(() -> rows(rows).contains("Werkstatt (0)"), 5000);

        VehicleGroupDetailActivity detail = openDetail(VehicleGroupDetailActivity.class, listScreen, rows, "Werkstatt (0)");
        ((EditText) detail.findViewById(R.id.group_name)).setText("Werkstatt Hamburg");
        detail.findViewById(R.id.empty_list_view).performClick();
        select(detail, VehicleAndDriverSelectActivity.class, "LKW 03", "LKW 04");
        // Vehicle members keep the order in which they were picked.
        assertEquals(List.of("LKW 03", "LKW 04"), rows(detail.findViewById(R.id.vehicle_list)));
        assertTrue(detail.getFragment().hasUnsavedChanges());
        save(detail);
        backTo(listScreen);
        AppHost.waitUntil(() -> rows(rows).contains("Werkstatt Hamburg (2)"), 5000);

        VehicleGroupDetailActivity again = openDetail(VehicleGroupDetailActivity.class, listScreen, rows, "Werkstatt Hamburg (2)");
        menu(again, R.id.action_delete);
        GroupScreens.press(dialog(again, "showDeleteDialog"), DialogInterface.BUTTON_POSITIVE);
        // Vehicle groups are deleted through a DELETE on VehicleGroupWithVehicles with the group's
        // ID.
        AppHost.waitUntil(() -> portal.requests().contains("DELETE " + WS + "VehicleGroupWithVehicles?groupID=6 -> 200"), 5000);
        backTo(listScreen);
        AppHost.waitUntil(() -> rows(rows).size() == 3, 5000);
        assertEquals(List.of("Nord (5)", "Süd (2)", "Auflieger (2)"), rows(rows));
    }

    @Test
    public void vehicleOverviewLoadsItsGroupsAgainAfterTheGroupEditing() {
        ActivityController<VehicleListActivity> overviewScreen =
                Robolectric.buildActivity(VehicleListActivity.class, AppHost.signIn("admin", "admin1234")).setup();
        VehicleListActivity overview = overviewScreen.get();
        // The overview's group spinner holds five names before any editing.
        AppHost.waitUntil(() -> overviewGroups(overview).size() == 5, 10000);

        ((NavigationView) overview.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.VehicleGroupEdit, 0);
        ShadowActivity.IntentForResult editing = shadowOf(overview).getNextStartedActivityForResult();
        // The overview is paused and stopped, as it would be under the editor.
        overviewScreen.pause().stop();
        GroupEditActivity groupEdit = Robolectric.buildActivity(GroupEditActivity.class, editing.intent).setup().get();
        VehicleGroupListActivity list = Robolectric.buildActivity(VehicleGroupListActivity.class, clickCard(groupEdit, VEHICLE_GROUPS)).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        AppHost.waitUntil(() -> rows(rows).size() == 3, 5000);
        addGroup(list, "Werkstatt");
        AppHost.waitUntil(() -> rows(rows).contains("Werkstatt (0)"), 5000);
        // Up finishes the group list, then back finishes the editor.
        menu(list, android.R.id.home);
        assertTrue(list.isFinishing());
        groupEdit.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(groupEdit.isFinishing());

        // the overview hears of the editor's end and loads its groups again
        int loads = count("GET " + WS + "VehicleGroupWithVehicles ");
        // The editor's result code and intent are handed to the overview by hand, as the system
        // would do when the editor closes.
        shadowOf(overview).receiveResult(editing.intent, shadowOf(groupEdit).getResultCode(), shadowOf(groupEdit).getResultIntent());
        AppHost.waitUntil(() -> count("GET " + WS + "VehicleGroupWithVehicles ") > loads, 5000);
        // The overview comes back to the foreground before its spinner is read.
        overviewScreen.restart().start().resume();
        AppHost.waitUntil(() -> overviewGroups(overview).contains("Werkstatt"), 10000);
        // The new group is appended after the five names the spinner held before.
        assertEquals(List.of("Alle Fahrzeuge", "Nord", "Süd", "Auflieger", "Kühlfahrzeuge", "Werkstatt"), overviewGroups(overview));
    }

    // ---------------------------------------------------------------------------------------------

    private static void addGroup(Activity list, String name) {
        // The casts are needed because menu and dialog take an AppCompatActivity.
        menu((androidx.appcompat.app.AppCompatActivity) list, R.id.action_add);
        AlertDialog nameDialog = dialog((androidx.appcompat.app.AppCompatActivity) list, "addDialog");
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText(name);
        GroupScreens.press(nameDialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the row; the list screen goes to the background under the detail screen it starts. */
    private <T extends Activity> T openDetail(Class<T> type, ActivityController<?> listScreen, ListView rows, String row) {
        GroupScreens.click(rows, row);
        // The tapped row must have started the expected detail screen.
        Intent intent = shadowOf(listScreen.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The list goes to the background, so a later backTo can restart it.
        listScreen.pause().stop();
        ActivityController<T> detail = Robolectric.buildActivity(type, intent).setup();
        // Remembered so that backTo can close this detail screen.
        onTop = detail;
        return detail.get();
    }

    /** The detail screen is left (Up leads to the list, its parent) and the list comes back. */
    private void backTo(ActivityController<?> listScreen) {
        // The detail's parent must be this list, which is where Up would lead.
        assertEquals(listScreen.get().getComponentName(), onTop.get().getParentActivityIntent().getComponent());
        // The detail is destroyed while onTop still points at its controller; the next openDetail
        // replaces it.
        onTop.pause().stop().destroy();
        listScreen.restart().start().resume();
    }

    private int count(String prefix) {
        // Counts log entries that start with the prefix; the long count is narrowed to int.
        return (int) portal.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** The group list in the vehicle overview's action bar. */
    private static List<String> overviewGroups(VehicleListActivity overview) {
        // Collects the items of every Spinner among the toolbar's direct children, in order; with
        // no spinner the list stays empty.
        Toolbar toolbar = overview.findViewById(R.id.toolbar);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                Spinner spinner = (Spinner) toolbar.getChildAt(i);
                for (int j = 0; j < spinner.getAdapter().getCount(); j++) {
                    names.add((String) spinner.getAdapter().getItem(j));
                }
            }
        }
        return names;
    }
}
