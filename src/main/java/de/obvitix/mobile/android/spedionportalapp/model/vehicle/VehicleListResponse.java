/*
 * The vehicle list returned by the "Vehicle" endpoint, wrapped in WebServiceResponse. request only
 * starts the call, with this class as the result type, so the data is delivered elsewhere and not
 * returned.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

public class VehicleListResponse extends WebServiceResponse<ArrayList<Vehicle>> {
	public static void request(Context context) {
		RequestHelper.requestObjectFromService(context, 
				UriBuilder.Create().appendPath("Vehicle").toString(),
				VehicleListResponse.class);
	}
}
