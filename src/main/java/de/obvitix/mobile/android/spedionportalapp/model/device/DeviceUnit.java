/*
 * Models a device as returned by the web service, together with the vehicle it is installed in and
 * its sub-devices, and carries it between Android components as a Parcelable. The base id, name
 * and type are written to the parcel first, then vehicle id, vehicle name, plate, installed flag
 * and sub-device list, and the Parcel constructor reads them back in that same order. Installed
 * state is derived: setVehicleId raises the flag, and isInstalled reports it only while a vehicle
 * id is present.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceUnit extends SimpleDevice implements Parcelable {

	@SerializedName("VehicleId")
    private Integer vehicleId;



	@SerializedName("VehicleName")
    private String vehicleName;


	@SerializedName("VehicleNumberPlate")
    private String vehicleNumberPlate;


    @SerializedName("IsInstalled")
    private Boolean isInstalled; //if the device is already assigned to a vehicle


	@SerializedName("SubDeviceList")
    private List<SimpleDevice> subDeviceList = new ArrayList<>();


    public DeviceUnit() {
    }

    /**
     * Copies only id, name and type, so the vehicle fields stay null; getVehicleId then gives -1
     * and isInstalled gives false until a vehicle is set.
     */
    public DeviceUnit(SimpleDevice device) {
        setId(device.getId());
        setName(device.getName());
        setType(device.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeParcelable(getType(), flags);
        // getVehicleId substitutes -1 for a missing id, so a null vehicle id is written as -1 and
        // comes back as a non-null -1.
        dest.writeSerializable(getVehicleId());
        dest.writeString(getVehicleName());
        dest.writeString(getVehicleNumberPlate());
        // Writes the derived isInstalled() result as one byte, 1 or 0, rather than the raw
        // nullable field.
        dest.writeByte((byte) (isInstalled() ? 1 : 0));
        dest.writeTypedList(getSubDeviceList());
    }

    public DeviceUnit(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setType((DeviceType) in.readParcelable(DeviceType.class.getClassLoader()));
        setVehicleId((Integer) in.readSerializable());
        setVehicleName(in.readString());
        setVehicleNumberPlate(in.readString());
        // Must come after setVehicleId, which forces the flag to true; this call puts the stored
        // value back.
        setInstalled(in.readByte() != 0);
        // Sub-devices are rebuilt through SimpleDevice.CREATOR, so each one comes back as a plain
        // SimpleDevice.
        setSubDeviceList(in.createTypedArrayList(SimpleDevice.CREATOR));
    }

    public static final Parcelable.Creator<DeviceUnit> CREATOR = new Parcelable.Creator<DeviceUnit>() {
        @Override
        public DeviceUnit createFromParcel(Parcel source) {
            return new DeviceUnit(source);
        }

        @Override
        public DeviceUnit[] newArray(int size) {
            return new DeviceUnit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVehicleId() {
        return vehicleId == null ? -1 : vehicleId;
    }

    /**
     * Every call, even one passing null, also sets the installed flag to true.
     */
    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
        setInstalled(true);
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleNumberPlate() {
        return vehicleNumberPlate;
    }

    public void setVehicleNumberPlate(String vehicleNumberPlate) {
        this.vehicleNumberPlate = vehicleNumberPlate;
    }


    /**
     * False when either the flag or the vehicle id is null. For example, setVehicleId(null) sets
     * the flag to true, yet this still returns false.
     */
    public boolean isInstalled() {
        return isInstalled == null ? false : vehicleId != null ? isInstalled : false;
    }

    public void setInstalled(Boolean installed) {
        isInstalled = installed;
    }

    public List<SimpleDevice> getSubDeviceList() {
        return subDeviceList;
    }

    public void setSubDeviceList(List<SimpleDevice> subDeviceList) {
        this.subDeviceList = subDeviceList;
    }

    /**
     * Gives the vehicle name, followed by ", <numberplate label>: <plate>" when the plate is
     * non-null and non-empty; name V1 with plate P9 gives "V1, <label>: P9".
     */
    public String getVehicleInfoString(Context context) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getVehicleName());
        String numberPlate = getVehicleNumberPlate();
        if (numberPlate != null && !numberPlate.isEmpty())
            buffer.append(", " + context.getString(R.string.numberplate) + ": " + numberPlate);
        return buffer.toString();
    }

}
