/*
 * Request body for getting new tokens with a refresh token, which Gson writes under RefreshToken
 * and AppVersionInfo. Parcel support writes the token string first and the nested AppVersionParams
 * second. The Parcel constructor reads them in that order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RenewAccessTokenRequest implements Parcelable {

    @SerializedName("RefreshToken")
    private String refreshToken;

    @SerializedName("AppVersionInfo")
    private AppVersionParams appVersionInfo;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    public RenewAccessTokenRequest(String refreshToken, AppVersionParams appVersionInfo) {
        this.refreshToken = refreshToken;
        this.appVersionInfo = appVersionInfo;
    }

    protected RenewAccessTokenRequest(Parcel in) {
        refreshToken = in.readString();
        // Uses the AppVersionParams class loader so its CREATOR can be found when the nested
        // object is unparcelled.
        appVersionInfo = in.readParcelable(AppVersionParams.class.getClassLoader());
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<RenewAccessTokenRequest> CREATOR = new Creator<RenewAccessTokenRequest>() {
        @Override
        public RenewAccessTokenRequest createFromParcel(Parcel in) {
            return new RenewAccessTokenRequest(in);
        }

        @Override
        public RenewAccessTokenRequest[] newArray(int size) {
            return new RenewAccessTokenRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the protected constructor reads; changing one
        // side alone breaks restored objects.
        dest.writeString(refreshToken);
        dest.writeParcelable(appVersionInfo, flags);
    }
}
