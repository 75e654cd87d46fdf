/*
 * Holds totals computed for a stretch of a vehicle's data: distance, duration, fuel consumption,
 * average fuel consumption and average speed. Gson fills these from JSON. For Parcelable support,
 * writeToParcel sends the five values through ParcelHelper in one fixed order, and the Parcel
 * constructor reads them back in the same order. A VehicleCluster carries one instance of this
 * class as its calculations field.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.base.utils.datetime.Duration;

public class VehicleTelematicCalculations implements Parcelable {

    @SerializedName("Distance")
    private Double distance;

    /**
     * Stored as the base library's Duration type rather than a number, so it is parcelled with
     * ParcelHelper's dedicated duration helpers.
     */
    @SerializedName("Duration")
    private Duration duration;

    @SerializedName("FuelConsumption")
    private Double fuelConsumption;

    @SerializedName("AvgFuelConsumption")
    private Double avgFuelConsumption;

    @SerializedName("AvgSpeed")
    private Double avgSpeed;

    /************************************************************************
     * Getters and Setters
     ************************************************************************/

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public Double getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(Double fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public Double getAvgFuelConsumption() {
        return avgFuelConsumption;
    }

    public void setAvgFuelConsumption(Double avgFuelConsumption) {
        this.avgFuelConsumption = avgFuelConsumption;
    }

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }


    /************************************************************************
     * Parcelable Implementation
     ************************************************************************/

    public static final Creator<VehicleTelematicCalculations> CREATOR = new Creator<VehicleTelematicCalculations>() {
        @Override
        public VehicleTelematicCalculations createFromParcel(Parcel in) {
            return new VehicleTelematicCalculations(in);
        }

        @Override
        public VehicleTelematicCalculations[] newArray(int size) {
            return new VehicleTelematicCalculations[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order distance, duration, fuelConsumption, avgFuelConsumption, avgSpeed must match
        // the Parcel constructor. The four Double fields share the same writer, so swapping two of
        // them would not fail. It would silently exchange their values on the receiving side.
        ParcelHelper.writeDouble(dest, distance);
        ParcelHelper.writeDuration(dest,duration);
        ParcelHelper.writeDouble(dest,fuelConsumption);
        ParcelHelper.writeDouble(dest,avgFuelConsumption);
        ParcelHelper.writeDouble(dest,avgSpeed);



    }

    /**
     * Reads the five values in the order writeToParcel wrote them. This constructor is the only
     * one declared, so CREATOR relies on it for every Parcel round trip.
     */
    public VehicleTelematicCalculations(Parcel in) {

        distance = ParcelHelper.readDouble(in);
        duration = ParcelHelper.readDuration(in);
        fuelConsumption = ParcelHelper.readDouble(in);
        avgFuelConsumption = ParcelHelper.readDouble(in);
        avgSpeed = ParcelHelper.readDouble(in);

    }
}
