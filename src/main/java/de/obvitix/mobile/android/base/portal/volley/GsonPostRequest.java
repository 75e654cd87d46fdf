/*
 * Sends a POST whose body is the given object serialized by MyGsonBuilder's Gson, or an empty
 * string for null. GsonRequest parses the response into clazz.
 */
package de.obvitix.mobile.android.base.portal.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;

public class GsonPostRequest<T> extends GsonRequest<T> {

	public GsonPostRequest(String url, IVolleyCredentials credentials, Class<T> clazz, Object requestBody, Response.Listener<T> listener,
	                       Response.ErrorListener errorListener) {
		super(Method.POST, url, credentials, clazz, convertRequest(requestBody), listener, errorListener);
		// Replaces the policy set by the superclass constructors with a 7.5 s timeout and no
		// retry.
		setRetryPolicy(new DefaultRetryPolicy(7500, /*Default is 2.5s*/
		0, 1.0f/*Default is 1f*/));
	}

	private static String convertRequest(Object requestBody) {
		if (requestBody != null) {
			String json = MyGsonBuilder.build().toJson(requestBody);
			LogEx.v("RequestBody: " + json);
			return (json);
		}
		return "";
	}

}
