/*
 * Builds the service URL for one trailer's details, with the trailer id and the current language
 * as query parameters, and hands it to RequestHelper together with this class, which extends
 * WebServiceResponse typed to Trailer.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class TrailerDetailsResponse extends WebServiceResponse<Trailer> {
    public static void request(Context context, Integer vehicleId) {
        Uri.Builder trailerDataUriBuilder = UriBuilder.Create().appendPath("Trailer");
        // String concatenation turns a null vehicleId into the text "null" rather than throwing.
        trailerDataUriBuilder.appendQueryParameter("vehicleId", vehicleId + "");
        trailerDataUriBuilder.appendQueryParameter("language", LocaleHelper.getLanguage());
        RequestHelper.requestObjectFromService(context, trailerDataUriBuilder.toString(), TrailerDetailsResponse.class, null);
    }

}
