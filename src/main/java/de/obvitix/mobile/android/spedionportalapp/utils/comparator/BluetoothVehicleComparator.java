/*
 * Orders Bluetooth vehicles alphabetically by their Name field with String.compareTo, so ordering
 * is case-sensitive and a null Name throws NullPointerException.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.comparator;

import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicle;

import java.util.Comparator;

public class BluetoothVehicleComparator implements Comparator<BluetoothVehicle> {
    @Override
    public int compare(BluetoothVehicle leftVehicle, BluetoothVehicle rightVehicle) {
        return leftVehicle.Name.compareTo(rightVehicle.Name);
    }
}
