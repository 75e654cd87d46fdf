/*
 * Builds the Tires request URL with an optional last-refresh timestamp and the current language,
 * then has RequestHelper fetch it into this response class typed on TireInfoList.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tires;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

public class VehiclesTiresResponse extends WebServiceResponse<TireInfoList> {

    public static void request(Context pContext, Date pLastRefresh, ArrayList<Integer> pVehicleIds) {

        LogEx.d("Vehicle Tire Response");


        // Without a previous refresh the parameter is still appended, with an empty string as its
        // value; otherwise it holds the date as UTC text from DateUtilities.
        String lastReFreshTimestamp = "";
        if(pLastRefresh != null) lastReFreshTimestamp = DateUtilities.toUTCZString(pLastRefresh);

        String url = UriBuilder.Create()
                .appendPath("Tires")
                .appendQueryParameter("lastRefreshTimestamp", lastReFreshTimestamp)
                .appendQueryParameter("language", LocaleHelper.getLanguage())
                .toString();

        // pVehicleIds must be non-null because toArray is called on it; the ids go along as an
        // Object array and no error listener is passed.
        RequestHelper.requestObjectFromService(pContext, url, VehiclesTiresResponse.class,  pVehicleIds.toArray(), null);

    }
}
