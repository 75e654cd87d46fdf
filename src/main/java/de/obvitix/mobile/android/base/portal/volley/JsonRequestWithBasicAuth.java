/*
 * Base for JSON requests that add an HTTP Basic Authorization header from IVolleyCredentials.
 * Credentials must be set before Volley asks for headers; null fails the request with
 * AuthFailureError. NoCredentialsRequired yields no headers at all.
 */
package de.obvitix.mobile.android.base.portal.volley;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class JsonRequestWithBasicAuth<T> extends JsonRequest<T> {
	private IVolleyCredentials credentials;

	public JsonRequestWithBasicAuth(int method, String url, IVolleyCredentials credentials, String requestBody,
	                                Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		this.credentials = credentials;
		// Subclasses may set their own policy after this constructor, and the last call wins.
		setRetryPolicy(new DefaultRetryPolicy(7500, /*Default is 2.5s*/
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f/*Default is 1f*/));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Volley reports this as an auth failure, so the request is never sent without
		// credentials.
		if (credentials == null) {
			throw new AuthFailureError("IVolleyCredentials not set");
		}

		// Checked before reading the name and password, whose null values would otherwise become
		// the text null:null.
		if (credentials instanceof NoCredentialsRequired) {
			return new HashMap<String, String>();
		}

		return createBasicAuthHeader(credentials.getName(), credentials.getPassword());
	}

	private Map<String, String> createBasicAuthHeader(String username, String password) {
		Map<String, String> headerMap = new HashMap<String, String>();

		String credentials = username + ":" + password;
		// Example: name a and password b give a:b, encoded YTpi, so the header is Basic YTpi.
		// NO_WRAP keeps the value on a single header line.
		String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

		headerMap.put("Authorization", "Basic " + base64EncodedCredentials);

		return headerMap;
	}

	public IVolleyCredentials getCredentials() {
		return credentials;
	}

	public void setCredentials(IVolleyCredentials credentials) {
		this.credentials = credentials;
	}
}
