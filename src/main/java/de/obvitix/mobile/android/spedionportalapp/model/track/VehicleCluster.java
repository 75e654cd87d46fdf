/*
 * Holds one cluster of a vehicle's track data. It records whether the vehicle is driving, whether
 * this is the last cluster, start and end times, positions, telematic snapshots, computed totals,
 * the track points and the data source type. Gson fills it from JSON. Parcelable support writes
 * each field in one fixed order, and the Parcel constructor reads them back in that same order.
 * Nested Position, TelematicData, VehicleTelematicCalculations and VehicleTrack objects are
 * written through their own Parcelable implementations.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Position;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.TelematicData;

import java.util.Date;

public class VehicleCluster implements Parcelable {

    @SerializedName("Id")
    private Long id;

    @SerializedName("IsDriving")
    private Boolean isDriving;

    @SerializedName("IsLastCluster")
    private Boolean isLastCluster;

    @SerializedName("StartTime")
    private Date startTime;

    @SerializedName("EndTime")
    private Date endTime;

    @SerializedName("StartPosition")
    private Position startPosition;

    @SerializedName("EndPosition")
    private Position endPosition;


    @SerializedName("StartTelematicData")
    private TelematicData startTelematicData;


    @SerializedName("EndTelematicData")
    private TelematicData endTelematicData;


    @SerializedName("Calculations")
    private VehicleTelematicCalculations calculations;


    @SerializedName("Track")
    private VehicleTrack track;

    /**
     * Has no SerializedName annotation, so Gson matches it to the JSON key "stopCounter". Being a
     * primitive int, it is 0 unless set.
     */
    private int stopCounter;

    @SerializedName("DataSource")
    private DataSourceType dataSource;



    /************************************************************************
     * Getters and Setters
     ************************************************************************/

    public Boolean getIsDriving() {
        return isDriving;
    }

    public void setIsDriving(Boolean isDriving) {
        this.isDriving = isDriving;
    }

    public Boolean getIsLastCluster() {
        return isLastCluster;
    }

    public void setIsLastCluster(Boolean isLastCluster) {
        this.isLastCluster = isLastCluster;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Position getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Position startPosition) {
        this.startPosition = startPosition;
    }

    public Position getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(Position endPosition) {
        this.endPosition = endPosition;
    }

    public TelematicData getStartTelematicData() {
        return startTelematicData;
    }

    public void setStartTelematicData(TelematicData startTelematicData) {
        this.startTelematicData = startTelematicData;
    }

    public TelematicData getEndTelematicData() {
        return endTelematicData;
    }

    public void setEndTelematicData(TelematicData endTelematicData) {
        this.endTelematicData = endTelematicData;
    }

    public VehicleTelematicCalculations getCalculations() {
        return calculations;
    }

    public void setCalculations(VehicleTelematicCalculations calculations) {
        this.calculations = calculations;
    }

    public VehicleTrack getTrack() {
        return track;
    }

    public void setTrack(VehicleTrack track) {
        this.track = track;
    }

    public int getStopCounter() {
        return stopCounter;
    }

    public void setStopCounter(int stopCounter) {
        this.stopCounter = stopCounter;
    }



    /************************************************************************
     * Parcelable Implementation
     ************************************************************************/

    public static final Creator<VehicleCluster> CREATOR = new Creator<VehicleCluster>() {
        @Override
        public VehicleCluster createFromParcel(Parcel in) {
            return new VehicleCluster(in);
        }

        @Override
        public VehicleCluster[] newArray(int size) {
            return new VehicleCluster[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order is id, isDriving, isLastCluster, startTime, endTime, both positions,
        // both telematic snapshots, calculations, track, stopCounter, dataSource. The Parcel
        // constructor must read in exactly this order. A new field has to be added at the same
        // position on both sides, or every later value is read from the wrong bytes.
        ParcelHelper.writeLong(dest, id);

        ParcelHelper.writeBoolean(dest, isDriving);
        ParcelHelper.writeBoolean(dest, isLastCluster);
        ParcelHelper.writeDate(dest, startTime);
        ParcelHelper.writeDate(dest, endTime);

        // writeParcelable records the object's class name before its content, and it writes a null
        // reference as null. readParcelable then returns null for it, so any of these nested
        // objects may be absent.
        dest.writeParcelable(startPosition, flags);
        dest.writeParcelable(endPosition, flags);

        dest.writeParcelable(startTelematicData, flags);
        dest.writeParcelable(endTelematicData, flags);

        dest.writeParcelable(calculations, flags);

        dest.writeParcelable(track, flags);

        ParcelHelper.writeInt(dest, stopCounter);
        ParcelHelper.writeEnum(dest, dataSource);

    }

    /**
     * Mirror of writeToParcel. Changing the order of either method without the other corrupts
     * every value that follows the change.
     */
    public VehicleCluster(Parcel in) {

        id = ParcelHelper.readLong(in);

        isDriving = ParcelHelper.readBoolean(in);
        isLastCluster = ParcelHelper.readBoolean(in);
        startTime = ParcelHelper.readDate(in);
        endTime = ParcelHelper.readDate(in);
        // Passing the nested type's class loader lets the framework instantiate the class whose
        // name was stored in the parcel.
        startPosition = in.readParcelable(Position.class.getClassLoader());
        endPosition = in.readParcelable(Position.class.getClassLoader());
        startTelematicData = in.readParcelable(TelematicData.class.getClassLoader());
        endTelematicData = in.readParcelable(TelematicData.class.getClassLoader());
        calculations = in.readParcelable(VehicleTelematicCalculations.class.getClassLoader());
        track = in.readParcelable(VehicleTrack.class.getClassLoader());
        stopCounter = ParcelHelper.readInt(in);
        // The last value written, so it is also the last value read.
        dataSource = ParcelHelper.readEnum(in, DataSourceType.class);

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DataSourceType getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceType dataSource) {
        this.dataSource = dataSource;
    }
}
