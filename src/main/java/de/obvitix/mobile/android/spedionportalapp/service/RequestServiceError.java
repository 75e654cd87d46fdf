/*
 * Wraps a non-OK WebServiceResponse so that subscribers can read its code and a text made of the
 * code, " - " and the error description.
 */
package de.obvitix.mobile.android.spedionportalapp.service;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class RequestServiceError<T> {

    private WebServiceResponse<T> response;

    public RequestServiceError(WebServiceResponse<T> response) {
        this.response = response;
    }

    public String getErrorText() {
        return response.getResponseCode() + " - " + response.getErrorDesc();
    }

    public WebserviceResponseCode getResponseCode() {
        return response.getResponseCode();
    }
}
