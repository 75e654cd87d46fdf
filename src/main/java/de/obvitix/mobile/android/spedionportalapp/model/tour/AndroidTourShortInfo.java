/*
 * Models a tour as Gson maps it from JSON, with vehicle, id, number, state, stops, history,
 * additional items and a date, and passes between Android components as a Parcelable. Only
 * vehicle, id, number, state and the geo-position flag go into a Parcel, so stops, history,
 * additional items and the date are null in an unparcelled copy. After parsing, postProcess links
 * each stop back to this tour and numbers the stops from 1. State queries use TourHelper's state
 * sets and constants, and the start and end dates come from history entries with specific form
 * numbers.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.MixedListItem;
import de.obvitix.mobile.android.spedionportalapp.utils.tour.TourHelper;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

import java.util.Date;
import java.util.List;

public class AndroidTourShortInfo implements MixedListItem, PostProcessingEnabler.PostProcessable, Parcelable {
    /**
     * Form numbers of the history entries read by getStartDate and getEndDate.
     */
    private static final Integer FORM_NUMBER_TOUR_START = 1369;
    private static final Integer FORM_NUMBER_TOUR_END = 1368;
    public static final Creator<AndroidTourShortInfo> CREATOR = new Creator<AndroidTourShortInfo>() {
        @Override
        public AndroidTourShortInfo createFromParcel(Parcel in) {
            return new AndroidTourShortInfo(in);
        }

        @Override
        public AndroidTourShortInfo[] newArray(int size) {
            return new AndroidTourShortInfo[size];
        }
    };

    @Expose
    @SerializedName("Vehicle")
    private Vehicle vehicle;

    @Expose
    @SerializedName("Id")
    private long id;

    @Expose
    @SerializedName("Nr")
    private String nr;

    @Expose
    @SerializedName("State")
    private Integer state;

    @Expose
    @SerializedName("AndroidShortPlaces")
    private List<AndroidShortPlace> androidShortPlaces;

    @Expose
    @SerializedName("History")
    private List<AndroidHistoryEntry> history;

    @Expose
    @SerializedName("Additionals")
    private List<AdditionalItem> additionalItems;

    @Expose
    @SerializedName("HasValidGeoPositionForPlaces")
    private Boolean hasValidGeoPositionForPlaces;

    @Expose
    @SerializedName("DateTimeUtc")
    private UTCDate localDate;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later value.
     */
    protected AndroidTourShortInfo(Parcel in) {
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        id = in.readLong();
        nr = in.readString();
        // A 0 byte means state was null; 1 means an int follows.
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        byte hasValidGeoPositionForPlacesVal = in.readByte();
        // Decodes the tri-state byte: 0 is null, 1 is true, and any other value is false.
        hasValidGeoPositionForPlaces = hasValidGeoPositionForPlacesVal == 0 ? null : hasValidGeoPositionForPlacesVal == 1;
    }

    public boolean hasHistory() {
        return history != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vehicle, flags);
        dest.writeLong(id);
        dest.writeString(nr);
        // A presence byte is written before the int so that a null state survives the round trip.
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (hasValidGeoPositionForPlaces == null ? 0 : hasValidGeoPositionForPlaces ? 1 : 2));
    }

    /**
     * Coarse grouping that getTourState derives from the numeric state.
     */
    public enum State {
        ACTIVE, COMPLETED_CANCELED, UNKNOWN, PLANNED
    }

    public Date getCreationDate() {
        return this.localDate;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public Integer getState() {
        return state;
    }

    public State getTourState() {
        // The sets are checked in this order, so a state listed in several sets resolves to the
        // first match; a state in none of them gives UNKNOWN.
        if (TourHelper.PLANNED_TOURS.contains(state)) {
            return State.PLANNED;
        } else if (TourHelper.ACTIVE_TOURS.contains(state)) {
            return State.ACTIVE;
        } else if (TourHelper.COMPLETED_CANCELED_TOURS.contains(state)) {
            return State.COMPLETED_CANCELED;
        } else {
            return State.UNKNOWN;
        }
    }

    public List<AdditionalItem> getAdditionalItems() {
        return additionalItems;
    }

    public static String getStateString(Context context, Integer state) {
        return TourHelper.getStringByState(context, state);
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Boolean hasValidGeoPositionForPlaces() {
        return hasValidGeoPositionForPlaces;
    }

    public void setAdditionalItems(List<AdditionalItem> additionalItems) {
    }

    @Override
    public AndroidTourShortInfo getAndroidTourShortInfo() {
        return this;
    }

    @Override
    public int getStopId() {
        // Always 0 for a tour; stops return their own id.
        return 0;
    }

    @Override
    public void postProcess() {
        if (androidShortPlaces != null) {
            // Stop numbers follow list order and start at 1: the first place gets 1, the third
            // gets 3.
            for (int i = 0; i < androidShortPlaces.size(); ++i) {
                AndroidShortPlace place = androidShortPlaces.get(i);
                place.setParentAndStopNr(this, i + 1);
            }
        }
    }

    public List<AndroidShortPlace> getAndroidShortPlaces() {
        return androidShortPlaces;
    }

    /**
     * Returns history as received; unlike AndroidShortPlace, nothing is sorted here.
     */
    public List<AndroidHistoryEntry> getSortedHistory() {
        return history;
    }

    public boolean isStrikeText() {
        // True only for the REJECTED and CANCEL_PROCESSED states; a null state gives false.
        return state != null && (state == TourHelper.REJECTED || state == TourHelper.CANCEL_PROCESSED);
    }

    public String getStateString(Context context) {
        return getStateString(context, state);
    }

    public Date getStartDate() {
        if (history == null) {
            return null;
        }
        // Scans in list order and returns the date of the first matching entry, not the earliest
        // one; null when there is no history or no entry matches.
        for (AndroidHistoryEntry entry : history) {
            if (FORM_NUMBER_TOUR_START.equals(entry.getForm())) {
                return entry.getDate();
            }
        }

        return null;
    }

    public Date getEndDate() {
        if (history == null) {
            return null;
        }
        // Same scan as getStartDate, using the end form number.
        for (AndroidHistoryEntry entry : history) {
            if (FORM_NUMBER_TOUR_END.equals(entry.getForm())) {
                return entry.getDate();
            }
        }

        return null;
    }

    public boolean isActive() {
        // States from ACTIVATED up to, not including, TOUR_COMPLETED count as active.
        return state != null && state >= TourHelper.ACTIVATED && state < TourHelper.TOUR_COMPLETED;
    }
}
