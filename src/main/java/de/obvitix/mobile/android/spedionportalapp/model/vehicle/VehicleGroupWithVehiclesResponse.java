/*
 * The list of vehicle groups returned by the "VehicleGroupWithVehicles" endpoint; the class itself
 * is passed to RequestHelper as the type to deserialize into.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

public class VehicleGroupWithVehiclesResponse extends ArrayList<VehicleGroupWithVehicles> {
	public static void request(Context context) {
		RequestHelper.requestObjectFromService(context,
				UriBuilder.Create().appendPath("VehicleGroupWithVehicles").toString(),
				VehicleGroupWithVehiclesResponse.class);
	}

	/**
	 * Scans the whole list and overwrites the match each time, so the last position wins: names
	 * [A, B, A] searched for "A" give 2. A null name or no match gives null, and equals makes the
	 * match case-sensitive.
	 */
	public Integer getLastIndexOfGroupName(String groupName) {
		if (groupName == null) {
			return null;
		}
		int index = 0;
		Integer lastIndex = null;
		for (VehicleGroupWithVehicles item : this) {
			if (groupName.equals(item.getName())) {
				lastIndex = index;
			}
			++index;
		}
		return lastIndex;
	}
}
