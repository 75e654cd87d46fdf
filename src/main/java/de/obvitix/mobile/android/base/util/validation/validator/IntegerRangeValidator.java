/*
 * Integer range check on text. Bounds come from XML attributes or setters, cast converts the
 * input, and the inherited RangeValidator compares it.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.regex.Pattern;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="IntegerRangeValidator")
public class IntegerRangeValidator extends TypedStringRangeValidator<Integer> {
	private static final long serialVersionUID = -2995298207301351937L;
	/**
	 * Accepts an optional minus and at least one digit, nothing else: "-42" matches, but "+5", "
	 * 7" and "4.0" do not, so cast returns null for them and the range check rejects them.
	 */
	private static final Pattern integerPattern = Pattern.compile("^-?\\d+$");
	@Attribute(required = false)
	private Integer min;
	@Attribute(required = false)
	private Integer max;


	@Override
	protected Integer cast(String input) {
		// A value like "99999999999" passes the pattern but overflows int; the exception is logged
		// and null is returned, so the input counts as invalid.
		try {
			if (input != null && isInteger(input)) {
				return Integer.valueOf(input);
			}
		} catch (NumberFormatException e) {
			SentryLogcatAdapter.e("RangeValidation", "Should not happen => fix pattern", e);
		}
		return null;
	}
	
	public static boolean isInteger(String input) {
		if(input == null) return false;
		return integerPattern.matcher(input).matches();
	}


	@Override
	protected Integer getMin() {
		return this.min;
	}

	@Override
	protected Integer getMax() {
		return this.max;
	}

	/**
	 * Clearing the cached validator makes the next validate build a new one with the changed
	 * bound.
	 */
	public void setMin(Integer min) {
		this.min = min;
		this.validator = null;
	}
	
	public void setMax(Integer max) {
		this.max = max;
		this.validator = null;
	}
}
