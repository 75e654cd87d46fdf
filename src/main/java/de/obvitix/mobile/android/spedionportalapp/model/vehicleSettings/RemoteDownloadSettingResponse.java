/*
 * Binds the web-service envelope to a RemoteDownloadSetting payload, giving Gson a concrete type
 * for the Data field.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class RemoteDownloadSettingResponse extends WebServiceResponse<RemoteDownloadSetting> {

    public RemoteDownloadSettingResponse() {
    }
}
