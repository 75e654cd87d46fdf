package de.obvitix.mobile.android.spedionportalapp.model.push.config;

/**
 * Possible destinations for push messages.
 * @see DestinationPushMessageFilterConfig
 */
public enum PushMessageDestination {
    /**
     * Constant names must match the server's strings for Gson to bind them.
     */
    Portal,
    PortalApp
}
