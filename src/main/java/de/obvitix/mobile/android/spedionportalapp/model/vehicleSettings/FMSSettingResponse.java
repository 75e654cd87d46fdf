/*
 * Binds the generic web-service envelope to an FMSSetting payload so Gson reads the Data field as
 * that type.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class FMSSettingResponse extends WebServiceResponse<FMSSetting> {

    public FMSSettingResponse() {
    }

}
