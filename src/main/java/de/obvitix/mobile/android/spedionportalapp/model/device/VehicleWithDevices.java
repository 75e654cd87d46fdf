/*
 * Models a vehicle with the devices installed in it, filled from JSON or built from a Bluetooth
 * vehicle or a Vehicle, and passed between components as a Parcelable. The parcel order is id,
 * name, number plate, category, then the device list, and the Parcel constructor reads them back
 * in that same order. Lookup helpers search the device list either by device id or by type and
 * category, and getVehicleInfoString builds the display text.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleWithDevices implements Parcelable {
    @SerializedName("Id")
	private int id;
	
    /**
     * The JSON key NumberPlate is stored in namePlate and exposed through getNamePlate.
     */
    @SerializedName("NumberPlate")
    private String namePlate;

    @SerializedName("Name")
    private String name;

    /**
     * Nullable; it is written with writeSerializable so that a null value survives the parcel.
     */
    @SerializedName("CategoryId")
    private Integer category;

    @SerializedName("InstalledDevices")
    private List<SimpleDevice> installedDevices = new ArrayList<>();

    public void addDevice(SimpleDevice dev) {
        installedDevices.add(dev);
    }
    public VehicleWithDevices() {
    }

    /**
     * Keeps the given list instance instead of the default empty list.
     */
    public VehicleWithDevices(int id, String numberPlate, String name, boolean autoInstalled, Integer category, ArrayList<SimpleDevice> installedDevices) {
        this.id = id;
        this.namePlate = numberPlate;
        this.name = name;
        this.category = category;
        this.installedDevices = installedDevices;
    }

    protected VehicleWithDevices(Parcel in) {
        id = in.readInt();
        name = in.readString();
        namePlate = in.readString();
        category = (Integer) in.readSerializable();
        installedDevices = in.createTypedArrayList(SimpleDevice.CREATOR);
    }

    /**
     * Like the Vehicle constructor below, this copies only id, plate and name; the category stays
     * null and the device list stays empty.
     */
    public VehicleWithDevices(BluetoothVehicle device)
    {
        this.id = device.Id;
        this.namePlate = device.NumberPlate;
        this.name = device.Name;
    }

    public VehicleWithDevices(Vehicle vehicle)
    {
        this.id = vehicle.getId();
        this.namePlate = vehicle.getNumberPlate();
        this.name = vehicle.getName();
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamePlate() {
        return namePlate;
    }

    public void setNamePlate(String namePlate) {
        this.namePlate = namePlate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCategory() {
        return category;
    }

    public List<SimpleDevice> getInstalledDevices() {
        return installedDevices;
    }

    public void setInstalledDevices(ArrayList<SimpleDevice> installedDevices) {
        this.installedDevices = installedDevices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(namePlate);
        dest.writeSerializable(category);
        dest.writeTypedList(installedDevices);
    }

    public static final Parcelable.Creator<VehicleWithDevices> CREATOR = new Parcelable.Creator<VehicleWithDevices>() {
        @Override
        public VehicleWithDevices createFromParcel(Parcel in) {
            return new VehicleWithDevices(in);
        }

        @Override
        public VehicleWithDevices[] newArray(int size) {
            return new VehicleWithDevices[size];
        }
    };

    /**
     * productId is unboxed for each comparison with a device id, so it must not be null. An empty
     * device list gives false.
     */
    public boolean isDeviceInstalled(Integer productId)
    {
        for (SimpleDevice d : installedDevices)
            if (d.getId() == productId)
                return true;
        return false;
    }

    /**
     * Returns the position of the first device whose type id and category id both match, or -1 if
     * none does; every device checked must have a non-null type and category. For example, devices
     * with (category 2, type 5) and (category 3, type 5) give 1 for getDeviceIndexOfType(3, 5).
     */
    public int getDeviceIndexOfType(int categoryId, int typeId)
    {
        for (SimpleDevice d : installedDevices)
        {
            // indexOf relies on equals, which SimpleDevice does not override, so it finds this
            // same instance.
            if (d.getType().getId() == typeId && d.getType().getCategory().getId() == categoryId)
                return installedDevices.indexOf(d);
        }
        return -1;
    }

    /**
     * Gives the name, followed by ", <numberplate label>: <plate>" only when the plate is non-null
     * and non-empty.
     */
    public String getVehicleInfoString(Context context) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getName());
        String numberPlate = getNamePlate();
        if (numberPlate != null && !numberPlate.isEmpty())
            buffer.append(", " + context.getString(R.string.numberplate) + ": " + numberPlate);
        return buffer.toString();
    }

}
