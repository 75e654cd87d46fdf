/*
 * One vehicle with its id, name, number plate and list of translated commands, mapped by Gson from
 * VehicleId, VehicleName, VehicleNumberPlate and TranslatedAndroidCommands. It is passed between
 * components as a Parcelable, with the command list written as a typed list of
 * MobileControlAvalaibleCommandsField. The private constructor reads id, name, plate and list in
 * the same order writeToParcel writes them. Two getter and setter pairs, the
 * AvailableCommandsField and TranslatedAndroidCommands ones, read and replace the same list field.
 * The getters return the stored list itself, so changes made through either pair are seen by the
 * other.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MobileControlVehicleWithAndroidCommands implements Parcelable {

    @SerializedName("VehicleId")
    private Long vehicleIdField;

    @SerializedName("VehicleName")
    private String vehicleName;

    @SerializedName("VehicleNumberPlate")
    private String vehicleNumberPlate;

    @SerializedName("TranslatedAndroidCommands")
    private ArrayList<MobileControlAvalaibleCommandsField> translatedAndroidCommands;



    private MobileControlVehicleWithAndroidCommands(Parcel in) {

        // readLong autoboxes, so a rebuilt instance always has a non-null id.
        vehicleIdField = in.readLong();
        vehicleName = in.readString();
        vehicleNumberPlate = in.readString();
        // Each element is rebuilt with the command field's CREATOR, matching writeTypedList; a
        // null list written there is read back as null.
        translatedAndroidCommands = in.createTypedArrayList(MobileControlAvalaibleCommandsField.CREATOR);

    }


    public Long getVehicleIdField() {
        return vehicleIdField;
    }

    public void setVehicleIdField(Long vehicleIdField) {
        this.vehicleIdField = vehicleIdField;
    }

    /**
     * Returns the same list as getTranslatedAndroidCommands.
     */
    public ArrayList< MobileControlAvalaibleCommandsField> getAvailableCommandsField() {
        return translatedAndroidCommands;
    }

    public void setAvailableCommandsField(ArrayList<MobileControlAvalaibleCommandsField>  translatedAndroidCommands) {
        this.translatedAndroidCommands = translatedAndroidCommands;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleNumberPlate() { return vehicleNumberPlate; }

    public void setVehicleNumberPlate(String vehicleNumberPlate) {
        this.vehicleNumberPlate = vehicleNumberPlate;
    }

    public ArrayList<MobileControlAvalaibleCommandsField> getTranslatedAndroidCommands() {
        return translatedAndroidCommands;
    }

    public void setTranslatedAndroidCommands(ArrayList<MobileControlAvalaibleCommandsField> translatedAndroidCommands) {
        this.translatedAndroidCommands = translatedAndroidCommands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is unboxed here, so it must be set before the object is parceled.
        dest.writeLong(this.vehicleIdField);
        dest.writeString(this.vehicleName);
        dest.writeString(this.vehicleNumberPlate);
        dest.writeTypedList(this.translatedAndroidCommands);
    }


    public static final Parcelable.Creator<MobileControlVehicleWithAndroidCommands> CREATOR = new Parcelable.Creator<MobileControlVehicleWithAndroidCommands>() {
        public MobileControlVehicleWithAndroidCommands createFromParcel(Parcel in) {
            return new MobileControlVehicleWithAndroidCommands(in);
        }

        public MobileControlVehicleWithAndroidCommands[] newArray(int size) {
            return new MobileControlVehicleWithAndroidCommands[size];
        }
    };

}
