/*
 * Retry policy for token-authenticated requests with a 7500 ms timeout, two retries and the
 * default backoff. On a 401 it renews the access token and blocks for up to 30 seconds on a
 * semaphore until the renewal answers. It retries if renewal succeeded or timed out, and gives up
 * if renewal failed. Any other error is retried as DefaultRetryPolicy does.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CustomRetryPolicy extends DefaultRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 7500;
    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final float DEFAULT_BACKOFF = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    public CustomRetryPolicy() {
        super(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF);
    }


    @Override
    public void retry(VolleyError error) throws VolleyError {
        if (error instanceof AuthFailureError) {
            if (((AuthFailureError)error).networkResponse != null && ((AuthFailureError)error).networkResponse.statusCode == 401) {
                LogEx.v("Auth Failure happened");

                // An array so the anonymous listener can write the result; it stays null if no
                // answer comes in time.
                final Boolean[] refreshTokenResponse = new Boolean[1];

                // Block the retry until the token refresh has answered or timed out
                final Semaphore sema = new Semaphore(0);
                // Passes true, so with no stored credentials the session is expired and the
                // listener is never called, leaving the wait to time out.
                AuthHelper.refreshAccessToken(ObvitixPortalApplication.getAppContext(), true, new RefreshTokenListener() {
                    @Override
                    public void onTokenRenewDone(boolean success) {
                        refreshTokenResponse[0] = success;
                        sema.release();
                    }
                });

                try {
                    // The return value is ignored; a timeout shows up as a null result below.
                    sema.tryAcquire(30000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    LogEx.e(e);
                }

                Boolean refreshAccessTokenSuccess = refreshTokenResponse[0];
                if (refreshAccessTokenSuccess == null) {
                    LogEx.v("Refresh access token timeout! - Retry it");
                } else if (refreshAccessTokenSuccess) {
                    LogEx.v("Refresh access token was successful !");
                } else{
                    LogEx.e("Refresh token expired!");
                    // Throwing ends retrying and hands the 401 to the request's error listener.
                    throw error;
                }
            }

        }
        // Still counts against the retry limit, so once two retries are used up even a successful
        // renewal gives no further attempt.
        super.retry(error);
    }

}
