/*
 * Carries an error title and a list of PDF validators, both null until assigned.
 */
package de.obvitix.mobile.android.base.model.pdfeditor

import de.obvitix.mobile.android.base.util.validation.validator.PdfValidator
import java.io.Serializable

class PdfEditorValidationConfig() : Serializable {
	companion object {
		private const val serialVersionUID = -4703195L
	}

	var errorTitle: String? = null

	var validators: List<PdfValidator>? = null
}
