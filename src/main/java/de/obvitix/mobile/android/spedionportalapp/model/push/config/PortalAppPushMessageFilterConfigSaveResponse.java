/*
 * Response to saving a push filter config; the payload is a single Boolean result.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class PortalAppPushMessageFilterConfigSaveResponse extends WebServiceResponse<Boolean> {
}
