/*
 * Base for one analysed driving or rest time limit, holding a start date plus the current,
 * remaining and maximum allowed durations mapped from JSON. From these it derives a remaining
 * percentage, cached as a rounded int, and a traffic-light marker colour. Subclasses supply a
 * display name and extend writeToParcel and the Parcel constructor. Here those handle the base
 * fields in the order start date, three durations, cached percentage.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.MarkerColor;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.Date;

public abstract class AbstractDtcoAnalysisResult {

    public abstract String getName(ContextWrapper ctx);

    @SerializedName("StartDate")
    private Date startDate;
    @SerializedName("CurrentDuration")
    private Duration currentDuration;
    @SerializedName("RemainingDuration")
    private Duration remainingDuration;
    @SerializedName("MaxAllowedDuration")
    private Duration maxAllowedDuration;

    /**
     * Cache for getRemainingPercentageAsInt; it has no JSON key and is filled on first use or from
     * a parcel.
     */
    private Integer remainingPercentageAsInt;

    /**
     * Divides remaining by maximum and multiplies by 100, so remaining 2 units against a maximum
     * of 8 gives 25.0. The division is done in double, so a zero maximum yields infinity or NaN
     * instead of throwing.
     */
    public double getRemainingPercentage() {
        double d = ((double) getRemainingDuration().getDuration()) / ((double) getMaxAllowedDuration().getDuration());
        return d * 100;
    }

    public int getRemainingPercentageAsInt() {
        // Rounded once, for example 33.3 to 33; later calls return the cached value.
        if (remainingPercentageAsInt == null) {
            remainingPercentageAsInt = (int) Math.round(getRemainingPercentage());
        }
        return remainingPercentageAsInt;
    }

    public MarkerColor getMarkerColor() {
        MarkerColor markerColor = MarkerColor.RED;


        // GREEN when remaining exceeds new Duration(1, 0, 0), ORANGE when it only exceeds new
        // Duration(0, 0, 0), and RED is kept otherwise.
        if (remainingDuration.getDuration() > new Duration(1, 0, 0).getDuration()) {
            markerColor = MarkerColor.GREEN;
        } else if (remainingDuration.getDuration() > new Duration(0, 0, 0).getDuration()) {
            markerColor = MarkerColor.ORANGE;
        }

        return markerColor;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Duration getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(Duration currentDuration) {
        this.currentDuration = currentDuration;
    }

    public Duration getRemainingDuration() {
        return remainingDuration;
    }

    public void setRemainingDuration(Duration remainingDuration) {
        this.remainingDuration = remainingDuration;
    }

    public Duration getMaxAllowedDuration() {
        return maxAllowedDuration;
    }

    public void setMaxAllowedDuration(Duration maxAllowedDuration) {
        this.maxAllowedDuration = maxAllowedDuration;
    }

    public void writeToParcel(Parcel dest, int flags) {

        ParcelHelper.writeDate(dest, startDate);
        ParcelHelper.writeDuration(dest, currentDuration);
        ParcelHelper.writeDuration(dest, remainingDuration);
        ParcelHelper.writeDuration(dest, maxAllowedDuration);

        // The cached percentage travels with the parcel, so a rebuilt object can return it without
        // recomputing.
        ParcelHelper.writeInt(dest, remainingPercentageAsInt);
    }

    public AbstractDtcoAnalysisResult(Parcel in) {
        startDate = ParcelHelper.readDate(in);
        currentDuration = ParcelHelper.readDuration(in);
        remainingDuration = ParcelHelper.readDuration(in);
        maxAllowedDuration = ParcelHelper.readDuration(in);
        remainingPercentageAsInt = ParcelHelper.readInt(in);
    }

    public AbstractDtcoAnalysisResult() {
    }
}
