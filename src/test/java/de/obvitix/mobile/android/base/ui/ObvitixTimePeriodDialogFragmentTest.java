/*
 * Tests drive the time-period dialog through Robolectric from a Host activity that records what
 * the dialog reports back. open() shows a fresh fragment and keeps its AlertDialog in a field,
 * which view, text and clickOk then read. Pressing OK either hands the start/end pair to
 * Host.chosen or shows an alert fragment tagged "Alert", which refusal() reads and dismisses.
 * midnight and at build expected dates relative to the real current day in the default time zone.
 * Showing and clicking post work to the main looper, so idle() must run before any state is read.
 */
package de.obvitix.mobile.android.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.base.android.R;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The time-period dialog as its callers open it (title, optional preset, day limit) from a screen
 * that listens for the chosen period.
 */
@RunWith(RobolectricTestRunner.class)
public class ObvitixTimePeriodDialogFragmentTest {

    /** A screen that opens the dialog, as the tour and track screens do. */
    public static class Host extends AppCompatActivity implements ObvitixTimePeriodDialogFragment.OnTimePeriodDialogListener {
        /**
         * Each confirmed period in arrival order; tests index into it, and it keeps growing across
         * several open() calls in one test.
         */
        final List<Date[]> chosen = new ArrayList<>();
        /**
         * Counts Cancel presses, which reach the screen as onTimePeriodBackClicked.
         */
        int backClicks;

        @Override
        public void onTimePeriodChosen(Date start, Date end) {
            // Stored as a pair: index 0 is the start, index 1 the end.
            chosen.add(new Date[]{start, end});
        }

        @Override
        public void onTimePeriodBackClicked() {
            backClicks++;
        }
    }

    /**
     * A fresh host per test; every open() in a test shows its fragment on this same host.
     */
    private Host host;
    /**
     * Both fields are overwritten by every open(), so the helpers always act on the most recently
     * shown dialog.
     */
    private ObvitixTimePeriodDialogFragment fragment;
    private AlertDialog dialog;

    @Before
    public void setUp() {
        // setup() brings the activity to the resumed state, so its fragment manager can show
        // dialogs.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private void open(ObvitixTimePeriodDialogBundleStorage storage) {
        // The title is always set here, and setTitle returns the storage, so callers pass only the
        // settings under test.
        fragment = ObvitixTimePeriodDialogFragment.getInstance(storage.setTitle("Select timespan"));
        fragment.show(host.getSupportFragmentManager(), "TimePeriod");
        // show() commits the fragment transaction asynchronously, so the dialog does not exist
        // until the looper has run.
        idle();
        dialog = (AlertDialog) fragment.getDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // The return type is inferred from the caller's variable, so a view of the wrong type
        // fails with a ClassCastException at that assignment.
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((EditText) view(id)).getText().toString();
    }

    private void clickOk() {
        // Idling lets the listener callback, the dismissal or the refusal alert happen before the
        // test checks for them.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The alert the dialog refused the period with, or null. */
    private String refusal() {
        // No fragment under this tag means the last OK was not refused.
        DialogFragment alert = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Alert");
        if (alert == null) {
            return null;
        }
        Dialog shown = alert.getDialog();
        // Produces, for example, "Period too short: The period must be at least 15 minutes long."
        // from the alert's title and message views.
        String title = ((TextView) shown.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        String message = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
        // Dismissing and idling removes the alert, so a later call returns null unless a new
        // refusal is shown.
        alert.dismiss();
        idle();
        return title + ": " + message;
    }

    /**
     * The time fields are cleared before the days are added; if it is now 14:30, midnight(1) is
     * tomorrow 00:00 and midnight(-1) is yesterday 00:00, with month and year rollover handled by
     * Calendar.add.
     */
    private static Calendar midnight(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    /**
     * Seconds and milliseconds are already zero from midnight, so at(10, 14, 0) is exactly today
     * 10:14:00.000 and compares equal to a time set in a picker.
     */
    private static Date at(int hour, int minute, int plusDays) {
        Calendar c = midnight(plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    @Test
    public void withoutPresetItOpensOnTodayAndAShortcutPeriodReachesTheScreen() {
        // Without a preset the Today shortcut is selected, covering today 00:00 up to tomorrow
        // 00:00.
        open(new ObvitixTimePeriodDialogBundleStorage().setMaxDays(8));

        ToggleButton today = view(R.id.btn_today);
        ToggleButton yesterday = view(R.id.btn_yesterday);
        assertEquals("Today", today.getText().toString());
        assertEquals("This week", ((ToggleButton) view(R.id.btn_week)).getText().toString());
        assertEquals("Last week", ((ToggleButton) view(R.id.btn_lastweek)).getText().toString());
        assertTrue(today.isChecked());
        // a phone shows edit fields that open the pickers
        assertEquals(View.VISIBLE, view(R.id.editStartDate).getVisibility());
        assertEquals(View.GONE, view(R.id.datePickerStart).getVisibility());
        assertEquals(DateUtilities.toDateString(new Date()), text(R.id.editStartDate));
        assertEquals("00:00", text(R.id.editStartTime));
        // The end of "Today" is the following midnight, so the end field shows tomorrow's date.
        assertEquals(DateUtilities.toDateString(midnight(1).getTime()), text(R.id.editEndDate));

        yesterday.performClick();
        assertTrue(yesterday.isChecked());
        // The shortcuts behave as a radio group: checking one clears the others.
        assertFalse(today.isChecked());
        assertEquals(DateUtilities.toDateString(midnight(-1).getTime()), text(R.id.editStartDate));

        clickOk();
        assertEquals(1, host.chosen.size());
        assertEquals(midnight(-1).getTime(), host.chosen.get(0)[0]);
        // Yesterday spans one day, well within the limit of 8, so it is accepted and the dialog
        // closes.
        assertEquals(midnight(0).getTime(), host.chosen.get(0)[1]);
        assertFalse(dialog.isShowing());
        assertNull(refusal());
    }

    @Test
    public void periodsShorterThanFifteenMinutesOrLongerThanTheDayLimitAreRefused() {
        // 10:00 to 10:14 is 14 minutes, one minute under the minimum, and matches no shortcut.
        open(new ObvitixTimePeriodDialogBundleStorage().setStart(at(10, 0, 0)).setEnd(at(10, 14, 0))
                .setMaxDays(8).set14DaysPastAndFutureButton(true));
        assertFalse("a preset of no shortcut's period checks none", ((ToggleButton) view(R.id.btn_today)).isChecked());
        clickOk();
        assertEquals("Period too short: The period must be at least 15 minutes long.", refusal());
        // A refused period leaves the dialog open for correction.
        assertTrue(dialog.isShowing());

        // the end time is changed in its picker: exactly 15 minutes are enough
        view(R.id.editEndTime).performClick();
        // Clicking the edit field opened a TimePickerDialog, which is the latest dialog shown.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 15);
        // Pressing the picker's OK writes the chosen time back into the edit field.
        timePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("10:15", text(R.id.editEndTime));
        clickOk();
        assertNull(refusal());
        // 10:00 to 10:15 is exactly 15 minutes, so the minimum is inclusive.
        assertEquals(at(10, 15, 0), host.chosen.get(0)[1]);

        // "±14 days" spans 28 days, more than the limit of 8
        open(new ObvitixTimePeriodDialogBundleStorage().setMaxDays(8).set14DaysPastAndFutureButton(true));
        ToggleButton fourth = view(R.id.btn_lastweek);
        assertEquals("\u00b114 days", fourth.getText().toString());
        fourth.performClick();
        clickOk();
        // 14 days back plus 14 forward is 28 days against a limit of 8.
        assertEquals("Period too long: The period must not be longer than 8 days.", refusal());

        // an end before the start
        view(R.id.editEndDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Twenty days back puts the end six days before the "±14 days" start, giving a negative
        // length.
        Calendar before = midnight(-20);
        datePicker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DateUtilities.toDateString(before.getTime()), text(R.id.editEndDate));
        assertFalse("no shortcut matches a changed period", fourth.isChecked());
        clickOk();
        // A negative length is below 15 minutes, so it is refused with the "too short" message.
        assertEquals("Period too short: The period must be at least 15 minutes long.", refusal());

        // exactly the limit is allowed
        Date end = at(6, 0, 0);
        // The start is exactly 8 × 24 × 3,600,000 = 691,200,000 ms before the end.
        open(new ObvitixTimePeriodDialogBundleStorage().setStart(new Date(end.getTime() - 8 * 24 * 3_600_000L)).setEnd(end).setMaxDays(8));
        clickOk();
        assertNull(refusal());
        // Accepted, so the day limit is inclusive; this test has now confirmed 10:00–10:15 and
        // this eight-day span.
        assertEquals(2, host.chosen.size());
    }

    @Test
    public void aPresetPeriodOfAShortcutIsMarkedAndCancelTellsTheScreen() {
        // thisWeek becomes 00:00 on the first day of the current week under the default locale's
        // first weekday.
        Calendar thisWeek = midnight(0);
        thisWeek.set(Calendar.DAY_OF_WEEK, thisWeek.getFirstDayOfWeek());
        Calendar lastWeek = (Calendar) thisWeek.clone();
        lastWeek.add(Calendar.WEEK_OF_YEAR, -1);
        // This preset exactly matches the span of the Last week shortcut.
        open(new ObvitixTimePeriodDialogBundleStorage().setStart(lastWeek.getTime()).setEnd(thisWeek.getTime()));
        assertTrue(((ToggleButton) view(R.id.btn_lastweek)).isChecked());
        assertFalse(((ToggleButton) view(R.id.btn_week)).isChecked());

        // Cancel delivers no period; only the back callback runs.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, host.backClicks);
        assertTrue(host.chosen.isEmpty());

        // This storage sets no day limit and replaces the fourth shortcut with "14 days".
        open(new ObvitixTimePeriodDialogBundleStorage().set14DaysButton(true));
        ToggleButton fourteenDays = view(R.id.btn_lastweek);
        assertEquals("14 days", fourteenDays.getText().toString());
        fourteenDays.performClick();
        clickOk();
        // Index 0 again because the cancelled dialog added nothing to chosen.
        assertEquals(midnight(-14).getTime(), host.chosen.get(0)[0]);
        // The span runs from 14 days ago to tomorrow 00:00, so it includes today.
        assertEquals(midnight(1).getTime(), host.chosen.get(0)[1]);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onLargeScreensThePickersAreShownInTheDialog() {
        open(new ObvitixTimePeriodDialogBundleStorage().setStart(at(8, 30, -1)).setEnd(at(17, 45, -1)));
        DatePicker startDate = view(R.id.datePickerStart);
        TimePicker endTime = view(R.id.timePickerEnd);
        assertEquals(View.VISIBLE, startDate.getVisibility());
        assertEquals(View.GONE, view(R.id.editStartDate).getVisibility());
        // Only the day of month is compared, which is enough to see that yesterday's preset
        // reached the picker.
        assertEquals(midnight(-1).get(Calendar.DAY_OF_MONTH), startDate.getDayOfMonth());
        assertEquals(17, endTime.getHour());

        ((ToggleButton) view(R.id.btn_yesterday)).performClick();
        // Choosing Yesterday moves the end to today 00:00, so the end picker shows hour 0.
        assertEquals(0, endTime.getHour());
        endTime.setHour(12);
        // Editing a picker by hand clears the shortcut, as the period no longer matches it.
        assertFalse(((ToggleButton) view(R.id.btn_yesterday)).isChecked());
        clickOk();
        assertEquals(midnight(-1).getTime(), host.chosen.get(0)[0]);
        // OK reads the inline pickers directly: yesterday 00:00 up to today 12:00.
        assertEquals(at(12, 0, 0), host.chosen.get(0)[1]);
    }
}
