/*
 * Carries a series of temperature data points together with display labels for four temperature
 * channels and four set point channels, plus the time of the last message in the selection. Gson
 * fills it from JSON. The label getters take a Context so that a channel without a server-supplied
 * name falls back to a localized default ending in the channel number. The object is also
 * Parcelable: writeToParcel and the private constructor walk the list, the eight labels and the
 * date in the same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class TrailerTemperatureGraphData implements Parcelable {
    @SerializedName("TimestampOfLastMessageInClusterSelection")
    private Date timestampOfLastMessageInClusterSelection;
    @SerializedName("Temperature1CustomName")
    private String temperature1CustomName;
    @SerializedName("Temperature2CustomName")
    private String temperature2CustomName;
    @SerializedName("Temperature3CustomName")
    private String temperature3CustomName;
    @SerializedName("Temperature4CustomName")
    private String temperature4CustomName;
    @SerializedName("SetPoint1CustomName")
    private String setPoint1CustomName;
    @SerializedName("SetPoint2CustomName")
    private String setPoint2CustomName;
    @SerializedName("SetPoint3CustomName")
    private String setPoint3CustomName;
    @SerializedName("SetPoint4CustomName")
    private String setPoint4CustomName;
    /**
     * Filled from the DataPoints JSON array. Each element is a TemperatureDataPoint whose readings
     * may individually be null.
     */
    @SerializedName("DataPoints")
    private ArrayList<TemperatureDataPoint> dataPoints;

    public ArrayList<TemperatureDataPoint> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(ArrayList<TemperatureDataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    /**
     * Only a null name triggers the fallback, so an empty string from the server is returned as it
     * is. With no name, and a temperature resource reading Temperature, the result is Temperature
     * 1. The context is used only on that fallback path.
     */
    public String getTemperature1CustomName(Context context) {
        return temperature1CustomName != null ? temperature1CustomName : context.getString(R.string.temperature) + " 1";
    }

    public void setTemperature1CustomName(String temperature1CustomName) {
        this.temperature1CustomName = temperature1CustomName;
    }

    public String getTemperature2CustomName(Context context) {
        return temperature2CustomName != null ? temperature2CustomName : context.getString(R.string.temperature) + " 2";
    }

    public void setTemperature2CustomName(String temperature2CustomName) {
        this.temperature2CustomName = temperature2CustomName;
    }

    public String getTemperature3CustomName(Context context) {
        return temperature3CustomName != null ? temperature3CustomName : context.getString(R.string.temperature) + " 3";
    }

    public void setTemperature3CustomName(String temperature3CustomName) {
        this.temperature3CustomName = temperature3CustomName;
    }

    public String getTemperature4CustomName(Context context) {
        return temperature4CustomName != null ? temperature4CustomName : context.getString(R.string.temperature) + " 4";
    }

    public void setTemperature4CustomName(String temperature4CustomName) {
        this.temperature4CustomName = temperature4CustomName;
    }

    /**
     * The same rule applies to set points, built from the set_point string plus the channel
     * number, so the four default set point labels differ only by their suffix.
     */
    public String getSetPoint1CustomName(Context context) {
        return setPoint1CustomName != null ? setPoint1CustomName : context.getString(R.string.set_point) + " 1";
    }

    public void setSetPoint1CustomName(String setPoint1CustomName) {
        this.setPoint1CustomName = setPoint1CustomName;
    }

    public String getSetPoint2CustomName(Context context) {
        return setPoint2CustomName != null ? setPoint2CustomName : context.getString(R.string.set_point) + " 2";
    }

    public String getSetPoint3CustomName(Context context) {
        return setPoint3CustomName != null ? setPoint3CustomName : context.getString(R.string.set_point) + " 3";
    }

    public void setSetPoint3CustomName(String setPoint3CustomName) {
        this.setPoint3CustomName = setPoint3CustomName;
    }

    public String getSetPoint4CustomName(Context context) {
        return setPoint4CustomName != null ? setPoint4CustomName : context.getString(R.string.set_point) + " 4";
    }

    public void setSetPoint4CustomName(String setPoint4CustomName) {
        this.setPoint4CustomName = setPoint4CustomName;
    }

    public Date getTimestampOfLastMessageInClusterSelection() {
        return timestampOfLastMessageInClusterSelection;
    }

    public void setTimestampOfLastMessageInClusterSelection(Date timestampOfLastMessageInClusterSelection) {
        this.timestampOfLastMessageInClusterSelection = timestampOfLastMessageInClusterSelection;
    }

    /**
     * writeTypedList records the list size before the elements, with a marker for a null list, so
     * the reader can rebuild it through TemperatureDataPoint.CREATOR. The raw custom names are
     * written rather than the fallback labels, so the fallback is resolved later against whatever
     * context the reader passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.dataPoints);
        dest.writeString(temperature1CustomName);
        dest.writeString(temperature2CustomName);
        dest.writeString(temperature3CustomName);
        dest.writeString(temperature4CustomName);
        dest.writeString(setPoint1CustomName);
        dest.writeString(setPoint2CustomName);
        dest.writeString(setPoint3CustomName);
        dest.writeString(setPoint4CustomName);
        // The date is written last through ParcelHelper and must be read last with the matching
        // readDate.
        ParcelHelper.writeDate(dest, this.timestampOfLastMessageInClusterSelection);
    }

    /**
     * Private, so a parcel becomes an object only through CREATOR. The reads mirror writeToParcel
     * one for one, and a null string written earlier comes back as null.
     */
    private TrailerTemperatureGraphData(Parcel in) {
        this.dataPoints = in.createTypedArrayList(TemperatureDataPoint.CREATOR);
        temperature1CustomName = in.readString();
        temperature2CustomName = in.readString();
        temperature3CustomName = in.readString();
        temperature4CustomName = in.readString();
        setPoint1CustomName = in.readString();
        setPoint2CustomName = in.readString();
        setPoint3CustomName = in.readString();
        setPoint4CustomName = in.readString();
        this.timestampOfLastMessageInClusterSelection = ParcelHelper.readDate(in);
    }

    @Override public int describeContents() { return 0; }
    /**
     * Android finds this field by name when unparcelling; createFromParcel delegates to the
     * private constructor.
     */
    public static final Parcelable.Creator<TrailerTemperatureGraphData> CREATOR = new Parcelable.Creator<TrailerTemperatureGraphData>() {
        @Override
        public TrailerTemperatureGraphData createFromParcel(Parcel source) {return new TrailerTemperatureGraphData(source);}
        @Override
        public TrailerTemperatureGraphData[] newArray(int size) {return new TrailerTemperatureGraphData[size];}
    };
}
