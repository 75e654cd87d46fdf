package de.obvitix.mobile.android.spedionportalapp.utils.address;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Class for building some address based information
 */
public class AddressHelper {

    /**
     * Builds a String with all address lines
     *
     * @param address The address
     * @return A String representation of all address lines
     */
    public static String getReadableAddress(Address address, boolean includeCoordinates) {
        StringBuilder sb = new StringBuilder(128);

        if (address != null) {
            int maxIndex = address.getMaxAddressLineIndex();
            // An index of -1 means the address has no lines, so coordinates are the only fallback,
            // and only when requested.
            if (maxIndex == -1) {
                if (includeCoordinates && address.hasLatitude() && address.hasLongitude()) {
                    sb.append(getShortLatLngRepresentation(getLatLng(address)));
                }
            } else {
                for (int i = 0; i <= maxIndex; i++) {
                    // Placeholder street names are dropped only when followed by ", ".
                    sb.append(address.getAddressLine(i).replace("Unnamed Road, ", "").replace("Straße Ohne Straßennamen, ",""));
                    if (i != maxIndex) {
                        sb.append(", ");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Builds a latitude and longitude
     *
     * @param address The address
     * @return a latitude and longitude
     */
    public static LatLng getLatLng(Address address) {
        if (address != null && address.hasLongitude() && address.hasLatitude()) {
            return new LatLng(address.getLatitude(), address.getLongitude());
        } else {
            return null;
        }
    }

    /**
     * Builds a short representation of the latitude and longitude
     *
     * @param latLng The LatLng to build the short representation of
     * @return The short latitude and longitude String
     */
    public static String getShortLatLngRepresentation(LatLng latLng) {
        if (latLng == null) {
            return "";
        }

        // Locale.ENGLISH forces '.' as the decimal separator, so the ',' between latitude and
        // longitude stays unambiguous.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        // Up to six decimals, trailing zeros dropped and no grouping: 48.1234567 gives
        // "48.123457", 48.5 gives "48.5".
        df.applyPattern("###.######");

        StringBuilder sb = new StringBuilder(32);
        sb.append(df.format(latLng.latitude)).append(",").append(df.format(latLng.longitude));
        return sb.toString();
    }

    /**
     * Composes the address string to open android navigation
     *
     * @param address The address to be composed
     * @return A string with the composed address
     */
    public static String composeClickableAddress(Address address) {
        if (address == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder(256);
        // Coordinates, when present, come first after the "Navigation:" marker.
        if (address.hasLatitude() && address.hasLongitude()) {
            sb.append("\"Navigation:");
            sb.append(getShortLatLngRepresentation(getLatLng(address)));
        }

        // Coordinates are excluded here so they are not written twice.
        String addressString = getReadableAddress(address, false);
        if (!addressString.isEmpty()) {
            // Quotes inside the address would break the surrounding quotes
            sb.append(" ").append(addressString.replace("\"", ""));
        }

        return sb.append("\"").toString();
    }
}
