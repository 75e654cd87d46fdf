/*
 * Narrows AbstractValidator to String input and adds an error title plus labels for accepting and
 * for changing a rejected value. Each is an optional XML attribute with an English default.
 * Subclasses still supply validate and the default error message.
 */
package de.obvitix.mobile.android.base.util.validation.validator;

import de.obvitix.mobile.android.base.util.validation.IValidatiorWithTitleAndCustomButtons;

import org.simpleframework.xml.Attribute;

public abstract class AbstractValidatorWithTitleAndCustomButtons extends AbstractValidator<String> implements
        IValidatiorWithTitleAndCustomButtons {
    private static final long serialVersionUID = 5909013852741246981L;
    /**
     * Each default applies when the attribute is absent and no setter is called; the getters
     * return the values as they stand.
     */
    @Attribute(required = false)
    private String errorTitle = "Value not valid.";
    @Attribute(required = false)
    private String acceptValueButtonLabel = "Accept";
    @Attribute(required = false)
    private String changeValueButtonLabel = "Change";

    @Override
    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    /**
     * Writes the inherited errorText, which getErrorMessage then returns instead of the subclass
     * default message.
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String getAcceptValueButtonLabel() {
        return acceptValueButtonLabel;
    }

    public void setAcceptValueButtonLabel(String acceptValueButtonLabel) {
        this.acceptValueButtonLabel = acceptValueButtonLabel;
    }

    @Override
    public String getChangeValueButtonLabel() {
        return changeValueButtonLabel;
    }

    public void setChangeValueButtonLabel(String changeValueButtonLabel) {
        this.changeValueButtonLabel = changeValueButtonLabel;
    }
}
