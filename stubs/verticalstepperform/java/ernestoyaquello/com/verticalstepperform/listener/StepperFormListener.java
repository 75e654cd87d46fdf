// Stand-in for vertical-stepper-form's ernestoyaquello.com.verticalstepperform.listener.StepperFormListener
// (library not served by any registry here). Own code written from the app's implementation.
package ernestoyaquello.com.verticalstepperform.listener;

/**
 * The form in this stub only ever calls onCompletedForm. The library's form also calls
 * onCancelledForm when the user cancels.
 */
public interface StepperFormListener {

    /** Called when the confirm button of the last step is pressed with every step completed. */
    void onCompletedForm();

    /** Called when the form is cancelled. */
    void onCancelledForm();
}
