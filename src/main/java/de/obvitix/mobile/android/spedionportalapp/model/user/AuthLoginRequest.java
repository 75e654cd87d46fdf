/*
 * Login request body with user name, password and the app version block, which Gson writes under
 * UserName, Password and AppVersionInfo. As a Parcelable it writes the two strings and then the
 * nested AppVersionParams. The Parcel constructor reads them back in that same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthLoginRequest implements Parcelable {

    @SerializedName("UserName")
    private String userName;

    @SerializedName("Password")
    private String password;

    @SerializedName("AppVersionInfo")
    private AppVersionParams appVersionInfo;

    // constructors -------------------------------------------------------------------------------

    public AuthLoginRequest(String userName, String password, AppVersionParams appVersionInfo) {
        this.userName = userName;
        this.password = password;
        this.appVersionInfo = appVersionInfo;
    }

    protected AuthLoginRequest(Parcel in) {
        userName = in.readString();
        password = in.readString();
        // The AppVersionParams class loader lets the Parcel find that type's CREATOR; this read
        // must come after the two strings to stay aligned with writeToParcel.
        appVersionInfo = in.readParcelable(AppVersionParams.class.getClassLoader());
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<AuthLoginRequest> CREATOR = new Creator<AuthLoginRequest>() {
        @Override
        public AuthLoginRequest createFromParcel(Parcel in) {
            return new AuthLoginRequest(in);
        }

        @Override
        public AuthLoginRequest[] newArray(int size) {
            return new AuthLoginRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(password);
        // The nested object is written after the strings with the same flags; a null
        // appVersionInfo is written as null and reads back as null.
        dest.writeParcelable(appVersionInfo, flags);
    }
}
