/*
 * Aggregates one driver's full drive and rest analysis: a driver id, a validity flag, an overall
 * state, the last activity update time, nine individual time results and the most recent activity,
 * all deserialized by Gson from the annotated keys. From the stored data it derives a remaining
 * pause percentage out of the daily driving and driving pause results, caches the rounded value,
 * and pushes it into the DailyDrivingTime through calcRemainingDrivingPausePercentage. getAll
 * returns the nine results as one ordered list, and getStateDrawable maps the state to an icon.
 * Parceling writes the scalars, then each nested result, then the cached percentage, and the
 * Parcel constructor reads them back in the same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.ArrayList;
import java.util.Date;

public class DtcoAnalysisResult implements Parcelable {

    @SerializedName ("DriverID")
    private Integer                   driverID;
    @SerializedName ("HasValidActivityData")
    private Boolean                   hasValidActivityData;

    /**
     * Gson matches the value against the DriveAndRestTimesState constant names.
     */
    @SerializedName ("State")
    private DriveAndRestTimesState    state;

    /**
     * Last time activities have been updated
     */
    @SerializedName ("LastUpdateOfActivityList")
    private Date                      lastUpdateOfActivityList;
    @SerializedName ("DailyDrivingTime")
    private DailyDrivingTime          dailyDrivingTime;
    @SerializedName ("WeeklyDrivingTime")
    private WeeklyDrivingTime         weeklyDrivingTime;
    @SerializedName ("DoubleWeekDrivingTime")
    private DoubleWeekDrivingTime     doubleWeekDrivingTime;
    @SerializedName ("DrivingPauseTime")
    private DrivingPauseTime          drivingPauseTime;
    @SerializedName ("DailyRestTime")
    private DailyRestTime             dailyRestTime;
    @SerializedName ("WeeklyRestTime")
    private WeeklyRestTime            weeklyRestTime;
    @SerializedName ("WeeklyWorkTime")
    private WeeklyWorkTime            weeklyWorkTime;
    @SerializedName ("DailyWorkTime")
    private DailyWorkTime             dailyWorkTime;
    @SerializedName ("WorkingPauseTime")
    private WorkingPauseTime          workingPauseTime;

    /**
     * Kept out of getAll, which lists only the nine time results.
     */
    @SerializedName ("LastDtcoActivity")
    private DtcoActivity              lastDtcoActivity;

    /**
     * Lazy cache for getRemainingPausePercentageAsInt, where null means not yet computed. It
     * carries no SerializedName and is parceled last, so a computed value survives a round trip.
     */
    private Integer                   remainingPausePercentageAsInt;


    /**
     * Returns the driving time left after the pause's remaining duration is taken off, as a
     * percentage of the maximum allowed daily driving time.
     */
    public double getRemainingPausePercentage() {
        // Both results must be non-null here. When the pause's remaining duration exceeds the
        // driving time left, the result floors at 0 instead of going negative.
        if (drivingPauseTime.getRemainingDuration().getDuration() > dailyDrivingTime.getRemainingDuration().getDuration()) {
            return 0;
        } else {
            // The cast makes the division floating point. For example, remaining driving 270,
            // remaining pause 45 and maximum 540 give (270 - 45) / 540 * 100 = 41.67. A maximum of
            // 0 does not throw but yields an infinite or NaN value.
            double remainingPercentage = ((double)dailyDrivingTime.getRemainingDuration().getDuration() - drivingPauseTime.getRemainingDuration().getDuration()) / (double)dailyDrivingTime.getMaxAllowedDuration().getDuration() * 100d;
            return remainingPercentage;

        }
    }

    public int getRemainingPausePercentageAsInt() {
        // Computed once and then reused, so setting new driving or pause results afterwards does
        // not change the value. For example, 41.67 rounds to 42.
        if (this.remainingPausePercentageAsInt == null) {
            this.remainingPausePercentageAsInt = (int)Math.round(getRemainingPausePercentage());
        }
        return this.remainingPausePercentageAsInt;
    }


    /**
     * Builds a fresh list in a fixed order: daily driving, daily rest, driving pause, weekly
     * driving, two-week driving, weekly rest, weekly work, daily work, working pause. Fields are
     * added without a null check, so a missing result appears as a null entry.
     */
    public ArrayList<AbstractDtcoAnalysisResult> getAll() {

        ArrayList<AbstractDtcoAnalysisResult> resultList = new ArrayList<>();

        resultList.add(dailyDrivingTime);

        resultList.add(dailyRestTime);
        resultList.add(drivingPauseTime);

        resultList.add(weeklyDrivingTime);
        resultList.add(doubleWeekDrivingTime);

        resultList.add(weeklyRestTime);

        // Work times
        resultList.add(weeklyWorkTime);
        resultList.add(dailyWorkTime);
        resultList.add(workingPauseTime);

        return resultList;

    }

    public Integer getDriverID() {
        return driverID;
    }

    public void setDriverID(Integer driverID) {
        this.driverID = driverID;
    }

    public Boolean getHasValidActivityData() {
        return hasValidActivityData;
    }

    public void setHasValidActivityData(Boolean hasValidActivityData) {
        this.hasValidActivityData = hasValidActivityData;
    }

    public Date getLastUpdateOfActivityList() {
        return lastUpdateOfActivityList;
    }

    public void setLastUpdateOfActivityList(Date lastUpdateOfActivityList) {
        this.lastUpdateOfActivityList = lastUpdateOfActivityList;
    }

    public DailyDrivingTime getDailyDrivingTime() {
        return dailyDrivingTime;
    }

    public void setDailyDrivingTime(DailyDrivingTime dailyDrivingTime) {
        this.dailyDrivingTime = dailyDrivingTime;
    }

    public WeeklyDrivingTime getWeeklyDrivingTime() {
        return weeklyDrivingTime;
    }

    public void setWeeklyDrivingTime(WeeklyDrivingTime weeklyDrivingTime) {
        this.weeklyDrivingTime = weeklyDrivingTime;
    }

    public DoubleWeekDrivingTime getDoubleWeekDrivingTime() {
        return doubleWeekDrivingTime;
    }

    public void setDoubleWeekDrivingTime(DoubleWeekDrivingTime doubleWeekDrivingTime) {
        this.doubleWeekDrivingTime = doubleWeekDrivingTime;
    }

    public DrivingPauseTime getDrivingPauseTime() {
        return drivingPauseTime;
    }

    public void setDrivingPauseTime(DrivingPauseTime drivingPauseTime) {
        this.drivingPauseTime = drivingPauseTime;
    }

    public DailyRestTime getDailyRestTime() {
        return dailyRestTime;
    }

    public void setDailyRestTime(DailyRestTime dailyRestTime) {
        this.dailyRestTime = dailyRestTime;
    }

    public WeeklyRestTime getWeeklyRestTime() {
        return weeklyRestTime;
    }

    public void setWeeklyRestTime(WeeklyRestTime weeklyRestTime) {
        this.weeklyRestTime = weeklyRestTime;
    }

    public DailyWorkTime getDailyWorkTime() {
        return dailyWorkTime;
    }

    public void setDailyWorkTime(DailyWorkTime dailyWorkTime) {
        this.dailyWorkTime = dailyWorkTime;
    }

    public WeeklyWorkTime getWeeklyWorkTime() {
        return weeklyWorkTime;
    }

    public void setWeeklyWorkTime(WeeklyWorkTime weeklyWorkTime) {
        this.weeklyWorkTime = weeklyWorkTime;
    }

    public DtcoActivity getLastDtcoActivity() {
        return lastDtcoActivity;
    }

    public void setLastDtcoActivity(DtcoActivity lastDtcoActivity) {
        this.lastDtcoActivity = lastDtcoActivity;
    }

    public DriveAndRestTimesState getState() {
        return state;
    }

    public void setState(DriveAndRestTimesState state) {
        this.state = state;
    }

    /**
     * Unknown and a null state fall through to 0, meaning no drawable.
     */
    public int getStateDrawable() {
        if (getState() == DriveAndRestTimesState.OK) {
            return R.drawable.ic_clock_green;
        } else if (getState() == DriveAndRestTimesState.Warning) {
            return R.drawable.ic_clock;
        } else if (getState() == DriveAndRestTimesState.Exceeding) {
            return R.drawable.ic_warning_red;
        }
        return 0;
    }

    /**
     * Calculates the remaining pause time in percent and passes it to the {@link DailyDrivingTime};
     * -1 if it exceeds the remaining driving time percentage.
     */
    public void calcRemainingDrivingPausePercentage() {
        // Skips silently when either result is missing, which leaves the DailyDrivingTime's
        // previous value untouched.
        if (getDailyDrivingTime() != null && getDrivingPauseTime() != null) {
            // Both sides are whole-number percentages, the remaining share reported by
            // DailyDrivingTime and the cached pause percentage, so the comparison is integer.
            int remainingPercentage = getDailyDrivingTime().getRemainingPercentageAsInt();
            // Calling this fills the lazy cache and fixes the value for later calls.
            int remainingPausePercentageAsInt = getRemainingPausePercentageAsInt();
            // For example, 42 against 50 passes 42 through, while 60 against 50 becomes the -1
            // marker.
            if (remainingPausePercentageAsInt > remainingPercentage) {
                remainingPausePercentageAsInt = -1;
            }
            getDailyDrivingTime().setRemainingDrivingPausePercentage(remainingPausePercentageAsInt);
        }
    }

    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DtcoAnalysisResult> CREATOR = new Parcelable.Creator<DtcoAnalysisResult>() {
                                                                           // Android's required static creator, which delegates
                                                                           // to the Parcel constructor.
                                                                           public DtcoAnalysisResult createFromParcel(Parcel in) {
                                                                               return new DtcoAnalysisResult(in);
                                                                           }

                                                                           public DtcoAnalysisResult[] newArray(int size) {
                                                                               return new DtcoAnalysisResult[size];
                                                                           }
                                                                       };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is id, validity, state, update time, the nine results in field order, the last
        // activity, and then the cached percentage. The Parcel constructor must mirror it exactly.
        ParcelHelper.writeInt(out, this.driverID);
        ParcelHelper.writeBoolean(out, this.hasValidActivityData);
        ParcelHelper.writeEnum(out, this.state);
        ParcelHelper.writeDate(out, this.lastUpdateOfActivityList);
        // writeParcelable records each nested object's class so the reader can find its CREATOR,
        // and it also accepts null results.
        out.writeParcelable(this.dailyDrivingTime, flags);
        out.writeParcelable(this.weeklyDrivingTime, flags);
        out.writeParcelable(this.doubleWeekDrivingTime, flags);
        out.writeParcelable(this.drivingPauseTime, flags);
        out.writeParcelable(this.dailyRestTime, flags);
        out.writeParcelable(this.weeklyRestTime, flags);
        out.writeParcelable(this.weeklyWorkTime, flags);
        out.writeParcelable(this.dailyWorkTime, flags);
        out.writeParcelable(this.workingPauseTime, flags);
        out.writeParcelable(this.lastDtcoActivity, flags);

        // Writing the cache stops a percentage computed before parceling from being recomputed
        // against the restored results.
        ParcelHelper.writeInt(out, this.remainingPausePercentageAsInt);
    }

    public DtcoAnalysisResult(Parcel parcel) {
        this.driverID = ParcelHelper.readInt(parcel);
        this.hasValidActivityData = ParcelHelper.readBoolean(parcel);
        this.state = ParcelHelper.readEnum(parcel, DriveAndRestTimesState.class);
        this.lastUpdateOfActivityList = ParcelHelper.readDate(parcel);
        // Each nested result is read with its own class's loader so its CREATOR can be resolved.
        this.dailyDrivingTime = parcel.readParcelable(DailyDrivingTime.class.getClassLoader());
        this.weeklyDrivingTime = parcel.readParcelable(WeeklyDrivingTime.class.getClassLoader());
        this.doubleWeekDrivingTime = parcel.readParcelable(DoubleWeekDrivingTime.class.getClassLoader());
        this.drivingPauseTime = parcel.readParcelable(DrivingPauseTime.class.getClassLoader());
        this.dailyRestTime = parcel.readParcelable(DailyRestTime.class.getClassLoader());
        this.weeklyRestTime = parcel.readParcelable(WeeklyRestTime.class.getClassLoader());
        this.weeklyWorkTime = parcel.readParcelable(WeeklyWorkTime.class.getClassLoader());
        this.dailyWorkTime = parcel.readParcelable(DailyWorkTime.class.getClassLoader());
        this.workingPauseTime = parcel.readParcelable(WorkingPauseTime.class.getClassLoader());
        this.lastDtcoActivity = parcel.readParcelable(DtcoActivity.class.getClassLoader());

        // Restores the cache last, matching the final write above.
        this.remainingPausePercentageAsInt = ParcelHelper.readInt(parcel);
    }
}
