/*
 * Holds the access and refresh token pair parsed from JSON through Gson and exposes it through
 * IVolleyTokenCredentials for the request layer. As a Parcelable it can travel in intents and
 * bundles, with the parcel constructor reading back exactly what writeToParcel wrote. There are no
 * setters, so the values only come from JSON or a parcel.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.utils.volley.IVolleyTokenCredentials;

/**
 * Access and refresh token pair as the web service sends it, in the login response and as the
 * bare answer of Auth/RenewAccessToken. Same JSON keys as TokenCredentials, which is what gets
 * stored.
 */
public class AuthenticationTokens implements IVolleyTokenCredentials, Parcelable {

    @SerializedName("AccessToken")
    private String accessToken;

    @SerializedName("RefreshToken")
    private String refreshToken;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    /**
     * Used by Gson.
     */
    public AuthenticationTokens() {
    }

    protected AuthenticationTokens(Parcel in) {
        // Access token first, then refresh token, matching writeToParcel; both may be null if the
        // JSON lacked them.
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<AuthenticationTokens> CREATOR = new Creator<AuthenticationTokens>() {
        // The framework calls this to rebuild tokens from a parcel, so it must use the constructor
        // that mirrors writeToParcel.
        @Override
        public AuthenticationTokens createFromParcel(Parcel in) {
            return new AuthenticationTokens(in);
        }

        @Override
        public AuthenticationTokens[] newArray(int size) {
            return new AuthenticationTokens[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: access token, then refresh token.
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }

    // GETTERS ------------------------------------------------------------------------------------

    @Override
    public String getAccessToken() {
        // Null when the parsed JSON had no AccessToken key.
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        // Null when the parsed JSON had no RefreshToken key.
        return refreshToken;
    }
}
