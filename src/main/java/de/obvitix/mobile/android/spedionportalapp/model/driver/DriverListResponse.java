/*
 * Response for the simple driver list. request asks RequestHelper to fetch the DriverSimple path
 * and parse the answer into this class, whose data is a list of drivers.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

public class DriverListResponse extends WebServiceResponse<ArrayList<Driver>>
{
    public static String getUrlString()
    {
        return UriBuilder.Create().appendPath("DriverSimple").toString();
    }

    public static void request(Context context)
    {
        RequestHelper.requestObjectFromService(context, getUrlString(), DriverListResponse.class);
    }
}
