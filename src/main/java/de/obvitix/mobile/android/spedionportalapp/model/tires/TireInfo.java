/*
 * Per-vehicle tire snapshot that Gson parses from capitalised JSON keys and that can be written
 * into a Parcel. The nested TireState and TireEvent lists are parcelled through writeList and
 * restored with their own class loaders. The parcel constructor must read fields in the same
 * sequence writeToParcel writes them.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tires;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TireInfo implements Parcelable {

    @SerializedName("VehicleId")
    private Integer vehicleId;

    @SerializedName("CustomerId")
    private Integer customerId;

    @SerializedName("MessageTimestamp")
    private Date messageTimestamp;

    @SerializedName("HasTemperatures")
    private Boolean hasTemperatures;

    @SerializedName("TireStates")
    private ArrayList<TireState> tireStates;

    @SerializedName("TireEvents")
    private ArrayList<TireEvent> tireEvents;

    @SerializedName("SensorSystemManufacturer")
    private String sensorSystemManufacturer;


    @SerializedName("TotalTireStateLevel")
    private String totalTireStateLevel;

    protected TireInfo(Parcel in) {
        // A leading byte marks presence: 0 means null and no int follows, and any other value
        // means an int comes next.
        if (in.readByte() == 0) {
            vehicleId = null;
        } else {
            vehicleId = in.readInt();
        }
        if (in.readByte() == 0) {
            customerId = null;
        } else {
            customerId = in.readInt();
        }
        // Three-state decode of the byte written by writeToParcel: 0 gives null, 1 gives true, 2
        // gives false.
        byte hasTemperaturesVal = in.readByte();
        hasTemperatures = hasTemperaturesVal == 0 ? null : hasTemperaturesVal == 1;
        // Lists are created empty first because readList appends into an existing list; the class
        // loader lets each element be rebuilt through its CREATOR.
        tireStates = new ArrayList<>();
        in.readList(tireStates, TireState.class.getClassLoader());
        tireEvents = new ArrayList<>();
        in.readList(tireEvents, TireEvent.class.getClassLoader());
        sensorSystemManufacturer = in.readString();
        totalTireStateLevel = in.readString();
    }


    /**
     * Builds an instance holding only the vehicle id; every other field stays null until it is
     * set.
     */
    public TireInfo(Integer vehicleId){
        this.vehicleId = vehicleId;
    }

    /**
     * @return The vehicleId
     */
    public Integer getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId The VehicleId
     */
    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return The customerId
     */
    public Integer getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId The CustomerId
     */
    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }


    public Date getMessageTimestamp() {
        return messageTimestamp;
    }

    public void setMessageTimestamp(Date value) {
        messageTimestamp = value;
    }

    public Boolean getHasTemperatures() {
        return hasTemperatures;
    }

    public void setHasTemperatures(Boolean hasTemperatures) {
        this.hasTemperatures = hasTemperatures;
    }

    public ArrayList<TireState> getTireStates() {
        return tireStates;
    }

    public void setTireStates(ArrayList<TireState> value) {
        tireStates = value;
    }

    public ArrayList<TireEvent> getTireEvents() {
        return tireEvents;
    }

    public void setTireEvents(ArrayList<TireEvent> value) {
        tireEvents = value;
    }

    public String getSensorSystemManufacturer() {
        return sensorSystemManufacturer;
    }

    public void setSensorSystemManufacturer(String sensorSystemManufacturer) {
        this.sensorSystemManufacturer = sensorSystemManufacturer;
    }

    public String getTotalTireStateLevel() {
        return totalTireStateLevel;
    }

    public void setTotalTireStateLevel(String totalTireStateLevel) {
        this.totalTireStateLevel = totalTireStateLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (vehicleId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(vehicleId);
        }
        if (customerId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(customerId);
        }
        // Encodes the Boolean in one byte so that null survives. For example, false writes 2, and
        // the reader maps that back to false because 2 is neither 0 nor 1.
        dest.writeByte((byte) (hasTemperatures == null ? 0 : hasTemperatures ? 1 : 2));
        // Lists come after the two ids and the flag, matching the read order; each element is
        // parcelled with its class name so it can be rebuilt on read.
        dest.writeList(tireStates);
        dest.writeList(tireEvents);
        dest.writeString(sensorSystemManufacturer);
        dest.writeString(totalTireStateLevel);
    }

    /**
     * Lets Parcel and readList rebuild TireInfo entries, as TireInfoList does for its tireInfo
     * list.
     */
    public static final Creator<TireInfo> CREATOR = new Creator<TireInfo>() {
        @Override
        public TireInfo createFromParcel(Parcel in) {
            return new TireInfo(in);
        }

        @Override
        public TireInfo[] newArray(int size) {
            return new TireInfo[size];
        }
    };
}
