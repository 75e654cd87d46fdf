/*
 * Holds the daily rest figures of an analysis on top of the shared rest result: counts of used and
 * allowed reduced rests, whether the next rest is reduced, and the maximum end times with reduced
 * and with normal rest. Gson fills these fields from the JSON keys named in the annotations, and
 * Android parceling moves the object between components. writeToParcel writes the superclass state
 * first and then the five own fields, and the Parcel constructor reads them back in that same
 * order. The display name comes from a string resource, and the start of shift is the start date
 * inherited from the base class.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Date;

public class DailyRestTime extends AbstractRestDtcoAnalysisResult implements Parcelable {

    /**
     * Boxed types let each field stay null when the JSON omits its key.
     */
    @SerializedName ("NrOfUsedReducedResttimes")
    private Integer   nrOfUsedReducedResttimes;
    @SerializedName ("NrOfAllowedReducedResttimes")
    private Integer   nrOfAllowedReducedResttimes;
    @SerializedName ("IsNextRestReduced")
    private Boolean   isNextRestReduced;
    @SerializedName ("MaxEndTimeWithReducedRest")
    private Date      maxEndTimeWithReducedRest;
    @SerializedName ("MaxEndTimeWithNormalRest")
    private Date      maxEndTimeWithNormalRest;

    public Boolean getIsNextRestReduced() {
        return isNextRestReduced;
    }

    public void setIsNextRestReduced(Boolean isNextRestReduced) {
        this.isNextRestReduced = isNextRestReduced;
    }

    public Integer getNrOfAllowedReducedResttimes() {
        return nrOfAllowedReducedResttimes;
    }

    public void setNrOfAllowedReducedResttimes(Integer nrOfAllowedReducedResttimes) {
        this.nrOfAllowedReducedResttimes = nrOfAllowedReducedResttimes;
    }

    public Integer getNrOfUsedReducedResttimes() {
        return nrOfUsedReducedResttimes;
    }

    public void setNrOfUsedReducedResttimes(Integer nrOfUsedReducedResttimes) {
        this.nrOfUsedReducedResttimes = nrOfUsedReducedResttimes;
    }

    /**
     * Subtracts used from allowed: allowed 3 and used 1 gives 2. Both counts are unboxed, so
     * neither may be null, and nothing stops the result going negative when used exceeds allowed.
     */
    public int getNrOfRemainingReducedResttimes() {
        return getNrOfAllowedReducedResttimes() - getNrOfUsedReducedResttimes();
    }

    // IName
    // -------------------------------------------------------------------------
    @Override
    public String getName(ContextWrapper context) {
        return context.getString(R.string.daily_rest_time);
    }
    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DailyRestTime> CREATOR = new Parcelable.Creator<DailyRestTime>() {
                                                                      // Android needs this static creator to rebuild
                                                                      // instances, and it hands the parcel to the Parcel
                                                                      // constructor.
                                                                      public DailyRestTime createFromParcel(Parcel in) {
                                                                          return new DailyRestTime(in);
                                                                      }

                                                                      public DailyRestTime[] newArray(int size) {
                                                                          return new DailyRestTime[size];
                                                                      }
                                                                  };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass fields go first. These writes must stay in the same order as the reads in the
        // Parcel constructor, or every later field is read from the wrong position.
        super.writeToParcel(out, flags);
        ParcelHelper.writeInt(out, this.nrOfUsedReducedResttimes);
        ParcelHelper.writeInt(out, this.nrOfAllowedReducedResttimes);
        ParcelHelper.writeBoolean(out, this.isNextRestReduced);
        ParcelHelper.writeDate(out, this.maxEndTimeWithReducedRest);
        ParcelHelper.writeDate(out, this.maxEndTimeWithNormalRest);
    }

    public DailyRestTime(Parcel parcel) {
        // Reads in the order writeToParcel wrote, starting with the superclass state.
        super(parcel);
        this.nrOfUsedReducedResttimes = ParcelHelper.readInt(parcel);
        this.nrOfAllowedReducedResttimes = ParcelHelper.readInt(parcel);
        this.isNextRestReduced = ParcelHelper.readBoolean(parcel);
        this.maxEndTimeWithReducedRest = ParcelHelper.readDate(parcel);
        this.maxEndTimeWithNormalRest = ParcelHelper.readDate(parcel);
    }

    /**
     * Returns the inherited start date under a shift-oriented name and holds no separate value.
     */
    public Date getStartOfShift() {
        return getStartDate();
    }

    public Date getMaxEndTimeWithNormalRest() {
        return maxEndTimeWithNormalRest;
    }

    public void setMaxEndTimeWithNormalRest(Date maxEndTimeWithNormalRest) {
        this.maxEndTimeWithNormalRest = maxEndTimeWithNormalRest;
    }

    public Date getMaxEndTimeWithReducedRest() {
        return maxEndTimeWithReducedRest;
    }

    public void setMaxEndTimeWithReducedRest(Date maxEndTimeWithReducedRest) {
        this.maxEndTimeWithReducedRest = maxEndTimeWithReducedRest;
    }

}
