/*
 * Sends a PUT whose body is the object serialized by MyGsonBuilder's Gson, or an empty string for
 * null. Unlike POST and DELETE, the body is not logged.
 */
package de.obvitix.mobile.android.base.portal.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

public class GsonPutRequest<T> extends GsonRequest<T> {

	public GsonPutRequest(String url, IVolleyCredentials credentials, Class<T> clazz, Object requestBody, Response.Listener<T> listener,
	                      Response.ErrorListener errorListener) {
		super(Method.PUT, url, credentials, clazz, convertRequest(requestBody), listener, errorListener);
		// A retry count of -1 leaves no retry after the first attempt, so the 7.5 s timeout is
		// never scaled.
		setRetryPolicy(new DefaultRetryPolicy(7500, /*Default is 2.5s*/
		-1, 0.0f/*Default is 1f*/));
	}

	private static String convertRequest(Object requestBody) {
		if (requestBody != null)
			return (MyGsonBuilder.build().toJson(requestBody));
		return "";
	}

}
