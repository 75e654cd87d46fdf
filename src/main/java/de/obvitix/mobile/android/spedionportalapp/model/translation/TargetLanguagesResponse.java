/*
 * Binds the generic web service response to a SupportedLanguages payload for Gson to fill.
 */
package de.obvitix.mobile.android.spedionportalapp.model.translation;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class TargetLanguagesResponse extends WebServiceResponse<SupportedLanguages> {
}
