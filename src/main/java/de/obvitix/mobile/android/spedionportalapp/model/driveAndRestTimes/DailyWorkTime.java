/*
 * Daily work time result that adds no fields to the shared analysis result. It only supplies its
 * localized name and forwards parceling to the superclass, so its parcel layout is exactly the
 * base class's.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.spedionportalapp.R;

public class DailyWorkTime extends AbstractDtcoAnalysisResult implements Parcelable {

    // IName
    // -------------------------------------------------------------------------
    @Override
    public String getName(ContextWrapper context) {
        return context.getString(R.string.daily_work_time);
    }

    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DailyWorkTime> CREATOR = new Parcelable.Creator<DailyWorkTime>() {
        public DailyWorkTime createFromParcel(Parcel in) {
            return new DailyWorkTime(in);
        }

        public DailyWorkTime[] newArray(int size) {
            return new DailyWorkTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // There is nothing of its own to write, so the superclass write alone matches what the
        // Parcel constructor reads back.
        super.writeToParcel(out, flags);
    }

    public DailyWorkTime(Parcel parcel) {
        super(parcel);
    }

}
