/*
 * Holds the positions returned by the "VehiclePosition" endpoint and records when the object was
 * created, so a cached copy can be aged. Responses travel over the default EventBus as sticky
 * events. publishLastResponseAndRenewIfOlderThan reposts the last sticky response while it is
 * young enough, and otherwise requests a new one. Both lookups find a position by its vehicle's
 * id.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.locale.LocaleHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class VehiclePositionResponse extends ArrayList<VehiclePosition> {
    /**
     * Set when the object is constructed; this is the age that
     * publishLastResponseAndRenewIfOlderThan checks.
     */
    private Date objectCreationDate = new Date();

    /**
     * 15 * 1000 gives 15 000 ms, which is 15 seconds.
     */
    public static int RENEW_TIME_MS = 15 * 1000;

    public VehicleMarkersBitmapCache bitmapCache;

    /**
     * Returns one id per position, in list order, and keeps duplicates.
     */
    public ArrayList<Integer> getVehicleIds() {
        ArrayList<Integer> vehicleIds = new ArrayList<Integer>();
        for(VehiclePosition vehiclePosition: this){
            vehicleIds.add(vehiclePosition.getVehicle().getId());
        }
        return vehicleIds;
    }

    /**
     * The group name is optional, but the language code is always sent. Uri.Builder encodes the
     * query values.
     */
    public static void request(Context context, String vehicleGrName) {
		Uri.Builder builder = UriBuilder.Create().appendPath("VehiclePosition");

        if(vehicleGrName != null) {
            builder.appendQueryParameter("vehicleGroupName", vehicleGrName);
        }

        String language = LocaleHelper.getLanguage();
        builder.appendQueryParameter("userLanguageCode", language);

        String url = builder.toString();

		RequestHelper.requestObjectFromService(context,	url, VehiclePositionResponse.class);
	}

    /**
     * A cached response 20 s old with a 15 000 ms limit triggers a new request. One 5 s old is
     * posted again, which re-delivers it to subscribers. With no sticky response at all, a request
     * is always made.
     */
    public static void publishLastResponseAndRenewIfOlderThan(Context context, String vehicleGroupName, int milliseconds) {
        VehiclePositionResponse vehiclePositionResponse = EventBus.getDefault().getStickyEvent(VehiclePositionResponse.class);

        if(vehiclePositionResponse != null) {
            if (DateUtilities.isOlderThan(vehiclePositionResponse.getObjectCreationDate(), milliseconds)) {
                VehiclePositionResponse.request(context, vehicleGroupName);
            }
            else {
                EventBus.getDefault().postSticky(vehiclePositionResponse);
            }
        } else {
            VehiclePositionResponse.request(context, vehicleGroupName);
        }
    }

    /**
     * Returns the first entry whose vehicle id matches the given position's vehicle id, so callers
     * get the fresh data for the same vehicle. Returns null when the input is null or no entry
     * matches.
     */
    public VehiclePosition getCurrentPosition(VehiclePosition vehiclePosition) {
        if(vehiclePosition == null) {
            return null;
        }

        for(VehiclePosition vehiclePositionTemp : this) {
            if(vehiclePosition.getVehicle().getId() == vehiclePositionTemp.getVehicle().getId()) {
                return vehiclePositionTemp;
            }
        }
        return null;
    }

    /**
     *
     * @param vehicle
     * Is only used to compare the id of the vehicle
     * @return
     * Returns the VehiclePosition with all the data
     */
    public VehiclePosition getPositionForVehicle(Vehicle vehicle) {
        if(vehicle == null) {
            return null;
        }

        // The first match wins, as in getCurrentPosition.
        for(VehiclePosition vehiclePositionTemp : this) {
            if(vehicle.getId() == vehiclePositionTemp.getVehicle().getId()) {
                return vehiclePositionTemp;
            }
        }
        return null;
    }

    public Date getObjectCreationDate() {
        return this.objectCreationDate;
    }

}
