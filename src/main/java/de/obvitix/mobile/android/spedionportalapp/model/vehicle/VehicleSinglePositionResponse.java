/*
 * Starts a service request for the position of one vehicle, with RequestHelper parsing the reply
 * into a VehiclePosition.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class VehicleSinglePositionResponse {

    public static void request(Context context, int vehicleId) {
        Uri.Builder uriBuilder = UriBuilder.Create()
                .appendPath("VehiclePosition");
        // The id becomes its own path segment and the app language is sent as a query parameter.
        // For example, vehicleId 42 yields VehiclePosition/42 followed by userLanguageCode and the
        // current language.
        uriBuilder.appendPath(String.valueOf(vehicleId));
        uriBuilder.appendQueryParameter("userLanguageCode", LocaleHelper.getLanguage());
        RequestHelper.requestObjectFromService(context, uriBuilder.toString(), VehiclePosition.class);
    }
}
