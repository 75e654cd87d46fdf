/*
 * Fixes WebServiceResponse to a single DeviceUnit payload as a concrete class.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class DeviceUnitResponse extends WebServiceResponse<DeviceUnit> {
}
