/*
 * Response wrapper for the driver list in its simple form: the URL adds simple=true to the Driver
 * path, and the payload holds base Driver objects rather than DriverData.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

public class DriverResponse extends WebserviceResponse<ArrayList<Driver>> {

    public static String getUrlString() {
        return UriBuilder.Create()
                .appendPath("Driver")
                .appendQueryParameter("simple", String.valueOf(true))
                .toString();
    }
}
