/*
 * Volley calls parseNetworkResponse on a worker thread to decode the body and to build cache
 * entries from the headers. It then calls deliverResponse on the main thread with the decoded
 * object, which passes it to listener. Any exception while decoding becomes a ParseError for
 * errorListener, so listener is never handed a partly read result.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import de.obvitix.mobile.base.utils.serializer.SimpleXMLSerializer;

/**
 * GET without an Authorization header whose XML response is read with Simple XML into clazz
 * (non-strict, so unknown elements are ignored).
 */
public class XMLRequest<T> extends Request<T> {

	/**
	 * Target type given to the deserializer; fixed for each request.
	 */
	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public XMLRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// XML without a charset in the Content-Type header is read as UTF-8.
			String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// parseCacheHeaders lets Volley cache the result according to the response's HTTP
			// cache headers.
			return Response.success(SimpleXMLSerializer.deserializeFromStringGeneric(clazz, xml), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// An empty body or XML that does not fit clazz reaches the error listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
