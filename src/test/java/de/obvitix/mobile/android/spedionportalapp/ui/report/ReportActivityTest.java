/*
 * Robolectric tests for ReportActivity, the three-step report form (type, vehicles or drivers,
 * period), run against a local PortalStubServer started with "--report-polls 3". Helpers take each
 * step as a user would: chooseType picks from the type spinner, pick opens and answers the real
 * picker activity, and choosePeriod fills the period dialog. stepText reads a step's subtitle and
 * error next to its title. show() keeps a single form alive. runFor advances the main looper's
 * clock in small slices while background threads run in real time, and waitFor repeats that until
 * a condition holds. Downloads are carried out by DownloadHost, after which the ReportListActivity
 * intent is caught and that list is built.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.DownloadHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderDriverListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import portalstub.PortalStubServer;

/**
 * The report form (drawer "Reports") against the stand-in: types from GET Report, the three steps
 * through the app's pickers, PUT Report, the progress polling, POST Report and the download by the
 * host's download service, then the report list and the file opened through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Used to count requests in the server's log and to read its base URL when the app is pointed
     * away and then back.
     */
    private PortalStubServer portal;
    /** The report screen open now; opening another one leaves it (as Back would). */
    private ActivityController<ReportActivity> shown;

    @Before
    public void setUp() {
        // The extra arguments are passed to the server; the polling test expects at least three
        // progress polls before the report is finished.
        portal = AppHost.start("--report-polls", "3");
    }

    @After
    public void tearDown() {
        // The static holders are reset before the host stops, so the next test does not start with
        // this test's picker data.
        HolderINamedEntity.resetHolder();
        HolderDriverListData.resetHolder();
        AppHost.stop();
    }

    @Test
    public void aVehicleReportForAPeriodArrivesAsAFileListedInTheReportList() throws Exception {
        ReportActivity form = openReports("admin", "admin1234");
        chooseType(form, "Vehicle logbook");
        // The subtitle combines the chosen type with the object kind selected by default.
        assertEquals("Vehicle logbook - Vehicle", subtitle(form, "Report type"));
        click(form, "Continue");
        pick(form, "LKW 01");
        assertEquals("Vehicles selected: 1", subtitle(form, "Vehicles or drivers"));
        click(form, "Continue");
        // The period runs from midnight three days ago to midnight yesterday, both in local time.
        Date from = midnight(-3), to = midnight(-1);
        choosePeriod(form, from, to);
        assertEquals(DateUtilities.toString(from) + " to " + DateUtilities.toString(to), subtitle(form, "Period"));
        click(form, "Continue");
        click(form, "Create report");

        // the progress dialog follows the generation
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag(ReportActivity.TAG_GETTING_DATA_DIALOG_FRAGMENT) != null, 10000);
        ReportListActivity list = downloadedReportList(form);
        // Position 0 holds the newest file, which is the report just downloaded.
        String name = (String) ((ListView) list.findViewById(R.id.report_download_listview)).getItemAtPosition(0);
        assertTrue(name, name.startsWith("VehicleMileage_"));
        String pdf = reportText(name);
        // The parentheses are matched with backslashes because PDF escapes them inside string
        // literals.
        assertTrue(pdf, pdf.contains("LKW 01 \\(HH-SP 101\\)"));
        // The report prints its period in UTC to the minute, so the expected text is formatted
        // with utc().
        assertTrue(pdf, pdf.contains("Period: " + utc(from) + " - " + utc(to) + " UTC"));

        // a tap opens the file in another app, through the app's FileProvider
        ListView files = list.findViewById(R.id.report_download_listview);
        shadowOf(files).performItemClick(0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("de.obvitix.mobile.android.spedionportalapp.fileprovider", view.getData().getAuthority());
        assertEquals("application/pdf", view.getType());
        // The bitmask test checks that the viewing app is granted read access to the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aReportFromAVehicleTrackClusterStartsWithThatVehicleAndPeriodChosen() throws Exception {
        signIn("admin", "admin1234");
        Date from = midnight(-2), to = midnight(-1);
        // The intent carries vehicle 101 and both dates, so all three steps start already filled.
        ReportActivity form = openFromTrackCluster(101, from, to);

        assertEquals("Vehicle logbook - Vehicle", subtitle(form, "Report type"));
        assertEquals("Vehicles selected: 1", subtitle(form, "Vehicles or drivers"));
        assertEquals(DateUtilities.toString(from) + " to " + DateUtilities.toString(to), subtitle(form, "Period"));
        // Each Continue moves on one step without changes; after the third, "Create report" is
        // shown.
        click(form, "Continue");
        click(form, "Continue");
        click(form, "Continue");
        click(form, "Create report");

        String pdf = reportText(firstListed(downloadedReportList(form)));
        assertTrue(pdf, pdf.contains("LKW 01 \\(HH-SP 101\\)"));
        assertTrue(pdf, pdf.contains("Period: " + utc(from) + " - " + utc(to) + " UTC"));
    }

    @Test
    public void showReportsListsTheLastTenFilesStillPresentNewestFirst() throws Exception {
        ReportActivity form = openReports("admin", "admin1234");
        // eleven reports arrived one after the other (each download opens the list with its name)
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        for (int i = 1; i <= 11; i++) {
            Files.write(new File(folder, "report" + i + ".pdf").toPath(), ("report " + i).getBytes(StandardCharsets.UTF_8));
            Intent arrived = new Intent(form, ReportListActivity.class).putExtra(ReportListActivity.REPORT_LIST_ACTIVITY_INTENT_EXTRA, "report" + i + ".pdf");
            Robolectric.buildActivity(ReportListActivity.class, arrived).setup().destroy();
        }
        // The file is deleted after it was recorded, so the list must skip a name whose file is
        // gone.
        new File(folder, "report9.pdf").delete();

        shadowOf(form).clickMenuItem(R.id.show_reports);
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ListView files = list.findViewById(R.id.report_download_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < files.getCount(); i++) {
            shown.add((String) files.getItemAtPosition(i));
        }
        // The last ten names recorded are report2 to report11; without the deleted report9, nine
        // remain, newest first.
        assertEquals(List.of("report11.pdf", "report10.pdf", "report8.pdf", "report7.pdf", "report6.pdf",
                "report5.pdf", "report4.pdf", "report3.pdf", "report2.pdf"), shown);
    }

    @Test
    public void theReportTypeLimitsThePeriodAndItsEarliestBegin() throws Exception {
        ReportActivity form = openReports("admin", "admin1234");
        chooseType(form, "Vehicle logbook"); // at most 62 days
        click(form, "Continue");
        pick(form, "LKW 01");
        click(form, "Continue");
        // From 71 days back to yesterday is 70 days, more than the 62 allowed, so the period is
        // refused, the subtitle stays empty and a dialog explains why.
        choosePeriod(form, midnight(-71), midnight(-1));
        assertEquals("the 70 days are refused", "", subtitle(form, "Period"));
        assertNotNull(shownDialog("Period too long"));
        // 40 days is within 62, so the period is accepted as entered.
        choosePeriod(form, midnight(-41), midnight(-1));
        assertEquals(DateUtilities.toString(midnight(-41)) + " to " + DateUtilities.toString(midnight(-1)), subtitle(form, "Period"));

        chooseType(form, "Driving and rest times"); // at most 31 days, from 365 days back
        click(form, "Continue");
        pick(form, "Fernverkehr");
        click(form, "Continue");
        // The same 40 days now exceed this type's 31, so the period is refused again.
        choosePeriod(form, midnight(-41), midnight(-1));
        assertEquals("the 40 days are refused", "", subtitle(form, "Period"));
        // From 380 to 360 days back is only 20 days, but it starts before the earliest allowed
        // begin, so the start is moved instead of refused.
        choosePeriod(form, midnight(-380), midnight(-360));
        String shown = subtitle(form, "Period");
        // The first 19 characters are the start in "dd.MM.yyyy HH:mm:ss" form (10 + 1 + 8).
        Date start = DateUtilities.toDate(shown.substring(0, 19), "dd.MM.yyyy HH:mm:ss", TimeZone.getDefault());
        // The moved start only has to lie between 366 and 364 midnights back, because it need not
        // fall exactly on a midnight.
        assertTrue("the start moved to the earliest begin, 365 days back: " + shown, start.after(midnight(-366)) && start.before(midnight(-364)));
        assertTrue(shown, shown.endsWith(" to " + DateUtilities.toString(midnight(-360))));
        assertNotNull(shownDialog("Period adjusted"));
    }

    @Test
    public void theDriverKindIsOfferedOnlyWithTheDriverDataRight() throws Exception {
        ReportActivity form = openReports("admin", "admin1234");
        chooseType(form, "Fuel consumption");
        assertEquals(List.of("Vehicle", "Driver"), objectKinds(form));
        ((Spinner) form.findViewById(R.id.spinner_report_object)).setSelection(1);
        runFor(300);
        assertEquals("Fuel consumption - Driver", subtitle(form, "Report type"));
        click(form, "Continue");
        form.findViewById(R.id.step2_select_object).performClick();
        // With the driver kind, step 2 starts SelectDriverActivity.
        assertEquals(SelectDriverActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The second sign-in replaces the first form, and its type spinner starts on a report this
        // user cannot use.
        form = openReports("ohnefahrer", "ohnefahrer1234");
        assertEquals("a driver-only report offers nothing", List.of(), objectKinds(form));
        assertEquals("This report is not available to you. Please choose another one.", error(form, "Report type"));
        // While the type step shows an error, Continue is disabled.
        assertFalse(button(form, "Continue").isEnabled());
        chooseType(form, "Fuel consumption");
        assertEquals(List.of("Vehicle"), objectKinds(form));
        assertEquals("Fuel consumption - Vehicle", subtitle(form, "Report type"));
        click(form, "Continue");
        form.findViewById(R.id.step2_select_object).performClick();
        // With only the vehicle kind, step 2 starts a different picker, given here by class name.
        assertEquals("de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleAndDriverSelectActivity",
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyStepIsRefusedWithItsMessage() throws Exception {
        ReportActivity form = openReports("admin", "admin1234");
        chooseType(form, "Vehicle logbook");
        click(form, "Continue");
        // With no names, the picker is closed with "Done" and nothing ticked.
        pick(form);
        assertEquals("Please select at least one vehicle or driver.", error(form, "Vehicles or drivers"));
        assertFalse(button(form, "Continue").isEnabled());

        pick(form, "Nord");
        // Picking the group "Nord" counts five vehicles.
        assertEquals("Vehicles selected: 5", subtitle(form, "Vehicles or drivers"));
        click(form, "Continue");
        form.findViewById(R.id.step3_button).performClick();
        runFor(100);
        AlertDialog picker = (AlertDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("TimePeriod")).getDialog();
        // Cancelling the period picker leaves no period; the form shows the error and goes back to
        // the vehicle step, where Continue is shown again.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFor(100);
        assertEquals("Please choose a period.", error(form, "Period"));
        assertTrue("back at the vehicles", button(form, "Continue").isShown());
    }

    @Test
    public void progressPollingEndsWhenTheReportIsFinishedAndOnAnError() throws Exception {
        // both reports below are generated within one minute (the stand-in writes the minute into the file)
        if (Calendar.getInstance().get(Calendar.SECOND) > 40) {
            Thread.sleep((61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000L);
        }
        signIn("admin", "admin1234");
        ReportActivity form = openFromTrackCluster(102, midnight(-2), midnight(-1));
        click(form, "Continue");
        click(form, "Continue");
        click(form, "Continue");
        click(form, "Create report");
        String file = firstListed(downloadedReportList(form));
        // Polls are counted once the file has arrived; the server answers "finished" on the third
        // poll.
        long polls = count("POST /MobilePortalWS/2.0/api/ReportProgress");
        assertTrue("polled until the third answer said finished", polls >= 3);
        // After four more simulated seconds with a one-second poll interval, an unchanged count
        // shows that polling stopped.
        runFor(4000);
        assertEquals(polls, count("POST /MobilePortalWS/2.0/api/ReportProgress"));

        // the same report again within the minute: the file is already there (same ETag), nothing is
        // downloaded and the list opens
        ReportActivity again = openFromTrackCluster(102, midnight(-2), midnight(-1));
        click(again, "Continue");
        click(again, "Continue");
        click(again, "Continue");
        click(again, "Create report");
        Intent list = waitForStart(again, ReportListActivity.class, 10000);
        // The list opens with the name of the file from the first run.
        assertEquals(file, list.getStringExtra(ReportListActivity.REPORT_LIST_ACTIVITY_INTENT_EXTRA));
        // Nothing was queued for download, and no download dialog was added.
        assertEquals(0, DownloadHost.performPendingDownloads());
        assertNull(again.getSupportFragmentManager().findFragmentByTag(ReportActivity.TAG_DOWNLOAD_DIALOG_FRAGMENT));

        // the connection is lost while the report is generated: the next poll fails, polling stops
        ReportActivity failing = openFromTrackCluster(103, midnight(-2), midnight(-1));
        click(failing, "Continue");
        click(failing, "Continue");
        click(failing, "Continue");
        click(failing, "Create report");
        waitFor(() -> failing.getSupportFragmentManager().findFragmentByTag(ReportActivity.TAG_GETTING_DATA_DIALOG_FRAGMENT) != null, 10000);
        String portalUrl = portal.baseUrl();
        // Pointing the app at an unreachable URL makes the next progress poll fail while the
        // progress dialog is shown.
        AppHost.pointAt("http://127.0.0.1:1");
        waitFor(() -> failing.getSupportFragmentManager().findFragmentByTag("TAG_REPORT_GENERATION_ERROR") != null, 10000);
        // On the failure, the error dialog replaces the progress dialog.
        assertNull(failing.getSupportFragmentManager().findFragmentByTag(ReportActivity.TAG_GETTING_DATA_DIALOG_FRAGMENT));
        // Pointing back at the real server means any later poll would succeed and be counted, so
        // an unchanged count proves polling stopped.
        AppHost.pointAt(portalUrl);
        long before = count("POST /MobilePortalWS/2.0/api/ReportProgress");
        runFor(4000);
        assertEquals(before, count("POST /MobilePortalWS/2.0/api/ReportProgress"));
        assertTrue("the report can be asked for again", button(failing, "Create report").isEnabled());
    }

    // ------------------------------------------------------------------ the way a user gets there

    private void signIn(String user, String password) {
        AppHost.signIn(user, password);
    }

    /** Signs in and opens the form as the drawer item "Reports" does. */
    private ReportActivity openReports(String user, String password) {
        signIn(user, password);
        ReportActivity form = show(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
        // The spinner holds more than one entry only after the report types have loaded.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_report_type)).getCount() > 1, 10000);
        // The extra 200 ms lets the spinner's selection listeners run on the main looper.
        runFor(200);
        return form;
    }

    /** The intent the vehicle track's cluster list starts after a long press (VehicleClusterListFragment). */
    private ReportActivity openFromTrackCluster(int vehicleId, Date from, Date to) {
        // The same extras the track-cluster list sets: a vehicle id and a start and end Date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.TAG_VEHICLE, vehicleId)
                .putExtra(ReportActivity.TAG_START_DATE, from)
                .putExtra(ReportActivity.TAG_END_DATE, to);
        ReportActivity form = show(intent);
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_report_type)).getCount() > 1, 10000);
        runFor(200);
        return form;
    }

    private ReportActivity show(Intent intent) {
        // Ends the previous form's lifecycle before building the next one, so only one form reacts
        // to the looper.
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        shown = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        return shown.get();
    }

    private void chooseType(ReportActivity form, String name) {
        Spinner types = form.findViewById(R.id.spinner_report_type);
        for (int i = 0; i < types.getCount(); i++) {
            // The entry must equal the name exactly; the 300 ms afterwards let the posted
            // selection handling refresh the object kinds and the subtitle.
            if (name.equals(types.getItemAtPosition(i))) {
                types.setSelection(i);
                runFor(300);
                return;
            }
        }
        throw new AssertionError("no report type " + name);
    }

    private List<String> objectKinds(ReportActivity form) {
        Spinner kinds = form.findViewById(R.id.spinner_report_object);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < kinds.getCount(); i++) {
            // The cast assumes the kind spinner's adapter holds strings.
            result.add((String) kinds.getItemAtPosition(i));
        }
        return result;
    }

    /** Step 2: opens the picker the step starts, ticks the named entries and taps "Done". */
    private void pick(ReportActivity form, String... names) {
        // The picker class depends on the object kind, so the started intent is read and its
        // activity class is built by reflection.
        form.findViewById(R.id.step2_select_object).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        Activity picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ListView list = picker.findViewById(android.R.id.list);
        // the picker's lists come in separate answers: wait for every name asked for
        waitFor(() -> Arrays.stream(names).allMatch(name -> IntStream.range(0, list.getCount())
                .anyMatch(i -> name.equals(((INamedEntity) list.getItemAtPosition(i)).getName()))), 10000);
        runFor(300);
        for (String name : names) {
            int position = -1;
            // The loop stops at the first match, because position then becomes non-negative.
            for (int i = 0; i < list.getCount() && position < 0; i++) {
                position = name.equals(((INamedEntity) list.getItemAtPosition(i)).getName()) ? i : -1;
            }
            assertTrue("no " + name + " in the picker", position >= 0);
            shadowOf(list).performItemClick(position);
        }
        // "Done" sets the picker's result; the result is then delivered to the form by hand, since
        // the shadow does not route it.
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        runFor(100);
    }

    /** Step 3: opens the period picker, enters both dates (times stay at 00:00) and taps OK. */
    private void choosePeriod(ReportActivity form, Date from, Date to) {
        // Alerts left from an earlier attempt, such as "Period too long", are dismissed first, so
        // shownDialog finds only dialogs shown by this attempt.
        dismissAlerts();
        form.findViewById(R.id.step3_button).performClick();
        runFor(100);
        // The period dialog is the fragment tagged "TimePeriod", and its Dialog is an AlertDialog.
        AlertDialog picker = (AlertDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("TimePeriod")).getDialog();
        enterDate(picker.findViewById(R.id.editStartDate), from);
        enterDate(picker.findViewById(R.id.editEndDate), to);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(300);
        // If the dialog is still open after OK, the period was refused; cancelling it leaves the
        // form ready for the next attempt.
        if (picker.isShowing()) {
            picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            runFor(100);
        }
    }

    private void enterDate(View field, Date date) {
        field.performClick();
        // Clicking the date field shows a DatePickerDialog, taken as the latest dialog shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months and DatePickerDialog months both count from 0, so the fields pass
        // straight through.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
    }

    /** After a confirmed report: the host's download service carries out the download, the app opens its list. */
    private ReportListActivity downloadedReportList(ReportActivity form) {
        // A one-element array carries the found intent out of the lambda, which may only capture
        // effectively final variables.
        Intent[] list = new Intent[1];
        waitFor(() -> {
            // Each round carries out pending downloads, then looks for the list intent the app
            // starts once the download is done.
            DownloadHost.performPendingDownloads();
            list[0] = nextStart(form, ReportListActivity.class);
            return list[0] != null;
        }, 20000);
        return Robolectric.buildActivity(ReportListActivity.class, list[0]).setup().get();
    }

    private Intent waitForStart(Activity activity, Class<?> screen, long ms) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStart(activity, screen)) != null, ms);
        return started[0];
    }

    private static Intent nextStart(Activity activity, Class<?> screen) {
        // Pops started intents until one targets the given screen; any others popped on the way
        // are discarded.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static String firstListed(ReportListActivity list) {
        return (String) ((ListView) list.findViewById(R.id.report_download_listview)).getItemAtPosition(0);
    }

    private static String reportText(String name) throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        // ISO-8859-1 maps every byte to a single char, so the binary PDF decodes without errors
        // and its ASCII text can be searched.
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.ISO_8859_1);
    }

    private long count(String request) {
        // Counts log entries by prefix, so every status of that request is counted.
        return portal.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    // ------------------------------------------------------------------ reading the stepper form

    /** The subtitle under a step's title ("" when none is shown). */
    private static String subtitle(Activity form, String stepTitle) {
        return stepText(form, stepTitle, 1);
    }

    /** The error under a step's title ("" when none is shown). */
    private static String error(Activity form, String stepTitle) {
        return stepText(form, stepTitle, 2);
    }

    private static String stepText(Activity form, String stepTitle, int index) {
        // Finds the first TextView in the window whose text equals the step title; if none
        // matches, the next line throws a NullPointerException.
        View title = find(form.getWindow().getDecorView(), v -> v instanceof TextView && stepTitle.contentEquals(((TextView) v).getText()));
        // In the title's parent, child 1 is the subtitle and child 2 the error.
        TextView text = (TextView) ((ViewGroup) title.getParent()).getChildAt(index);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** The button with this text in the open step. */
    private static View button(Activity form, String text) {
        // Only views on screen count, because every step has its own "Continue" and only the open
        // step's button is shown.
        return find(form.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    private void click(Activity form, String text) {
        View button = button(form, text);
        // Clicking a disabled button fails the test with its text, instead of doing nothing.
        assertTrue(text + " is enabled", button.isEnabled());
        button.performClick();
        runFor(100);
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        // Depth-first search in pre-order; the first matching view is returned.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Dialog shownDialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that have since been dismissed, so isShowing
            // filters those out.
            if (d.isShowing() && find(d.getWindow().getDecorView(), v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())) != null) {
                return d;
            }
        }
        return null;
    }

    private static void dismissAlerts() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    // ------------------------------------------------------------------ time

    private static Date midnight(int days) {
        // Midnight today plus the given days, in local time: -1 gives the start of yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String utc(Date date) {
        // Minute precision in UTC, the form the report prints for its period.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /**
     * Lets the app run for this long on its main looper's clock (progress polls every second, the
     * download check every 250 ms), while Volley's and the download check's threads work in real time.
     */
    private static void runFor(long ms) {
        // Advances the clock in 50 ms steps, so 120 ms runs three steps (150 ms). The 5 ms real
        // sleep after each step lets background threads deliver their results.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        // The deadline is wall-clock time; a condition that is already true returns without
        // running the looper.
        long deadline = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + ms + " ms");
            }
            // Each failed check moves the looper clock on by 50 ms and sleeps 10 ms in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // InterruptedException is turned into an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
