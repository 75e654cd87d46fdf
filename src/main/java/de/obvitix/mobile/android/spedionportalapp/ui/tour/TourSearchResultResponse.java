package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Response of a tour search request.
 */
public class TourSearchResultResponse extends WebServiceResponse<TourSearchResult> {
    /**
     * @return the total number of tours matching the search
     */
    public int getTotalNumberOfTours() {
        return getData().getTotalNumberOfTours();
    }

    /**
     * @return the number of tours that this search found.
     * There could be more tours found than returned, since the service returns only a subset if the result is too big.
     */
    public int getCount() {
        // A non-OK response yields an empty list and so a count of 0. A null list in an OK
        // response also gives 0.
        if (getTours() != null) {
            return getTours().size();
        } else {
            return 0;
        }
    }

    /**
     * @return the tour with the given id or null, if it not found
     */
    public AndroidTourShortInfo getTour(long tourId) {
        if (getData() == null) {
            return null;
        }

        // Returns the first tour whose id matches, after a linear scan.
        for (AndroidTourShortInfo androidTour : getData().getTours()) {
            if (androidTour.getId() == tourId) {
                return androidTour;
            }
        }

        return null;
    }

    /**
     * @return the tours found or an empty list
     */
    public ArrayList<AndroidTourShortInfo> getTours() {
        // Non-OK responses give a new empty list each call; it is not stored in the data.
        if (getResponseCode() == WebserviceResponseCode.OK) {
            return getData().getTours();
        } else {
            return new ArrayList<>();
        }
    }

    public static TourSearchRequest request(Context context, TourSearchRequest request) {
        RefreshActionbarButtonController actionbarButtonController =
                EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
        if (actionbarButtonController != null) {
            // The shared refresh controller's state is set to true before the call is sent. This
            // is skipped when no controller was posted.
            actionbarButtonController.setState(true);
        }

        // The request object is sent to the "Tour" endpoint, and the reply is parsed as
        // TourSearchResultResponse.
        android.net.Uri.Builder ub = UriBuilder.Create().appendPath("Tour");
        RequestHelper.requestObjectFromService(
                context, ub.toString(), TourSearchResultResponse.class, request, null);
        // Returned unchanged so the caller can post it as the sticky last request.
        return request;
    }

}
