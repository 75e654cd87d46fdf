/*
 * Models one tour stop as Gson maps it from JSON: identity, coordinates, state, name, location,
 * planned times, comment, history, additional items and the orders handled there. Fields without
 * @Expose are filled later. AndroidTourShortInfo.postProcess sets the parent tour and the 1-based
 * stop number, and this class's own postProcess builds a date-sorted history from the stop history
 * plus each order's history. getSortedHistory is null until postProcess has run. State text and
 * color come from TourHelper, and in demo mode the name and location are replaced with generated
 * values.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.MixedListItem;
import de.obvitix.mobile.android.spedionportalapp.utils.demo.DemoModelHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.tour.TourHelper;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AndroidShortPlace implements MixedListItem, PostProcessingEnabler.PostProcessable {
    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("Nr")
    private String nr;

    /**
     * Public and mutable; getLatLng caches its first result, so changes made here after that call
     * do not reach the cached LatLng.
     */
    @Expose
    @SerializedName("Latitude")
    public Double latitude;

    @Expose
    @SerializedName("Longitude")
    public Double longitude;

    @Expose
    @SerializedName("State")
    private Integer state;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Location")
    private String location;

    @Expose
    @SerializedName("PlanBeginUtc")
    private UTCDate planBeginUtc;

    @Expose
    @SerializedName("PlanEndUtc")
    private UTCDate planEndUtc;

    @Expose
    @SerializedName("Comment")
    private String comment;

    @Expose
    @SerializedName("History")
    private List<AndroidHistoryEntry> history;

    @Expose
    @SerializedName("Additionals")
    private List<AdditionalItem> AdditionalItems;

    // Holds pointer to tour
    private AndroidTourShortInfo parent;

    @Expose
    @SerializedName("AndroidShortOrders")
    private List<AndroidShortOrder> androidShortOrders = null;

    private List<AndroidHistoryEntry> sortedHistoryWithOrders;

    private LatLng latLng;

    protected int stopNr;

    /**
     * The Integer id is widened to the long the interface expects; getStopId returns the same
     * value as an int.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getStopId() {
        return id;
    }

    public String getNr() {
        return nr;
    }


    @Override
    public AndroidTourShortInfo getAndroidTourShortInfo() {
        return parent;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getName() {

        // In demo mode the stored name is replaced by DemoModelHelper's value; getStopTitle below
        // still returns the stored name.
        if (AppConstants.DEMO_MODE_ENABLED) {
            return DemoModelHelper.getRandomPlaceName(this);
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationString() {
        if (AppConstants.DEMO_MODE_ENABLED) {
            return DemoModelHelper.getRandomLocationString(this);
        } else {
            return location;
        }
    }

    public Date getPlanBeginUtc() {
        return planBeginUtc;
    }

    public Date getPlanEndUtc() {
        return planEndUtc;
    }

    public String getComment() {
        return comment;
    }

    public List<AndroidHistoryEntry> getHistory() {
        return history;
    }

    public List<AndroidShortOrder> getAndroidShortOrders() {
        return androidShortOrders;
    }

    public List<AndroidHistoryEntry> getSortedHistory() {
        return sortedHistoryWithOrders;
    }

    public static String getStateString(Context context, Integer state) {
        return TourHelper.getStringByState(context, state);
    }

    public String getStateString(Context context) {
        return getStateString(context, state);
    }

    @Override
    public void postProcess() {
        // The list is rebuilt from scratch on each call, so running postProcess twice does not
        // duplicate entries.
        sortedHistoryWithOrders = new ArrayList<>();

        if (history != null) {
            sortedHistoryWithOrders.addAll(history);
        }

        if (androidShortOrders != null) {
            for (AndroidShortOrder order : androidShortOrders) {
                List<AndroidHistoryEntry> orderHistoryEntries = order.getHistory();

                if (orderHistoryEntries != null) {
                    sortedHistoryWithOrders.addAll(orderHistoryEntries);
                }
            }
        }

        // Sorts with AndroidHistoryEntry.compareTo, which orders entries by date, earliest first.
        Collections.sort(sortedHistoryWithOrders);
    }

    public int getStopNr() {
        return stopNr;
    }

    /**
     * Called by the owning AndroidTourShortInfo during its postProcess, with the stop's 1-based
     * position in the tour.
     */
    public void setParentAndStopNr(AndroidTourShortInfo parent, int stopNr) {
        this.parent = parent;
        this.stopNr = stopNr;
    }

    public LatLng getLatLng() {
        // Built on first use and then kept; if either coordinate is null, null is returned and the
        // next call tries again.
        if (latLng == null) {
            if (latitude != null && longitude != null) {
                latLng = new LatLng(latitude, longitude);
            }
        }
        return latLng;
    }

    public List<AdditionalItem> getAdditionalItems() {
        return AdditionalItems;
    }

    public void setAdditionalItems(List<AdditionalItem> additionalItems) {
        AdditionalItems = additionalItems;
    }

    public String getStopTitle() {
        return name;
    }

    public int getStateColorAsInt(Context context) {
        // Purple is the fallback. The first TourHelper set that contains the state decides the
        // color, so a state listed in several sets gets the one checked earliest. The resource id
        // is resolved to a color int only at the end.
        int color = R.color.obvitix_tour_purple;
        if (TourHelper.RED_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_red;
        } else if (TourHelper.BLUE_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_blue;
        } else if (TourHelper.TEAL_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_teal;
        } else if (TourHelper.LIGHT_RED_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_light_red;
        } else if (TourHelper.ORANGE_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_orange;
        } else if (TourHelper.GREEN_BG_COLOR.contains(state)) {
            color = R.color.obvitix_tour_green;
        }
        return ContextCompat.getColor(context, color);
    }

    public boolean hasValidPosition() {
        // Null coordinates count as invalid; e.g. (91.0, 10.0) fails the latitude range, while
        // (48.1, 11.5) passes every check.
        if (latitude != null && longitude != null) {
            // A position at (about) 0/0 counts as unset
            if (Math.abs(latitude) < 0.01 && Math.abs(longitude) < 0.01) return false;
            // Check for valid latitude/longitude values
            if (longitude > 180 || longitude < -180) return false;
            if (latitude > 90 || latitude < -90) return false;
            return true;
        } else {
            return false;
        }
    }
}
