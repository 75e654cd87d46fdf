/*
 * Holds a device category id and name, read from JSON through the SerializedName keys and passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must keep
 * the same field order, and CREATOR is what the framework calls to rebuild instances and arrays.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Category of a device type as the service reports it under "Category". Known ids: 101 STU
 * (TinyBox/TruckBox), 104 and 8 Bluetooth adapter, 2 Mhub. The parcel layout is id, then name.
 */
public class DeviceCategory implements Parcelable {

    @SerializedName("Id")
    private int id; // Device category id

    @SerializedName("Name")
    private String name;

    public DeviceCategory() {
        // Empty Constructor
    }

    public DeviceCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /*
     * Parcelable
     */
    protected DeviceCategory(@NonNull Parcel in) {
        // Reads in exactly the order writeToParcel writes; swapping the two would hand the name
        // bytes to readInt.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
    }

    public static final Creator<DeviceCategory> CREATOR = new Creator<DeviceCategory>() {
        @NonNull
        @Override
        public DeviceCategory createFromParcel(@NonNull Parcel in) {
            // Delegates to the protected parcel constructor, which is the only path that restores
            // from a parcel.
            return new DeviceCategory(in);
        }

        @NonNull
        @Override
        public DeviceCategory[] newArray(int size) {
            // Elements start as null; the framework fills them.
            return new DeviceCategory[size];
        }
    };

    /*
     * Getter/Setter methods
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
