/*
 * Holds the header fields shared by every push message payload, filled from the JSON keys in the
 * annotations. eventTimestamp is converted to a Date while parsing, but pushTimestamp stays a raw
 * string.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AbstractPushMessage {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("pushTimestamp")
    public String pushTimestamp;

    @Expose
    @SerializedName("eventTimestamp")
    public Date eventTimestamp;

    @Expose
    @SerializedName("userId")
    public Integer userId;

}
