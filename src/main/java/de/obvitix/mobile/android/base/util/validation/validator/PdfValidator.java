/*
 * Always accepts its input. It mainly carries a required type attribute and an error text that can
 * be run through a translator.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.android.base.model.translation.ILanguageTranslator;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="PdfValidator")
public class PdfValidator extends AbstractValidator<String> {
	private static final long serialVersionUID = 5551572260658397848L;
	@Attribute(required = true)
	public String type;
	
	public PdfValidator() {
	}
	
	/**
	 * Replaces errorText in place with the translator's result, so getErrorMessage returns the
	 * translated text afterwards.
	 */
	public void translateErrorText(ILanguageTranslator languageTranslator){
		errorText = languageTranslator.translate(errorText);
	}

	@Override
	protected boolean validate(String input) {
		return true;
	}

	/**
	 * Returns null, so without errorText no message is available.
	 */
	@Override
	public String getDefaultErrorMessage(Context ctx) {
		return null;
	}
}
