/*
 * Holds the id, name and type of a device, filled from JSON through the Gson field names and
 * passed between components as a Parcelable in the order id, name, type. It also decides whether
 * the device counts as an STU and builds a short display string from its name and type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothDevice;

public class SimpleDevice implements Parcelable {

	@SerializedName("Id")
	private int id;

	@SerializedName("Name")
	private String name;

    @SerializedName("Type")
	private DeviceType type;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeParcelable(type, flags);
	}

    /**
     * Starts with an empty type that already has an empty category, so getType().getCategory() is
     * non-null for devices created this way.
     */
    public SimpleDevice() {
        type = new DeviceType();
        type.setCategory(new DeviceCategory());
    }

    public SimpleDevice(int id, String name, DeviceType type)
    {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * The type is left null here, which isStu treats as an STU.
     */
    public SimpleDevice(BluetoothDevice device)
    {
        this.id = device.getId();
        this.name = device.getName();
    }

	public SimpleDevice(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.type = in.readParcelable(DeviceType.class.getClassLoader());
	}

	public static final Parcelable.Creator<SimpleDevice> CREATOR = new Parcelable.Creator<SimpleDevice>() {
		@Override
		public SimpleDevice createFromParcel(Parcel source) {
			return new SimpleDevice(source);
		}

		@Override
		public SimpleDevice[] newArray(int size) {
			return new SimpleDevice[size];
		}
	};

	public int getId() {
		return this.id;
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
	
	public DeviceType getType() {
		return type;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

    // 101 = category id of an STU
    public boolean isStu() {
        // A missing type or category also counts as an STU, so this returns false only when a
        // category with a different id is present.
        return getType() == null || getType().getCategory() == null || getType().getCategory().getId() == 101;
    }


    public String getDeviceInfoString(Context context) {
         // Formats the name followed by the type name in brackets, for example "D1 (T1)";
         // getType() must be non-null here.
         return "" + getName() + " (" + getType().getName() + ")";
    }

}
