/*
 * Opens a connection for the URL and casts it to HttpURLConnection, so only http or https URLs fit
 * the cast.
 */
package de.obvitix.mobile.android.base.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPSConnectionHelper {
    public static HttpURLConnection getConnection(URL url) throws Exception {
        return (HttpURLConnection) url.openConnection();
    }
}
