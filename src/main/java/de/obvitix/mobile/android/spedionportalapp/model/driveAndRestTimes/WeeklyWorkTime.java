/*
 * Represents a weekly work time result that adds no state of its own. It supplies only its
 * localized display name and the Parcelable hooks, so its parcel holds exactly what
 * AbstractDtcoAnalysisResult writes and reads.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.spedionportalapp.R;

public class WeeklyWorkTime extends AbstractDtcoAnalysisResult implements Parcelable
{
    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor, which simply
     * hands the parcel to the parent.
     */
    public static final Creator<WeeklyWorkTime> CREATOR = new Creator<WeeklyWorkTime>()
    {
        @Override
        public WeeklyWorkTime createFromParcel(Parcel in)
        {
            return new WeeklyWorkTime(in);
        }

        @Override
        public WeeklyWorkTime[] newArray(int size)
        {
            return new WeeklyWorkTime[size];
        }
    };

    @Override
    public String getName(ContextWrapper contextWrapper)
    {
        return contextWrapper.getString(R.string.weekly_work_time);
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

    public WeeklyWorkTime(Parcel in)
    {
        super(in);
    }
}
