/*
 * Represents the service reply that holds the list of available report types, and starts the
 * request that fetches it.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.List;

public class ReportResponse extends WebServiceResponse<List<ReportGeneratorInfo>> {
    /**
     * Builds a URL with the path segment "Report", the current language code and a fixed
     * appVersion parameter. It then passes the URL string and ReportResponse.class to
     * RequestHelper; this method returns nothing itself.
     */
    public static void request(Context context) {
        Uri.Builder uriBuilder = UriBuilder
                .Create()
                .appendPath("Report");
        uriBuilder
                .appendQueryParameter("languageCode", LocaleHelper.getLanguage())
                .appendQueryParameter("appVersion", "2.50");
        RequestHelper.requestObjectFromService(context, uriBuilder.toString(), ReportResponse.class);
    }
}
