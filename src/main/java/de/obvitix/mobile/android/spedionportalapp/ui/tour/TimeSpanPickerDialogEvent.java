/*
 * Holds a from/to date range for tours and opens the shared time period dialog prefilled with it.
 * The static helpers first look for a sticky event of this class on the default EventBus. If there
 * is none, they fall back to a new range: either the default window from midnight 14 days back to
 * midnight 14 days ahead, or the dates the caller gives. The chosen instance then builds the
 * dialog arguments and shows the fragment. isDefault tells whether a range still matches the
 * default window as computed now.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

public class TimeSpanPickerDialogEvent {
    private Date from, to;

    public TimeSpanPickerDialogEvent(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Used for both directions, so the default window spans 28 days.
     */
    private final static int DEFAULT_TOUR_DAYS_BACK_AND_FUTURE = 14;

    public TimeSpanPickerDialogEvent() {
        // Example: run on day D at any time, to is D+14 and from is D-14, both at 00:00:00.000.
        to = getStartOfDay(DEFAULT_TOUR_DAYS_BACK_AND_FUTURE);
        from = getStartOfDay(-DEFAULT_TOUR_DAYS_BACK_AND_FUTURE);
    }

    public static TimeSpanPickerDialogEvent getSticky() {
        TimeSpanPickerDialogEvent stickyEvent = EventBus.getDefault().getStickyEvent(TimeSpanPickerDialogEvent.class);
        if (stickyEvent == null)
            return new TimeSpanPickerDialogEvent();

        return stickyEvent;
    }

    public static TimeSpanPickerDialogEvent getSticky(Date from, Date to) {
        TimeSpanPickerDialogEvent stickyEvent = EventBus.getDefault().getStickyEvent(TimeSpanPickerDialogEvent.class);
        // The given dates are used only when no sticky event exists; a posted sticky range takes
        // precedence over them.
        if (stickyEvent == null)
            return new TimeSpanPickerDialogEvent(from, to);

        return stickyEvent;
    }

    private Date getStartOfDay(int days) {
        GregorianCalendar from = new GregorianCalendar();
        // Adding to DAY_OF_MONTH rolls over months and years, so -14 days can land in the previous
        // month or year.
        from.add(Calendar.DAY_OF_MONTH, days);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        return from.getTime();
    }

    public String getTimespanText(Context context) {
        return String.format(context.getString(R.string.from_to_timespan), toCurrentDateStringShort(from), toCurrentDateStringShort(to));
    }

    private String toCurrentDateStringShort(Date date) {
        Calendar target = GregorianCalendar.getInstance();
        target.setTime(date);
        // Only hour and minute are checked, so 00:00:30 still counts as midnight and is shown
        // date-only with a two-digit year.
        if (target.get(Calendar.HOUR_OF_DAY) == 0 && target.get(Calendar.MINUTE) == 0)
            return DateUtilities.toString(date, "dd.MM.yy");

        return DateUtilities.toCurrentDateString(date);

    }

    public static void openTimeSpanPickerDialog(FragmentActivity activity) {
        getSticky().openDialog(activity, true);
    }

    public static void openTimeSpanPickerDialog(FragmentActivity activity, boolean showDaysInWeek, Date from, Date to) {
        getSticky(from, to).openDialog(activity, showDaysInWeek);
    }

    public static void openTimeSpanPickerDialog(FragmentActivity activity, boolean showDaysInWeek, Date from, Date to, int maxDays) {
        getSticky(from, to).openDialog(activity, showDaysInWeek, maxDays);
    }

    private void openDialog(FragmentActivity activity, boolean showDaysInWeek) {
        ObvitixTimePeriodDialogBundleStorage dialogBundleStorage = new ObvitixTimePeriodDialogBundleStorage();
        dialogBundleStorage.setTitle(activity.getString(R.string.select_timespan));
        dialogBundleStorage.setStart(from);
        dialogBundleStorage.setEnd(to);
        dialogBundleStorage.set14DaysPastAndFutureButton(showDaysInWeek);
        // The limit is the AppConstants value plus one, whereas the overload below adds one to the
        // caller's maxDays.
        dialogBundleStorage.setMaxDays(AppConstants.TOUR_MAXIMUM_LOADING_DAYS + 1);
        ObvitixTimePeriodDialogFragment dialog = ObvitixTimePeriodDialogFragment.getInstance(dialogBundleStorage);
        dialog.show(activity.getSupportFragmentManager(), "TimePeriod");
    }

    private void openDialog(FragmentActivity activity, boolean showDaysInWeek, int maxDays) {
        ObvitixTimePeriodDialogBundleStorage dialogBundleStorage = new ObvitixTimePeriodDialogBundleStorage();
        dialogBundleStorage.setTitle(activity.getString(R.string.select_timespan));
        dialogBundleStorage.setStart(from);
        dialogBundleStorage.setEnd(to);
        dialogBundleStorage.set14DaysPastAndFutureButton(showDaysInWeek);
        dialogBundleStorage.setMaxDays(maxDays + 1);
        ObvitixTimePeriodDialogFragment dialog = ObvitixTimePeriodDialogFragment.getInstance(dialogBundleStorage);
        dialog.show(activity.getSupportFragmentManager(), "TimePeriod");
    }

    public Date getTo() {
        return to;
    }

    public Date getFrom() {
        return from;
    }

    public boolean isDefault() {
        // The default is recomputed now, so an event built before midnight no longer counts as
        // default after the date changes.
        TimeSpanPickerDialogEvent def = new TimeSpanPickerDialogEvent();
        return to.equals(def.to) && from.equals(def.from);
    }
}
