/*
 * Pairs an access token with a refresh token and exposes them through IVolleyTokenCredentials for
 * Volley request code. It can be built from an AuthenticationTokens object or from two strings. It
 * can also be stored as JSON through toJson and fromJson, which use the same Gson settings, so a
 * saved string reads back into the same pair.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import com.android.volley.AuthFailureError;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.utils.volley.IVolleyTokenCredentials;

public class TokenCredentials implements IVolleyTokenCredentials {

    @SerializedName("AccessToken")
    private String accessToken;

    @SerializedName("RefreshToken")
    private String refreshToken;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    public TokenCredentials(AuthenticationTokens authenticationTokens) {
        try {
            if (authenticationTokens != null) {
                this.accessToken = authenticationTokens.getAccessToken();
                this.refreshToken = authenticationTokens.getRefreshToken();
            } else {
                // A null argument raises AuthFailureError, which the catch just below handles by
                // printing the stack trace, so the object ends up with both tokens null.
                throw new AuthFailureError("Null tokens");
            }
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
    }

    public TokenCredentials(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    // JSON METHODS -------------------------------------------------------------------------------

    public String toJson() {
        // No Date field exists here, so the date format setting changes nothing in the two token
        // strings written out.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
                .toJson(this);
    }

    public static TokenCredentials fromJson(String json) {
        // Gson returns null for a null or empty string and throws JsonSyntaxException for
        // malformed JSON, and nothing here catches that exception.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
                .fromJson(json, TokenCredentials.class);
    }

    // GETTERS ------------------------------------------------------------------------------------

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }
}
