/*
 * Driving break result that extends the shared rest result with one flag telling whether the pause
 * was split, which Gson reads from the WasSplitedPause key. Its display name comes from a string
 * resource. Parceling writes the superclass state and then the flag, and the Parcel constructor
 * reads them in that order, so any new field must be added at the same position on both sides.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

public class DrivingPauseTime extends AbstractRestDtcoAnalysisResult implements Parcelable {

    @SerializedName ("WasSplitedPause")
    private Boolean wasSplitedPause;

    public Boolean getWasSplitedPause() {
        return wasSplitedPause;
    }

    public void setWasSplitedPause(Boolean wasSplitedPause) {
        this.wasSplitedPause = wasSplitedPause;
    }

    // IName
    // -------------------------------------------------------------------------
    @Override
    public String getName(ContextWrapper context) {
        return context.getString(R.string.driving_break);
    }

    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DrivingPauseTime> CREATOR = new Parcelable.Creator<DrivingPauseTime>() {
                                                                         public DrivingPauseTime createFromParcel(Parcel in) {
                                                                             return new DrivingPauseTime(in);
                                                                         }

                                                                         public DrivingPauseTime[] newArray(int size) {
                                                                             return new DrivingPauseTime[size];
                                                                         }
                                                                     };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base state must come first because the Parcel constructor calls super(parcel) before
        // it reads the flag.
        super.writeToParcel(out, flags);
        ParcelHelper.writeBoolean(out, this.wasSplitedPause);
    }

    public DrivingPauseTime(Parcel parcel) {
        super(parcel);
        this.wasSplitedPause = ParcelHelper.readBoolean(parcel);
    }

}
