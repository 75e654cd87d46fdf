/*
 * Token-authenticated request whose reply is parsed by Gson into a given class. Its constructors
 * cover a ready JSON string body, an object serialised to JSON (empty for null), and a GET without
 * a body. A 204 reply succeeds with null, and a charset or JSON failure becomes a ParseError.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;

import java.io.UnsupportedEncodingException;

public class GsonRequestWithTokenAuth<T> extends JsonRequestWithTokenAuth<T> {

	/**
	 * Tag value that AuthHelper's 403 handling checks; only requests with this tag stay queued
	 * when the session is ended.
	 */
	public static final String DONT_CANCEL_REQUEST_ON_REFRESH_TOKEN_EXPIRE = "DONT_CANCEL_REQUEST_ON_REFRESH_TOKEN_EXPIRE";

    private final Gson gson = MyGsonBuilder.build();
	private final Class<T> clazz;

	public GsonRequestWithTokenAuth(int method, String url, Class<T> clazz, String requestBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		this.clazz = clazz;
        LogEx.d("Request " + method + ":" + url);
	}

    /**
     * Takes url before method, unlike the string-body constructor, and turns the object into JSON
     * here.
     */
    public GsonRequestWithTokenAuth(String url, int method, Class<T> clazz,  Object object ,Response.Listener<T> listener,
                                    Response.ErrorListener errorListener) {
        super(method, url, convertRequest(object), listener, errorListener);
        this.clazz = clazz;
        LogEx.d("Request " + method + " second:" + url);
    }


    public GsonRequestWithTokenAuth(String url, Class<T> clazz, Response.Listener<T> listener,
                                    Response.ErrorListener errorListener) {
        // A null body means the GET sends no content.
        super(Request.Method.GET, url, null, listener, errorListener);
        this.clazz = clazz;
        LogEx.d("Request GET:" + url);
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // 204 No Content gives a null result instead of parsing the empty body.
            if (response.statusCode == 204) {
                return Response.success(null,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
            // Gson also returns null for an empty body with any other status.
            return Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // Delegates to the parent, which swaps in a CustomServerError when the error is recognised
        // as one.
        return super.parseNetworkError(error);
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
}
