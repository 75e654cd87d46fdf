// Stand-in for vertical-stepper-form's ernestoyaquello.com.verticalstepperform.VerticalStepperFormView
// (library not served by any registry here). Own code written from the app's callers: a scrolling
// list of numbered steps, each with its title, subtitle and error; only the open step shows its
// content and its button. A step can be opened (by goToStep or a tap on its title) once all steps
// before it are completed; a step's button is enabled once the step is completed and opens the
// next step. With a confirmation step title, a last step with that title holds the confirm
// button; its press (all steps completed) disables the buttons and calls onCompletedForm, until
// cancelFormCompletionOrCancellationAttempt enables them again. Views are built in code.
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This form has no cancel button and never calls onCancelledForm, while the library's form calls
 * it when cancellation is attempted. The FormBuilder here offers only four options, and colours
 * and layout are fixed in code.
 */
public class VerticalStepperFormView extends LinearLayout {

    /**
     * These step colours are fixed here; the library lets the builder set its colour scheme.
     */
    private static final int COLOR_OPEN = Color.rgb(63, 81, 181);
    private static final int COLOR_COMPLETED = Color.rgb(67, 160, 71);
    private static final int COLOR_INACTIVE = Color.rgb(176, 176, 176);
    private static final int COLOR_ERROR = Color.rgb(211, 47, 47);

    /** Holds the form options until init builds the form. */
    public class FormBuilder {
        private final StepperFormListener listener;
        private final List<Step<?>> steps;

        FormBuilder(StepperFormListener listener, List<Step<?>> steps) {
            this.listener = listener;
            this.steps = steps;
        }

        public FormBuilder displayStepButtons(boolean display) {
            displayStepButtons = display;
            return this;
        }

        public FormBuilder stepNextButtonText(String text) {
            stepNextButtonText = text;
            return this;
        }

        public FormBuilder lastStepNextButtonText(String text) {
            lastStepNextButtonText = text;
            return this;
        }

        /** Adds a last step with this title that only holds the confirm button. */
        public FormBuilder confirmationStepTitle(String title) {
            confirmationStepTitle = title;
            return this;
        }

        /** Builds every step's view and opens the first step. */
        public void init() {
            initForm(listener, steps);
        }
    }

    /** The last step added by confirmationStepTitle: valid once every other step is completed. */
    private final class ConfirmationStep extends Step<Void> {
        ConfirmationStep(String title) {
            super(title);
        }

        @Override
        public Void getStepData() {
            return null;
        }

        @Override
        public String getStepDataAsHumanReadableString() {
            return "";
        }

        @Override
        public void restoreStepData(Void data) {
        }

        @Override
        protected IsDataValid isStepDataValid(Void stepData) {
            return new IsDataValid(allStepsBeforeCompleted(steps.size() - 1), "");
        }

        @Override
        protected View createStepContentLayout() {
            return null;
        }

        @Override
        protected void onStepOpened(boolean animated) {
        }

        @Override
        protected void onStepClosed(boolean animated) {
        }

        @Override
        protected void onStepMarkedAsCompleted(boolean animated) {
        }

        @Override
        protected void onStepMarkedAsUncompleted(boolean animated) {
        }
    }

    /** The views of one step. */
    private static final class StepViews {
        View header;
        TextView number;
        TextView title;
        TextView subtitle;
        TextView error;
        View body;
        Button button;
    }

    private final ScrollView scrollView;
    private final LinearLayout stepsLayout;
    private final List<Step<?>> steps = new ArrayList<>();
    private final List<StepViews> stepViews = new ArrayList<>();
    private StepperFormListener listener;
    private boolean displayStepButtons = true;
    private String stepNextButtonText = "Continue";
    private String lastStepNextButtonText = "Confirm";
    private String confirmationStepTitle;
    private int openStep = -1;
    private boolean completionAttempt = false;

    public VerticalStepperFormView(Context context) {
        this(context, null);
    }

    public VerticalStepperFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new ScrollView(context);
        stepsLayout = new LinearLayout(context);
        stepsLayout.setOrientation(VERTICAL);
        scrollView.addView(stepsLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts the set-up of a form with these steps, in this order; finish it with init(). */
    public FormBuilder setup(StepperFormListener listener, Step<?>... steps) {
        return new FormBuilder(listener, Arrays.asList(steps));
    }

    /**
     * Opens the step at stepPosition, closing the open one, if every step before it is
     * completed; otherwise nothing changes.
     */
    public void goToStep(int stepPosition, boolean useAnimations) {
        if (stepPosition < 0 || stepPosition >= steps.size() || stepPosition == openStep
                || !allStepsBeforeCompleted(stepPosition)) {
            return;
        }
        if (openStep >= 0) {
            Step<?> closing = steps.get(openStep);
            closing.setOpen(false);
            closing.onStepClosed(useAnimations);
        }
        openStep = stepPosition;
        Step<?> opening = steps.get(stepPosition);
        opening.setOpen(true);
        opening.onStepOpened(useAnimations);
        refreshViews();
        final View row = stepsLayout.getChildAt(stepPosition);
        if (row != null) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, row.getTop()));
        }
    }

    /** Marks the step uncompleted and shows errorMessage under its title (empty shows none). */
    public void markStepAsUncompleted(int stepPosition, String errorMessage, boolean useAnimations) {
        steps.get(stepPosition).markAsUncompleted(errorMessage, useAnimations);
    }

    /** Ends a completion attempt: the step buttons work again. */
    public void cancelFormCompletionOrCancellationAttempt() {
        completionAttempt = false;
        refreshViews();
    }

    private void initForm(StepperFormListener listener, List<Step<?>> userSteps) {
        this.listener = listener;
        steps.clear();
        stepViews.clear();
        stepsLayout.removeAllViews();
        openStep = -1;
        completionAttempt = false;
        steps.addAll(userSteps);
        if (confirmationStepTitle != null) {
            steps.add(new ConfirmationStep(confirmationStepTitle));
        }
        for (Step<?> step : steps) {
            step.attach(this);
        }
        for (int i = 0; i < steps.size(); i++) {
            stepsLayout.addView(buildStepView(i, steps.get(i).createStepContentLayout()));
        }
        refreshViews();
        goToStep(0, false);
    }

    private View buildStepView(final int index, View content) {
        Context context = getContext();
        StepViews views = new StepViews();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(VERTICAL);
        row.setPadding(dp(16), dp(12), dp(16), dp(4));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOnClickListener(v -> goToStep(index, true));
        views.header = header;

        views.number = new TextView(context);
        views.number.setGravity(Gravity.CENTER);
        views.number.setTextColor(Color.WHITE);
        views.number.setText(String.valueOf(index + 1));
        LayoutParams numberParams = new LayoutParams(dp(28), dp(28));
        numberParams.rightMargin = dp(12);
        header.addView(views.number, numberParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        views.title = new TextView(context);
        views.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        views.title.setTypeface(Typeface.DEFAULT_BOLD);
        views.title.setText(steps.get(index).getTitle());
        views.subtitle = new TextView(context);
        views.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        views.subtitle.setTextColor(Color.DKGRAY);
        views.error = new TextView(context);
        views.error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        views.error.setTextColor(COLOR_ERROR);
        texts.addView(views.title);
        texts.addView(views.subtitle);
        texts.addView(views.error);
        header.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(dp(40), dp(8), 0, dp(8));
        if (content != null) {
            FrameLayout contentFrame = new FrameLayout(context);
            contentFrame.addView(content);
            body.addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        views.button = new Button(context);
        views.button.setOnClickListener(v -> onStepButtonClicked(index));
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(8);
        body.addView(views.button, buttonParams);
        row.addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views.body = body;

        stepViews.add(views);
        return row;
    }

    private void onStepButtonClicked(int index) {
        if (index < steps.size() - 1) {
            goToStep(index + 1, true);
        } else {
            completeForm();
        }
    }

    private void completeForm() {
        if (completionAttempt || !isStepButtonEnabled(steps.size() - 1)) {
            return;
        }
        completionAttempt = true;
        refreshViews();
        if (listener != null) {
            listener.onCompletedForm();
        }
    }

    private boolean allStepsBeforeCompleted(int stepPosition) {
        for (int i = 0; i < stepPosition; i++) {
            if (!steps.get(i).isCompleted()) {
                return false;
            }
        }
        return true;
    }

    private boolean isStepButtonEnabled(int index) {
        Step<?> step = steps.get(index);
        boolean ready = step instanceof ConfirmationStep ? step.isStepDataValid() : step.isCompleted();
        return ready && (index < steps.size() - 1 || allStepsBeforeCompleted(index));
    }

    /** Shows every step's current state. */
    void refreshViews() {
        if (stepViews.size() != steps.size()) {
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            Step<?> step = steps.get(i);
            StepViews views = stepViews.get(i);
            boolean reachable = allStepsBeforeCompleted(i);

            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(step.isOpen() ? COLOR_OPEN : step.isCompleted() ? COLOR_COMPLETED : COLOR_INACTIVE);
            views.number.setBackground(circle);
            views.title.setTextColor(reachable ? Color.BLACK : COLOR_INACTIVE);
            views.header.setClickable(reachable);

            setTextOrHide(views.subtitle, step.getSubtitle());
            setTextOrHide(views.error, step.getErrorMessage());

            views.body.setVisibility(step.isOpen() ? View.VISIBLE : View.GONE);
            views.button.setVisibility(displayStepButtons ? View.VISIBLE : View.GONE);
            // Only the last step, or the confirmation step if there is one, gets
            // lastStepNextButtonText; every other button says stepNextButtonText.
            views.button.setText(i == steps.size() - 1 ? lastStepNextButtonText : stepNextButtonText);
            views.button.setEnabled(!completionAttempt && isStepButtonEnabled(i));
        }
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
