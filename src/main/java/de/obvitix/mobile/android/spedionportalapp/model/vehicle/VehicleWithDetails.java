/*
 * Extends the base Vehicle with descriptive fields such as telephone number, cost center, VIN and
 * manufacturer, filled by Gson from JSON or by the constructors, and passes them between Android
 * components as a Parcelable. Parcelling is layered: the base class writes and reads its own
 * fields first, then this class appends its eight strings. The order in the Parcel constructor and
 * in writeToParcel must match exactly. That order differs from the field declaration order, so a
 * new field is safest appended at the end of both.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleWithDetails extends Vehicle implements Parcelable {

    public static final Creator<VehicleWithDetails> CREATOR = new Creator<VehicleWithDetails>() {
        @Override
        public VehicleWithDetails createFromParcel(Parcel in) {
            return new VehicleWithDetails(in);
        }

        @Override
        public VehicleWithDetails[] newArray(int size) {
            return new VehicleWithDetails[size];
        }
    };
    @SerializedName("Manufacturer")
    private String manufacturer;
    @SerializedName("TelephoneNumber")
    private String telephoneNumber;
    @SerializedName("BranchLocation")
    private String branchLocation;
    @SerializedName("CostCenter")
    private String costCenter;
    @SerializedName("TankCapacity")
    private String tankCapacity;
    @SerializedName("VehicleIdentificationNumber")
    private String vehicleIdentificationNumber;
    @SerializedName("InfoField")
    private String infoField;
    @SerializedName("VehicleAccountingGroup")
    private String vehicleAccountingGroup;

    /**
     * Leaves every field of this class null, and Gson can populate an instance created this way.
     */
    public VehicleWithDetails() {
    }

    /**
     * Id, name and number plate go to the Vehicle constructor. Manufacturer, tank capacity and
     * accounting group stay null here.
     */
    public VehicleWithDetails(int id, String name, String numberPlate, String telephoneNumber, String branchLocation, String costCenter, String vehicleIdentificationNumber, String infoField) {
        super(id, name, numberPlate);
        this.telephoneNumber = telephoneNumber;
        this.branchLocation = branchLocation;
        this.costCenter = costCenter;
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
        this.infoField = infoField;
    }

    /**
     * super(in) has to run first and consume exactly what Vehicle writes, or every string below
     * would shift by one slot. The eight reads then follow the write order, ending with
     * tankCapacity and manufacturer.
     */
    protected VehicleWithDetails(Parcel in) {
        super(in);
        telephoneNumber = in.readString();
        branchLocation = in.readString();
        costCenter = in.readString();
        vehicleIdentificationNumber = in.readString();
        infoField = in.readString();
        vehicleAccountingGroup = in.readString();
        tankCapacity = in.readString();
        manufacturer = in.readString();
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String value) {
        this.telephoneNumber = value;
    }

    public String getBranchLocation() {
        return branchLocation;
    }

    public void setBranchLocation(String branchLocation) {
        this.branchLocation = branchLocation;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getVehicleIdentificationNumber() {
        return vehicleIdentificationNumber;
    }

    public void setVehicleIdentificationNumber(String vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public String getInfoField() {
        return infoField;
    }

    public void setInfoField(String infoField) {
        this.infoField = infoField;
    }

    public String getVehicleAccountingGroup() {
        return vehicleAccountingGroup;
    }

    public void setVehicleAccountingGroup(String vehicleAccountingGroup) {
        this.vehicleAccountingGroup = vehicleAccountingGroup;
    }

    public String getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(String tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base Vehicle fields before this class's strings, mirroring the Parcel
        // constructor, which calls super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeString(telephoneNumber);
        dest.writeString(branchLocation);
        dest.writeString(costCenter);
        dest.writeString(vehicleIdentificationNumber);
        dest.writeString(infoField);
        dest.writeString(vehicleAccountingGroup);
        dest.writeString(tankCapacity);
        dest.writeString(manufacturer);
    }
}
