/*
 * Holds analysis results and their last-refresh date for a set of driver card or Bluetooth ids,
 * and requests them from the service. publishLastResponseAndRenewIfOlderThan reposts the sticky
 * EventBus copy while it is recent and calls request otherwise. postProcess stamps lastRequest
 * with the current time, and the freshness check measures against that stamp.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DTCOAnalysisResultList implements PostProcessingEnabler.PostProcessable {



    @SerializedName("Results")
    private ArrayList<DtcoAnalysisResult> results;

    @SerializedName("LastRefresh")
    private Date lastRefresh;


    public Date getLastRefresh() {
        return lastRefresh;
    }

    public void setLastRefresh(Date lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public ArrayList<DtcoAnalysisResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<DtcoAnalysisResult> results) {
        this.results = results;
    }


    public static void request(Context context, ArrayList<Integer> drivertCardOrBluetoothIds) {

        LogEx.v("Start");
        // Sends the ids as an array to a URI with the DriveAndRestTimes path segment, naming this
        // class as the expected result type.
        RequestHelper.requestObjectFromService(context,
                UriBuilder.Create()
                        .appendPath("DriveAndRestTimes")
                        .toString(),
                        DTCOAnalysisResultList.class,
                        drivertCardOrBluetoothIds.toArray(),
                        null);
    }


    /**
     * Set only in postProcess; it has no SerializedName annotation.
     */
    private Date lastRequest;

    public static void publishLastResponseAndRenewIfOlderThan(Context context, ArrayList<Integer> drivertCardOrBluetoothIds, int seconds) {
        DTCOAnalysisResultList lastResult = EventBus.getDefault().getStickyEvent(DTCOAnalysisResultList.class);

        if (lastResult != null) {
            // Renews when the sticky copy has no lastRefresh or its lastRequest is older than the
            // limit. seconds * 1000L converts the limit to milliseconds as a long, so 90 becomes
            // 90000.
            if (lastResult.lastRefresh == null || DateUtilities.isOlderThan(lastResult.lastRequest, seconds * 1000L)) {
                DTCOAnalysisResultList.request(context, drivertCardOrBluetoothIds);
            } else {
                // The cached result is still recent, so it is posted again as sticky and no new
                // request is made.
                EventBus.getDefault().postSticky(lastResult);
            }
        } else {
            DTCOAnalysisResultList.request(context, drivertCardOrBluetoothIds);
        }

    }

    @Override
    public void postProcess() {
        lastRequest = new Date();
    }
}
