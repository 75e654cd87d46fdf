/*
 * Carries the result of a VehicleTrack service query: the vehicle, its list of clusters, a start
 * and end time, and a data source type. The static request overloads build the query URI from a
 * vehicle, a time window and optionally a required data source type. They then hand it to
 * RequestHelper, asking for a VehicleTrackInfo in reply. Parcelable support writes the vehicle,
 * the two times, the cluster list and the data source in a fixed order that the Parcel constructor
 * reads back in the same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VehicleTrackInfo implements Parcelable {
    @SerializedName("Vehicle")
    private Vehicle vehicle;

    @SerializedName("VehicleCluster")
    private List<VehicleCluster> vehicleCluster;


    /**
     * These two have no SerializedName, so Gson matches them to the JSON keys "start" and "end".
     * Both are still included in the parcel.
     */
    private Date start;
    private Date end;

    @SerializedName("DataSource")
    private DataSourceType dataSource;

    /************************************************************************
     * Parcelable Implementation
     ************************************************************************/

    public static final Creator<VehicleTrackInfo> CREATOR = new Creator<VehicleTrackInfo>() {
        @Override
        public VehicleTrackInfo createFromParcel(Parcel in) {
            return new VehicleTrackInfo(in);
        }

        @Override
        public VehicleTrackInfo[] newArray(int size) {
            return new VehicleTrackInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vehicle, flags);
        // A null Date is stored as -1, and the constructor maps -1 back to null.
        dest.writeLong(start != null ? start.getTime() : -1);
        dest.writeLong(end != null ? end.getTime() : -1);
        // Each cluster is written through VehicleCluster's own writeToParcel, and readTypedList
        // rebuilds it with VehicleCluster.CREATOR.
        dest.writeTypedList(vehicleCluster);
        ParcelHelper.writeEnum(dest, dataSource);
    }

    public VehicleTrackInfo(Parcel in) {
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        long tmpEndStart = in.readLong();
        start = tmpEndStart != -1 ? new Date(tmpEndStart) : null;
        long tmpEndEnd = in.readLong();
        end = tmpEndEnd != -1 ? new Date(tmpEndEnd) : null;
        // Reading into a fresh ArrayList means that after a parcel round trip the cluster list is
        // never null.
        vehicleCluster = new ArrayList<>();
        in.readTypedList(vehicleCluster, VehicleCluster.CREATOR);
        dataSource = ParcelHelper.readEnum(in, DataSourceType.class);
    }


    public static void request(Context context, Vehicle vehicle, Date start, Date end) {

        // A null vehicle makes the call do nothing: no request is sent and no error is raised.
        if (vehicle != null) {

            Uri.Builder uriBuilder = UriBuilder.Create().appendPath("VehicleTrack");
            uriBuilder.appendQueryParameter("vehicleId", vehicle.getId() + "");
            // Both bounds are turned into strings by DateUtilities.toUTCZString before being added
            // as query parameters.
            uriBuilder.appendQueryParameter("startTime", DateUtilities.toUTCZString(start));
            uriBuilder.appendQueryParameter("endtime", DateUtilities.toUTCZString(end));

            RequestHelper.requestObjectFromService(context, uriBuilder.toString(), VehicleTrackInfo.class);
        }

    }

    /**
     * Builds the same query as the four-argument overload. When dataSourceType is given, it also
     * adds requiredDataSourceType with the enum's toString value, for example TruckBox. A null
     * dataSourceType leaves that parameter out, so the request matches the other overload.
     */
    public static void request(Context context, Vehicle vehicle, Date start, Date end, DataSourceType dataSourceType) {

        if (vehicle != null) {

            Uri.Builder uriBuilder = UriBuilder.Create().appendPath("VehicleTrack");
            uriBuilder.appendQueryParameter("vehicleId", vehicle.getId() + "");
            uriBuilder.appendQueryParameter("startTime", DateUtilities.toUTCZString(start));
            uriBuilder.appendQueryParameter("endtime", DateUtilities.toUTCZString(end));
            if (dataSourceType != null) {
                uriBuilder.appendQueryParameter("requiredDataSourceType", dataSourceType.toString());
            }

            RequestHelper.requestObjectFromService(context, uriBuilder.toString(), VehicleTrackInfo.class);
        }

    }

    /************************************************************************
     * Getters and Setters
     ************************************************************************/

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers affect this object.
     */
    public List<VehicleCluster> getVehicleCluster() {
        return vehicleCluster;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public DataSourceType getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceType dataSource) {
        this.dataSource = dataSource;
    }

}
