/*
 * Typed web-service response whose data payload is a single portal message.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class SinglePortalMessageResponse extends WebServiceResponse<PortalMessage> {
}
