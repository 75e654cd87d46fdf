/*
 * Keeps marker images in a public SparseArray keyed by int; the class adds no lookup or eviction
 * logic of its own.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.util.SparseArray;

public class VehicleMarkersBitmapCache {
    public SparseArray<VehicleMarkerBitmap> vehicleMarkerBitmaps =new SparseArray<VehicleMarkerBitmap>();

    public VehicleMarkersBitmapCache() {

    }
}
