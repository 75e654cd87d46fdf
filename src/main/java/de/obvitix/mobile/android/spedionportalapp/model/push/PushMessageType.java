/*
 * Lists the push message types the server sends and maps a server type name to a user-facing label
 * from the string resources.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;

public enum PushMessageType {
    Ticker,

    UnreadTextMessagesUpdate;

    public static String translateType(String stringFromServer, Context context) {
        try {
            // Only Ticker gets its own label. UnreadTextMessagesUpdate and any name that valueOf
            // rejects (the exception is logged) fall through to the unknown label.
            PushMessageType pushMessageType = PushMessageType.valueOf(stringFromServer);
            switch (pushMessageType) {
                case Ticker:
                    return context.getString(R.string.push_message_type_ticker);
            }
        } catch (Exception e) {
            LogEx.e(e);
        }
        return context.getString(R.string.push_message_type_unknown);
    }
}
