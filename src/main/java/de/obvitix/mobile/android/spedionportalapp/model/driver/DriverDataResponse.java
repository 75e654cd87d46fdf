/*
 * Wraps the list of full driver records returned by the Driver endpoint. The last response is kept
 * as a sticky EventBus event, and publishLastResponseAndRenewIfOlderThan either posts it again or
 * requests a new one.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DriverDataResponse extends WebserviceResponse<ArrayList<DriverData>> {

    /**
     * Records when this response object was built; its age decides whether a new request is made.
     */
    private Date objectCreationDate = new Date();

    public static void request(Context context) {
        RequestHelper.requestObjectFromService(context, UriBuilder.Create().appendPath("Driver").toString(), DriverDataResponse.class);
    }

    /**
     * Requests again when no sticky response exists or the stored one is older than timeout;
     * otherwise it reposts the cached one so subscribers receive it again.
     */
    public static void publishLastResponseAndRenewIfOlderThan(Context context, int timeout) {
        DriverDataResponse driverDataResponse = EventBus.getDefault().getStickyEvent(DriverDataResponse.class);
        if (driverDataResponse == null) {
            request(context);
        } else if (DateUtilities.isOlderThan(driverDataResponse.getObjectCreationDate(), timeout)) {
            request(context);
        } else {
            EventBus.getDefault().postSticky(driverDataResponse);
        }
    }

    private Date getObjectCreationDate() {
        return objectCreationDate;
    }
}
