/*
 * Web service response whose payload is a linked list of Device objects.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.LinkedList;

public class DeviceListResponse extends WebServiceResponse<LinkedList<Device>> {

}
