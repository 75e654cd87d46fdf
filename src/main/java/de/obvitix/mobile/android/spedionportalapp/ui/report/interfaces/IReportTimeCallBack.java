/*
 * Callback that fires when the report's time period has changed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces;

public interface IReportTimeCallBack {
    void onReportDateChange();
}
