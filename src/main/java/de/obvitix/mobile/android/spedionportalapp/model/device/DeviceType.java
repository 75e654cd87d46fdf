/*
 * Device type record that Gson fills from the JSON keys Id, Name, Category and VehicleCategoryId,
 * and that can be passed between Android components as a Parcel.
 * getVehicleCategoryFilterOptionsEnum turns the optional vehicle category id into an
 * AssignDeviceTags.VehicleFilterOptions value. Id 1 gives the pulled option, 2 gives the pulling
 * option, and anything else, including a missing id, gives SHOW_ALL.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;

public class DeviceType implements Parcelable {

    @SerializedName("Id")
    private int id; // Device type id

    @SerializedName("Name")
    private String name;

    @SerializedName("Category")
    private DeviceCategory category;

    @SerializedName("VehicleCategoryId") // 1: pulled, 2: pulling; default: all
    private Integer vehicleCategoryId;


    public DeviceType() {
        // Empty Constructor
    }

    public DeviceType(int id, String name, DeviceCategory category, Integer vehicleCategoryId) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.vehicleCategoryId = vehicleCategoryId;
    }


    /*
     * Parcelable
     */
    protected DeviceType(@NonNull Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The category is nested as a Parcelable and restored with DeviceCategory's own class
        // loader.
        category = in.readParcelable(DeviceCategory.class.getClassLoader());
        // Read as a Serializable, so a null vehicleCategoryId survives the round trip as null
        // instead of becoming a number.
        vehicleCategoryId = (Integer) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeParcelable(category, i);
        parcel.writeSerializable(vehicleCategoryId);
    }

    public static final Creator<DeviceType> CREATOR = new Creator<DeviceType>() {
        @NonNull
        @Override
        public DeviceType createFromParcel(@NonNull Parcel in) {
            return new DeviceType(in);
        }

        @NonNull
        @Override
        public DeviceType[] newArray(int size) {
            return new DeviceType[size];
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

    public DeviceCategory getCategory() {
        return category;
    }

    public void setCategory(DeviceCategory category) {
        this.category = category;
    }

    /**
     * Accepts null, which clears the category so that the filter falls back to SHOW_ALL.
     */
    public void setVehicleCategoryId(Integer vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public int getVehicleCategoryId() {
        // A missing id becomes -1, which the switch below maps to SHOW_ALL.
        return (vehicleCategoryId == null) ? -1 : vehicleCategoryId;
    }

    public AssignDeviceTags.VehicleFilterOptions getVehicleCategoryFilterOptionsEnum() {
        // Example: 2 gives SHOW_PULLING_UNIT, while 5 or a null id (read as -1) gives SHOW_ALL.
        switch (getVehicleCategoryId()) {
            case 1:
                return AssignDeviceTags.VehicleFilterOptions.SHOW_PULLED_UNIT;

            case 2:
                return AssignDeviceTags.VehicleFilterOptions.SHOW_PULLING_UNIT;

            default:
                return AssignDeviceTags.VehicleFilterOptions.SHOW_ALL;
        }
    }
}
