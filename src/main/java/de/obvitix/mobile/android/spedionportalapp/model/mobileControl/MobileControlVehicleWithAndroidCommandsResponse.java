/*
 * Asks the service for every vehicle together with its translated commands. It builds
 * MobileControl/AllVehiclesWithAndroidCommands with a language parameter and hands the address to
 * RequestHelper, naming this class. Here the caller chooses the language, whereas the per-vehicle
 * request reads it from the device locale.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.List;

public class MobileControlVehicleWithAndroidCommandsResponse extends WebServiceResponse<List<MobileControlVehicleWithAndroidCommands>> {

    public static void request(Context context, String language) {
        Uri.Builder builder = UriBuilder.Create()
                .appendPath("MobileControl")
                .appendPath("AllVehiclesWithAndroidCommands");

        builder.appendQueryParameter("language", language);
        RequestHelper.requestObjectFromService(context, builder.toString(), MobileControlVehicleWithAndroidCommandsResponse.class);
    }
}
