/*
 * Requests one tour with its history from the web service and hands the reply to RequestHelper as
 * this response type, which wraps an AndroidTourShortInfo.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class AndroidTourWithHistoryResponse extends WebServiceResponse<AndroidTourShortInfo> {

    public static void request(Context activity, long tourId) {
        // Builds a URL on the Tour path with the tour id, the current language and a flag asking
        // the service to geocode stops on demand.
        String link = UriBuilder.Create()
            .appendPath("Tour")
            .appendQueryParameter("tourId", tourId + "")
            .appendQueryParameter("userLanguageCode", LocaleHelper.getLanguage())
            .appendQueryParameter("geocodePlacesOnDemand", "true")
            .toString();
        RequestHelper.requestObjectFromService(activity, link, AndroidTourWithHistoryResponse.class);
    }

}
