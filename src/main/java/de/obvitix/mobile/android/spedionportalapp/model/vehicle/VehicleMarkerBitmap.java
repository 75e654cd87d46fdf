/*
 * A plain holder that ties a map marker image to the vehicle id and driving state it was made for.
 * All fields are public and can be reassigned after construction.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class VehicleMarkerBitmap {
    public int vehicleID;
    public boolean isDriving;
    public BitmapDescriptor bitmap;

    public VehicleMarkerBitmap(int vehicleID, boolean isDriving, BitmapDescriptor bitmap) {
        this.vehicleID = vehicleID;
        this.isDriving = isDriving;
        this.bitmap = bitmap;
    }
}
