/*
 * Stepper-form step for choosing a report's time period; start, end, maximum span and validity all
 * live in the shared StepsViewModel. Its button opens a time-span picker dialog on the hosting
 * activity, and the setters let the caller write the chosen dates back. Marking the step completed
 * notifies the activity through IReportTimeCallBack and refreshes the subtitle summary.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.steps;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces.IReportTimeCallBack;
import de.obvitix.mobile.android.spedionportalapp.ui.report.viewModel.StepsViewModel;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TimeSpanPickerDialogEvent;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import ernestoyaquello.com.verticalstepperform.Step;

import java.text.MessageFormat;
import java.util.Date;

public class ReportTimePeriodStep extends Step<Pair<Date, Date>> implements IReportTimeCallBack {

    private Button timeButton;
    private LinearLayout linearLayout;
    private IReportTimeCallBack reportTimeCallBack;
    private LayoutInflater inflater;
    private StepsViewModel stepsViewModel;


    public ReportTimePeriodStep(String stepTitle, Activity reportTimeCallBack, StepsViewModel stepsViewModel) {
        super(stepTitle);
        // Both casts are made on this argument, so the activity must implement IReportTimeCallBack
        // and, for the picker, must also be an AppCompatActivity.
        this.reportTimeCallBack = (IReportTimeCallBack) reportTimeCallBack;
        this.stepsViewModel = stepsViewModel;
    }

    @Override
    public Pair<Date, Date> getStepData() {
        // Whenever the view model reports the dates as invalid, this returns null instead of a
        // partial pair.
        if (stepsViewModel.isDateInfoValid())
            return stepsViewModel.getTimeDataStep();
        else
            return null;

    }

    @Override
    public String getStepDataAsHumanReadableString() {

        Context context = ObvitixPortalApplication.getAppContext();
        return MessageFormat.format(context.getString(R.string.report_step_three_selection), DateUtilities.toString(stepsViewModel.getStart()), DateUtilities.toString(stepsViewModel.getEnd()));
    }


    @Override
    public void restoreStepData(Pair<Date, Date> stepData) {
        setSubtitle();
    }

    /**
     * The activity is notified first, and then the subtitle is recomputed from the view model.
     */
    private void updateData() {
        if (reportTimeCallBack != null) {
            reportTimeCallBack.onReportDateChange();
        }
        setSubtitle();
    }

    @Override
    protected IsDataValid isStepDataValid(Pair<Date, Date> stepData) {

        // Validity comes only from the view model; the passed pair is ignored.
        boolean isValid = stepsViewModel.isDateInfoValid();

        String error;
        if (isValid) {
            error = "";
        } else {
            Context context = ObvitixPortalApplication.getAppContext();
            error = context.getString(R.string.report_step_three_error_selection);
        }

        return new IsDataValid(isValid, error);
    }


    @Override
    protected View createStepContentLayout() {
        inflater = LayoutInflater.from(getContext());
        linearLayout = (LinearLayout) inflater.inflate(R.layout.report_step3, null, false);

        timeButton = linearLayout.findViewById(R.id.step3_button);


        if (reportTimeCallBack != null) {

            timeButton.setOnClickListener(v -> {
                // An existing fragment tagged TimePeriod on the activity blocks opening another
                // picker.
                if (((AppCompatActivity) reportTimeCallBack).getSupportFragmentManager().findFragmentByTag("TimePeriod") == null) {
                    // A valid stored span is reopened as it is, limited by the view model's
                    // maximum days. Otherwise the default is used: when opened at 14:30 on some
                    // day, it runs from the previous day's midnight to that day's midnight, a
                    // 24-hour span.
                    if (stepsViewModel.isDateInfoValid()) {
                        TimeSpanPickerDialogEvent.openTimeSpanPickerDialog(((AppCompatActivity) reportTimeCallBack), false, stepsViewModel.getStart(), stepsViewModel.getEnd(), stepsViewModel.getMaxDays());
                    } else {
                        // Default span: yesterday midnight to today midnight
                        TimeSpanPickerDialogEvent.openTimeSpanPickerDialog(((AppCompatActivity) reportTimeCallBack), false,
                                DateUtilities.toDateAtMidnight(DateUtilities.addDays(DateUtilities.getActDateTime(), -1)),
                                DateUtilities.toDateAtMidnight(DateUtilities.getActDateTime()), stepsViewModel.getMaxDays());
                    }

                }

            });
        }

        return linearLayout;
    }

    @Override
    protected void onStepOpened(boolean animated) {
        setSubtitle();
    }

    private void setSubtitle() {
        if(isStepDataValid()) {
            updateSubtitle(getStepDataAsHumanReadableString(), false);
        }else {
            updateSubtitle("", false);
        }
    }

    /**
     * Unlike opening, closing leaves the subtitle as it was.
     */
    @Override
    protected void onStepClosed(boolean animated) {

    }

    @Override
    protected void onStepMarkedAsCompleted(boolean animated) {
        // Completion is where the activity learns of the new dates, through updateData.
        updateData();
    }

    @Override
    protected void onStepMarkedAsUncompleted(boolean animated) {

    }


    /**
     * This only stores the limit, which takes effect the next time the picker opens.
     */
    public void setMaxDays(int maxDays) {
        stepsViewModel.setMaxDays(maxDays);
    }

    @Override
    public void onReportDateChange() {
        // The activity's onReportDateChange is called once inside updateData, after which the
        // subtitle is refreshed, and then once more on the next line.
        updateData();
        reportTimeCallBack.onReportDateChange();
    }


    /**
     * These setters only write to the view model. The subtitle changes on the next open, restore
     * or completion.
     */
    public void setStart(Date start) {
        stepsViewModel.setStart(start);
    }

    public void setEnd(Date end) {
        stepsViewModel.setEnd(end);
    }
}
