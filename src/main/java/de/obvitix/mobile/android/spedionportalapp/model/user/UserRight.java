/*
 * Holds one user right as an id and a name, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. The Parcel constructor reads the id
 * and then the name, the same order in which writeToParcel writes them, so the two must change
 * together.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One portal right of the user (JSON keys Id and Name). Rights are known by their id only, see
 * UserRightsHelper; the name is for display.
 */
public class UserRight implements Parcelable {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    public UserRight(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads an int and then a possibly null string, matching writeToParcel; swapping the order on
     * either side would misread every parcelled right.
     */
    protected UserRight(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<UserRight> CREATOR = new Creator<UserRight>() {
        @Override
        public UserRight createFromParcel(Parcel in) {
            return new UserRight(in);
        }

        @Override
        public UserRight[] newArray(int size) {
            return new UserRight[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    // GETTERS ------------------------------------------------------------------------------------

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
