/*
 * Represents a working break as a rest result with no state of its own. It supplies only its
 * localized name and the Parcelable hooks, so its parcel holds exactly what
 * AbstractRestDtcoAnalysisResult writes and reads.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.spedionportalapp.R;

public class WorkingPauseTime extends AbstractRestDtcoAnalysisResult implements Parcelable
{

    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor, which simply
     * hands the parcel to the parent.
     */
    public static final Creator<WorkingPauseTime> CREATOR = new Creator<WorkingPauseTime>()
    {
        @Override
        public WorkingPauseTime createFromParcel(Parcel in)
        {
            return new WorkingPauseTime(in);
        }

        @Override
        public WorkingPauseTime[] newArray(int size)
        {
            return new WorkingPauseTime[size];
        }
    };

    @Override
    public String getName(ContextWrapper contextWrapper)
    {
        return contextWrapper.getString(R.string.working_break);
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

    public WorkingPauseTime(Parcel in)
    {
        super(in);
    }
}
