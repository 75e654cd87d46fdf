package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Start and end times in TimeDefinitions are read in this time zone.
 */
public class PushTimestampPushMessageFilterConfig extends AbstractPushMessageFilterConfig {
    /**
     * List of TimeDefinitions for filtering the messages.
     */
    @SerializedName("TimeDefinitions")
    public List<TimeDefinition> timeDefinitions = null;

    /**
     * Time zone definition of the <code>TimeDefinition</code>s.
     */
    @SerializedName("TimeZone")
    public String timezone;
}
