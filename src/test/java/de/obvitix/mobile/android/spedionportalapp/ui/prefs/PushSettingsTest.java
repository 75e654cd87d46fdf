/*
 * Robolectric tests for the push-notification settings screen, run against a local
 * PortalStubServer that is started and signed into before each test. Each test opens
 * PushSettingsActivity and waits until the category subtitle is filled, which shows the
 * configuration has loaded. It then clicks views, finds dialogs by their fragment tag, and runs
 * the main looper through idle() so that posted work and dialog callbacks finish before each
 * assertion. Time windows are read straight from the adapter's list. Rows are read after forcing a
 * layout of the RecyclerView. A save goes through the action_save menu item, and the server's
 * request log confirms the POST.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.TimeDefinition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectVehicleGroupActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.TitleSubtitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    /**
     * Handle returned by AppHost.start; the first test reads its request log to prove the save
     * reached the server.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        // The server must be running before signIn, because signing in goes through it.
        portal = AppHost.start();
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failed one, so each start() in setUp is matched
        // by a stop.
        AppHost.stop();
    }

    @Test
    public void aSavedPushSettingComesBackFromThePortal() {
        // Opening through the settings list also proves that the settings entry launches this
        // screen.
        PushSettingsActivity push = openFromSettings();
        // Before any edit, the loaded configuration holds exactly one time window.
        assertEquals(1, timeWindows(push).size());
        assertEquals("All vehicle groups", subtitle(push, R.id.push_vehiclegroups));

        // categories: the stand-in allows text messages and events; adding reports allows all
        click(push, R.id.push_category);
        AlertDialog categories = (AlertDialog) dialog(push, "TAG_PUSH_CATEGORIES").getDialog();
        // Position 2 is the third category in the dialog's list; ticking it makes every category
        // selected.
        shadowOf(categories.getListView()).performItemClick(2);
        // The choice is applied only when OK is pressed; idle() then lets the dialog's callback
        // update the subtitle.
        categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("All categories", subtitle(push, R.id.push_category));

        // vehicle groups through the group picker
        click(push, R.id.push_vehiclegroups);
        // The shadow records the picker's intent instead of starting it, so the test must feed the
        // result back with receiveResult.
        Intent pick = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(SelectVehicleGroupActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked to preselect the "all" group, matching the current "All vehicle
        // groups" setting.
        assertTrue(pick.getBooleanExtra(SelectVehicleGroupActivity.PRESELECT_ALL_GROUP, false));
        NamedEntityGroup north = new NamedEntityGroup();
        north.setId(2);
        north.setName("Nord");
        // A single group with id 2 is returned; the screen counts the returned groups, which gives
        // "selected: 1".
        shadowOf(push).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(SelectVehicleGroupActivity.EXTRA_SELECTED_VEHICLE_GROUPS, new ArrayList<>(Arrays.asList(north))));
        idle();
        assertEquals("Vehicle groups selected: 1", subtitle(push, R.id.push_vehiclegroups));

        // a second time window
        click(push, R.id.push_add_time_window);
        // The new window is added to the adapter list straight away, before any save.
        assertEquals(2, timeWindows(push).size());

        // Saving is asynchronous. The activity finishes only after the save has been handled, so
        // waitUntil polls isFinishing for up to 10 seconds.
        shadowOf(push).clickMenuItem(R.id.action_save);
        AppHost.waitUntil(push::isFinishing, 10000);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());

        // the next load shows what was saved
        PushSettingsActivity again = Robolectric.buildActivity(PushSettingsActivity.class, new Intent(push, PushSettingsActivity.class)).setup().get();
        // The load is asynchronous, so the test waits for both saved windows to appear before
        // reading anything else.
        AppHost.waitUntil(() -> timeWindows(again).size() == 2, 10000);
        assertEquals("All categories", subtitle(again, R.id.push_category));
        assertEquals("Vehicle groups selected: 1", subtitle(again, R.id.push_vehiclegroups));
        // The window added during this test starts at 08:00 and is listed first.
        assertEquals("08:00", rowText(again, 0, R.id.textViewStart));
        // Entries in the request log have the form "METHOD path -> status"; a prefix match shows
        // the save was answered with 200.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("POST /MobilePortalWS/2.0/api/PushMessageConfig -> 200")));
    }

    @Test
    public void timeWindowsAreEditedInTheirOwnRowAndADeleteCanBeUndone() {
        PushSettingsActivity push = open();
        click(push, R.id.push_add_time_window);
        // row 0 is the new 08:00-18:00 window, row 1 the stand-in's 06:00-20:00 on weekdays
        assertEquals("08:00", rowText(push, 0, R.id.textViewStart));
        assertEquals("06:00", rowText(push, 1, R.id.textViewStart));

        // the end of the second row
        clickInRow(push, 1, R.id.textViewEnd);
        TimePickerDialog picker = (TimePickerDialog) dialog(push, "TAG_TIME_PICKER_END").getDialog();
        // updateTime sets 21:30 on the picker; the value is applied only by the positive button
        // below.
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Row 0 keeps its 18:00 end, which proves the picker edited only the row whose end was
        // clicked.
        assertEquals("18:00", rowText(push, 0, R.id.textViewEnd));
        assertEquals("21:30", rowText(push, 1, R.id.textViewEnd));

        // weekdays of the first row: Monday and Sunday (the list starts on Monday)
        clickInRow(push, 0, R.id.textViewWeekdays);
        AlertDialog days = (AlertDialog) dialog(push, "TAG_WEEKDAYS").getDialog();
        shadowOf(days.getListView()).performItemClick(0);
        // The dialog lists Monday first, so item 0 is Monday and item 6 is Sunday.
        shadowOf(days.getListView()).performItemClick(6);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The model stores Sunday-based day numbers: Monday becomes 1 and Sunday 0, in the order
        // they were ticked, which gives [1, 0].
        assertEquals(Arrays.asList(1, 0), timeWindows(push).get(0).weekdaysSundayBased);
        assertEquals("Mo., Su.", rowText(push, 0, R.id.textViewWeekdays));

        // delete the first row, undo puts it back in its place
        clickInRow(push, 0, R.id.deleteButton);
        // Delete removes the window from the list at once, and the undo bar appears.
        assertEquals(1, timeWindows(push).size());
        assertEquals(View.VISIBLE, push.findViewById(R.id.undobar).getVisibility());
        push.findViewById(R.id.undobar_button).performClick();
        idle();
        assertEquals(2, timeWindows(push).size());
        // After undo the window is back at index 0, not appended at the end.
        assertEquals("08:00", rowText(push, 0, R.id.textViewStart));
        assertEquals(View.GONE, push.findViewById(R.id.undobar).getVisibility());

        // leaving with unsaved changes asks
        push.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNotNull(dialog(push, "TAG_UNSAVED_CHANGES"));
        assertFalse(push.isFinishing());
    }

    @Test
    public void pushSwitchedOffAndSavedCanBeSwitchedOnAgain() {
        PushSettingsActivity push = open();
        // The click turns push off; the save then stores the switched-off state.
        click(push, R.id.switch_push_notifications);
        shadowOf(push).clickMenuItem(R.id.action_save);
        AppHost.waitUntil(push::isFinishing, 10000);

        PushSettingsActivity again = open();
        Switch pushSwitch = again.findViewById(R.id.switch_push_notifications);
        // The reopened screen shows the stored off state, yet the switch stays enabled so push can
        // be turned on again.
        assertFalse(pushSwitch.isChecked());
        assertTrue(pushSwitch.isEnabled());
        // While push is off, the category entry is disabled.
        assertFalse(again.findViewById(R.id.push_category).isEnabled());
    }

    @Test
    public void categoryDialogSurvivesARotationAndStillAppliesTheChoice() {
        // The controller is kept so the same activity can be recreated, as it would be on a
        // rotation.
        ActivityController<PushSettingsActivity> controller = Robolectric.buildActivity(PushSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingsActivity.class)).setup();
        AppHost.waitUntil(() -> !subtitle(controller.get(), R.id.push_category).isEmpty(), 10000);
        click(controller.get(), R.id.push_category);

        // recreate() destroys the activity and builds a new one; the dialog fragment is restored
        // under its tag in the new fragment manager.
        controller.recreate();
        idle();
        PushSettingsActivity rotated = controller.get();
        // The dialog is looked up in the recreated activity; the old activity no longer holds it.
        AlertDialog categories = (AlertDialog) dialog(rotated, "TAG_PUSH_CATEGORIES").getDialog();
        // All three categories are still listed after recreation.
        assertEquals(3, categories.getListView().getAdapter().getCount());
        shadowOf(categories.getListView()).performItemClick(2);
        categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The choice made in the restored dialog reaches the new activity's subtitle.
        assertEquals("All categories", subtitle(rotated, R.id.push_category));
    }

    private PushSettingsActivity openFromSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // Intents started while SettingsActivity was set up are cleared, so the next started
        // intent read below is the one the push entry's click starts.
        shadowOf(app).clearNextStartedActivities();
        PreferenceFragmentCompat sections = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The push entry is the third top-level preference; the title check that follows fails if
        // that order changes.
        Preference pushEntry = sections.getPreferenceScreen().getPreference(2);
        assertEquals("Push messages", pushEntry.getTitle().toString());
        pushEntry.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushSettingsActivity.class.getName(), intent.getComponent().getClassName());
        PushSettingsActivity push = Robolectric.buildActivity(PushSettingsActivity.class, intent).setup().get();
        // Same readiness wait as open(): a non-empty category subtitle means the configuration has
        // loaded.
        AppHost.waitUntil(() -> !subtitle(push, R.id.push_category).isEmpty(), 10000);
        return push;
    }

    private PushSettingsActivity open() {
        // Starts the screen directly, without going through the settings list.
        PushSettingsActivity push = Robolectric.buildActivity(PushSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingsActivity.class)).setup().get();
        AppHost.waitUntil(() -> !subtitle(push, R.id.push_category).isEmpty(), 10000);
        return push;
    }

    private static List<TimeDefinition> timeWindows(PushSettingsActivity push) {
        // Reads the adapter's timeDefinitions field directly; it is visible to this test because
        // both classes are in the same package.
        return push.timeDefinitionAdapter.timeDefinitions;
    }

    private static String subtitle(PushSettingsActivity push, int id) {
        // Casts to TitleSubtitleView, so the id must belong to one of these rows.
        return ((TitleSubtitleView) push.findViewById(id)).getSubTitleView().getText().toString();
    }

    private static void click(PushSettingsActivity push, int id) {
        push.findViewById(id).performClick();
        // Idling after the click lets dialogs shown through fragment transactions attach before
        // the caller looks them up.
        idle();
    }

    private static View row(PushSettingsActivity push, int position) {
        RecyclerView list = push.findViewById(R.id.time_list);
        // Measuring and laying out the list at a fixed 1080×1500 makes the RecyclerView bind view
        // holders; findViewHolderForAdapterPosition returns null for a position that is not bound,
        // and the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(PushSettingsActivity push, int position, int id) {
        return ((TextView) row(push, position).findViewById(id)).getText().toString();
    }

    private static void clickInRow(PushSettingsActivity push, int position, int id) {
        row(push, position).findViewById(id).performClick();
        idle();
    }

    private static DialogFragment dialog(PushSettingsActivity push, String tag) {
        // Returns null when no fragment carries the tag; assertNotNull uses that to check that a
        // dialog is shown.
        return (DialogFragment) push.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        // Runs every task that is due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
