/*
 * Response wrapper whose payload is a single DriverData record rather than a list.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponse;

public class SingleDriverResponse extends WebserviceResponse<DriverData> {

}
