/*
 * Holds the body of a tour search request, whose exposed fields Gson writes under the service's
 * field names. Every constructor copies the date span from the sticky TimeSpanPickerDialogEvent
 * and the state range from the sticky FilterEvent at the moment it runs. A request holds one
 * vehicle id, the search text, or the ids or text copied from the last sticky request. getSticky
 * returns that last request, or a new one carrying only dates and state range.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Build a request for tour search fragment.
 */
public class TourSearchRequest {
    @Expose
    @SerializedName("FromDateUtc")
    private Date fromDateUtc;
    @Expose
    @SerializedName("ToDateUtc")
    private Date toDateUtc;
    @Expose
    @SerializedName("FromState")
    private int fromState;
    @Expose
    @SerializedName("ToState")
    private int toState;
    @Expose
    @SerializedName("VehicleIds")
    private ArrayList<Integer> vehicleIds;
    @Expose
    @SerializedName("TourNrSearchText")
    public String tourNrSearchText;

    /**
     * Both public paths run through here, so no request is built without dates and a state range.
     */
    private TourSearchRequest() {
        setDates();
        setStateFilter();
    }

    TourSearchRequest(Vehicle vehicle) {
        this();
        // With null, a previous vehicle search contributes its id list (the same list object, not
        // a copy), and a previous text search contributes its text.
        if (vehicle == null) {
            // take the vehicle ids or the search text of the last request
            TourSearchRequest lastSearchRequest = EventBus.getDefault().getStickyEvent(TourSearchRequest.class);
            if (lastSearchRequest != null) {
                if (!lastSearchRequest.isTourSearchTextRequest()) {
                    vehicleIds = lastSearchRequest.vehicleIds;
                } else {
                    tourNrSearchText = lastSearchRequest.tourNrSearchText;
                }
            }
        } else {
            addVehicleId(vehicle.getId());
        }
    }

    TourSearchRequest(String searchText) {
        this();
        // A null text leaves tourNrSearchText null, so isTourSearchTextRequest returns false for
        // this request.
        if (searchText != null) {
            tourNrSearchText = searchText;
        }
    }

    public static TourSearchRequest getSticky() {
        TourSearchRequest oldTourSearchRequest = EventBus.getDefault().getStickyEvent(TourSearchRequest.class);
        if (oldTourSearchRequest == null) {
            return new TourSearchRequest();
        }
        return oldTourSearchRequest;
    }

    /**
     * Adds a vehicle-id to the search request
     *
     * @param vehicleId to add
     */
    private void addVehicleId(int vehicleId) {
        if (vehicleIds == null) {
            vehicleIds = new ArrayList<>();
        }
        vehicleIds.add(vehicleId);
    }

    /**
     * Sets the state range from the sticky FilterEvent
     */
    private void setStateFilter() {
        FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(FilterEvent.class);
        if (filterEvent == null) {
            filterEvent = new FilterEvent();
        }

        // Adjacent ranges share a bound, for example PLANNED is 0 to 70 and ACTIVE is 70 to 90. A
        // state not listed leaves both fields at 0.
        switch (filterEvent.getFilterState()) {
            default:
                break;
            case ALL:
                // All tours are shown
                fromState = 0;
                toState = Integer.MAX_VALUE;
                break;
            case PLANNED:
                fromState = 0;
                toState = 70;
                break;
            case ACTIVE:
                fromState = 70;
                toState = 90;
                break;
            case ACTIVE_PLANNED:
                fromState = 0;
                toState = 90;
                break;
            case COMPLETED_CANCELED:
                fromState = 90;
                toState = Integer.MAX_VALUE;
                break;
        }
    }

    /**
     * Set the earliest and latest date of the request
     */
    private void setDates() {
        TimeSpanPickerDialogEvent timeSpanPickerDialogEvent = TimeSpanPickerDialogEvent.getSticky();
        fromDateUtc = timeSpanPickerDialogEvent.getFrom();
        toDateUtc = timeSpanPickerDialogEvent.getTo();
    }

    /**
     * Whether a request is a text search depends only on the text being non-null; an empty string
     * still counts.
     */
    boolean isTourSearchTextRequest() {
        return tourNrSearchText != null;
    }
}
