/*
 * Base for requests that carry the stored access token. Headers are built at send time from
 * encrypted preferences, so a retry after renewal picks up the new token. Error responses
 * recognised by CustomServerError replace the Volley error.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;

import de.obvitix.mobile.android.spedionportalapp.model.user.TokenCredentials;
import de.obvitix.mobile.android.spedionportalapp.model.webService.CustomServerError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import java.util.HashMap;
import java.util.Map;

public abstract class JsonRequestWithTokenAuth<T> extends JsonRequest<T> {

	public JsonRequestWithTokenAuth(int method, String url, String requestBody,
                                    Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		// Every subclass gets the 401-aware retry policy unless it sets another.
		this.setRetryPolicy(new CustomRetryPolicy());
	}

	@Override
	public Map<String, String> getHeaders() {
		// With no stored credentials or no access token the map stays empty, and the request goes
		// out without authorization.
		Map<String, String> headers = new HashMap<>();
		TokenCredentials credentials = AuthHelper.getCredentials(ObvitixPortalApplication.getAppContext());
		if (credentials != null && credentials.getAccessToken() != null) {
			headers.put("Authorization", "Bearer " + credentials.getAccessToken());
		}
		return headers;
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
