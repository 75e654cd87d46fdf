/*
 * Gson-mapped ETA record for one vehicle, plus a static request entry point that chooses between
 * re-posting a cached result and asking the service. That choice reads the static
 * lastVehiclePosition, which only request writes, and the sticky ETAInfo on the EventBus default
 * instance. Every caller in the process therefore shares both pieces of state. Boxed fields stay
 * null when the service omits them.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eta;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Position;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * ETA data for one vehicle, read by Gson. The request method asks the service for it, or re-posts
 * the sticky copy when the same position object is passed again and the copy is of its vehicle.
 */
public class ETAInfo {
    @SerializedName("Id")
    private Long id;

    /**
     * VehicleId is an Integer, but request compares it with the vehicle's id as text, so only the
     * decimal strings have to match, not the boxed types.
     */
    @SerializedName("VehicleId")
    private Integer vehicleId;

    @SerializedName("StartNavigationTime")
    private Date startNavigationTime;

    @SerializedName("LastRefreshTime")
    private Date lastRefreshTime;

    @SerializedName("Destination")
    private Position destination;

    @SerializedName("EstimatedTimeOfArrival")
    private Date estimatedTimeOfArrival;

    /**
     * Distances are Double and are stored as sent, with no unit conversion here.
     */
    @SerializedName("EstimatedDistance")
    private Double estimatedDistance;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("StartDistance")
    private Double startDistance;

    @SerializedName("HasPlannedRoute")
    private Boolean hasPlannedRoute;

    @SerializedName("HasEtaWithDart")
    private Boolean hasEtaWithDart;

    @SerializedName("EtaDartTotalDelay")
    private Long etaDartTotalDelay;

    @SerializedName("EtaDartForecastLimitReached")
    private Boolean etaDartForecastLimitReached;

    @SerializedName("EtaDartTimestamp")
    private Date etaDartTimestamp;

    @SerializedName("EstimatedTimeOfArrivalWithRestTimes")
    private Date estimatedTimeOfArrivalWithRestTimes;

    /**
     * Each JSON entry becomes an EtaDartDetail; the list is null, not empty, when the key is
     * absent.
     */
    @SerializedName("EtaDartDetails")
    private ArrayList<EtaDartDetail> etaDartDetails;

    /**
     * Getters and setters hand over the stored objects without copying, including the mutable Date
     * and list fields.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Date getStartNavigationTime() {
        return startNavigationTime;
    }

    public void setStartNavigationTime(Date startNavigationTime) {
        this.startNavigationTime = startNavigationTime;
    }

    public Date getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(Date lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public Position getDestination() {
        return destination;
    }

    public void setDestination(Position destination) {
        this.destination = destination;
    }

    public Date getEstimatedTimeOfArrival() {
        return estimatedTimeOfArrival;
    }

    public void setEstimatedTimeOfArrival(Date estimatedTimeOfArrival) {
        this.estimatedTimeOfArrival = estimatedTimeOfArrival;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(Double estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Double getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(Double startDistance) {
        this.startDistance = startDistance;
    }

    public Boolean getHasPlannedRoute() {
        return hasPlannedRoute;
    }

    public void setHasPlannedRoute(Boolean hasPlannedRoute) {
        this.hasPlannedRoute = hasPlannedRoute;
    }

    public Boolean getHasEtaWithDart() {
        return hasEtaWithDart;
    }

    public void setHasEtaWithDart(Boolean hasEtaWithDart) {
        this.hasEtaWithDart = hasEtaWithDart;
    }

    public Long getEtaDartTotalDelay() {
        return etaDartTotalDelay;
    }

    public void setEtaDartTotalDelay(Long etaDartTotalDelay) {
        this.etaDartTotalDelay = etaDartTotalDelay;
    }

    public Boolean getEtaDartForecastLimitReached() {
        return etaDartForecastLimitReached;
    }

    public void setEtaDartForecastLimitReached(Boolean etaDartForecastLimitReached) {
        this.etaDartForecastLimitReached = etaDartForecastLimitReached;
    }

    public Date getEtaDartTimestamp() {
        return etaDartTimestamp;
    }

    public void setEtaDartTimestamp(Date etaDartTimestamp) {
        this.etaDartTimestamp = etaDartTimestamp;
    }

    public Date getEstimatedTimeOfArrivalWithRestTimes() {
        return estimatedTimeOfArrivalWithRestTimes;
    }

    public void setEstimatedTimeOfArrivalWithRestTimes(Date estimatedTimeOfArrivalWithRestTimes) {
        this.estimatedTimeOfArrivalWithRestTimes = estimatedTimeOfArrivalWithRestTimes;
    }

    public ArrayList<EtaDartDetail> getEtaDartDetails() {
        return etaDartDetails;
    }

    public void setEtaDartDetails(ArrayList<EtaDartDetail> etaDartDetails) {
        this.etaDartDetails = etaDartDetails;
    }

    /**
     * Holds the last non-null position passed to request. It is compared by reference, not by
     * equals, so a new object for the same vehicle never counts as a match.
     */
    private static VehiclePosition lastVehiclePosition;

    /**
     * Either re-posts the current sticky ETAInfo and returns, or records a non-null position and
     * starts a service request; a null position with no sticky ETAInfo does nothing. Example: the
     * same object for vehicle 42 passed twice, with a sticky ETAInfo of vehicleId 42 present,
     * re-posts on the second call instead of requesting.
     */
    public static void request(Context context, VehiclePosition vehiclePosition) {
        // Same vehicle as last time: re-post the cached result instead of requesting again
        if (lastVehiclePosition == vehiclePosition) {
            // Only a sticky ETAInfo whose vehicleId matches the input's vehicle counts here. If the
            // input is null and no request has been sent yet, both sides are null, so this branch
            // still runs.
            ETAInfo etaInfo = EventBus.getDefault().getStickyEvent(ETAInfo.class);
            // Ids are compared by string concatenation. Vehicle id 42 and vehicleId 42 both become
            // "42" and match. A null vehicleId becomes "null" and matches only an id that also
            // prints as "null", so otherwise a new request follows.
            if (etaInfo != null && (vehiclePosition == null
                    || ("" + vehiclePosition.getVehicle().getId()).equals("" + etaInfo.getVehicleId()))) {
                // postSticky replaces the stored sticky ETAInfo with itself and delivers it again
                // to current subscribers.
                EventBus.getDefault().postSticky(etaInfo);
                return;
            }
        }

        // With a null position nothing is requested, and lastVehiclePosition keeps its earlier
        // value.
        if (vehiclePosition != null) {
            // This is set before the request goes out. A later call with the same object skips the
            // request whenever a sticky ETAInfo for its vehicle exists.
            lastVehiclePosition = vehiclePosition;

            // The path segment Eta and the query parameter vehicleId carry the id as text, so
            // vehicle 42 gives vehicleId=42. ETAInfo.class is passed as the expected result type.
            RequestHelper.requestObjectFromService(
                    context,
                    UriBuilder.Create().appendPath("Eta").appendQueryParameter("vehicleId", "" + vehiclePosition.getVehicle().getId()).toString(),
                    ETAInfo.class
            );
        }
    }

}
