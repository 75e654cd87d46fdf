/*
 * Holds a set of field validators read from a Validation XML element by the Simple XML framework,
 * plus an optional error title, and turns them into validation entries. Callers wrap each
 * validator either with an EditText through buildEditTextEntries or with no target through
 * buildSimpleEntries. Both methods translate the validator's messages with the given translator
 * before wrapping. A validator whose entry fails with a ClassCastException is logged and left out,
 * so the result can hold fewer entries than there are validators.
 */
package de.obvitix.mobile.android.base.model.validator;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import de.obvitix.mobile.android.base.model.translation.ILanguageTranslator;
import de.obvitix.mobile.android.base.util.validation.EditTextValidationEntry;
import de.obvitix.mobile.android.base.util.validation.SimpleValidationEntry;
import de.obvitix.mobile.android.base.util.validation.validator.ISO6346ContainerNumberValidator;
import de.obvitix.mobile.android.base.util.validation.validator.IntegerRangeValidator;
import de.obvitix.mobile.android.base.util.validation.validator.NumberRangeValidator;
import de.obvitix.mobile.android.base.util.validation.validator.RegexValidator;
import de.obvitix.mobile.base.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name = "Validation")
public class ValidationList implements Serializable {

	private static final long serialVersionUID = 6528568860642415352L;

	/**
	 * Optional attribute; when it is absent it stays null and getErrorTitle falls back to a string
	 * resource.
	 */
	@Attribute(required = false)
	String errorTitle;

	/**
	 * The child element name picks the validator class, and all four kinds are collected in
	 * document order into one list, which stays null if none appear.
	 */
	@ElementListUnion({
	@ElementList(inline = true, required = false, name = "RegexValidator", type = RegexValidator.class),
			@ElementList(inline = true, required = false, name = "IntegerRangeValidator", type = IntegerRangeValidator.class),
			@ElementList(inline = true, required = false, name = "NumberRangeValidator", type = NumberRangeValidator.class),
			@ElementList(inline = true, required = false, name = "ISO6346ContainerNumberValidator", type = ISO6346ContainerNumberValidator.class)
	})
	private List<IValidator<?>> validators;

	/**
	 * Creates an empty list on first access when parsing left the field null, so callers always
	 * get a list they can add to.
	 */
	public List<IValidator<?>> getValidators() {
		if (validators == null) {
			validators = new LinkedList<>();
		}
		return validators;
	}

	public String getErrorTitle(Context context) {
		if (errorTitle == null) {
			return context.getString(R.string.lbl_invalid_input_title);
		}
		return errorTitle;
	}

	public List<IValidationEntry<EditText>> buildEditTextEntries(EditText editText, ILanguageTranslator languageTranslator, Context context) {
		// Unlike buildSimpleEntries, this returns null rather than an empty list when there is
		// nothing to validate.
		if (validators == null || validators.isEmpty()) {
			return null;
		}
		List<IValidationEntry<EditText>> validationEntries = new ArrayList<>(validators.size());
		for (IValidator<?> validator : validators) {
			try {
				String fullErrorMessage = validator.getErrorMessage(context);
				if (fullErrorMessage != null) {
					fullErrorMessage = languageTranslator.translate(fullErrorMessage);
				}
				// The short message is passed on only here; simple entries carry just the full
				// message.
				String shortErrorMessage = validator.getShortErrorMessage(context);
				if (shortErrorMessage != null) {
					shortErrorMessage = languageTranslator.translate(shortErrorMessage);
				}
				validationEntries.add(new EditTextValidationEntry(editText, fullErrorMessage, shortErrorMessage, (IValidator<String>) validator));
			} catch (ClassCastException e) {
				Log.e("ValidationList", "", e);
			}
		}
		return validationEntries;
	}

	/**
	 * Reads validators through getValidators(), so an empty list is returned when none were
	 * parsed.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<IValidationEntry<T>> buildSimpleEntries(Class<T> entryClass, ILanguageTranslator languageTranslator, Context context) {

		// getValidators() must run before the loop, because it replaces a null field with an empty
		// list and the loop then reads the field directly.
		List<IValidationEntry<T>> validationEntries = new ArrayList<>(getValidators().size());
		for (IValidator<?> validator : validators) {
			try {
				String fullErrorMessage = validator.getErrorMessage(context);
				if (fullErrorMessage != null) {
					fullErrorMessage = languageTranslator.translate(fullErrorMessage);
				}
				// Entries built here have a null target.
				validationEntries.add(new SimpleValidationEntry<>(null, fullErrorMessage, (IValidator<T>) validator));
			} catch (ClassCastException e) {
				Log.e("ValidationList", "", e);
			}
		}
		return validationEntries;
	}

	public boolean isEmpty() {
		// Checks the field without creating a list, unlike getValidators().
		return validators == null || validators.isEmpty();
	}
}
