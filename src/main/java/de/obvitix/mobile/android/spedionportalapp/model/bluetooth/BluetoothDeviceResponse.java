/*
 * Web service response whose payload is a list of BluetoothDevice entries.
 */
package de.obvitix.mobile.android.spedionportalapp.model.bluetooth;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.ArrayList;

public class BluetoothDeviceResponse extends WebServiceResponse<ArrayList<BluetoothDevice>> {

}
