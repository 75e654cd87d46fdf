/*
 * Wraps a single VehiclePosition so it can be passed between Android components as one Parcelable.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

public class NavInfoSelectedVehicle implements Parcelable {

    private VehiclePosition selectedVehicle;

    public NavInfoSelectedVehicle(VehiclePosition selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }
    public VehiclePosition getSelectedVehicle() {
        return selectedVehicle;
    }

    public void setSelectedVehicle(VehiclePosition selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }

    /**
     * Uses the VehiclePosition class loader so the nested Parcelable can be rebuilt; a null
     * vehicle written by writeParcelable reads back as null.
     */
    protected NavInfoSelectedVehicle(Parcel in) {
        this.selectedVehicle = in.readParcelable(VehiclePosition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the vehicle as a nested Parcelable and passes the same flags on.
        dest.writeParcelable(this.selectedVehicle, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavInfoSelectedVehicle> CREATOR = new Creator<NavInfoSelectedVehicle>() {
        @Override
        public NavInfoSelectedVehicle createFromParcel(Parcel source) {
            return new NavInfoSelectedVehicle(source);
        }

        @Override
        public NavInfoSelectedVehicle[] newArray(int size) {
            return new NavInfoSelectedVehicle[size];
        }
    };
}
