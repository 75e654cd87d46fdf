/*
 * Holds one reading of up to four temperatures, four set points, a time and a door flag. It is
 * filled from JSON through the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the entry Android uses to reach that constructor. Each
 * nullable field travels as a presence byte, followed by its value only when present, so null
 * survives the round trip.
 */
package de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class TemperatureDataPoint implements Parcelable {
    /**
     * Boxed Double so that a missing sensor value can stay null. Gson matches the JSON key in the
     * annotation, not the field name.
     */
    @SerializedName("Temperature1")
    private Double temperature1;
    @SerializedName("Temperature2")
    private Double temperature2;
    @SerializedName("Temperature3")
    private Double temperature3;
    @SerializedName("Temperature4")
    private Double temperature4;

    /**
     * Set points follow the same nullable pattern as the temperatures and use the same parcel
     * encoding.
     */
    @SerializedName("SetPoint1")
    private Double setPoint1;
    @SerializedName("SetPoint2")
    private Double setPoint2;
    @SerializedName("SetPoint3")
    private Double setPoint3;
    @SerializedName("SetPoint4")
    private Double setPoint4;

    @SerializedName("Timestamp")
    private Date timestamp;

    /**
     * Primitive, so it is false when never set and can't carry null; that is why it is parcelled
     * without a presence flag.
     */
    @SerializedName("DoorState")
    private boolean doorState;

    public Double getTemperature1() {
        return temperature1;
    }

    public void setTemperature1(Double temperature1) {
        this.temperature1 = temperature1;
    }

    public Double getTemperature2() {
        return temperature2;
    }

    public void setTemperature2(Double temperature2) {
        this.temperature2 = temperature2;
    }

    public Double getTemperature3() {
        return temperature3;
    }

    public void setTemperature3(Double temperature3) {
        this.temperature3 = temperature3;
    }

    public Double getTemperature4() {
        return temperature4;
    }

    public void setTemperature4(Double temperature4) {
        this.temperature4 = temperature4;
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

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDoorState() {
        return doorState;
    }

    public void setDoorState(boolean doorState) {
        this.doorState = doorState;
    }

    /**
     * The field order here is a contract with the Parcel constructor. Adding, removing or
     * reordering a write without doing the same there shifts every later read onto the wrong
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Double is written as flag 0 when null, or as flag 1 followed by the value. For
        // example, temperature1 null and temperature2 4.5 give 0, then 1 and 4.5, with no value
        // slot for the null.
        if (temperature1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.temperature1);
        }
        if (temperature2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.temperature2);
        }
        if (temperature3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.temperature3);
        }
        if (temperature4 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.temperature4);
        }
        if (setPoint1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.setPoint1);
        }
        if (setPoint2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.setPoint2);
        }
        if (setPoint3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.setPoint3);
        }
        if (setPoint4 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.setPoint4);
        }
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // A Date is flattened to its epoch milliseconds, so only the instant is kept.
            dest.writeLong(this.timestamp.getTime());
        }
        dest.writeByte((byte) (this.doorState ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A flag of 0 restores null and consumes no
     * value; any other flag reads the number that follows it.
     */
    protected TemperatureDataPoint(Parcel in) {
        if (in.readByte() == 0) {
            this.temperature1 = null;
        } else {
            this.temperature1 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.temperature2 = null;
        } else {
            this.temperature2 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.temperature3 = null;
        } else {
            this.temperature3 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.temperature4 = null;
        } else {
            this.temperature4 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.setPoint1 = null;
        } else {
            this.setPoint1 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.setPoint2 = null;
        } else {
            this.setPoint2 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.setPoint3 = null;
        } else {
            this.setPoint3 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.setPoint4 = null;
        } else {
            this.setPoint4 = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.timestamp = null;
        } else {
            // Builds a new Date from the stored milliseconds, so the restored object is a separate
            // instance holding the same time.
            this.timestamp = new Date(in.readLong());
        }
        // Any non-zero byte counts as true, which matches the 1 written for true.
        this.doorState = in.readByte() != 0;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override public int describeContents() { return 0; }
    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<TemperatureDataPoint> CREATOR = new Parcelable.Creator<TemperatureDataPoint>() {
        @Override
        public TemperatureDataPoint createFromParcel(Parcel source) {return new TemperatureDataPoint(source);}
        @Override
        public TemperatureDataPoint[] newArray(int size) {return new TemperatureDataPoint[size];}
    };
}
