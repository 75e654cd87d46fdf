package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A null config of this type means every vehicle group is allowed.
 */
public class VehicleGroupPushMessageFilterConfig extends AbstractPushMessageFilterConfig {
    /**
     * <code>VehicleGroupPushMessageFilterConfig</code> constructor.
     * @param vehicleGroupsForView A list of the allowed vehicle group ids.
     */
    public VehicleGroupPushMessageFilterConfig(ArrayList<Integer> vehicleGroupsForView) {
        // Stored by reference, not copied.
        this.vehicleGroupsForView = vehicleGroupsForView;
    }

    /**
     * List containing the allowed vehicle group ids.
     */
    @SerializedName("VehicleGroupsForView")
    public ArrayList<Integer> vehicleGroupsForView;
}
