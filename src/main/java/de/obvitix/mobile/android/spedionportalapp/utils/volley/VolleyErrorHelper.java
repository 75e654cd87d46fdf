/*
 * Turns a Volley error into a title and message from string resources for display. Network and
 * no-connection errors are tested first, then timeouts, then server errors, whose message is read
 * from the response body. Anything else gets a generic message and is logged as an error.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.VolleyErrorMsg;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Map;

public class VolleyErrorHelper {

  public static VolleyErrorMsg getMessage(VolleyError error, Context context) {
    // Tested before the other cases, so any network or no-connection error gets the no-network
    // text.
    if (isNetworkProblem(error)) {
      LogEx.v("Volley Network Error " + error.getMessage(), error);
      return new VolleyErrorMsg(context.getString(R.string.volley_error_title_no_network_connection), context.getResources().getString(R.string.internet_not_available_error));
    }
    else if (error instanceof TimeoutError) {
      LogEx.v("Volley Connection Error " + error.getMessage(), error);
      return new VolleyErrorMsg(context.getString(R.string.volley_error_title_no_server_connection), context.getResources().getString(R.string.connection_timeout_error));
    }
    else if (error instanceof ServerError) {
      // A ServerError's text is taken from the response body by handleServerError.
      return new VolleyErrorMsg(context.getString(R.string.volley_error_title_server_error), handleServerError(error, context));
    }
    else{
      LogEx.e("Volley Connection Error " + error.getMessage(),error);
      return new VolleyErrorMsg(context.getString(R.string.volley_error_title_unknown_error), context.getResources().getString(R.string.unexpected_connection_error));
    }
  }

  /**
   * Takes Object so any value can be tested; anything that is not one of these errors gives false.
   */
  public static boolean isNetworkProblem(Object error) {
    return (error instanceof NetworkError) || (error instanceof NoConnectionError);
  }

  private static String handleServerError(Object error, Context context) {
    VolleyError volleyError = (VolleyError) error;
    NetworkResponse response = volleyError.networkResponse;

    if (response != null) {
      String responseStr = null;
      if (response.data != null) {
        // Decoded with the platform default charset, only for the log line below.
        responseStr = new String(response.data);
      }
      LogEx.e("Volley Server Error ", new Exception("Volley Server Error: HttpCode=" + response.statusCode + "; ResponseData=" + responseStr, volleyError));

      // Only 404, 422 and 401 try to read a message, e.g. a 422 body {"error":"Invalid input"}
      // returns Invalid input. Every other code gets the generic text.
      switch (response.statusCode) {
        case 404:
        case 422:
        case 401: {
          try {
            Gson gson = new Gson();
            String jsonBody = new String(response.data);
            // Any parse failure, including a body that is not a flat map of strings, is caught and
            // falls through to the error's own message.
            Map<String, String> map = gson.fromJson(jsonBody, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null && map.containsKey("error")) {
              return map.get("error");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Fallback when the body gives no error key.
          String errorMessage = volleyError.getMessage();
          if (errorMessage != null && errorMessage.length() > 0) {
            return errorMessage;
          } else {
            return context.getResources().getString(R.string.unexpected_connection_error);
          }
        }
        default:
          return context.getResources().getString(R.string.unexpected_connection_error);
      }
    } else {
      // A server error without a response gets the generic text.
      LogEx.e("Volley Connection Error " + volleyError.getMessage(),volleyError);
      return context.getResources().getString(R.string.unexpected_connection_error);
    }
  }
}
