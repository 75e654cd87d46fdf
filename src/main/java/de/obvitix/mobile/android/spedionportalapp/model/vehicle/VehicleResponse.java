/*
 * Binds the shared webservice response type to Vehicle payloads.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponse;

public class VehicleResponse extends WebserviceResponse<Vehicle> {
}
