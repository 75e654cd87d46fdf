/*
 * Login reply holding the User and its AuthenticationTokens, which Gson reads from the User and
 * AuthenticationTokens keys. Both are nested Parcelables, written with the user first and the
 * tokens second. The Parcel constructor reads them in that order, using each type's class loader.
 * setAuthenticationTokens lets callers replace the tokens on an existing reply.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserResponse implements Parcelable {

    @SerializedName("User")
    private User user;

    @SerializedName("AuthenticationTokens")
    private AuthenticationTokens authenticationTokens;

    // constructors -------------------------------------------------------------------------------

    protected UserResponse(Parcel in) {
        // Each class loader lets the Parcel locate that type's CREATOR; the read order mirrors
        // writeToParcel, so the user must come first.
        user = in.readParcelable(User.class.getClassLoader());
        authenticationTokens = in.readParcelable(AuthenticationTokens.class.getClassLoader());
    }

    /**
     * Gives an empty reply with both fields null until they are set or filled.
     */
    public UserResponse() {}

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<UserResponse> CREATOR = new Creator<UserResponse>() {
        @Override
        public UserResponse createFromParcel(Parcel in) {
            return new UserResponse(in);
        }

        @Override
        public UserResponse[] newArray(int size) {
            return new UserResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeParcelable(authenticationTokens, flags);
    }

    // GETTERS & SETTERS *-------------------------------------------------------------------------

    public User getUser() {
        return user;
    }

    public AuthenticationTokens getAuthenticationTokens() {
        return authenticationTokens;
    }

    /**
     * Replaces only the tokens; the user stays as it was.
     */
    public void setAuthenticationTokens(AuthenticationTokens authenticationTokens) {
        this.authenticationTokens = authenticationTokens;
    }
}
