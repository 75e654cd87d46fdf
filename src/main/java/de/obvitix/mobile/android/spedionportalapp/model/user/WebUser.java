/*
 * Minimal user record with a numeric Id and a Name read from JSON, and Parcelable so it can be
 * passed between components. The Parcel constructor reads the int and then the string, matching
 * writeToParcel. Only the name has a getter.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WebUser implements Parcelable {

    /**
     * Being a primitive int, an Id that is absent from the JSON stays 0 rather than null.
     */
    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    protected WebUser(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    // PARCELABLE STUFF *--------------------------------------------------------------------------

    public static final Creator<WebUser> CREATOR = new Creator<WebUser>() {
        @Override
        public WebUser createFromParcel(Parcel in) {
            return new WebUser(in);
        }

        @Override
        public WebUser[] newArray(int size) {
            return new WebUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    // GETTERS ------------------------------------------------------------------------------------

    public String getName() {
        return name;
    }
}
