package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

/**
 * The response body maps straight onto a list of groups, so the class is itself an ArrayList.
 */
public class VehicleGroupWithVehiclesResponse extends ArrayList<VehicleGroupWithVehicles> {
	/**
	 * Only starts the request. The result does not come back from this call.
	 */
	public static void request(Context context) {
		RequestHelper.requestObjectFromService(context,
				UriBuilder.Create().appendPath("VehicleGroupWithVehicles").toString(),
				VehicleGroupWithVehiclesResponse.class);
	}	
}
