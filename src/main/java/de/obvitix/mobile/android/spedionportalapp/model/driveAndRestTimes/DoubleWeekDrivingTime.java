/*
 * Two-week driving time result that reuses the shared analysis result unchanged and adds only a
 * localized display name from a string resource. Parceling is left entirely to the superclass:
 * writeToParcel only calls super, and so does the Parcel constructor. Both sides therefore share
 * the base class's field order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.spedionportalapp.R;

public class DoubleWeekDrivingTime extends AbstractDtcoAnalysisResult implements Parcelable {

    // IName
    // -------------------------------------------------------------------------
    @Override
    public String getName(ContextWrapper context) {
        return context.getString(R.string.driving_times_two_weeks);
    }

    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DoubleWeekDrivingTime> CREATOR = new Parcelable.Creator<DoubleWeekDrivingTime>() {
                                                                              // Android looks up this static CREATOR to unmarshal
                                                                              // instances, and it passes the parcel to the
                                                                              // constructor below.
                                                                              public DoubleWeekDrivingTime createFromParcel(Parcel in) {
                                                                                  return new DoubleWeekDrivingTime(in);
                                                                              }

                                                                              public DoubleWeekDrivingTime[] newArray(int size) {
                                                                                  return new DoubleWeekDrivingTime[size];
                                                                              }
                                                                          };

    @Override
    public int describeContents() {
        // Zero flags, since the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }

    public DoubleWeekDrivingTime(Parcel parcel) {
        super(parcel);
    }

}
