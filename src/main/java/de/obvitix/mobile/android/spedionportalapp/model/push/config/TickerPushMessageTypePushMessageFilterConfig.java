package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A null list means all ticker types are allowed, as read by getAllowedTypesOrDefault.
 */
public class TickerPushMessageTypePushMessageFilterConfig extends AbstractPushMessageFilterConfig {

    /**
     * List containing the names of the allowed ticker push message types.
     */
    @SerializedName("AllowedTickerPushMessageTypes")
    public List<String> allowedTickerPushMessageTypes;

    /**
     * <code>TickerPushMessageTypePushMessageFilterConfig</code> constructor.
     * @param allowedTickerPushMessageTypes the names of the allowed ticker push message types.
     */
    public TickerPushMessageTypePushMessageFilterConfig(List<String> allowedTickerPushMessageTypes) {
        // Stored by reference, so later changes to the caller's list show up here.
        this.allowedTickerPushMessageTypes = allowedTickerPushMessageTypes;
    }
}
