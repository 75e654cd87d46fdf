/*
 * Sends the given pin as a query parameter to MobileControl/GenerateMobileControlPin and hands the
 * address to RequestHelper, naming this class so the reply parses into MobileControlPinData.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class MobileControlPinResponse extends WebServiceResponse<MobileControlPinData> {

    public static void request(Context context, String pin) {
      Uri.Builder builder = UriBuilder.Create()
              .appendPath("MobileControl")
              .appendPath("GenerateMobileControlPin");

      builder.appendQueryParameter("pin", pin);
      RequestHelper.requestObjectFromService(context, builder.toString(), MobileControlPinResponse.class);
    }
}
