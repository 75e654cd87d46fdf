/*
 * Builds the MobileControl/AvailableAndroidCommandsForVehicle address with the vehicle id and the
 * device language as query parameters. It then passes the address to RequestHelper, naming this
 * class as the type to parse the reply into, whose payload is a list of command fields. The method
 * returns nothing itself.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.List;

public class MobileControlGetAvalaibleCommandsForVehicleResponse extends WebServiceResponse<List<MobileControlAvalaibleCommandsField>> {

    public static void request(Context context, String vehicleId) {
        Uri.Builder builder = UriBuilder.Create()
            .appendPath("MobileControl")
            .appendPath("AvailableAndroidCommandsForVehicle");

        builder.appendQueryParameter("vehicleId", vehicleId);
        // The language comes from the device's configured locale, giving a code such as "de" for a
        // German locale, so the translations follow the device setting rather than a caller
        // choice.
        builder.appendQueryParameter("language", context.getResources().getConfiguration().locale.getLanguage());
        RequestHelper.requestObjectFromService(context, builder.toString(), MobileControlGetAvalaibleCommandsForVehicleResponse.class);
    }
}
