/*
 * Extends IValidator<String> with three texts for a failure dialog: its title and the labels of
 * the accept and change buttons.
 */
package de.obvitix.mobile.android.base.util.validation;

import de.obvitix.mobile.android.base.model.validator.IValidator;

/**
 * A text validator whose failure is shown in a dialog with its own title and two buttons: accept
 * the value anyway or change it.
 */
public interface IValidatiorWithTitleAndCustomButtons extends IValidator<String> {

    String getErrorTitle();

    String getAcceptValueButtonLabel();

    String getChangeValueButtonLabel();
}
