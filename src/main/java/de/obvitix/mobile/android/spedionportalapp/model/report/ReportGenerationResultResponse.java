/*
 * Binds the generic web-service response wrapper to a ReportGenerationResult payload.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class ReportGenerationResultResponse extends WebServiceResponse<ReportGenerationResult> {
}
