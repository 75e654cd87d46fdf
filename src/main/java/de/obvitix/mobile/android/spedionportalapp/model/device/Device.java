/*
 * Device record that Gson fills from JSON keys such as Id, Name and VehicleId; it can also be
 * built from a BluetoothDevice and passed between Android components as a Parcel. The vehicle link
 * is optional: vehicleId is an Integer that may be null, and getVehicleId reports null as -1.
 * writeToParcel also stores that -1, so after a Parcel round trip the field holds -1 rather than
 * null. setVehicle copies the id, name and number plate of a Vehicle onto the device without
 * touching isInstalled.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothDevice;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

public class Device implements Parcelable {

    @SerializedName("Id")
    private int id; // Device id

    @SerializedName("Category")
    private String category; // Device category

    @SerializedName("Name")
    private String name;

    /**
     * Null means no linked vehicle; read it through getVehicleId, which maps null to -1.
     */
    @SerializedName("VehicleId")
    private Integer vehicleId; // Nullable

    @SerializedName("VehicleName")
    private String vehicleName; // Can be null

    @SerializedName("VehicleNumberPlate")
    private String vehicleNumberPlate; // Can be null

    @SerializedName("IsInstalled")
    private boolean isInstalled;


    public Device() {
    }

    public Device(int id, String category, String name, Integer vehicleId, String vehicleName,
                  String vehicleNumberPlate, boolean isInstalled) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.vehicleId = vehicleId;
        this.vehicleName = vehicleName;
        this.vehicleNumberPlate = vehicleNumberPlate;
        this.isInstalled = isInstalled;
    }


    /*
     * Utils
     */
    public Device(BluetoothDevice bluetoothDevice, BluetoothVehicle bluetoothSelectedVehicle) {
        // Category is not set here and stays null. Vehicle fields are filled only when the device
        // is installed in the selected vehicle. A device installed in vehicle 7 with selected Id 7
        // gets that vehicle's name and plate. With selected Id 9, or when the device is not
        // installed, the fields stay null and getVehicleId returns -1.
        this.id = bluetoothDevice.getId();
        this.name = bluetoothDevice.getName();
        this.isInstalled = bluetoothDevice.isInstalled();

        // Check if the device is installed and bluetoothSelectedVehicle is the vehicle it is installed in
        if (this.isInstalled && bluetoothDevice.getVehicleId() == bluetoothSelectedVehicle.Id) {
            this.vehicleId = bluetoothDevice.getVehicleId();
            this.vehicleName = bluetoothSelectedVehicle.Name;
            this.vehicleNumberPlate = bluetoothSelectedVehicle.NumberPlate;
        }
    }

    public Device(BluetoothDevice bluetoothDevice) {
        this.id = bluetoothDevice.getId();
        this.name = bluetoothDevice.getName();
        this.isInstalled = bluetoothDevice.isInstalled();
        // Set to -1 directly rather than left null; getVehicleId returns -1 either way. Category
        // stays null here as well.
        this.vehicleId = -1;
    }


    /*
     * Parcelable
     */
    public Device(Parcel in) {
        // Reads in the exact order writeToParcel writes, so both methods must change together.
        this.setId(in.readInt());
        this.setCategory(in.readString());
        this.setName(in.readString());
        // Read as a plain int, so a vehicleId written as -1 comes back as -1, not as null.
        this.setVehicleId(in.readInt());
        this.setVehicleName(in.readString());
        this.setVehicleNumberPlate(in.readString());
        // The installed flag travels as one byte, 1 for true and 0 for false.
        this.setInstalled(in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(this.getId());
        parcel.writeString(this.getCategory());
        parcel.writeString(this.getName());
        // Written through getVehicleId, so a null vehicleId goes out as -1.
        parcel.writeInt(this.getVehicleId());
        parcel.writeString(this.getVehicleName());
        parcel.writeString(this.getVehicleNumberPlate());
        parcel.writeByte((byte) (this.isInstalled() ? 1 : 0));
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @NonNull
        @Override
        public Device createFromParcel(@Nullable Parcel in) {
            return new Device(in);
        }

        @NonNull
        @Override
        public Device[] newArray(int size) {
            return new Device[size];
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVehicleId() {
        // Unboxing a null Integer would throw, so null is returned as -1 instead.
        return (vehicleId == null) ? -1 : vehicleId;
    }

    /**
     * Takes a primitive int, so this setter can never set the link back to null.
     */
    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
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

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setVehicle(Vehicle selectedVehicle) {
        // selectedVehicle must be non-null. All three vehicle fields are replaced together from
        // the same Vehicle.
        setVehicleId(selectedVehicle.getId());
        setVehicleName(selectedVehicle.getName());
        setVehicleNumberPlate(selectedVehicle.getNumberPlate());
    }
}
