/*
 * Callback told whether an access token renewal ended with new tokens saved.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

public interface RefreshTokenListener {

	void onTokenRenewDone(boolean success);
}
