/*
 * Immutable result of one validation check: whether it passed, whether its failure is strict, and
 * the message for it. ValidationSummary folds many of these together.
 */
package de.obvitix.mobile.android.base.model.validator;

public class SingleValidationResult {

    private final boolean result;
    private final boolean strict;
    private final String errorMessage;

    /**
     * @param isStrict are strict arrors 
     */
    public SingleValidationResult(boolean result, String errorMessage, boolean isStrict) {
        this.result = result;
        this.strict = isStrict;
        this.errorMessage = errorMessage;
    }

    public boolean wasSuccessful() {
        return result;
    }

    public boolean isStrict(){
        return strict;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
