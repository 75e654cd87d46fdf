/*
 * Daily driving time limit result that adds the number of extended driving durations used and
 * allowed per week to the base analysis. It is a Parcelable whose display name comes from a string
 * resource. Its parcel holds the base fields first, then the used count, then the allowed count,
 * and the Parcel constructor reads them in that same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

public class DailyDrivingTime extends AbstractDtcoAnalysisResult implements Parcelable {

    @SerializedName("NrOfAllowedExtendedDrivingDurationsPerWeek")
    private Integer nrOfAllowedExtendedDrivingDurationsPerWeek;

    public Integer getNrOfUsedExtendedDrivingDurations() {
        return nrOfUsedExtendedDrivingDurations;
    }

    public void setNrOfUsedExtendedDrivingDurations(Integer nrOfUsedExtendedDrivingDurations) {
        this.nrOfUsedExtendedDrivingDurations = nrOfUsedExtendedDrivingDurations;
    }

    public Integer getNrOfAllowedExtendedDrivingDurationsPerWeek() {
        return nrOfAllowedExtendedDrivingDurationsPerWeek;
    }

    public void setNrOfAllowedExtendedDrivingDurationsPerWeek(Integer nrOfAllowedExtendedDrivingDurationsPerWeek) {
        this.nrOfAllowedExtendedDrivingDurationsPerWeek = nrOfAllowedExtendedDrivingDurationsPerWeek;
    }

    @SerializedName("NrOfUsedExtendedDrivingDurations")
    private Integer nrOfUsedExtendedDrivingDurations;

    public Integer getRemainingDrivingPausePercentage() {
        return remainingDrivingPausePercentage;
    }

    public void setRemainingDrivingPausePercentage(Integer remainingDrivingPausePercentage) {
        this.remainingDrivingPausePercentage = remainingDrivingPausePercentage;
    }

    private Integer remainingDrivingPausePercentage;


    /**
     * Returns the localised name from the given context's resources.
     */
    @Override
    public String getName(ContextWrapper context) {
        return context.getString(R.string.daily_driving_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The used count is written before the allowed count; changing the order on only one side
        // would swap the two values on read.
        ParcelHelper.writeInt(dest, nrOfUsedExtendedDrivingDurations);
        ParcelHelper.writeInt(dest, nrOfAllowedExtendedDrivingDurationsPerWeek);
    }


    public DailyDrivingTime(Parcel in) {
        // The base fields come first in the parcel, so super(in) has to consume them before the
        // counts are read.
        super(in);
        nrOfUsedExtendedDrivingDurations = ParcelHelper.readInt(in);
        nrOfAllowedExtendedDrivingDurationsPerWeek = ParcelHelper.readInt(in);
    }

    /**
     * Lets Android rebuild a DailyDrivingTime from a parcel, for example one carried in an Intent
     * or Bundle.
     */
    public static final Parcelable.Creator<DailyDrivingTime> CREATOR = new Parcelable.Creator<DailyDrivingTime>() {
        public DailyDrivingTime createFromParcel(Parcel in) {
            return new DailyDrivingTime(in);
        }

        public DailyDrivingTime[] newArray(int size) {
            return new DailyDrivingTime[size];
        }
    };

}
