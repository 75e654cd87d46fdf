/*
 * Serializable contract for one validated element: it exposes its value and message, checks either
 * its own value or a given element, and reports or stops validation while typing.
 */
package de.obvitix.mobile.android.base.model.validator;

import java.io.Serializable;

/**
 * A value (or the view holding it) together with its validator and error message, as managed by
 * ValidationManager.
 *
 * @param <T> type of the validated element
 */
public interface IValidationEntry<T> extends Serializable {

    T getValidationValue();

    String getErrorMessage();

    /**
     * Validates the own value and only updates the error display.
     */
    boolean validateSilent();

    /**
     * Unlike validateSilent, returns a SingleValidationResult instead of a bare boolean.
     */
    SingleValidationResult validate();

    /**
     * Validates the given element with this entry's validator instead of the own value.
     */
    SingleValidationResult validate(T element);

    boolean isValidationWhileTypingActive();

    /**
     * Stops validating while typing.
     */
    void stopValidation();
}
