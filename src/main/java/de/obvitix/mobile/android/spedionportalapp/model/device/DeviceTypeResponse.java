/*
 * Web service response whose payload is a linked list of DeviceType objects.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.LinkedList;

public class DeviceTypeResponse extends WebServiceResponse<LinkedList<DeviceType>> {

}
