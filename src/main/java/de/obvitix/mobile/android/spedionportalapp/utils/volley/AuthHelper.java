/*
 * Keeps the access and refresh tokens in encrypted preferences and renews them against the web
 * service. A renewal posts the stored refresh token with app version data. On success the new
 * token pair is saved, user rights are fetched again and the listener gets true. On a 403 the
 * pending queue is cancelled, except for tagged requests, and the session is ended; other errors
 * go out on the EventBus. Both failure paths report false to the listener.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.user.AppVersionParams;
import de.obvitix.mobile.android.spedionportalapp.model.user.AuthenticationTokens;
import de.obvitix.mobile.android.spedionportalapp.model.user.RenewAccessTokenRequest;
import de.obvitix.mobile.android.spedionportalapp.model.user.TokenCredentials;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRight;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRights;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.login.LoginHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class AuthHelper {

	/**
	 * With no stored credentials no request is sent and the listener is never called. Instead the
	 * session is either expired with a message or only cleared, as callSessionExpire chooses.
	 */
	public static void refreshAccessToken(final Context context , boolean callSessionExpire , final RefreshTokenListener listener)
	{
		TokenCredentials credentials = getCredentials(context);

		if (credentials != null) {
			refreshAccessToken(context , credentials.getRefreshToken(), listener);
		} else {
				if (callSessionExpire) {
					LoginHelper.sessionExpire(context, context.getString(R.string.sessionExpired));
				}else{
					LoginHelper.clearSession(context);
				}
		}
	}

	/**
	 * Fetches the user's rights with a token-authenticated GET and saves them; errors are only
	 * logged, so stored rights stay as they were.
	 */
	public static void refreshUserRights()
	{
		String uri = UriBuilder.Create().appendPath("UserRights").build().toString();

		GsonRequestWithTokenAuth<UserRight[]> rightRequest = new GsonRequestWithTokenAuth<>(uri, UserRight[].class,
				new Response.Listener<UserRight[]>() {
					@Override
					public void onResponse(UserRight[] rights) {
						LogEx.d("refreshUserRights response");
						// Wraps a copy of the response array in a list before saving.
						UserRights allUserRights = new UserRights(Arrays.asList(rights.clone()));
						allUserRights.save();
					}
				}, (error) -> {
					LogEx.d("Rights response error");
				});


		ObvitixPortalApplication.getInstance().addToRequestQueue(rightRequest);
	}

	public static void refreshAccessToken(final Context context,String refreshToken, final RefreshTokenListener listener)
	{
		String uri = UriBuilder.Create().appendPath("Auth").appendPath("RenewAccessToken").build().toString();

		// Goes out without an Authorization header and, as GsonPostRequestWithoutAuth sets it,
		// with zero retries.
		GsonPostRequestWithoutAuth<AuthenticationTokens> tokenRequest = new GsonPostRequestWithoutAuth<>(uri , AuthenticationTokens.class, new RenewAccessTokenRequest(refreshToken ,AppVersionParams.getInstance(context)) , new Response.Listener<AuthenticationTokens>() {
			@Override
			public void onResponse(AuthenticationTokens tokens) {
				// Saves before refreshUserRights, so that request reads the new access token when
				// its headers are built.
				saveCredentialsTokens(context , new TokenCredentials(tokens.getAccessToken() ,tokens.getRefreshToken()));
				refreshUserRights();
				listener.onTokenRenewDone(true);
			}
		}, error -> {
			// A 403 on renewal is handled as an expired session.
			if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
					// The predicate returns true, meaning cancel, for every request whose tag is
					// not the DONT_CANCEL constant, including untagged ones.
					ObvitixPortalApplication.getInstance().cancelPendingRequests(request ->
							!(request != null && request.getTag() != null && GsonRequestWithTokenAuth.DONT_CANCEL_REQUEST_ON_REFRESH_TOKEN_EXPIRE.equals(request.getTag())));
					LoginHelper.sessionExpire(context, context.getString(R.string.sessionExpired));
			}
			else{
				EventBus.getDefault().post(new RequestNetworkError(error , AuthenticationTokens.class, "RenewAccessToken"));
			}
			// Reached after both error branches, so a waiting retry policy gets an answer whenever
			// this request fails.
			listener.onTokenRenewDone(false);
		});

		ObvitixPortalApplication.getInstance().addToRequestQueue(tokenRequest);
	}


	public static void saveCredentialsTokens(Context context , TokenCredentials tokenCredentials)
	{
		// Stores the pair as JSON under one encrypted preference key, which getCredentials reads
		// back.
		PrefsHelper.writeEncryptedString(context , Prefs.SAVE_CRED_TOKENS , tokenCredentials.toJson());		
	}

	public static String readCredentialTokens(Context context)
	{
		return PrefsHelper.readEncryptedString(context ,Prefs.SAVE_CRED_TOKENS );
	}

	public static void removeCredentialTokens(ContextWrapper context)
	{
        // Clears the stored pair by writing null under the same key.
        PrefsHelper.writeEncryptedString(context, Prefs.SAVE_CRED_TOKENS, null);
    }


	/**
	 * Returns null when nothing is stored; refreshAccessToken then ends or clears the session
	 * instead of sending a request.
	 */
	public static TokenCredentials getCredentials(Context context) {
		String cred = readCredentialTokens(context);
		if (cred != null) {
			return TokenCredentials.fromJson(cred);
		}
		else{
			return null;
		}
	}
}
