/*
 * Requests the full details of one vehicle from the VehicleWithDetails path, with the id appended
 * as a segment, and parses the reply into this response type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import org.greenrobot.eventbus.EventBus;

public class VehicleWithDetailsResponse extends WebServiceResponse<VehicleWithDetails> {

    public static void request(Context context, int vehicleId) {
        // Two error handlers are passed here. The first only logs the error. The second posts it
        // on the default EventBus unless its response code is
        // ErrorUserInsufficientRightsForVehicle, so subscribers hear of other failures but not of
        // missing rights for this vehicle.
        RequestHelper.requestObjectFromService(context, UriBuilder.Create()
                .appendPath("VehicleWithDetails")
                .appendPath("" + vehicleId)
                .toString(), VehicleWithDetailsResponse.class, null, requestServiceError -> LogEx.e(requestServiceError), requestServiceError -> {
            if (requestServiceError.getResponseCode() != WebserviceResponseCode.ErrorUserInsufficientRightsForVehicle) {
                EventBus.getDefault().post(requestServiceError);
            }
        });
    }

}
