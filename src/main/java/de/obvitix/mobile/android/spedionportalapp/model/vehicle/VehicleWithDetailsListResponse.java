package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * List response for all vehicles with details. It remembers when it was created so a cached copy
 * can be aged.
 */
public class VehicleWithDetailsListResponse extends WebServiceResponse<ArrayList<VehicleWithDetails>> {

    //Variable saves creation date of the object
    private Date objectCreationDate = new Date();

    public static void request(Context context) {
        //Request the data from the webservice of the portal
        RequestHelper.requestObjectFromService(context, UriBuilder.Create()
                .appendPath("VehicleWithDetails")
                .toString(), VehicleWithDetailsListResponse.class);
    }

    /**
     * Method checks if a response exists in the cached data and checks the creation date of the response and sends the cache if it is younger than maxCacheTime, otherwise a new request will be made
     */
    public static void publishLastResponseAndRenewIfOlderThan(Context context, int maxCacheTime) {
        // Looks for the last sticky response of this type on the default EventBus. That copy is
        // the cache.
        VehicleWithDetailsListResponse response = EventBus.getDefault().getStickyEvent(VehicleWithDetailsListResponse.class);
        if (response != null) {
            // Once the cache is too old, the stale copy is not reposted. Subscribers only get data
            // when the new request answers.
            if (DateUtilities.isOlderThan(response.getObjectCreationDate(), maxCacheTime)) {
                //Request the data from the webservice of the portal
                VehicleWithDetailsListResponse.request(context);
            } else {
                //Send cache
                EventBus.getDefault().postSticky(response);
            }
        } else {
            //Request the data from the webservice of the portal
            VehicleWithDetailsListResponse.request(context);
        }
    }

    private Date getObjectCreationDate() {
        return objectCreationDate;
    }
}
