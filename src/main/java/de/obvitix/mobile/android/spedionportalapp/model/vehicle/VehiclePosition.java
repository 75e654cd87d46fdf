/*
 * A snapshot of one vehicle's state, covering position, telematics, driver, timestamps, last
 * activity, DTCO analysis, tires, trailers and data sources. Gson fills it from JSON, and Android
 * carries it between components as a Parcelable. A Parcel is read sequentially, so writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order. getDriver applies a
 * user-rights check, while getDriverWithoutPrefCheck skips it. The four data-source getters pick
 * the active or alternative source and the primary or secondary source from one shared list.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSource;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VehiclePosition implements Parcelable {

    @SerializedName("Vehicle")
    private Vehicle vehicle;

    @SerializedName("Position")
    private Position position;

    @SerializedName("TelematicData")
    private TelematicData telematicData;

    @SerializedName("Driver")
    private Driver driver;

    @SerializedName("Timestamp")
    private Date timestamp;

    @SerializedName("DailyDepartureTime")
    private Date dailyDepartureTime;

    @SerializedName("IsDriving")
    private Boolean isDriving;

    @SerializedName("IsDriverSignedIn")
    private Boolean isDriverSignedIn;

    @SerializedName("LastActivityForm")
    private Integer lastActivityForm;

    @SerializedName("LastActivityFormDesc")
    private String lastActivityFormDesc;

    /**
     * Unlike its neighbours this field is public, but it is still written to and read from the
     * Parcel like the others.
     */
    @SerializedName("LastActivityTime")
    public Date lastActivityTime;

    /**
     * This field, tireInfo and tourCount have no explicit JSON key, so Gson maps them by its own
     * field naming rather than a fixed name.
     */
    private DtcoAnalysisResult dtcoAnalysisResult;

    private TireInfo tireInfo;

    private Integer tourCount;

    /**
     * This is a primitive, so it reads as false when no value was ever set.
     */
    @SerializedName("HasTrailerData")
    private boolean hasTrailerData;

    /**
     * The Parcel constructor calls readList on this list and on trailers, so both lists must
     * already exist when it runs.
     */
    @SerializedName("DataSources")
    private List<DataSource> dataSources = new ArrayList<>();

    @SerializedName("Trailers")
    private List<VehiclePositionTrailer> trailers = new ArrayList<>();

    /**
     * Reads fields in the order writeToParcel writes them; a new field must be added at the same
     * position in both. The nullable Date, Boolean and Integer values go through paired
     * ParcelHelper calls, so each read must match its write.
     */
    public VehiclePosition(Parcel parcel) {
        vehicle = parcel.readParcelable(Vehicle.class.getClassLoader());
        position = parcel.readParcelable(Position.class.getClassLoader());
        telematicData = parcel.readParcelable(TelematicData.class.getClassLoader());
        driver = parcel.readParcelable(Driver.class.getClassLoader());
        timestamp = ParcelHelper.readDate(parcel);
        dailyDepartureTime = ParcelHelper.readDate(parcel);
        isDriving = ParcelHelper.readBoolean(parcel);
        isDriverSignedIn = ParcelHelper.readBoolean(parcel);
        lastActivityForm = ParcelHelper.readInt(parcel);
        lastActivityFormDesc = parcel.readString();
        lastActivityTime = ParcelHelper.readDate(parcel);
        dtcoAnalysisResult = parcel.readParcelable(DtcoAnalysisResult.class.getClassLoader());
        tireInfo = parcel.readParcelable(TireInfo.class.getClassLoader());
        tourCount = ParcelHelper.readInt(parcel);
        hasTrailerData = ParcelHelper.readBoolean(parcel);


        // readList appends into the lists created by the field initializers.
        parcel.readList(this.dataSources, DataSource.class.getClassLoader());
        parcel.readList(this.trailers, VehiclePositionTrailer.class.getClassLoader());
    }

    public Date getDailyDepartureTime() {
        return dailyDepartureTime;
    }
    public void setDailyDepartureTime(Date dailyDepartureTime) {
        this.dailyDepartureTime = dailyDepartureTime;
    }

    public Boolean getIsDriving() {
        return isDriving;
    }
    public void setIsDriving(Boolean driving) {
        isDriving = driving;
    }

    public Integer getLastActivityForm() {
        return lastActivityForm;
    }
    public void setLastActivityForm(Integer lastActivityForm) {
        this.lastActivityForm = lastActivityForm;
    }

    public Boolean getIsDriverSignedIn() {
        return isDriverSignedIn;
    }
    public void setIsDriverSignedIn(Boolean driverSignedIn) {
        isDriverSignedIn = driverSignedIn;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Position getPosition() {
        return position;
    }
    public void setPosition(Position position) {
        this.position = position;
    }

    public TelematicData getTelematicData() {
        return telematicData;
    }
    public void setTelematicData(TelematicData telematicData) {
        this.telematicData = telematicData;
    }

    public Date getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public static final Creator<VehiclePosition> CREATOR = new Creator<VehiclePosition>() {
        @Override
        public VehiclePosition createFromParcel(Parcel source) {
            return new VehiclePosition(source);
        }

        @Override
        public VehiclePosition[] newArray(int size) {
            return new VehiclePosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor; reordering or skipping one write
     * shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vehicle, flags);
        dest.writeParcelable(position, flags);
        dest.writeParcelable(telematicData, flags);
        dest.writeParcelable(driver, flags);
        ParcelHelper.writeDate(dest, timestamp);
        ParcelHelper.writeDate(dest, dailyDepartureTime);
        ParcelHelper.writeBoolean(dest, isDriving);
        ParcelHelper.writeBoolean(dest, isDriverSignedIn);
        ParcelHelper.writeInt(dest, lastActivityForm);
        dest.writeString(lastActivityFormDesc);
        ParcelHelper.writeDate(dest, lastActivityTime);
        dest.writeParcelable(dtcoAnalysisResult, flags);
        dest.writeParcelable(tireInfo, flags);
        ParcelHelper.writeInt(dest, tourCount);
        ParcelHelper.writeBoolean(dest, hasTrailerData);
        dest.writeList(dataSources);
        dest.writeList(trailers);
    }

    /**
     * Returns null when user rights forbid driver data, so callers cannot tell a hidden driver
     * from a missing one. Code that does its own rights check uses getDriverWithoutPrefCheck.
     */
    public Driver getDriver() {
        if(UserRightsHelper.isDriverDataAllowed()) {
            return driver;
        } else {
            return null;
        }
    }

    public Driver getDriverWithoutPrefCheck() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public String getLastActivityFormDesc() {
        return lastActivityFormDesc;
    }
    public void setLastActivityFormDesc(String lastActivityFormDesc) {
        this.lastActivityFormDesc = lastActivityFormDesc;
    }

    public DtcoAnalysisResult getDtcoAnalysisResult() {
        return dtcoAnalysisResult;
    }
    public void setDtcoAnalysisResult(DtcoAnalysisResult dtcoAnalysisResult) {
        this.dtcoAnalysisResult = dtcoAnalysisResult;
    }

    public TireInfo getTireInfo() {
        return tireInfo;
    }
    public void setTireInfo(TireInfo tireInfo) {
        this.tireInfo = tireInfo;
    }

    public Integer getTourCount() {
        return tourCount;
    }
    public void setTourCount(Integer tourCount) {
        this.tourCount = tourCount;
    }

    public boolean getHasTrailerData() {
        return hasTrailerData;
    }

    /**
     * Builds a new LatLng on each call. position must be set, because nothing here checks it for
     * null.
     */
    public LatLng getLatLng() {
        return new LatLng(getPosition().getLatitude(), getPosition().getLongitude());
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }
    public void setDataSources(List<DataSource> dataSources) {
        this.dataSources = dataSources;
    }

    public List<VehiclePositionTrailer> getTrailers() {
        return trailers;
    }
    public void setTrailers(List<VehiclePositionTrailer> trailers) {
        this.trailers = trailers;
    }

    /**
     * Returns the first source flagged active, in list order: [inactive A, active B] gives B. An
     * empty list or no active source gives null.
     */
    public DataSource getActiveDataSource() {
        if (this.dataSources.size() > 0) {
            for (DataSource dataSource : this.dataSources) {
                if (dataSource.getActive()) {
                    return dataSource;
                }
            }
        }

        return null;
    }

    /**
     * Looks only when there are at least two sources, and returns the first inactive one. [active
     * A, inactive B] gives B, while a lone inactive source gives null.
     */
    public DataSource getAlternativeDataSource() {
        if (this.dataSources.size() > 1) {
            for (DataSource dataSource : this.dataSources) {
                if (!dataSource.getActive()) {
                    return dataSource;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first source flagged primary, in list order, or null when there is none.
     */
    public DataSource getPrimaryDataSource() {
        if (this.dataSources.size() > 0) {
            for (DataSource dataSource : this.dataSources) {
                if (dataSource.getPrimarySource()) {
                    return dataSource;
                }
            }
        }

        return null;
    }

    /**
     * Like getAlternativeDataSource, it needs two or more sources, and returns the first source
     * not flagged primary.
     */
    public DataSource getSecondaryDataSource() {
        if (this.dataSources.size() > 1) {
            for (DataSource dataSource : this.dataSources) {
                if (!dataSource.getPrimarySource()) {
                    return dataSource;
                }
            }
        }

        return null;
    }

}
