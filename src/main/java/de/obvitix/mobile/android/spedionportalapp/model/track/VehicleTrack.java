/*
 * Holds a vehicle track's points as one string taken from the JSON key Points. The class is
 * Parcelable, so the string travels inside a VehicleCluster parcel.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleTrack implements Parcelable {


    /**
     * Kept as a single opaque string. Nothing in this class splits or interprets it.
     */
    @SerializedName("Points")
    private String points;

    /************************************************************************
     * Getters and Setters
     ************************************************************************/

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /************************************************************************
     * Parcelable Implementation
     ************************************************************************/

    public static final Creator<VehicleTrack> CREATOR = new Creator<VehicleTrack>() {
        @Override
        public VehicleTrack createFromParcel(Parcel in) {
            return new VehicleTrack(in);
        }

        @Override
        public VehicleTrack[] newArray(int size) {
            return new VehicleTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel.writeString accepts null and readString returns it, so a track without points
        // survives the round trip as null.
        dest.writeString(points);

    }

    public VehicleTrack(Parcel in) {

        points = in.readString();

    }

}
