/*
 * Types the generic web service response with a TranslationResult payload so Gson knows what to
 * build.
 */
package de.obvitix.mobile.android.spedionportalapp.model.translation;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class TranslationResponse extends WebServiceResponse<TranslationResult> {

}
