/*
 * Requests the push message filter config together with its configuration model from the
 * PushMessageConfig path. The reply is typed as a response wrapping
 * PortalAppPushMessageFilterConfigAndModel.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class PortalAppPushMessageFilterConfigResponse extends WebServiceResponse<PortalAppPushMessageFilterConfigAndModel> {

    /**
     * Requests the push message config in the language of the device.
     *
     * @see RequestHelper#requestObjectFromService(Context,String,Class)
     */
    public static void request(Context context) {
        // The language query parameter carries the device locale's language code, for example de
        // on a German device.
        String uri = UriBuilder.Create()
                .appendPath("PushMessageConfig")
                .appendQueryParameter("language", context.getResources().getConfiguration().locale.getLanguage())
                .toString();
        // The method returns nothing: it hands the URI and this response class to RequestHelper,
        // so the reply is delivered elsewhere.
        RequestHelper.requestObjectFromService(
                context,
                uri,
                PortalAppPushMessageFilterConfigResponse.class);
    }
}
