/*
 * Subtype of Device with no state or behavior of its own, so instances carry exactly the inherited
 * members.
 */
package de.obvitix.mobile.android.spedionportalapp.model.bluetooth;

import de.obvitix.mobile.android.spedionportalapp.model.device.Device;

/**
 * A Bluetooth adapter as GET Device?deviceCategory=104 lists it. It is a portal device, not
 * android.bluetooth.BluetoothDevice: same JSON and members as Device (id, name, installed flag,
 * vehicle id).
 */
public class BluetoothDevice extends Device {

    public BluetoothDevice() {
    }
}
