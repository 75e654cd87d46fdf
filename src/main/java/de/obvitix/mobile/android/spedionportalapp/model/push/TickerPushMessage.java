/*
 * Ticker push message body, as decoded by PushMessageContainer.parseContent. It adds display text,
 * title, icon URL and the related vehicle and driver to the inherited header fields.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TickerPushMessage extends AbstractPushMessage {
    @Expose
    @SerializedName("iconUrl")
    public String iconUrl;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("tickerPushMessageType")
    public String tickerPushMessageType;

    @Expose
    @SerializedName("vehicle")
    public PushVehicle vehicle;

    @Expose
    @SerializedName("driver")
    public PushDriver driver;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * Helper method to get the type as a typesafe object
     */
    public TickerPushMessageType getType() {
        // Parses the stored string on every call, so a name matching no constant comes back as
        // Unknown instead of failing.
        return TickerPushMessageType.parse(this.tickerPushMessageType);
    }
}
