/*
 * Represents a weekly driving time result that adds no state of its own. It supplies only its
 * localized display name and the Parcelable hooks, so its parcel holds exactly what
 * AbstractDtcoAnalysisResult writes and reads.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.spedionportalapp.R;

public class WeeklyDrivingTime extends AbstractDtcoAnalysisResult implements Parcelable
{
    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor, which reads the
     * parent's fields in the order the parent wrote them.
     */
    public static final Creator<WeeklyDrivingTime> CREATOR = new Creator<WeeklyDrivingTime>()
    {
        @Override
        public WeeklyDrivingTime createFromParcel(Parcel in)
        {
            return new WeeklyDrivingTime(in);
        }

        @Override
        public WeeklyDrivingTime[] newArray(int size)
        {
            return new WeeklyDrivingTime[size];
        }
    };

    @Override
    public String getName(ContextWrapper contextWrapper)
    {
        return contextWrapper.getString(R.string.weekly_driving_time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public WeeklyDrivingTime(Parcel in)
    {
        super(in);
    }
}
