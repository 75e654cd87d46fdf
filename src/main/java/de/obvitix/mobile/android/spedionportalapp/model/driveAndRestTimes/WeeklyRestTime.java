/*
 * Holds a weekly rest result. On top of the parent's rest data it carries the start of the next
 * rest, the length of the last weekly rest and the reduced weekly rests still to compensate, which
 * Gson fills from the JSON keys named on the fields. The object can pass through a Parcel. There
 * the three own fields follow the parent's data, and the constructor reads them back in the order
 * writeToParcel wrote them.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.ArrayList;
import java.util.Date;

public class WeeklyRestTime extends AbstractRestDtcoAnalysisResult implements Parcelable
{

    public static final Creator<WeeklyRestTime> CREATOR = new Creator<WeeklyRestTime>()
    {
        @Override
        public WeeklyRestTime createFromParcel(Parcel in)
        {
            return new WeeklyRestTime(in);
        }

        @Override
        public WeeklyRestTime[] newArray(int size)
        {
            return new WeeklyRestTime[size];
        }
    };

    @SerializedName("NextRestStartDate")
    private Date nextRestStartDate;
    @SerializedName("DurationOfLastWeeklyRest")
    private Duration durationOfLastWeeklyRest;
    /**
     * Stays null when the JSON has no such key; getNrOfRestsToCompensate counts that as zero.
     */
    @SerializedName("DetectedReducedWeeklyRestsToCompensate")
    private ArrayList<ReducedWeeklyRestToCompensate> restToCompensate;

    public Duration getDurationOfLastWeeklyRest()
    {
        return durationOfLastWeeklyRest;
    }

    public void setDurationOfLastWeeklyRest(Duration durationOfLastWeeklyRest)
    {
        this.durationOfLastWeeklyRest = durationOfLastWeeklyRest;
    }

    public Date getNextRestStartDate()
    {
        return nextRestStartDate;
    }

    public void setNextRestStartDate(Date nextRestStartDate)
    {
        this.nextRestStartDate = nextRestStartDate;
    }

    @Override
    public String getName(ContextWrapper contextWrapper)
    {
        return contextWrapper.getString(R.string.weekly_rest_time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parent's data goes first because the constructor must call super(in) before reading
        // the date, the duration and the list. Reordering either side breaks the round trip.
        super.writeToParcel(dest, flags);
        ParcelHelper.writeDate(dest, nextRestStartDate);
        ParcelHelper.writeDuration(dest, durationOfLastWeeklyRest);
        dest.writeList(restToCompensate);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public WeeklyRestTime(Parcel in)
    {
        super(in);
        nextRestStartDate = ParcelHelper.readDate(in);
        durationOfLastWeeklyRest = ParcelHelper.readDuration(in);
        // The class loader passed lets the entries written by writeList be recreated as
        // ReducedWeeklyRestToCompensate objects.
        restToCompensate = in.readArrayList(ReducedWeeklyRestToCompensate.class.getClassLoader());
    }

    /**
     * Returns the list size, for example 2 for two detected reduced rests, and 0 when the list is
     * absent.
     */
    public int getNrOfRestsToCompensate()
    {
        return (this.restToCompensate != null) ? this.restToCompensate.size() : 0;
    }
}
