/*
 * Field-less marker object; receivers react only to its type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.event;

public class RefreshVehiclePositions {

    public RefreshVehiclePositions() {
    }
}
