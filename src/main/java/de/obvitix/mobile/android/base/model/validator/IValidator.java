/*
 * Serializable check on one value of type T: validate returns the verdict and may notify a
 * callback, while the Context-taking methods supply the full, short and default error texts.
 */
package de.obvitix.mobile.android.base.model.validator;

import android.content.Context;

import java.io.Serializable;

/**
 * Checks one value. Serializable, because validators are kept in serializable configurations
 * (ValidationList, PDF editor validation config).
 *
 * @param <T> type of the checked value
 */
public interface IValidator<T> extends Serializable {

    /**
     * @param callBack told about the outcome, may be null
     * @return true if the input is valid
     */
    boolean validate(T input, IValidationCallback callBack);

    String getErrorMessage(Context context);

    /**
     * Shorter variant of getErrorMessage; both resolve their text through the given Context.
     */
    String getShortErrorMessage(Context context);

    /**
     * @return the message used when no error text is configured
     */
    String getDefaultErrorMessage(Context context);

    /**
     * @return true if a failed check must not be accepted by the user
     */
    boolean isStrict();

    boolean isValidationWhileTypingActive();
}
