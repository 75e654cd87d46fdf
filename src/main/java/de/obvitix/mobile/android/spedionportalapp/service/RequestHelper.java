/*
 * Sends webservice requests through the app-wide Volley queue and turns each outcome into an
 * EventBus event. The shorter overloads pass null for the arguments they lack and end in the
 * six-argument version. That version builds a GsonRequestWithTokenAuth when there is no post body
 * and a GsonPostRequestWithTokenAuth otherwise. Successful results are posted sticky. Non-OK
 * service codes become a RequestServiceError, which goes to a supplied listener or to EventBus.
 * Transport failures become a RequestNetworkError unless the caller passes its own error listener.
 */
package de.obvitix.mobile.android.spedionportalapp.service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * Hilfsklasse zum Senden von Requests an Webservices.
 */
public class RequestHelper {


    /**
     * Requested die Daten über einen Webservice. Bei erfolg wird das ermittelte Objekt an alle, im EventBus
     * registrierten, Activities oder Fragments geschickt. Im fehlerfall wird ein RequestNetworkError
     * im EventBus veröffentlicht.
     *
     * @param context Kontext
     * @param uriWithParameters die URI mit Parametern
     * @param clazz Die Klasse des zu ermittelten Objektes.
     */
    public static void requestObjectFromService(Context context, String uriWithParameters, final Class clazz) {
        // With a null error listener, network failures are published on EventBus as
        // RequestNetworkError by the default listener.
        requestObjectFromService(context, uriWithParameters, clazz, null);
    }

    public static void requestObjectFromService(Context context, String uriWithParameters, final Class clazz, Response.ErrorListener onError) {
        requestObjectFromService(context, uriWithParameters, clazz, null, onError);
    }

    public static void requestObjectFromService(Context context, String uriWithParameters, final Class clazz, final Object postRequestData, Response.ErrorListener onError) {
        // A null service-error listener means non-OK responses are posted on EventBus instead of
        // handed to a callback.
        requestObjectFromService(context, uriWithParameters, clazz, postRequestData, onError, null);
    }

    public static void requestObjectFromService(Context context, String uriWithParameters, final Class clazz, final Object postRequestData, Response.ErrorListener onError, Response.Listener<RequestServiceError> handleServiceError) {
        LogEx.d("Request: " + uriWithParameters);

        Request<?> request;
        // Only a null body selects the non-post request class; any non-null object selects the
        // post variant.
        if (postRequestData == null) {
            request = new GsonRequestWithTokenAuth (uriWithParameters, clazz, getOnResponseListener(handleServiceError), onError == null ? getOnErrorResponse(clazz, uriWithParameters, context) : onError);
        } else {
            request = new GsonPostRequestWithTokenAuth (uriWithParameters, clazz, postRequestData, getOnResponseListener(handleServiceError), onError == null ? getOnErrorResponse(clazz, uriWithParameters, context) : onError);
        }
        // The queue tag is the simple class name of the expected result, so a Foo result is tagged
        // "Foo" and all requests for that type share one tag.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, clazz.getSimpleName());
    }

    /**
     * Builds the success callback: it checks the response code for WebServiceResponse types and
     * posts every other non-null type straight away.
     */
    private static <T> Response.Listener<T> getOnResponseListener(final Response.Listener<RequestServiceError> serviceErrorListener) {
        return response -> {
            if (response != null) {
                // Responses that are not a WebServiceResponse skip the code check and are posted
                // sticky unchanged; EventBus keeps the last sticky event per type for subscribers
                // that register later.
                if (response instanceof WebServiceResponse) {
                    WebServiceResponse webServiceResponse = (WebServiceResponse) response;
                    // Only the OK code counts as success; any other code goes to the error branch
                    // even if a payload is present.
                    if (webServiceResponse.getResponseCode() == WebserviceResponseCode.OK) {
                        // vom Service erhaltenes Objekt veröffentlichen
                        EventBus.getDefault().postSticky(response);
                    }
                    else {
                        LogEx.d("Service Error: " + webServiceResponse.getResponseCode() + " " + webServiceResponse.getErrorDesc());
                        RequestServiceError error = new RequestServiceError(webServiceResponse);
                        // A supplied listener replaces the EventBus post rather than adding to it;
                        // the EventBus post is not sticky, so only subscribers registered at that
                        // moment receive it.
                        if (serviceErrorListener != null) serviceErrorListener.onResponse(error);
                        else EventBus.getDefault().post(error); // veröffentlichen von web service response fehlern
                    }
                } else {
                    // vom Service erhaltenes Objekt veröffentlichen
                    EventBus.getDefault().postSticky(response);
                }
            } else {
                // A null response is only logged, so no event reaches subscribers.
                LogEx.e("Received null response!!!");
            }
        };
    }

    private static Response.ErrorListener getOnErrorResponse(final Class clazz, final String uriWithParameters, final Context context) {
        return error -> {
            LogEx.e(uriWithParameters + " -> onErrorResponse: " + error.getMessage());

            // The RequestNetworkError constructor also logs its own description, so the failure
            // appears in the log twice.
            RequestNetworkError cat_error = new RequestNetworkError(error, clazz, uriWithParameters);

            // veröffentlichen von netzwerkfehlern
            EventBus.getDefault().post(cat_error);
        };
    }
}
