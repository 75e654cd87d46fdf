/*
 * Validates a fixed value given at construction, with no UI: every check passes a null callback
 * and typing mode is off, so ValidationManager.validateSilent skips this entry and only validate()
 * or validate(element) evaluate it.
 */
package de.obvitix.mobile.android.base.util.validation;

import de.obvitix.mobile.android.base.model.validator.IValidationEntry;
import de.obvitix.mobile.android.base.model.validator.IValidator;
import de.obvitix.mobile.android.base.model.validator.SingleValidationResult;

import java.text.MessageFormat;

public class SimpleValidationEntry<T> implements IValidationEntry<T> {

    private static final long serialVersionUID = 4277927442476758483L;
    T value;
    private final IValidator<T> validator;
    private final String errorMessage;

    public SimpleValidationEntry(T value, String errorMessage, IValidator<T> validator) {
        this.value = value;
        this.errorMessage = errorMessage;
        this.validator = validator;
    }

    @Override
    public T getValidationValue() {
        return value;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean validateSilent() {
        return validator.validate(value, null);
    }

    @Override
    public SingleValidationResult validate() {
        return new SingleValidationResult(
                validator.validate(value, null),
                MessageFormat.format(getErrorMessage(), value),
                validator.isStrict()
        );
    }

    @Override
    public SingleValidationResult validate(T element) {
        // Checks the given element instead of the stored value, which stays unchanged.
        return new SingleValidationResult(
                validator.validate(element, null),
                MessageFormat.format(getErrorMessage(), element),
                validator.isStrict()
        );
    }

    @Override
    public boolean isValidationWhileTypingActive() {
        return false;
    }

    @Override
    public void stopValidation() {
        // Nothing to clean up
    }
}
