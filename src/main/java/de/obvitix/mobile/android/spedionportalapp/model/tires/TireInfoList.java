/*
 * Top-level tire payload: a last-update date plus one TireInfo per vehicle, with lookups that
 * match vehicles by the text form of their id. Parcelling writes the date through ParcelHelper and
 * then the list, and the constructor reads them back in that order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tires;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.ArrayList;
import java.util.Date;

public class TireInfoList implements Parcelable {

    @SerializedName("LastUpdate")
    private Date lastUpdate;

    @SerializedName("TireInfo")
    private ArrayList<TireInfo> tireInfo;

    protected TireInfoList(Parcel in) {
        lastUpdate = ParcelHelper.readDate(in);
        // readList appends into the given list, so the list is created empty before reading.
        tireInfo = new ArrayList<>();
        in.readList(tireInfo,TireInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeDate(dest, lastUpdate);
        dest.writeList(tireInfo);
    }

    /**
     * @return The LastUpdate
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * @param LastUpdate The LastUpdate
     */
    public void setLastUpdate(Date LastUpdate) {
        this.lastUpdate = LastUpdate;
    }

    public ArrayList<TireInfo> getTireInfo() {
        return (ArrayList<TireInfo>) tireInfo;
    }

    public void setTireInfo(ArrayList<TireInfo> value) {
        tireInfo = value;
    }

    /**
     * Compares the caller's string with Integer.toString of each id, so "42" matches id 42 but
     * "042" or " 42" does not; a null input, null list or empty list gives false.
     */
    public boolean isVehicleIdInList(String vehicleId) {
        if (vehicleId != null && tireInfo != null && tireInfo.size() > 0) {
            for (TireInfo tireInfo : tireInfo) {
                if (tireInfo.getVehicleId() != null && tireInfo.getVehicleId().toString().equals(vehicleId)) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Uses the same matching as isVehicleIdInList but returns the first entry in list order whose
     * id matches, or null when none does.
     */
    public TireInfo getTireInfoByVehicleId(String vehicleId) {
        if (vehicleId != null && tireInfo != null && tireInfo.size() > 0) {
            for (TireInfo tireInfo : tireInfo) {
                if (tireInfo.getVehicleId() != null && tireInfo.getVehicleId().toString().equals(vehicleId)) {
                    return tireInfo;
                }

            }
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TireInfoList> CREATOR = new Parcelable.Creator<TireInfoList>() {
        public TireInfoList createFromParcel(Parcel in) {
            return new TireInfoList(in);
        }

        public TireInfoList[] newArray(int size) {
            return new TireInfoList[size];
        }
    };
}
