/*
 * Ties a validator to one EditText: in typing mode the entry registers itself as the field's
 * TextWatcher and re-validates on each text change, passing itself as callback so a failure shows
 * shortMessage as the field's error and a later success clears it. Full validation formats
 * errorMessage with the current text into a SingleValidationResult, and stopValidation detaches
 * the watcher.
 */
package de.obvitix.mobile.android.base.util.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import de.obvitix.mobile.android.base.model.validator.IValidationCallback;
import de.obvitix.mobile.android.base.model.validator.IValidationEntry;
import de.obvitix.mobile.android.base.model.validator.IValidator;
import de.obvitix.mobile.android.base.model.validator.SingleValidationResult;

import java.text.MessageFormat;

public class EditTextValidationEntry implements IValidationEntry<EditText>, IValidationCallback, TextWatcher {

    private static final long serialVersionUID = 1489571010227995352L;
    private final EditText editText;
    private final IValidator<String> validator;
    private final String errorMessage;
    private boolean isErrorMessageDisplayed = false;
    private final String shortMessage;

    public EditTextValidationEntry(EditText edittext, String errorMessage, String shortMessage, IValidator<String> validator) {
        this.editText = edittext;
        this.errorMessage = errorMessage;
        this.validator = validator;
        this.shortMessage = shortMessage;

        // A prefilled field is checked at once, so an existing invalid value is marked before the
        // user types.
        if (isValidationWhileTypingActive()) {
            editText.addTextChangedListener(this);
            if (editText.getText() != null && editText.getText().length() > 0)
                validateSilent();
        }
    }

    @Override
    public EditText getValidationValue() {
        return editText;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void onValidationSuccessful() {
        // The flag limits clearing to errors this entry set; an error put on the field by other
        // code stays unless this entry has shown its own.
        if (isErrorMessageDisplayed) {
            editText.setError(null);
            isErrorMessageDisplayed = false;
        }
    }

    @Override
    public void onValidationFailed() {
        editText.setError(shortMessage);
        isErrorMessageDisplayed = true;
    }

    @Override
    public boolean validateSilent() {
        return validator.validate(editText.getText().toString(), this);
    }

    @Override
    public SingleValidationResult validate() {
        String text = editText.getText().toString();
        boolean isValid = validator.validate(text, this);
        // errorMessage is a MessageFormat pattern with the text as {0}: "Invalid value {0}" and
        // "ab" give "Invalid value ab"; a single quote in the pattern starts quoting and must be
        // doubled to appear.
        String message = MessageFormat.format(errorMessage, text);
        return new SingleValidationResult(isValid, message, validator.isStrict());
    }

    @Override
    public void stopValidation() {
        editText.removeTextChangedListener(this);
    }

    @Override
    public SingleValidationResult validate(EditText element) {
        String text = element.getText().toString();
        // A null callback checks the given element without touching this entry's field or its
        // error display.
        boolean isValid = validator.validate(text, null);
        String message = MessageFormat.format(errorMessage, text);
        return new SingleValidationResult(isValid, message, validator.isStrict());
    }

    @Override
    public boolean isValidationWhileTypingActive() {
        return validator != null ? validator.isValidationWhileTypingActive() : false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateSilent();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }
}
