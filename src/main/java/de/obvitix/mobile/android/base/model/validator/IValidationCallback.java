/*
 * Receives a pass or a fail signal whenever a validator is given a callback.
 */
package de.obvitix.mobile.android.base.model.validator;

/**
 * Told about the outcome of each validation.
 */
public interface IValidationCallback {

    void onValidationSuccessful();

    void onValidationFailed();
}
