/*
 * Base for requests sent with no Authorization header; it maps server errors the same way as the
 * token-authenticated base.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import de.obvitix.mobile.android.spedionportalapp.model.webService.CustomServerError;

public abstract class JsonRequestWithoutToken<T> extends JsonRequest<T> {

	public JsonRequestWithoutToken(int method, String url, String requestBody,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// The default casts the NetworkResponse itself to T, so it only fits when T accepts a
		// NetworkResponse; GsonPostRequestWithoutAuth overrides it with Gson parsing.
		return Response.success((T) response,HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError originalError) {
		CustomServerError customServerError = new CustomServerError(originalError);
		if (customServerError.isServerCustomError()) {
			return customServerError;
		}
		else{
			return originalError;
		}
	}
}
