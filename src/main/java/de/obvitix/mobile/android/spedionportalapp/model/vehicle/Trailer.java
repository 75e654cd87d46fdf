/*
 * Holds one trailer's live status (coupling, ignition, four temperature, weight and set-point
 * slots, door states and linked vehicles), filled by Gson from the service's JSON keys and moved
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor form one
 * wire format and must stay in step field by field. Nullable Booleans travel as one tri-state
 * byte. Nullable Doubles and the Date travel as a presence byte followed by the value only when
 * present. Strings and the nested lists and object rely on Parcel's own null handling.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class Trailer implements Parcelable {

	/**
	 * Primitive int, so unlike every other field here it can never be null; it is written first
	 * and read first in the parcel format.
	 */
	@SerializedName("VehicleId")
    private int vehicleId;

	/**
	 * Boxed so that "unknown" (null) stays distinct from false; the parcel code keeps all three
	 * states apart.
	 */
	@SerializedName("IsCoupled")
    private Boolean isCoupled;

	@SerializedName("IsIgnitionOn")
    private Boolean isIgnitionOn;

	/**
	 * Boxed so a missing reading is null rather than 0.0; each numbered Double slot is parceled
	 * behind its own presence byte.
	 */
	@SerializedName("Temp1")
    private Double temp1;

	@SerializedName("Temp2")
    private Double temp2;

	@SerializedName("Temp3")
    private Double temp3;

	@SerializedName("Temp4")
    private Double temp4;

	/**
	 * Parceled as epoch milliseconds from getTime(), preceded by a presence byte, so null survives
	 * the round trip.
	 */
	@SerializedName("TemperatureTimestamp")
    private Date temperatureTimestamp;

	@SerializedName("Temp1CustomName")
    private String temp1CustomName;

	@SerializedName("Temp2CustomName")
    private String temp2CustomName;

	@SerializedName("Temp3CustomName")
    private String temp3CustomName;

	@SerializedName("Temp4CustomName")
    private String temp4CustomName;

	@SerializedName("Weight1")
    private Double weight1;

	@SerializedName("Weight2")
    private Double weight2;

	@SerializedName("Weight3")
    private Double weight3;

	@SerializedName("Weight4")
    private Double weight4;

	@SerializedName("IsDoorOneOpen")
    private Boolean isDoorOneOpen;

	@SerializedName("IsDoorTwoOpen")
    private Boolean isDoorTwoOpen;

	/**
	 * May be null; Parcel.writeTypedList and createTypedArrayList carry a null list through as
	 * null, not as an empty list.
	 */
	@SerializedName("AttachedTrailersForRequestedPullingVehicle")
    private ArrayList<VehicleWithAttachmentInfo> attachedTrailersForRequestedPullingVehicle;

	/**
	 * Written with writeParcelable, which records the concrete class, so the reading side must
	 * supply a class loader.
	 */
	@SerializedName("PullingUnitForRequestedTrailer")
    private VehicleWithAttachmentInfo pullingUnitForRequestedTrailer;

	@SerializedName("Additionals")
    private ArrayList<AddInfo> additionals;

	@SerializedName("SetPoint1")
    private Double setPoint1;

	@SerializedName("SetPoint2")
    private Double setPoint2;

	@SerializedName("SetPoint3")
    private Double setPoint3;

	@SerializedName("SetPoint4")
    private Double setPoint4;

	public int getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}

	public Boolean getCoupled() {
		return isCoupled;
	}

	public void setCoupled(Boolean coupled) {
		isCoupled = coupled;
	}

	public Boolean getIgnitionOn() {
		return isIgnitionOn;
	}

	public void setIgnitionOn(Boolean ignitionOn) {
		isIgnitionOn = ignitionOn;
	}

	public Double getTemp1() {
		return temp1;
	}

	public void setTemp1(Double temp1) {
		this.temp1 = temp1;
	}

	public Double getTemp2() {
		return temp2;
	}

	public void setTemp2(Double temp2) {
		this.temp2 = temp2;
	}

	public Double getTemp3() {
		return temp3;
	}

	public void setTemp3(Double temp3) {
		this.temp3 = temp3;
	}

	public Double getTemp4() {
		return temp4;
	}

	public void setTemp4(Double temp4) {
		this.temp4 = temp4;
	}

	public Date getTemperatureTimestamp() {
		return temperatureTimestamp;
	}

	public void setTemperatureTimestamp(Date temperatureTimestamp) {
		this.temperatureTimestamp = temperatureTimestamp;
	}

	public String getTemp1CustomName() {
		return temp1CustomName;
	}

	public void setTemp1CustomName(String temp1CustomName) {
		this.temp1CustomName = temp1CustomName;
	}

	public String getTemp2CustomName() {
		return temp2CustomName;
	}

	public void setTemp2CustomName(String temp2CustomName) {
		this.temp2CustomName = temp2CustomName;
	}

	public String getTemp3CustomName() {
		return temp3CustomName;
	}

	public void setTemp3CustomName(String temp3CustomName) {
		this.temp3CustomName = temp3CustomName;
	}

	public String getTemp4CustomName() {
		return temp4CustomName;
	}

	public void setTemp4CustomName(String temp4CustomName) {
		this.temp4CustomName = temp4CustomName;
	}

	public Double getWeight1() {
		return weight1;
	}

	public void setWeight1(Double weight1) {
		this.weight1 = weight1;
	}

	public Double getWeight2() {
		return weight2;
	}

	public void setWeight2(Double weight2) {
		this.weight2 = weight2;
	}

	public Double getWeight3() {
		return weight3;
	}

	public void setWeight3(Double weight3) {
		this.weight3 = weight3;
	}

	public Double getWeight4() {
		return weight4;
	}

	public void setWeight4(Double weight4) {
		this.weight4 = weight4;
	}

	public Boolean getDoorOneOpen() {
		return isDoorOneOpen;
	}

	public void setDoorOneOpen(Boolean doorOneOpen) {
		isDoorOneOpen = doorOneOpen;
	}

	public Boolean getDoorTwoOpen() {
		return isDoorTwoOpen;
	}

	public void setDoorTwoOpen(Boolean doorTwoOpen) {
		isDoorTwoOpen = doorTwoOpen;
	}

	public ArrayList<VehicleWithAttachmentInfo> getAttachedTrailersForRequestedPullingVehicle() {
		return attachedTrailersForRequestedPullingVehicle;
	}

	public void setAttachedTrailersForRequestedPullingVehicle(ArrayList<VehicleWithAttachmentInfo> attachedTrailersForRequestedPullingVehicle) {
		this.attachedTrailersForRequestedPullingVehicle = attachedTrailersForRequestedPullingVehicle;
	}

	public VehicleWithAttachmentInfo getPullingUnitForRequestedTrailer() {
		return pullingUnitForRequestedTrailer;
	}

	public void setPullingUnitForRequestedTrailer(VehicleWithAttachmentInfo pullingUnitForRequestedTrailer) {
		this.pullingUnitForRequestedTrailer = pullingUnitForRequestedTrailer;
	}

	public ArrayList<AddInfo> getAdditionals() {
		return additionals;
	}

	public void setAdditionals(ArrayList<AddInfo> additionals) {
		this.additionals = additionals;
	}

	public Double getSetPoint1() {
		return setPoint1;
	}

	public void setSetPoint1(Double setPoint1) {
		this.setPoint1 = setPoint1;
	}

	public Double getSetPoint2() {
		return setPoint2;
	}

	public void setSetPoint2(Double setPoint2) {
		this.setPoint2 = setPoint2;
	}

	public Double getSetPoint3() {
		return setPoint3;
	}

	public void setSetPoint3(Double setPoint3) {
		this.setPoint3 = setPoint3;
	}

	public Double getSetPoint4() {
		return setPoint4;
	}

	public void setSetPoint4(Double setPoint4) {
		this.setPoint4 = setPoint4;
	}

	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
	@Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a matching read in Trailer(Parcel) in the same position; adding,
     * removing or reordering a field on one side only shifts all later reads and corrupts them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vehicleId);
        // Tri-state byte: null becomes 0, true becomes 1, false becomes 2; the reader turns 0 into
        // null and anything else into (b == 1), so 2 comes back as false.
        dest.writeByte((byte) (this.isCoupled == null ? 0 : this.isCoupled ? 1 : 2));
        dest.writeByte((byte) (this.isIgnitionOn == null ? 0 : this.isIgnitionOn ? 1 : 2));
        // Presence byte 0 means null and nothing more is written; 1 is followed by the double, so
        // the reader knows whether to consume eight more bytes.
        if (this.temp1 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.temp1);
        }
        if (this.temp2 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.temp2);
        }
        if (this.temp3 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.temp3);
        }
        if (this.temp4 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.temp4);
        }
        // Flag byte first; the long is written only for a non-null timestamp, and the reader
        // checks the same flag before calling readLong.
        dest.writeByte((byte) (this.temperatureTimestamp == null ? 0 : 1));
        if (this.temperatureTimestamp != null) {
            dest.writeLong(this.temperatureTimestamp.getTime());
        }
        // writeString encodes null itself, so the custom names need no separate presence byte.
        dest.writeString(this.temp1CustomName);
        dest.writeString(this.temp2CustomName);
        dest.writeString(this.temp3CustomName);
        dest.writeString(this.temp4CustomName);
        if (this.weight1 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.weight1);
        }
        if (this.weight2 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.weight2);
        }
        if (this.weight3 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.weight3);
        }
        if (this.weight4 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.weight4);
        }
        // Door states use the same 0/1/2 encoding as isCoupled and isIgnitionOn.
        dest.writeByte((byte) (this.isDoorOneOpen == null ? 0 : this.isDoorOneOpen ? 1 : 2));
        dest.writeByte((byte) (this.isDoorTwoOpen == null ? 0 : this.isDoorTwoOpen ? 1 : 2));
        // The lists and the pulling unit sit between the weights and the set points; their
        // position is fixed by the matching reads in the constructor.
        dest.writeTypedList(this.attachedTrailersForRequestedPullingVehicle);
        // The caller's flags are passed on unchanged to the nested object's own writeToParcel.
        dest.writeParcelable(this.pullingUnitForRequestedTrailer, flags);
        dest.writeTypedList(this.additionals);
        // Set points close the format, each again as presence byte plus optional double.
        if (this.setPoint1 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.setPoint1);
        }
        if (this.setPoint2 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.setPoint2);
        }
        if (this.setPoint3 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.setPoint3);
        }
        if (this.setPoint4 == null) {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeDouble(this.setPoint4);
        }
    }

    /**
     * Rebuilds the object by reading in exactly the order writeToParcel wrote. Only CREATOR calls
     * it, and it is protected, so outside code goes through CREATOR.
     */
    protected Trailer(Parcel in) {
        this.vehicleId = in.readInt();
        // One local byte is reused for each tri-state Boolean because the value must be compared
        // twice: 0 for null, then 1 for true.
        byte b = in.readByte();
        this.isCoupled = b == 0 ? null : b == 1;
        b = in.readByte();
        this.isIgnitionOn = b == 0 ? null : b == 1;
        // Reading the presence byte inside the condition consumes it; readDouble follows only when
        // it was non-zero, matching the write side.
        if (in.readByte()==0) {
            this.temp1 = null;
        } else {
            this.temp1 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.temp2 = null;
        } else {
            this.temp2 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.temp3 = null;
        } else {
            this.temp3 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.temp4 = null;
        } else {
            this.temp4 = in.readDouble();
        }
        // The ternary reads the flag byte first, and only for a non-zero flag reads the long and
        // wraps it in a Date.
        this.temperatureTimestamp = in.readByte() == 0 ? null : new Date(in.readLong());
        this.temp1CustomName = in.readString();
        this.temp2CustomName = in.readString();
        this.temp3CustomName = in.readString();
        this.temp4CustomName = in.readString();
        if (in.readByte()==0) {
            this.weight1 = null;
        } else {
            this.weight1 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.weight2 = null;
        } else {
            this.weight2 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.weight3 = null;
        } else {
            this.weight3 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.weight4 = null;
        } else {
            this.weight4 = in.readDouble();
        }
        b = in.readByte();
        this.isDoorOneOpen = b == 0 ? null : b == 1;
        b = in.readByte();
        this.isDoorTwoOpen = b == 0 ? null : b == 1;
        // Elements are built through VehicleWithAttachmentInfo.CREATOR; a null list written by
        // writeTypedList comes back as null.
        this.attachedTrailersForRequestedPullingVehicle = in.createTypedArrayList(VehicleWithAttachmentInfo.CREATOR);
        // The class loader of VehicleWithAttachmentInfo resolves the class name that
        // writeParcelable stored.
        this.pullingUnitForRequestedTrailer = in.readParcelable(VehicleWithAttachmentInfo.class.getClassLoader());
        // AddInfo entries are rebuilt through AddInfo.CREATOR in list order.
        this.additionals = in.createTypedArrayList(AddInfo.CREATOR);
        if (in.readByte()==0) {
            this.setPoint1 = null;
        } else {
            this.setPoint1 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.setPoint2 = null;
        } else {
            this.setPoint2 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.setPoint3 = null;
        } else {
            this.setPoint3 = in.readDouble();
        }
        if (in.readByte()==0) {
            this.setPoint4 = null;
        } else {
            this.setPoint4 = in.readDouble();
        }
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal Trailer objects, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Trailer> CREATOR = new Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel source) {
            return new Trailer(source);
        }

        @Override
        public Trailer[] newArray(int size) {
            // Returns an array of nulls for Parcel's typed-array reads to fill.
            return new Trailer[size];
        }
    };
}
