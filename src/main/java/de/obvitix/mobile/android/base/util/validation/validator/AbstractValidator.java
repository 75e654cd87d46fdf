/*
 * Base for validators that test one input of type T. Subclasses supply the check and a default
 * error message. This class adds configurable error texts, the strict and while-typing flags read
 * from optional XML attributes, and callback notification. The two-argument validate runs the
 * subclass check first and then reports the outcome to the callback.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.android.base.model.validator.IValidationCallback;
import de.obvitix.mobile.android.base.model.validator.IValidator;

import org.simpleframework.xml.Attribute;

public abstract class AbstractValidator<T> implements IValidator<T> {

    private static final long serialVersionUID = -6559545720680587763L;
    @Attribute(required = false)
    protected String errorText;
    @Attribute(required = false)
    protected String shortErrorMessage;
    @Attribute(required = false)
    protected Boolean strict = false;
    @Attribute(required = false)
    protected Boolean validateWhileTyping = true;

    /**
     * A configured errorText wins; otherwise the subclass default message is returned.
     */
    @Override
    public String getErrorMessage(Context context) {
        if (errorText != null) {
            return errorText;
        } else {
            return getDefaultErrorMessage(context);
        }
    }

    /**
     * Falls back through getErrorMessage, so with neither text set the subclass default is
     * returned.
     */
    @Override
    public final String getShortErrorMessage(Context context) {
        if (shortErrorMessage != null) {
            return shortErrorMessage;
        } else {
            return getErrorMessage(context);
        }
    }

    /**
     * Returns the same result the callback was told; a null callback only skips the notification.
     */
    @Override
    public boolean validate(T input, IValidationCallback callBack) {
        boolean valid = validate(input);
        informCallbacks(valid, callBack);

        return valid;
    }

    protected abstract boolean validate(T input);

    @Override
    public boolean isStrict() {
        return strict;
    }

    @Override
    public boolean isValidationWhileTypingActive() {
        return validateWhileTyping;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    protected void informCallbacks(boolean valid, IValidationCallback callBack) {
    	if (callBack != null) {
    		if (valid) {
    			callBack.onValidationSuccessful();
    		} else {
    			callBack.onValidationFailed();
    		}
    	}
    }
}
