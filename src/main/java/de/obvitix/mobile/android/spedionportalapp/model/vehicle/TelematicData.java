/*
 * Holds the latest vehicle readings that Gson decodes from JSON: speed, odometer, fuel levels,
 * service distance, on-board voltage, a device battery reading and electric-vehicle charge values.
 * The five core readings are private with accessors and go through the Parcel; the other readings
 * are public fields used directly. Any value missing from the JSON stays null.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.Date;

public class TelematicData implements Parcelable {
    @SerializedName("Speed")
    private Double speed;
    @SerializedName("Odometer")
    private Double odometer;
    @SerializedName("FuelLevel")
    private Double fuelLevel;
    @SerializedName("TotalFuel")
    private Double totalFuel;
    @SerializedName("ServiceDistance")
    private Double serviceDistance;
    public Double getSpeed() {
        return speed;
    }
    public void setSpeed(Double speed) {
        this.speed = speed;
    }
    public Double getOdometer() {
        return odometer;
    }
    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }
    public Double getFuelLevel() {
        return fuelLevel;
    }
    public void setFuelLevel(Double fuelLevel) {
        this.fuelLevel = fuelLevel;
    }
    public Double getTotalFuel() {
        return totalFuel;
    }
    public void setTotalFuel(Double totalFuel) {
        this.totalFuel = totalFuel;
    }
    public Double getServiceDistance() {
        return serviceDistance;
    }

    @SerializedName("FuelLevel2")
    public Double fuelLevel2;

    @SerializedName("FuelLevelAdBlue")
    public Double fuelLevelAdBlue;

    @SerializedName("VehicleOnBoardSystemVoltage")
    public Double vehicleOnBoardSystemVoltage;

    @SerializedName("FmsTimestamp")
    public Date fmsTimestamp;

    /**
     * Nested JSON object decoded into BatteryInfo, holding the level in percent and the voltage.
     */
    @SerializedName("TelematicDeviceBatteryInfo")
    public BatteryInfo telematicDeviceBatteryInfo;

    @SerializedName("ElectricVehicleRemainingChargePercentage")
    public Double electricVehicleRemainingChargePercentage;

    @SerializedName("ElectricVehicleChargeRateInKW")
    public Double electricVehicleChargeRateInKW;

    @SerializedName("ElectricVehicleEstimatedRemainingDistanceInKm")
    public Double electricVehicleEstimatedRemainingDistanceInKm;

    /**
     * Kept as the raw JSON string.
     */
    @SerializedName("ElectricVehicleChargingState")
    public String electricVehicleChargingState;

    @SerializedName("ElectricVehicleTotalEnergyThroughputInKWh")
    public Double electricVehicleTotalEnergyThroughputInKWh;

    /**
     * Writes speed, odometer, fuel level, total fuel and service distance through ParcelHelper;
     * the Parcel constructor reads them back in the same order, so both sides must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeDouble(dest, this.speed);
        ParcelHelper.writeDouble(dest, this.odometer);
        ParcelHelper.writeDouble(dest, this.fuelLevel);
        ParcelHelper.writeDouble(dest, this.totalFuel);
        ParcelHelper.writeDouble(dest, this.serviceDistance);
    }

    /**
     * Reads the five readings in the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    public TelematicData(Parcel in) {
        speed = ParcelHelper.readDouble(in);
        odometer = ParcelHelper.readDouble(in);
        fuelLevel = ParcelHelper.readDouble(in);
        totalFuel = ParcelHelper.readDouble(in);
        serviceDistance = ParcelHelper.readDouble(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TelematicData> CREATOR = new Creator<TelematicData>() {
        @Override
        public TelematicData createFromParcel(Parcel source) {
            return new TelematicData(source);
        }

        @Override
        public TelematicData[] newArray(int size) {
            return new TelematicData[size];
        }
    };
}
