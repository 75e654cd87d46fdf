/*
 * Web service response that carries a Boolean as its payload.
 */
package de.obvitix.mobile.android.spedionportalapp.model;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class BooleanResponse extends WebServiceResponse<Boolean> {

}
