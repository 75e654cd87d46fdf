/*
 * Asks the service for vehicle groups with their vehicles, limited to one vehicle category. The
 * subclass adds no fields, so apart from the parent type its role is to be the class named in the
 * request.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class VehicleGroupWithPullingUnitsResponse extends VehicleGroupWithVehiclesResponse {


    public VehicleGroupWithPullingUnitsResponse()
    {
        super();
    }

    public static void request(Context context)
    {
        Uri.Builder uriBuilder =UriBuilder.Create().appendPath("VehicleGroupWithVehicles") ;

        // vehicle category 1: pulling units
        uriBuilder.appendQueryParameter("vehicleCategoryId", "1");

        // The reply is requested as this subclass, not as the parent type, and that is the class
        // RequestHelper is given to produce.
        RequestHelper.requestObjectFromService(context,uriBuilder.toString(), VehicleGroupWithPullingUnitsResponse.class);
    }
}
