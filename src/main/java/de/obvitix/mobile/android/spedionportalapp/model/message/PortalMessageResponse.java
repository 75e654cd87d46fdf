/*
 * Typed web-service response whose data payload is a list of portal messages.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.ArrayList;

public class PortalMessageResponse extends WebServiceResponse<ArrayList<PortalMessage>> {

}
