/*
 * Sends a command to a vehicle. Unlike the other mobile control request helpers, which go through
 * RequestHelper, it builds its own GsonPostRequestWithTokenAuth. Both outcomes go onto the
 * EventBus, and the request joins the application's request queue under its own tag. Because
 * events are sticky, a subscriber that registers after the reply arrives still receives the latest
 * response or error of that type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;

import org.greenrobot.eventbus.EventBus;

public class MobileControlSendCommandResponse extends WebServiceResponse<MobileControlCommandResult> {

  /**
   * No path segment follows MobileControl, so vehicleId "7" and commandName "X" give
   * MobileControl?vehicleId=7&commandName=X on the base address from UriBuilder.
   */
  public static void request(Context context, String vehicleId, String commandName) {
    Uri.Builder builder = UriBuilder.Create()
            .appendPath("MobileControl");

    builder.appendQueryParameter("vehicleId", vehicleId);
    builder.appendQueryParameter("commandName", commandName);


    gsonPostRequest(context, builder.toString());
  }


  private static void gsonPostRequest(Context context, String url) {
    // Result and error are both posted as sticky events
    GsonPostRequestWithTokenAuth gsonRequest = new GsonPostRequestWithTokenAuth<>(url, MobileControlSendCommandResponse.class, "",
            response -> {
              LogEx.v("response");
              EventBus.getDefault().postSticky(response);
            }, e -> {
      LogEx.v("OnError");
      EventBus.getDefault().postSticky(e);
    }
    );
    // The tag string lets this request be found on the shared queue apart from others.
    ObvitixPortalApplication.getInstance().addToRequestQueue(gsonRequest, "MobileControlSendCommandResponse");
  }

}
