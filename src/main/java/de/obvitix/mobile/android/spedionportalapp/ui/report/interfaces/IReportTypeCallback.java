/*
 * Callback that fires when the selected report type has changed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces;

public interface IReportTypeCallback {
    void onReportTypeChange();
}
