/*
 * Web service response that carries a single DeviceUnit as its payload.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class DeviceResponse extends WebServiceResponse<DeviceUnit> {

}
