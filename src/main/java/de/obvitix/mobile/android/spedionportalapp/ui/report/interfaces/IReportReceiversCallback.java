/*
 * Callback through which a report step receives the receivers the user selected.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;

import java.util.ArrayList;

public interface IReportReceiversCallback {

    void onReportReceiversData(ArrayList<INamedEntity> receivers);
}
