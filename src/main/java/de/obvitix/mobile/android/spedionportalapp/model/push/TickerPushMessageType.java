/*
 * Kinds of ticker message; parse maps a server name to a constant, and Unknown stands in for names
 * matching none.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import de.obvitix.mobile.android.base.portal.log.LogEx;

public enum TickerPushMessageType {
    TextMessage,
    Event,
    Report,
    Unknown;

    public static TickerPushMessageType parse(String type) {
        try {
            return TickerPushMessageType.valueOf(type);
        } catch (IllegalArgumentException e) {
            LogEx.e(e);
            return Unknown;
        }
    }
}
