/*
 * Wraps a web-service response whose data is a list of TourCountInfo entries and issues the
 * TourCount request that produces it. publishLastResponseAndRenewIfOlderThan first looks for the
 * last TourCountInfoResult kept as a sticky EventBus event. If that event is fresh enough it is
 * posted again; otherwise request asks the service for new data. getTourCountHashMap turns the
 * list into a lookup by vehicle id.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TourCountInfoResult extends WebServiceResponse<ArrayList<TourCountInfo>> {

    public HashMap<Integer, TourCountInfo> getTourCountHashMap() {

        HashMap<Integer, TourCountInfo> tourCountHashMap = new HashMap<>();

        // Missing data yields an empty map rather than null, so callers can look up ids without a
        // null check.
        if(getData()!=null) {
            for (TourCountInfo tci : getData()) {
                // If two entries share a vehicle id, the later one replaces the earlier one. A
                // null id becomes a null key, which HashMap accepts.
                tourCountHashMap.put(tci.vehilceID, tci);
            }
        }

        return tourCountHashMap;
    }

    public static void request(Context context, ArrayList<Integer> vehicleIdList) {

        String uri = UriBuilder.Create().appendPath("TourCount").toString();
        // The vehicle ids go to RequestHelper as an Object array alongside the TourCount URI.
        RequestHelper.requestObjectFromService(context, uri, TourCountInfoResult.class, vehicleIdList.toArray(), null);
    }

    public static void publishLastResponseAndRenewIfOlderThan(Context context, ArrayList<Integer> vehicleIdList, int units) {
        TourCountInfoResult lastResponse = EventBus.getDefault().getStickyEvent(TourCountInfoResult.class);

        if(lastResponse!=null) {

            // A response without a processing timestamp counts as stale, so it always leads to a
            // new request instead of being reposted.
            if(lastResponse.getResponseProcessTimestamp()!=null && !DateUtilities.isOlderThan(lastResponse.getResponseProcessTimestamp(), units)) {
                //Was wir haben, nehmen wir.. Zurückschicken an alle
                EventBus.getDefault().postSticky(lastResponse);
            } else {
                request(context, vehicleIdList);
            }

        } else {
            request(context, vehicleIdList);
        }
    }
}
