/*
 * Web service response typed to carry a list of EcoMessage.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eco;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.ArrayList;

public class EcoMessageResponse extends WebServiceResponse<ArrayList<EcoMessage>> {
}
