/*
 * POST request sent without a bearer header, used by AuthHelper for token renewal. The body is the
 * Gson form of an object and the reply is parsed into clazz.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;

import java.io.UnsupportedEncodingException;

public class GsonPostRequestWithoutAuth<T> extends JsonRequestWithoutToken<T> {

    private final Gson gson = MyGsonBuilder.build();
	private final Class<T> clazz;

	public GsonPostRequestWithoutAuth(String url , Class<T> clazz, Object object ,  Response.Listener<T> listener,
									  Response.ErrorListener errorListener) {
		super(Method.POST, url, convertRequest(object), listener, errorListener);
		this.clazz = clazz;
		// Zero retries with a 7500 ms timeout, so a failed call reaches the error listener after
		// one attempt.
		setRetryPolicy(new DefaultRetryPolicy(
				7500,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	private static String convertRequest(Object object)
	{
		if (object != null) {
			return MyGsonBuilder.build().toJson(object);
		}
		else{
			return "";
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			if (response.data != null) {
				Log.v("Volley", "Response size = " + response.data.length);
			}
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// An empty body succeeds with a null result, so the listener receives null.
			if (json.equals("")) {
				return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
			Response<T> result = Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
			Log.v("Volley", "Gson deserialized");
			return result;
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}
}
