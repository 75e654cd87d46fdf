/*
 * Wraps one VehiclePosition in a public mutable field so the chosen vehicle travels with the
 * object; the constructor accepts null unchecked.
 */
package de.obvitix.mobile.android.spedionportalapp.model.event;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;

public class VehicleSelectedEvent {

    public VehiclePosition selectedVehicle;

    public VehicleSelectedEvent(VehiclePosition selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }
}
