// Stand-in for vertical-stepper-form's ernestoyaquello.com.verticalstepperform.Step (library not
// served by any registry here). Own code written from the app's callers: one step of a
// VerticalStepperFormView with its title, subtitle, error message and completed state; the
// subclass supplies its data, validation, content view and the open/close/complete hooks.
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.view.View;

/**
 * Every state change is shown at once by refreshForm rebuilding all of the form's step views. This
 * stub never animates, whatever useAnimations says, while the library animates when asked.
 */
public abstract class Step<T> {

    /** Result of a validation: valid or not, and the error to show when not. */
    public static class IsDataValid {
        private final boolean isValid;
        private final String errorMessage;

        public IsDataValid(boolean isValid, String errorMessage) {
            this.isValid = isValid;
            this.errorMessage = errorMessage;
        }

        public boolean isValid() {
            return isValid;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    private final String title;
    private String subtitle = "";
    private String errorMessage = "";
    private boolean completed;
    private boolean open;
    private VerticalStepperFormView formView;

    protected Step(String title) {
        this.title = title;
    }

    public abstract T getStepData();

    public abstract String getStepDataAsHumanReadableString();

    public abstract void restoreStepData(T data);

    protected abstract IsDataValid isStepDataValid(T stepData);

    /** Called once, when the form is initialised. */
    protected abstract View createStepContentLayout();

    protected abstract void onStepOpened(boolean animated);

    protected abstract void onStepClosed(boolean animated);

    protected abstract void onStepMarkedAsCompleted(boolean animated);

    protected abstract void onStepMarkedAsUncompleted(boolean animated);

    /** Validates the current step data. */
    public boolean isStepDataValid() {
        return isStepDataValid(getStepData()).isValid();
    }

    /**
     * Marks the step completed (without validating), clears its error and lets the form enable the
     * step's button.
     */
    public void markAsCompleted(boolean useAnimations) {
        completed = true;
        errorMessage = "";
        onStepMarkedAsCompleted(useAnimations);
        refreshForm();
    }

    /**
     * Validates the step data and marks the step completed, or uncompleted with the validation's
     * error message. Returns whether the data was valid.
     */
    public boolean markAsCompletedOrUncompleted(boolean useAnimations) {
        IsDataValid result = isStepDataValid(getStepData());
        if (result.isValid()) {
            markAsCompleted(useAnimations);
        } else {
            markAsUncompleted(result.getErrorMessage(), useAnimations);
        }
        return result.isValid();
    }

    void markAsUncompleted(String errorMessage, boolean useAnimations) {
        completed = false;
        this.errorMessage = errorMessage != null ? errorMessage : "";
        onStepMarkedAsUncompleted(useAnimations);
        refreshForm();
    }

    /** Text under the title; empty hides it. */
    public void updateSubtitle(String subtitle, boolean useAnimations) {
        // useAnimations is ignored here; the library can animate the subtitle change.
        this.subtitle = subtitle != null ? subtitle : "";
        refreshForm();
    }

    /** The form's context; available once the form was initialised. */
    public Context getContext() {
        return formView.getContext();
    }

    String getTitle() {
        return title;
    }

    String getSubtitle() {
        return subtitle;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    boolean isCompleted() {
        return completed;
    }

    boolean isOpen() {
        return open;
    }

    void setOpen(boolean open) {
        this.open = open;
    }

    void attach(VerticalStepperFormView formView) {
        this.formView = formView;
    }

    private void refreshForm() {
        if (formView != null) {
            formView.refreshViews();
        }
    }
}
