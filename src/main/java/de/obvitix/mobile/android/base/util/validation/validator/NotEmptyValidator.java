/*
 * Rejects null and empty strings; any other non-null value is valid.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.base.android.R;

public class NotEmptyValidator<T> extends AbstractValidator<T> {

    private static final long serialVersionUID = 4639868078401317596L;

    /**
     * Only a String gets the length test; other types, including empty collections, pass as long
     * as they are non-null.
     */
    @Override
    public boolean validate(T input) {
        if (input == null) return false;
        if (input instanceof String) {
            String str = (String) input;
            return str.length() != 0;
        }
        return true;
    }

    @Override
    public String getDefaultErrorMessage(Context ctx) {
        return ctx.getString(R.string.lbl_not_empty_error_default);
    }

    /**
     * Always strict, ignoring the inherited strict attribute and setStrict.
     */
    @Override
    public boolean isStrict() {
        return true;
    }

}
