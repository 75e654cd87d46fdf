/*
 * Fixes WebServiceResponse to a LinkedList of DeviceUnit as a concrete, non-generic class.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.LinkedList;

public class DeviceUnitListResponse extends WebServiceResponse<LinkedList<DeviceUnit>> {
}
