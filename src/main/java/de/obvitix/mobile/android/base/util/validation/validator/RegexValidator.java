/*
 * Accepts strings that fully match a configured regular expression.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.base.android.R;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "RegexValidator")
public class RegexValidator extends AbstractValidatorWithTitleAndCustomButtons {
    private static final long serialVersionUID = -4790895773199388536L;

    @Attribute(required = true)
    private String regex;

    public RegexValidator(String regex) {
        this.regex = regex;
    }

    public RegexValidator() {
    }

    /**
     * String.matches needs the whole input to match: with \d{3}, "123" passes but "1234" fails.
     * Null input fails before the regex runs.
     */
    @Override
    public boolean validate(String input) {
        if (input == null) return false;
        return input.matches(this.regex);
    }

    @Override
    public String getDefaultErrorMessage(Context ctx) {
        return ctx.getString(R.string.lbl_regex_error_default);
    }
}
