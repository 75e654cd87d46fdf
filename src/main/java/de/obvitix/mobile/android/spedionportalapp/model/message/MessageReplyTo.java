/*
 * Two reply targets with string tags Vehicle and Driver. fromString treats anything other than the
 * exact Driver tag as Vehicle, and toString returns the matching tag, so the two round-trip.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

public enum MessageReplyTo {

    Vehicle(0),
    Driver(1);

    private final int code;
    private static String VEHICLE_TAG = "Vehicle";
    private static String DRIVER_TAG = "Driver";

    MessageReplyTo(int code) {
        this.code = code;
    }

    public static MessageReplyTo fromString(String direction) {
        if (direction.equals(DRIVER_TAG)) {
            return Driver;
        } else {
            return Vehicle;
        }
    }

    @Override
    public String toString() {
        if (this == Driver) {
            return DRIVER_TAG;
        } else {
            return VEHICLE_TAG;
        }
    }

    /**
     * True only for the exact tag Driver; e.g. driver or an empty string count as Vehicle.
     */
    public static boolean isReplyToDriver(String replyTo) {
        return (MessageReplyTo.fromString(replyTo).equals(MessageReplyTo.Driver));
    }
}
