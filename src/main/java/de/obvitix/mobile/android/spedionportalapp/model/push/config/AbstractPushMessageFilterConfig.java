/*
 * Base for the push message filter configs: a server id plus an enabled flag whose initializer
 * sets it to true.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

public class AbstractPushMessageFilterConfig {

    @SerializedName("Id")
    public String id;

    /**
     * True if this config is enabled
     */
    @SerializedName("Enabled")
    public Boolean enabled = true;

}
