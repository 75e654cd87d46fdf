/*
 * Empty marker object with no state; only its type is meaningful.
 */
package de.obvitix.mobile.android.spedionportalapp.model.event;

public class ResetSelectedVehicleEvent {

    public ResetSelectedVehicleEvent() {
    }
}
