/*
 * A named group of vehicles that Gson fills from a "Vehicles" JSON array and that Android can pass
 * between components as a Parcelable. writeToParcel writes the base group fields first and then
 * the vehicle list. The Parcel constructor reads them back in that same order. Code that handles
 * groups generically through INamedEntity sees the vehicle list as the group's children.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleGroupWithVehicles extends NamedEntityGroup implements Parcelable {
    @SerializedName("Vehicles")
    private ArrayList<Vehicle> vehicles;

    public ArrayList<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(ArrayList<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public String toString() {
        return getName();
    }

    public VehicleGroupWithVehicles() {
    }

    /**
     * Returns 0 instead of failing when the list was never set, for example when the JSON had no
     * "Vehicles" key.
     */
    public int getVehicleCount() {
        if (getVehicles() != null) {
            return getVehicles().size();
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list must follow the base fields, because the Parcel constructor reads super's
        // fields first and then the list.
        dest.writeTypedList(vehicles);
    }

    public VehicleGroupWithVehicles(Parcel source) {
        super(source);
        // readTypedList fills an existing list, so the list is created before reading.
        vehicles = new ArrayList<>();
        source.readTypedList(vehicles, Vehicle.CREATOR);
    }

    public static final Parcelable.Creator<VehicleGroupWithVehicles> CREATOR
            = new Parcelable.Creator<VehicleGroupWithVehicles>() {
        public VehicleGroupWithVehicles createFromParcel(Parcel in) {
            return new VehicleGroupWithVehicles(in);
        }

        public VehicleGroupWithVehicles[] newArray(int size) {
            return new VehicleGroupWithVehicles[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Builds one display string per vehicle, in list order. The name format comes from the user
     * settings, reached through the given context.
     */
    public ArrayList<String> getVehiclesAsStrings(Context context) {
        ArrayList<String> vehiclesAsStrings = new ArrayList<String>();
        for (Vehicle vehicle : vehicles) {
            vehiclesAsStrings.add(vehicle.getNameBasedOnUserSettings(context));
        }

        return vehiclesAsStrings;
    }

    @Override
    public int getCount() {
        // Uses the group's own vehicle count when the list is set, and otherwise falls back to the
        // base class count.
        if(this.vehicles != null) {
            return this.vehicles.size();
        } else {
            return super.getCount();
        }
    }

    @Override
    public INamedEntity.GroupTypes getGroupContentType() {
        return INamedEntity.GroupTypes.Vehicles;
    }

    @Override
    public boolean isGroup() {
        return super.isGroup();
    }

    @Override
    public ArrayList<INamedEntity> getChildren() {
        // Returns a new list each time, so changing the result does not change the group's
        // vehicles. An unset list gives an empty result.
        if (this.vehicles == null) {
            return new ArrayList<INamedEntity>();
        }
        return new ArrayList<INamedEntity>(this.vehicles);
    }
}
