/*
 * Typed web-service response whose data payload is the result of sending a text message.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class TextMessageResultResponse extends WebServiceResponse<TextMessageSendResult> {
}
