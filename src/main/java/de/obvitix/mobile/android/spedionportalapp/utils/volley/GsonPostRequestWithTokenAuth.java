/*
 * POST form of the token-authenticated Gson request: the body object is serialised with the shared
 * Gson setup, and the reply is parsed into the given class.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.Request;
import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;

public class GsonPostRequestWithTokenAuth<T> extends GsonRequestWithTokenAuth<T> {

	public GsonPostRequestWithTokenAuth(String url , Class<T> clazz, Object object ,  Response.Listener<T> listener,
                                        Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, clazz, convertRequest(object), listener, errorListener);
        LogEx.d("Request POST:" + url);
        this.setRetryPolicy(new CustomRetryPolicy());
	}

    /**
     * A null object gives an empty body rather than the text null.
     */
    private static String convertRequest(Object object)
    {
        if (object != null) {
            return MyGsonBuilder.build().toJson(object);
        }
        else{
            return "";
        }
    }
}
