/*
 * Callbacks that TimestampChecker.check uses to report how old a date is.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.state;

public interface ITimeStampCheckListener {

    void onTimeStampTimeout();

    void onTimeStampWarning();

    void onTimeStampOk();
}
