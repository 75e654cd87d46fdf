/*
 * Checks a Comparable value against optional inclusive bounds given at construction;
 * TypedStringRangeValidator wraps it for string input.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.base.android.R;

import java.text.MessageFormat;

public class RangeValidator<T extends Comparable<T>> extends AbstractValidator<T> {

    private static final long serialVersionUID = -954000261673993242L;
    private T min;
    private T max;

    public RangeValidator(T min, T max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Null input is invalid, and a null bound is skipped. With min 1 and max 10, 1 and 10 pass
     * while 0 and 11 fail.
     */
    @Override
    public boolean validate(T input) {
        if (input == null) return false;
        boolean result = min == null || min.compareTo(input) <= 0;
        if (max != null && max.compareTo(input) < 0) {
            return false;
        }
        return result;
    }

    @Override
    public String getErrorMessage(Context ctx) {
        String msg = super.getErrorMessage(ctx);
        return msg == null ? null : msg;
    }
    
    /**
     * The literal "{0}" passed as the first argument keeps that placeholder in the result, while
     * min and max fill {1} and {2}.
     */
    @Override
    public String getDefaultErrorMessage(Context ctx) {
        return MessageFormat.format(ctx.getString(R.string.lbl_number_range_error_default), "{0}", min, max);
    }
}
