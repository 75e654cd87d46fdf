/*
 * Typed web service response whose payload is TrailerTemperatureGraphData. It also has a static
 * helper that builds the query URL for one vehicle and time range and hands it to RequestHelper.
 */
package de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;

public class TrailerTemperatureGraphDataResponse extends WebServiceResponse<TrailerTemperatureGraphData> {
    public static void request(Context context, Vehicle vehicle, Date start, Date end){
        // A null vehicle makes the method return without requesting anything.
        if(vehicle != null) {
            Uri.Builder uriBuilder = UriBuilder.Create().appendPath("TrailerTemperature");
            uriBuilder.appendQueryParameter("vehicleId", vehicle.getId() + "");
            uriBuilder.appendQueryParameter("start", DateUtilities.toUTCZString(start));
            uriBuilder.appendQueryParameter("end", DateUtilities.toUTCZString(end));
            uriBuilder.appendQueryParameter("language", LocaleHelper.getLanguage());

            // Passing this class tells RequestHelper which response type to build from the reply.
            RequestHelper.requestObjectFromService(context, uriBuilder.toString(), TrailerTemperatureGraphDataResponse.class);
        }
    }
}
