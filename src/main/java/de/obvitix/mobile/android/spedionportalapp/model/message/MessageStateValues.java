/*
 * Message delivery states CREATED, SEND, RECEIVED and READ with codes 0 to 3. Each state converts
 * to and from its int code, to a localized label, and to a marker color resource.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;

public enum MessageStateValues {

    CREATED(0),
    SEND(1),
    RECEIVED(2),
    READ(3);

    private final int code;

    MessageStateValues(int code) {
        this.code = code;
    }

    public int toInt() {
        return this.code;
    }

    /**
     * Out-of-range codes, e.g. -1 or 7, fall back to CREATED, so fromInt never returns null.
     */
    public static MessageStateValues fromInt(int val) {
        switch (val) {
            case 0:
                return CREATED;
            case 1:
                return SEND;
            case 2:
                return RECEIVED;
            case 3:
                return READ;
            default:
                return CREATED;
        }
    }

    /**
     * The empty default is unreachable while every constant has its own case.
     */
    public String toString(Context ctx) {
        switch (this) {
            case CREATED:
                return ctx.getString(R.string.message_state_created);
            case SEND:
                return ctx.getString(R.string.message_state_send);
            case RECEIVED:
                return ctx.getString(R.string.message_state_received);
            case READ:
                return ctx.getString(R.string.message_state_read);
            default:
                return "";
        }
    }

    /**
     * Returns a color resource id, not a color value; only READ is green, every other state red.
     */
    public int getColor() {
        switch (this) {
            case READ:
                return R.color.obvitix_green_marker;
            default:
                return R.color.obvitix_red_marker;
        }
    }
}
