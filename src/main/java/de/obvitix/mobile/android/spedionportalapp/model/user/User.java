/*
 * Models the signed-in user in three forms: JSON for Gson, a preference string through
 * PrefsHelper, and a Parcelable. save and load round-trip through toJson and fromJson under one
 * preference key, and fromJson turns any parse failure into null. The parcel constructor and
 * writeToParcel must keep the order id, name, active, rights. The rights list uses the typed-list
 * calls with UserRight.CREATOR.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.ArrayList;

/**
 * The signed-in portal user as the login response delivers it (JSON keys Id, Name, Active and
 * Rights). It is kept as JSON in the preferences under Prefs.USER until logout removes it.
 */
public class User implements Parcelable {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    /**
     * Boxed, so a response without the key reads as null; getActive() treats that as inactive.
     */
    @SerializedName("Active")
    private Boolean active;

    @SerializedName("Rights")
    private ArrayList<UserRight> rights;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    /**
     * Used by Gson.
     */
    public User() {
    }

    protected User(Parcel in) {
        // Read order must match writeToParcel.
        id = in.readInt();
        name = in.readString();
        active = ParcelHelper.readBoolean(in);
        // createTypedArrayList returns null when writeTypedList was given a null list, so a user
        // without rights stays without rights after unparceling.
        rights = in.createTypedArrayList(UserRight.CREATOR);
    }

    // PERSISTENCE --------------------------------------------------------------------------------

    public void save(Context context) {
        // Stores the whole object, rights included, as one JSON string, replacing any earlier
        // user.
        PrefsHelper.writeString(context, Prefs.USER, toJson());
    }

    /**
     * Returns null when no user is stored or the stored JSON cannot be read.
     */
    public static User load(Context context) {
        String json = PrefsHelper.readString(context, Prefs.USER);
        // A missing preference skips parsing entirely; malformed JSON also ends as null through
        // fromJson.
        return (json != null ? fromJson(json) : null);
    }

    /**
     * Clears the stored user by writing null under the key that save uses.
     */
    public static void remove(ContextWrapper context) {
        PrefsHelper.writeString(context, Prefs.USER, null);
    }

    // JSON METHODS -------------------------------------------------------------------------------

    public String toJson() {
        // A new Gson with default settings on each call, so null fields are left out of the JSON.
        return new GsonBuilder().create().toJson(this);
    }

    public static User fromJson(String json) {
        try {
            return new GsonBuilder().create().fromJson(json, User.class);
        } catch (Exception e) {
            LogEx.e(e);
            return null;
        }
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: id, name, active flag, rights.
        dest.writeInt(id);
        dest.writeString(name);
        ParcelHelper.writeBoolean(dest, active);
        dest.writeTypedList(rights);
    }

    // GETTERS ------------------------------------------------------------------------------------

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A missing Active value counts as inactive.
     */
    public boolean getActive() {
        // Unboxes safely: null and false both give false.
        return active != null && active;
    }

    /**
     * Null when the response carried no rights list.
     */
    public ArrayList<UserRight> getRights() {
        return rights;
    }
}
