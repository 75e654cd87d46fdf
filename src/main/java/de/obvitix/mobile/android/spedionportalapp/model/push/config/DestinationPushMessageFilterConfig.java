/*
 * Filter config listing which PushMessageDestination values receive messages. The list is private
 * with no accessor and is read and written through Gson.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DestinationPushMessageFilterConfig extends AbstractPushMessageFilterConfig {

    /**
     * List of possible destinations.
     */
    @SerializedName("Destinations")
    private List<PushMessageDestination> destinations = null;
}
