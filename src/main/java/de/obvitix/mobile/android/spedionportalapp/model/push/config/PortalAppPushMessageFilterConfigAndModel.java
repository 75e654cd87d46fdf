package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

/**
 * Contains <code>PortalAppPushMessageFilterConfig</code> and <code>PushMessageConfigurationModel</code>.
 */
public class PortalAppPushMessageFilterConfigAndModel {
    /**
     * The portal push message config
     */
    @SerializedName("PortalAppPushMessageFilterConfig")
    public PortalAppPushMessageFilterConfig config;

    /**
     * The info model containing lists of allowed message types.
     */
    @SerializedName("PushMessageConfigurationModel")
    public PushMessageConfigurationModel model;
}
