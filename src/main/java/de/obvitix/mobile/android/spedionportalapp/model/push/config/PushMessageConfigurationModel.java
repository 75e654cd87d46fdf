package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

/**
 * Lists what the push filter can be set to, as the server sends it with the config.
 */
public class PushMessageConfigurationModel {

    /**
     * Server name of each ticker push message type mapped to its translated label. It keeps the
     * server's order, so keySet() and values() line up index by index.
     */
    @SerializedName("TickerPushMessageTypesWithTranslation")
    public LinkedHashMap<String, String> tickerPushMessageTypesWithTranslation;
}
