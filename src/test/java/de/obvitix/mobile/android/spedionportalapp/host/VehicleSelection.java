/*
 * Runs the app's own request methods against the running portal to prepare one selected vehicle
 * for screen tests. Each request posts a sticky event on the default EventBus; the method waits up
 * to 15000 ms for it, reads the result and adds it to the one VehiclePosition, in the order
 * position, tires, then drive-and-rest result. At the end the position is posted sticky as
 * NavInfoSelectedVehicle, so activities started afterwards find it.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOAnalysisResultList;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tires.VehiclesTiresResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

/**
 * Host side of the screens opened from the vehicle details' button bar: signs in through the login
 * screen and selects a vehicle the way the overview does (its position from GET VehiclePosition,
 * then its tires from POST Tires and its driver's drive-and-rest result from POST
 * DriveAndRestTimes put on the position), posting the sticky NavInfoSelectedVehicle the detail
 * pages and these screens read. The returned position is what the details' buttons put in their
 * intents.
 */
public final class VehicleSelection {

    public static VehiclePosition signInAndSelect(String user, String password, int vehicleId) {
        AppHost.signIn(user, password);
        Context context = RuntimeEnvironment.getApplication();
        EventBus bus = EventBus.getDefault();

        VehiclePositionResponse.request(context, null);
        // Polls until the response is sticky on the bus, and fails after 15000 ms.
        AppHost.waitUntil(() -> bus.getStickyEvent(VehiclePositionResponse.class) != null, 15000);
        VehiclePosition position = null;
        // If several positions share the id, the last one wins.
        for (VehiclePosition p : bus.getStickyEvent(VehiclePositionResponse.class)) {
            if (p.getVehicle().getId() == vehicleId) {
                position = p;
            }
        }
        // Fails with a message that names the user, instead of failing later on a null position.
        if (position == null) {
            throw new AssertionError("vehicle " + vehicleId + " is not among the positions of " + user);
        }

        // Tires are requested for this one vehicle only.
        VehiclesTiresResponse.request(context, null, new ArrayList<>(Collections.singletonList(vehicleId)));
        AppHost.waitUntil(() -> bus.getStickyEvent(VehiclesTiresResponse.class) != null, 15000);
        // A vehicle without a matching TireInfo keeps its tire info unset.
        for (TireInfo tireInfo : bus.getStickyEvent(VehiclesTiresResponse.class).getData().getTireInfo()) {
            if (tireInfo.getVehicleId() == vehicleId) {
                position.setTireInfo(tireInfo);
            }
        }

        // Without a driver the drive-and-rest request is skipped, and the position keeps no
        // analysis result.
        if (position.getDriver() != null) {
            int driverId = position.getDriver().getId();
            DTCOAnalysisResultList.request(context, new ArrayList<>(Collections.singletonList(driverId)));
            AppHost.waitUntil(() -> bus.getStickyEvent(DTCOAnalysisResultList.class) != null, 15000);
            for (DtcoAnalysisResult result : bus.getStickyEvent(DTCOAnalysisResultList.class).getResults()) {
                if (result.getDriverID() == driverId) {
                    position.setDtcoAnalysisResult(result);
                }
            }
        }

        // Sticky, so a screen created after this call still receives the selection.
        bus.postSticky(new NavInfoSelectedVehicle(position));
        return position;
    }

    private VehicleSelection() {}
}
