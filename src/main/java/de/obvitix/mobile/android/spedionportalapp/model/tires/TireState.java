/*
 * One tire's measured and target values, parsed by Gson and parcelable. The parcel constructor and
 * writeToParcel walk the same thirteen fields in the same order. Nullable numbers each get a
 * presence byte before their value, strings are written directly, and the two enums and the date
 * go through ParcelHelper. getTargetNormalizedPressureInBar is the only derived value; it combines
 * target pressure with temperature through PressureConverter.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tires;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.math.PressureConverter;

import java.util.Date;

public class TireState implements Parcelable {

    /**
     * Shared by stateLevel and stateCode; the constants carry no SerializedName, so Gson matches
     * the JSON text against the constant names OK, WARNING and ERROR.
     */
    public enum State {
        OK,
        WARNING,
        ERROR
    }

    @SerializedName("Axle")
    private Integer axle;

    @SerializedName("Tire")
    private Integer tire;

    /**
     * Target pressure from the JSON; together with temperatureInCelsius it is the input of
     * getTargetNormalizedPressureInBar.
     */
    @SerializedName("TargetPressureInBar")
    private Double targetPressureInBar;

    @SerializedName("StateLevel")
    private State stateLevel;

    @SerializedName("StateCode")
    private State stateCode;

    @SerializedName("StateDescription")
    private String stateDescription;

    @SerializedName("VehicleCategory")
    private Integer vehicleCategory;

    @SerializedName("VehicleId")
    private Integer vehicleId;

    @SerializedName("ReadableTirePosition")
    private String readableTirePosition;

    /**
     * Raw measured pressure; pressureNormalisedInBar below is a separate JSON value and is not
     * computed here.
     */
    @SerializedName("PressureInBar")
    private Double pressureInBar;

    @SerializedName("PressureNormalisedInBar")
    private Double pressureNormalisedInBar;

    @SerializedName("TemperatureInCelsius")
    private Double temperatureInCelsius;

    @SerializedName("LastUpdate")
    private Date lastUpdate;

    /**
     * Each presence byte is checked before its value is read; reading the value regardless would
     * consume bytes of the next field whenever the writer stored null.
     */
    protected TireState(Parcel in) {
        if (in.readByte() == 0) {
            axle = null;
        } else {
            axle = in.readInt();
        }
        if (in.readByte() == 0) {
            tire = null;
        } else {
            tire = in.readInt();
        }
        // Target pressure uses the same flag scheme, with a double instead of an int after the
        // flag.
        if (in.readByte() == 0) {
            targetPressureInBar = null;
        } else {
            targetPressureInBar = in.readDouble();
        }
        // Enum values go through ParcelHelper on both sides, so read and write stay symmetric
        // whatever encoding it uses.
        stateLevel = ParcelHelper.readEnum(in, State.class);
        stateCode = ParcelHelper.readEnum(in, State.class);
        stateDescription = in.readString();
        if (in.readByte() == 0) {
            vehicleCategory = null;
        } else {
            vehicleCategory = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleId = null;
        } else {
            vehicleId = in.readInt();
        }
        readableTirePosition = in.readString();
        // The three trailing doubles follow in the order pressure, normalised pressure,
        // temperature.
        if (in.readByte() == 0) {
            pressureInBar = null;
        } else {
            pressureInBar = in.readDouble();
        }
        if (in.readByte() == 0) {
            pressureNormalisedInBar = null;
        } else {
            pressureNormalisedInBar = in.readDouble();
        }
        if (in.readByte() == 0) {
            temperatureInCelsius = null;
        } else {
            temperatureInCelsius = in.readDouble();
        }
        // The date is last on both sides; any new field must be added at the same position in this
        // constructor and in writeToParcel.
        lastUpdate = ParcelHelper.readDate(in);
    }

    public Integer getAxle() {
        return axle;
    }

    public void setAxle(Integer value) {
        axle = value;
    }

    public Integer getTire() {
        return tire;
    }

    public void setTire(Integer value) {
        tire = value;
    }

    public Double getTargetPressureInBar() {
        return targetPressureInBar;
    }

    /**
     * Returns null unless both target pressure and temperature are set; otherwise the value comes
     * from PressureConverter.denormalisePressure applied to the target pressure and the
     * temperature, so it changes whenever temperatureInCelsius does.
     */
    public Double getTargetNormalizedPressureInBar() {
        if (targetPressureInBar != null && temperatureInCelsius != null) {
            return PressureConverter.denormalisePressure(targetPressureInBar, temperatureInCelsius);
        } else {
            return null;
        }
    }

    public void setTargetPressureInBar(Double value) {
        targetPressureInBar = value;
    }

    public State getStateLevel() {
        return stateLevel;
    }

    public void setStateLevel(State value) {
        stateLevel = value;
    }

    public State getStateCode() {
        return stateCode;
    }

    public void setStateCode(State value) {
        stateCode = value;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String value) {
        stateDescription = value;
    }

    public Integer getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(Integer value) {
        vehicleCategory = value;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer value) {
        vehicleId = value;
    }

    public String getReadableTirePosition() {
        return readableTirePosition;
    }

    public void setReadableTirePosition(String value) {
        readableTirePosition = value;
    }

    public Double getPressureInBar() {
        return pressureInBar;
    }

    public void setPressureInBar(Double value) {
        pressureInBar = value;
    }

    public Double getPressureNormalisedInBar() {
        return pressureNormalisedInBar;
    }

    public void setPressureNormalisedInBar(Double value) {
        pressureNormalisedInBar = value;
    }

    public Double getTemperatureInCelsius() {
        return temperatureInCelsius;
    }

    public void setTemperatureInCelsius(Double value) {
        temperatureInCelsius = value;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date value) {
        lastUpdate = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a 0 byte for null, or a 1 byte followed by the value. For example, axle 2 becomes
     * byte 1 then int 2, and a null axle becomes the single byte 0 with no int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (axle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(axle);
        }
        if (tire == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(tire);
        }
        if (targetPressureInBar == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(targetPressureInBar);
        }
        // The enums sit between the three leading numbers and the description, mirroring the
        // constructor.
        ParcelHelper.writeEnum(dest, stateLevel);
        ParcelHelper.writeEnum(dest, stateCode);
        dest.writeString(stateDescription);
        if (vehicleCategory == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(vehicleCategory);
        }
        if (vehicleId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(vehicleId);
        }
        // writeString carries null itself, so strings need no presence byte.
        dest.writeString(readableTirePosition);
        if (pressureInBar == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(pressureInBar);
        }
        if (pressureNormalisedInBar == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(pressureNormalisedInBar);
        }
        if (temperatureInCelsius == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(temperatureInCelsius);
        }
        ParcelHelper.writeDate(dest, lastUpdate);
    }

    /**
     * Used by Parcel, including TireInfo's readList, to rebuild tire states.
     */
    public static final Creator<TireState> CREATOR = new Creator<TireState>() {
        @Override
        public TireState createFromParcel(Parcel in) {
            return new TireState(in);
        }

        @Override
        public TireState[] newArray(int size) {
            return new TireState[size];
        }
    };
}
