/*
 * Double range check on text. Bounds come from XML attributes or setters, cast parses the input,
 * and the inherited RangeValidator compares it; the setters clear the cached validator so new
 * bounds take effect.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.regex.Pattern;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="NumberRangeValidator")
public class NumberRangeValidator extends TypedStringRangeValidator<Double> {
	private static final long serialVersionUID = -4075862440201162316L;
	@Attribute(required = false)
	private Double min;
	@Attribute(required = false)
	private Double max;
	private static final String Digits = "(\\p{Digit}+)";
	/**
	 * Plain decimal notation with an optional sign and surrounding space or control characters:
	 * "-12.5", "3." and ".5" match. "1e5", "NaN" and hex forms do not, so cast yields null for
	 * them and the range check fails.
	 */
	private static final Pattern doublePattern = Pattern.compile("[\\x00-\\x20]*[+-]?("
			+ "(" + Digits + "(\\.)?(" + Digits + "?))" + "|(\\.(" + Digits + "))" + "|)" + "[\\x00-\\x20]*");

	@Override
	protected Double cast(String input) {
		// Double.valueOf trims the same leading and trailing characters the pattern allows, so
		// matched input is parsed as is; a parse failure is logged and treated as non-numeric.
		try {
			if (isDouble(input)) {
				return Double.valueOf(input);
			}
		} catch (NumberFormatException e) {
			SentryLogcatAdapter.e("RangeValidation", "Should not happen => fix pattern", e);
		}
		return null;
	}

	@Override
	protected Double getMin() {
		return this.min;
	}

	@Override
	protected Double getMax() {
		return this.max;
	}
	
    public static boolean isDouble(String input) {
        if(input == null) return false;
        return doublePattern.matcher(input).matches();
	}

    public void setMin(Double min) {
        this.min = min;
        this.validator = null;
    }
    
    public void setMax(Double max) {
        this.max = max;
        this.validator = null;
    }

}
