/*
 * Filter config for text message pushes, combining optional time, vehicle group and destination
 * sub-filters. Unlike the portal app config, it has no ticker-type filter.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

public class TextMessagePushMessageFilterConfig extends AbstractPushMessageFilterConfig {
    @SerializedName("PushTimestampPushMessageFilterConfig")
    public PushTimestampPushMessageFilterConfig pushTimestampPushMessageFilterConfig = null;

    @SerializedName("VehicleGroupPushMessageFilterConfig")
    public VehicleGroupPushMessageFilterConfig vehicleGroupPushMessageFilterConfig = null;

    @SerializedName("DestinationPushMessageFilterConfig")
    public DestinationPushMessageFilterConfig destinationPushMessageFilterConfig = null;
}
