/*
 * Four message directions with integer codes 0 to 3, converted in three ways: to and from
 * localized display strings through string resources, to the wire strings ToVehicle and
 * FromVehicle used by ExampleMessage, and to the int code. fromString compares the given text with
 * each resource in turn and falls back to All when nothing matches. As a result, toString(ctx)
 * followed by fromString round-trips every constant in the same locale. The static isFromVehicle
 * and isToVehicle test raw wire strings, not constants.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;

public enum MessageDirection {

    All(0),
    ToVehicle(1),
    FromVehicle(2),
    FromVehicleUnread(3);

    /**
     * Wire values shared by getExampleMessageString and the isFromVehicle and isToVehicle checks.
     */
    public static String FROM_VEHICLE = "FromVehicle";
    public static String TO_VEHICLE = "ToVehicle";

    private final int code;

    MessageDirection(int code) {
        this.code = code;
    }

    public int toInt() {
        return this.code;
    }

    /**
     * Unknown text, such as a label from another locale, yields All rather than an error;
     * direction must be non-null because equals is called on it.
     */
    public static MessageDirection fromString(Context context, String direction) {
        if (direction.equals(context.getString(R.string.message_direction_to_from_vehicle))) {
            return All;
        } else if (direction.equals(context.getString(R.string.message_direction_to_vehicle))) {
            return ToVehicle;
        } else if (direction.equals(context.getString(R.string.message_direction_from_vehicle))) {
            return FromVehicle;
        } else if (direction.equals(context.getString(R.string.message_direction_from_vehicle_unread))) {
            return FromVehicleUnread;
        } else {
            return All;
        }
    }

    public String toString(Context ctx) {
        switch (this) {
            case All:
                return ctx.getString(R.string.message_direction_to_from_vehicle);
            case ToVehicle:
                return ctx.getString(R.string.message_direction_to_vehicle);
            case FromVehicle:
                return ctx.getString(R.string.message_direction_from_vehicle);
            case FromVehicleUnread:
                return ctx.getString(R.string.message_direction_from_vehicle_unread);
            default:
                return ctx.getString(R.string.message_direction_to_from_vehicle);
        }
    }

    /**
     * Exact, case-sensitive comparison: fromVehicle gives false.
     */
    public static boolean isFromVehicle(String direction) {
        return direction.equals(FROM_VEHICLE);
    }

    public static boolean isToVehicle(String direction) {
        return direction.equals(TO_VEHICLE);
    }

    /**
     * All has no wire value and returns null, leaving ExampleMessage's direction null;
     * FromVehicleUnread shares FromVehicle's value, so the unread distinction is not carried into
     * the string.
     */
    public String getExampleMessageString() {
        switch (this) {
            case All:
                return null;
            case ToVehicle:
                return MessageDirection.TO_VEHICLE;
            case FromVehicle:
            case FromVehicleUnread:
                return MessageDirection.FROM_VEHICLE;
            default:
                return null;
        }
    }
}
