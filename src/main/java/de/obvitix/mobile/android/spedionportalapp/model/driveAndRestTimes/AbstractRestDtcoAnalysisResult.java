/*
 * Extends the analysis result with the minimum duration of the next rest and the current rest
 * duration. Both are appended to the parcel after the base fields and read back in that same
 * order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.base.utils.datetime.Duration;

public abstract class AbstractRestDtcoAnalysisResult extends AbstractDtcoAnalysisResult {
    @SerializedName("MinDurationOfNextRest")
    private Duration minDurationOfNextRest;
    public Duration getMinDurationOfNextRest() {
        return minDurationOfNextRest;
    }

    public void setMinDurationOfNextRest(Duration minDurationOfNextRest) {
        this.minDurationOfNextRest = minDurationOfNextRest;
    }

    @SerializedName("CurrentRestDuration")
    private Duration currentRestDuration;

    public Duration getCurrentRestDuration() {
        return currentRestDuration;
    }

    public void setCurrentRestDuration(Duration currentRestDuration) {
        this.currentRestDuration = currentRestDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelHelper.writeDuration(dest, minDurationOfNextRest);
        ParcelHelper.writeDuration(dest, currentRestDuration);
    }


    public AbstractRestDtcoAnalysisResult(Parcel in) {
        // Must run first, so that the base fields are consumed before the two rest durations are
        // read.
        super(in);
        minDurationOfNextRest = ParcelHelper.readDuration(in);
        currentRestDuration = ParcelHelper.readDuration(in);
    }

    public AbstractRestDtcoAnalysisResult() {
    }
}
