/*
 * Fetches the details of one driver by id from the DriverWithDetails path with the id appended,
 * and parses the answer into this class.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import org.greenrobot.eventbus.EventBus;

public class DriverWithDetailsResponse extends WebServiceResponse<DriverWithDetails>
{
    public static void request(Context context, int driverId)
    {
        // The id is appended as its decimal text, so driver 42 ends the path with "42".
        Uri.Builder uriBuilder = UriBuilder.Create().appendPath("DriverWithDetails").appendPath(driverId + "");
        // Of the two error callbacks, one only logs its argument. The other posts the error on the
        // EventBus unless the response code is ErrorUserInsufficientRights, so a missing
        // permission reaches no subscriber as an error event.
        RequestHelper.requestObjectFromService(context,
                uriBuilder.toString(),
                DriverWithDetailsResponse.class,
                null,
                errorVoid -> LogEx.e(errorVoid),
                error ->
                {
                    if (error.getResponseCode() != WebserviceResponseCode.ErrorUserInsufficientRights)
                    {
                        EventBus.getDefault().post(error);
                    }
                });
    }
}
