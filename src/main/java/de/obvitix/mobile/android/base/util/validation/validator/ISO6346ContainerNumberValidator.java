/*
 * Checks a string as an ISO 6346 container number by handing it to the separate validation
 * algorithm; the title and button labels are inherited.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import android.content.Context;

import de.obvitix.mobile.android.base.util.validation.ISO6346ContainerNumberValidationAlgorithm;
import de.obvitix.mobile.base.android.R;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class ISO6346ContainerNumberValidator extends AbstractValidatorWithTitleAndCustomButtons {
    private static final long serialVersionUID = 9036236067391035680L;

    /**
     * A new algorithm instance is created for every call, so nothing is kept between checks.
     */
    @Override
    public boolean validate(String input) {
        return (new ISO6346ContainerNumberValidationAlgorithm()).Check(input);
    }

    @Override
    public String getDefaultErrorMessage(Context ctx) {
        return ctx.getString(R.string.lbl_container_error_default);
    }
}
