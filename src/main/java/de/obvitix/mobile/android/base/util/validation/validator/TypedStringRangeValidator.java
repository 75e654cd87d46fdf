/*
 * Adapts RangeValidator to string input. The subclass cast converts the text and getMin/getMax
 * supply the bounds. The RangeValidator is built lazily and cached in validator until a subclass
 * clears it.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.base.android.R;

import java.text.MessageFormat;

public abstract class TypedStringRangeValidator<T extends Comparable<T>> extends AbstractValidator<String> {
	private static final long serialVersionUID = 3763550155051298013L;
	protected RangeValidator<T> validator = null;
	

	/**
	 * Null input, and any text that cast turns into null, are invalid.
	 */
	@Override
	public boolean validate(String input) {
		if(input == null) return false;
		return (getValidator().validate(cast(input)));
	}

		
	/**
	 * The cache must be cleared whenever a bound changes, or the old bounds stay in effect.
	 */
	private RangeValidator<T> getValidator() {
		if (validator == null) {
			validator = new RangeValidator<T>(this.getMin(), this.getMax());
		}
		return validator;
	}

	@Override
	public String getDefaultErrorMessage(Context ctx) {
        return MessageFormat.format(ctx.getString(R.string.lbl_number_range_error_default), "{0}", this.getMin(), this.getMax());
	}	
	
	@Override
	public String getErrorMessage(Context ctx) {
	    String msg = super.getErrorMessage(ctx);
	    return msg == null ? null : msg;
	}
	
	protected abstract T cast(String input);
	protected abstract T getMin();
	protected abstract T getMax();
	

}
