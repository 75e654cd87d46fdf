/*
 * Wraps a Bundle with typed setters and getters for the settings of a time-period dialog: title,
 * message, button labels, start and end, a maximum day count and two flags. Setters return this so
 * calls chain, and they write straight into the one backing Bundle, which getBundle hands out as
 * is. Wrapping a received Bundle reads the same keys back, and dates travel as epoch milliseconds.
 */
package de.obvitix.mobile.android.base.model.datetimepicker;

import android.os.Bundle;

import java.util.Date;

public class ObvitixTimePeriodDialogBundleStorage {
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_POSITIVE_LABEL = "EXTRA_POSITIVE_LABEL";
    private static final String EXTRA_NEGATIVE_LABEL = "EXTRA_NEGATIVE_LABEL";
    private static final String EXTRA_START = "EXTRA_START";
    private static final String EXTRA_END = "EXTRA_END";
    private static final String EXTRA_TIME_PERIOD_14DAYS_INSTEAD_LAST_WEEK = "EXTRA_TIME_PERIOD_14DAYS_INSTEAD_LAST_WEEK";
    private static final String EXTRA_TIME_PERIOD_14DAYS_PAST_AND_FUTURE_INSTEAD_LAST_WEEK = "EXTRA_TIME_PERIOD_14DAYS_PAST_AND_FUTURE_INSTEAD_LAST_WEEK";

    private static final String EXTRA_MAX_DAYS = "EXTRA_MAX_DAYS";

    private final Bundle bundle;

    public ObvitixTimePeriodDialogBundleStorage() {
        // 8 is only an initial capacity hint; the Bundle grows if more keys are put.
        bundle = new Bundle(8);
    }

    /**
     * Reads and writes go into the given Bundle itself, so setters also change it for anyone else
     * holding it.
     */
    public ObvitixTimePeriodDialogBundleStorage(Bundle bundle) {
        this.bundle = bundle;
    }

    public ObvitixTimePeriodDialogBundleStorage setTitle(String title) {
        bundle.putString(EXTRA_TITLE, title);
        return this;
    }

    /**
     * Like the other label getters, this returns null when the key was never set.
     */
    public String getTitle() {
        return bundle.getString(EXTRA_TITLE);
    }

    public ObvitixTimePeriodDialogBundleStorage setMessage(String message) {
        bundle.putString(EXTRA_MESSAGE, message);
        return this;
    }

    public String getMessage() {
        return bundle.getString(EXTRA_MESSAGE);
    }

    public ObvitixTimePeriodDialogBundleStorage setPositiveButtonLabel(String label) {
        bundle.putString(EXTRA_POSITIVE_LABEL, label);
        return this;
    }

    public String getPositiveButtonLabel() {
        return bundle.getString(EXTRA_POSITIVE_LABEL);
    }

    public ObvitixTimePeriodDialogBundleStorage setNegativeButtonLabel(String label) {
        bundle.putString(EXTRA_NEGATIVE_LABEL, label);
        return this;
    }

    public ObvitixTimePeriodDialogBundleStorage setStart(Date date) {
        // Stores epoch milliseconds, so date must not be null.
        bundle.putLong(EXTRA_START, date.getTime());
        return this;
    }

    /**
     * The Boolean is unboxed for putBoolean, so it must not be null.
     */
    public ObvitixTimePeriodDialogBundleStorage set14DaysButton(Boolean show) {
        bundle.putBoolean(EXTRA_TIME_PERIOD_14DAYS_INSTEAD_LAST_WEEK, show);
        return this;
    }

    public ObvitixTimePeriodDialogBundleStorage set14DaysPastAndFutureButton(Boolean show) {
        bundle.putBoolean(EXTRA_TIME_PERIOD_14DAYS_PAST_AND_FUTURE_INSTEAD_LAST_WEEK, show);
        return this;
    }

    public ObvitixTimePeriodDialogBundleStorage setEnd(Date date) {
        bundle.putLong(EXTRA_END, date.getTime());
        return this;
    }

    public Date getStart() {
        // If no start was stored, getLong yields 0, which gives 1 January 1970 UTC instead of
        // null.
        return new Date(bundle.getLong(EXTRA_START));
    }

    public Date getEnd() {
        return new Date(bundle.getLong(EXTRA_END));
    }

    public String getNegativeButtonLabel() {
        return bundle.getString(EXTRA_NEGATIVE_LABEL);
    }

    public ObvitixTimePeriodDialogBundleStorage setMaxDays(int maxDays) {
        bundle.putInt(EXTRA_MAX_DAYS, maxDays);
        return this;
    }

    public int getMaxDays() {
        // Yields 0 when setMaxDays was never called.
        return bundle.getInt(EXTRA_MAX_DAYS);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean show14DaysInsteadLastWeekButton() {
        // An absent flag reads as false.
        return bundle.getBoolean(EXTRA_TIME_PERIOD_14DAYS_INSTEAD_LAST_WEEK, false);
    }

    public boolean show14DaysPastAndFutureInsteadLastWeekButton() {
        return bundle.getBoolean(EXTRA_TIME_PERIOD_14DAYS_PAST_AND_FUTURE_INSTEAD_LAST_WEEK, false);
    }
}
