/*
 * Builds the web service base URI from the configured URL plus the service path; callers append
 * their own segments and then build.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.uri;

import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;

public class UriBuilder {

	public static Uri.Builder Create() {
        Uri.Builder uriBuilder = Uri.parse(AppConstants.WEBSERVICE_URL).
                buildUpon();
         uriBuilder.appendPath(AppConstants.WEBSERVICE_PATH);
		return uriBuilder;
	}
}
