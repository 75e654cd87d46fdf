/*
 * Vehicle record for Bluetooth data that can be passed between Android components as a Parcel. Its
 * only constructor reads the five public fields from a Parcel. writeToParcel writes them back in
 * the same order: Id as an int, then Name, NumberPlate, AdapterName and Interface as strings.
 */
package de.obvitix.mobile.android.spedionportalapp.model.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BluetoothVehicle implements Parcelable {
    public int Id;
    public String Name;
    public String NumberPlate;
    public String AdapterName;
    public String Interface;

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field must change
     * both methods, or values land in the wrong fields.
     */
    protected BluetoothVehicle(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        NumberPlate = in.readString();
        AdapterName = in.readString();
        Interface = in.readString();
    }

    public int getId() {
        return Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(Name);
        parcel.writeString(NumberPlate);
        parcel.writeString(AdapterName);
        parcel.writeString(Interface);
    }

    public static final Creator<BluetoothVehicle> CREATOR = new Creator<BluetoothVehicle>() {
        @Override
        public BluetoothVehicle createFromParcel(Parcel in) {
            return new BluetoothVehicle(in);
        }

        @Override
        public BluetoothVehicle[] newArray(int size) {
            return new BluetoothVehicle[size];
        }
    };
}
