/*
 * Carries one key/value pair that Gson fills from the Key and Value JSON fields; the no-argument
 * constructor leaves both null until then. It travels between components as a Parcelable:
 * writeToParcel writes the key and then the value, and the Parcel constructor reads them back in
 * that same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One additional key/value information entry ("Additionals" in the JSON), shown as "key: value".
 */
public class AddInfo implements Parcelable {

    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public AddInfo() {
    }

    protected AddInfo(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<AddInfo> CREATOR = new Creator<AddInfo>() {
        @Override
        public AddInfo createFromParcel(Parcel in) {
            return new AddInfo(in);
        }

        @Override
        public AddInfo[] newArray(int size) {
            return new AddInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
