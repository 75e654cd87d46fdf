/*
 * Fixes WebServiceResponse to a single VehicleWithDevices payload as a concrete class.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class VehicleWithDevicesResponse extends WebServiceResponse<VehicleWithDevices> {
}
