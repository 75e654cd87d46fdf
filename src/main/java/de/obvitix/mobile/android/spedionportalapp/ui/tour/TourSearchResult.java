/*
 * Holds the data Gson reads from a tour search response: the returned tours, the total match count
 * and the echoed request. The total can be larger than the list, and the result fragment compares
 * the two to warn that results were cut. postProcess does nothing after parsing.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;

import java.util.ArrayList;

class TourSearchResult implements PostProcessingEnabler.PostProcessable {
    @Expose
    @SerializedName("Tours")
    private ArrayList<AndroidTourShortInfo> tours;
    @Expose
    @SerializedName("TotalNrOfTours")
    private int totalNumberOfTours;
    @Expose
    @SerializedName("Request")
    private TourSearchRequest tourSearchRequest;

    ArrayList<AndroidTourShortInfo> getTours() {
        return tours;
    }

    int getTotalNumberOfTours() {
        return totalNumberOfTours;
    }

    TourSearchRequest getTourSearchRequest() {
        return tourSearchRequest;
    }

    @Override
    public void postProcess() {

    }
}
