/*
 * JsonRequestWithBasicAuth sends no Authorization header for this type, so the null values go
 * unused.
 */
package de.obvitix.mobile.android.base.portal.volley;

public class NoCredentialsRequired implements IVolleyCredentials {

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getPassword() {
		return null;
	}
}
