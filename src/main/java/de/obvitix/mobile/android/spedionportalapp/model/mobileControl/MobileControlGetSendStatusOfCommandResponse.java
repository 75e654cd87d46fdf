/*
 * Asks the service for the send status of one command. It builds
 * MobileControl/GetSendStatusOfCommand with the command reference as a query parameter and hands
 * the address to RequestHelper, naming this class, whose payload holds the status string.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class MobileControlGetSendStatusOfCommandResponse extends WebServiceResponse<MobileControlGetSendStatusOfCommandResult> {

    public static void request(Context context, String commandReference) {
        Uri.Builder builder = UriBuilder.Create()
            .appendPath("MobileControl")
            .appendPath("GetSendStatusOfCommand");

        // The reference is taken as text, so a numeric reference must be converted to a string by
        // the caller.
        builder.appendQueryParameter("commandReference", commandReference);
        RequestHelper.requestObjectFromService(context, builder.toString(), MobileControlGetSendStatusOfCommandResponse.class);
    }
}
