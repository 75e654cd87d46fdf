/*
 * Sends a request through the Basic-auth base class and turns the response body into an instance
 * of clazz with MyGsonBuilder's Gson. An empty body becomes a null result, and bad JSON or an
 * unknown charset becomes a ParseError.
 */
package de.obvitix.mobile.android.base.portal.volley;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving a T type object at a given URL.
 *
 * @param <T>
 */
public class GsonRequest<T> extends JsonRequestWithBasicAuth<T> {

	/**
	 * Each request builds its own Gson, so the adapters registered in MyGsonBuilder apply here.
	 */
	private final Gson gson = MyGsonBuilder.build();
	private final Class<T> clazz;

	public GsonRequest(int method, String url, IVolleyCredentials credentials, Class<T> clazz, String requestBody, Response.Listener<T> listener,
	                   Response.ErrorListener errorListener) {
		super(method, url, credentials, requestBody, listener, errorListener);
		this.clazz = clazz;
		// Runs after the base constructor, so its 7.5 s policy is replaced by 5 s with the default
		// retry count.
		setTimeouts();
	}

	public GsonRequest(String url, IVolleyCredentials credentials, Class<T> clazz, Response.Listener<T> listener,
	                   Response.ErrorListener errorListener) {
		super(Method.GET, url, credentials, null, listener, errorListener);
		this.clazz = clazz;
		setTimeouts();
	}

	private void setTimeouts() {
		setRetryPolicy(new DefaultRetryPolicy(5000, /*Default is 2.5s*/
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f/*Default is 1f*/));
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			if (response.data != null)
				Log.v("Volley", "Response size = " + response.data.length);
			// The charset comes from the Content-Type header, with Volley's default used when none
			// is given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			if (json.equals("")) {
				// an empty body is delivered as a null result
				return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
			// The cache entry is derived from the response headers, so Volley can reuse the result
			// under their caching rules.
			Response<T> results = Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
			Log.v("Volley", "Gson deserialized");
			return results;
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * Exposes the target type so callers can see what the response will be parsed into.
	 */
	public Class<T> getClazz() {
		return clazz;
	}

}
