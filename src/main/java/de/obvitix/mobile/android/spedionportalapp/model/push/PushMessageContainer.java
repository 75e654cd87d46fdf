/*
 * Envelope of a received push message: the user, a type name, and the message body as a JSON
 * string that parseContent decodes according to the type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;

public class PushMessageContainer {
    @SerializedName("UserId")
    public String userId;

    @SerializedName("Content")
    public String content;

    @SerializedName("Type")
    public String type;

    /**
     * Parse the content of a push message based on the type
     */
    public AbstractPushMessage parseContent() {
        try {
            // valueOf throws on a null or unknown name, and like a Gson failure this is logged and
            // yields null; types other than Ticker also yield null.
            PushMessageType pushMessageType = PushMessageType.valueOf(type);
            switch (pushMessageType) {
                case Ticker:
                    return MyGsonBuilder.build().fromJson(content, TickerPushMessage.class);
            }
        } catch (Exception e) {
            LogEx.e(e);
        }
        return null;
    }
}
