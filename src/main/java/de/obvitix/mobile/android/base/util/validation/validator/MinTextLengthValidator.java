/*
 * Accepts strings whose length reaches a required minimum, and builds its default message from
 * that minimum.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.base.android.R;

import java.text.MessageFormat;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "MinTextLengthValidator")
public class MinTextLengthValidator extends AbstractValidator<String> {
    @Attribute(required = true)
    private int minTextLength;

    public MinTextLengthValidator() {
    }
    
    public MinTextLengthValidator(int minTextLength) {
        this.minTextLength = minTextLength;
    }

    /**
     * The bound is inclusive: with minTextLength 3, "abc" passes and "ab" fails.
     */
    @Override
    protected boolean validate(String input) {
        return (input.length() >= this.minTextLength);
    }

    /**
     * The minimum fills the {0} placeholder of the resource text.
     */
    @Override
    public String getDefaultErrorMessage(Context ctx) {
        return MessageFormat.format(ctx.getString(R.string.input_to_short_text), this.minTextLength);
    }

}
