/*
 * Web service response type whose payload is a PushMessageContainer.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class PushMessageContainerResponse extends WebServiceResponse<PushMessageContainer> {
    public static void request(Context context, String receivedMessageJsonString) {
    }
}
