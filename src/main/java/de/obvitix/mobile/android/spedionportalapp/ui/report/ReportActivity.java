/*
 * Drives a three-step form (report type, receivers, time period) and then generates and downloads
 * the report. When the form completes, the request is PUT to the "Report" endpoint, and
 * refreshRunnable then polls "ReportProgress" once a second on the Handler. When the server
 * reports the job finished, the generation context is POSTed to "Report" to fetch the result, and
 * the file is downloaded into the app's external downloads folder. Selections, the generation
 * context and the generating flag live in StepsViewModel, so they outlive activity recreation and
 * let onResume restart polling. EventBus delivers the report type list and the chosen time span
 * between onStart and onStop.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.base.util.download.DownloadFolderDownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.DownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.HttpDownloadInformation;
import de.obvitix.mobile.android.base.util.download.IDownloadableAttachment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationContext;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationContextResponse;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationProgressResponse;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationRequest;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationResult;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationResultResponse;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGeneratorInfo;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportObjectType;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderDriverListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces.IReportTimeCallBack;
import de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces.IReportTypeCallback;
import de.obvitix.mobile.android.spedionportalapp.ui.report.steps.ReportReceiversStep;
import de.obvitix.mobile.android.spedionportalapp.ui.report.steps.ReportTimePeriodStep;
import de.obvitix.mobile.android.spedionportalapp.ui.report.steps.ReportTypeStep;
import de.obvitix.mobile.android.spedionportalapp.ui.report.viewModel.StepsViewModel;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TimeSpanPickerDialogEvent;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView;
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the stepper, step, time-dialog and download listener interfaces so that each of these
 * components calls back into this activity.
 */
public class ReportActivity extends AbstractObvitixPortalAppToolbarActivity
        implements StepperFormListener,
        IReportTypeCallback,
        IReportTimeCallBack,
        ObvitixTimePeriodDialogFragment.OnTimePeriodDialogListener, DownloadManagerHelper.DownloadListener  {
    private final String TAG_REPORT_GENERATION_ERROR = "TAG_REPORT_GENERATION_ERROR";
    /**
     * Request code passed to the error dialog shown by showVolleyErrorDialogFragment.
     */
    private final int TAG_REPORT_GENERATION_ERROR_CODE = 100;
    /**
     * Polling interval in milliseconds between two progress requests, used with postDelayed.
     */
    private final int REPORT_UPDATE_DELAY = 1000;
    /**
     * Request code passed to requestPermissions when asking for storage write access before a
     * download.
     */
    private final int REQUEST_CODE_PERMISSION_STORAGE = 755;
    /**
     * Step indexes in the order the steps are passed to setup in initStepperForm; changing that
     * order requires changing these constants.
     */
    private final static int TYPE_STEP = 0;
    private final static int RECEIVERS_STEP = 1;
    private final static int TIME_STEP = 2;
    /**
     * Intent extra keys: TAG_VEHICLE carries an int vehicle id, and the date keys carry serialized
     * Date values.
     */
    public static String TAG_START_DATE = "TAG_START_DATE";
    public static String TAG_END_DATE = "TAG_END_DATE";
    public static String TAG_VEHICLE = "TAG_VEHICLE";

    /**
     * Fragment tags under which the two progress dialogs are shown, so that dismissDialogs can
     * find them again after recreation.
     */
    public static String TAG_DOWNLOAD_DIALOG_FRAGMENT = "TAG_DOWNLOAD_DIALOG_FRAGMENT";
    public static String TAG_GETTING_DATA_DIALOG_FRAGMENT = "TAG_GETTING_DATA_DIALOG_FRAGMENT";
    public VerticalStepperFormView verticalStepperForm;
    private ReportTimePeriodStep reportTimePeriodStep;
    private ReportTypeStep reportTypeStep;
    private ReportReceiversStep reportReceiversStep;
    /**
     * Report types from the latest ReportResponse; it is cast to ArrayList when handed to the type
     * step, so the event data must be an ArrayList.
     */
    private List<ReportGeneratorInfo> reportGeneratorInfoResponse;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Runs refreshRunnable; removeCallbacksAndMessages(null) cancels every pending poll at once.
     */
    private Handler handler = new Handler();
    /**
     * Only the most recently shown progress dialog; dismissProgressDialog reaches just this one,
     * while dismissDialogs finds both dialogs by tag.
     */
    private DialogFragment progressDialogFragment;
    private StepsViewModel stepsViewModel;
    /**
     * Created once in the constructor and reused for every download this activity starts.
     */
    private final DownloadManagerHelper downloadHelper;
    private OnBackPressedCallback backPressedCallback;
    /**
     * Result of the last successful result request, whose download URL and type name feed
     * downloadReport.
     */
    private ReportGenerationResult reportGenerationResult;

    /**
     * Builds the download helper and the back handler before onCreate, which registers the handler
     * with the dispatcher.
     */
    public ReportActivity() {
        downloadHelper = new DownloadFolderDownloadManagerHelper(null);
        backPressedCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Stops polling so that no progress request is sent after the activity finishes.
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);

                // Resets both selection holders, so the next report form starts without the
                // previous drivers or vehicles.
                HolderDriverListData.resetHolder();
                HolderINamedEntity.resetHolder();
                finish();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_overview);

        displayHomeAsUpIsEnabled();
        // Bound to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Scoped to this activity, so the same instance and its data come back after a rotation.
        stepsViewModel = new ViewModelProvider(this).get(StepsViewModel.class);
        // A report started from a vehicle track cluster comes with that vehicle and period chosen.
        if (savedInstanceState == null && getIntent().hasExtra(TAG_VEHICLE)) {
            // Builds a Vehicle that carries only the id from the extra and marks it selected in
            // HolderINamedEntity as well. This runs only on first creation, so a recreated
            // activity keeps the view model's current selection.
            stepsViewModel.setEntities(new ArrayList<>(Collections.singletonList(new Vehicle(getIntent().getIntExtra(TAG_VEHICLE, 0), null, null))));
            HolderINamedEntity.setDataAndMarkSelected(new ArrayList<>(stepsViewModel.getArrayList()));
        }
        // Only the start key is checked; TAG_END_DATE is read unconditionally, so a missing end
        // extra leaves the end as null.
        if (savedInstanceState == null && getIntent().hasExtra(TAG_START_DATE)) {
            stepsViewModel.setStart((Date) getIntent().getSerializableExtra(TAG_START_DATE));
            stepsViewModel.setEnd((Date) getIntent().getSerializableExtra(TAG_END_DATE));
        }

        // Also sends the first report type request through loadReportType.
        initStepperForm();

        // Drops any time span left sticky by an earlier form, so this form begins without one.
        EventBus.getDefault().removeStickyEvent(TimeSpanPickerDialogEvent.class);

        // Used for the report list opened after a finished download; whatever that screen returns,
        // the dialogs are closed and the form is reset.
        activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        dismissDialogs();
                        clearForm();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag survives in the view model while onStop cancels the pending polls, so polling
        // resumes here for a report that is still being generated.
        if (stepsViewModel.isReportGenerating())
            updateReportGenerationStateUntilFinished();
    }

    @Override
    protected void onStop() {
        // Polls stop while the activity is invisible; onResume restarts them if generation is
        // still flagged.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against registering twice, because onStart can run again without an intervening
        // unregister.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_main, menu);
        return true;
    }

    private void clearForm() {
        // Cancels any pending confirmation so the confirm button works again, marks the receivers
        // and time steps uncompleted, returns to the type step, and then wipes the view model's
        // data.
        verticalStepperForm.cancelFormCompletionOrCancellationAttempt();
        goToStepAndMarkUncompleted(TYPE_STEP, "", false);
        stepsViewModel.clearData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home behaves like back; because there is no return, it falls through to the final return
        // false.
        if (item.getItemId() == android.R.id.home) {
            backPressedCallback.handleOnBackPressed();
        }

        if (item.getItemId() == R.id.report_refresh) {
            // Refresh stops polling and resets both holders before reloading the types. Removing
            // the vehicle extra stops the reloaded types from preselecting that vehicle again.
            if(handler != null)
                handler.removeCallbacksAndMessages(null);

            HolderDriverListData.resetHolder();
            HolderINamedEntity.resetHolder();
            loadReportType();
            getIntent().removeExtra(TAG_VEHICLE);
            clearForm();
            return true;
        }

        if(item.getItemId() == R.id.show_reports) {
            Intent intent = new Intent(ReportActivity.this, ReportListActivity.class);
            startActivity(intent);
            return true;
        }

        // Clear reloads the types and resets the form like refresh, but it neither cancels polling
        // nor resets the holders.
        if(item.getItemId() == R.id.action_clear) {
            loadReportType();
            getIntent().removeExtra(TAG_VEHICLE);
            clearForm();
            return true;
        }

        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores each step from the view model after recreation; the receivers step is restored
        // with null only when no entities are held.
        if (stepsViewModel.isTypeDataValid())
            reportTypeStep.restoreStepData(stepsViewModel.getTypeDataStep());
        if (stepsViewModel.isEntitiesListEmpty())
            reportReceiversStep.restoreStepData(null);
        if (stepsViewModel.isDateInfoValid())
            reportTimePeriodStep.restoreStepData(new Pair<>(stepsViewModel.getStart(), stepsViewModel.getEnd()));
    }

    private void loadReportType() {
        // The answer is taken in onMessageEvent(ReportResponse), which fills the type step.
        ReportResponse.request(this);
    }

    private void initStepperForm() {
        verticalStepperForm = findViewById(R.id.stepper_form);
        // The step titles come from resources, and all three steps share the same view model with
        // this activity.
        reportTypeStep = new ReportTypeStep(getString(R.string.report_option_name_one), this, stepsViewModel);
        reportReceiversStep = new ReportReceiversStep(getString(R.string.report_option_name_two), this, stepsViewModel);
        reportTimePeriodStep = new ReportTimePeriodStep(getString(R.string.report_option_name_three), this, stepsViewModel);

        // The view is looked up by id; if the layout lacks it, the form stays uninitialized, while
        // the type request is still sent.
        if(verticalStepperForm != null)
            verticalStepperForm.setup(this, reportTypeStep, reportReceiversStep, reportTimePeriodStep)
                    .displayStepButtons(true)
                    .stepNextButtonText(getString(R.string.vertical_form_stepper_form_continue))
                    .lastStepNextButtonText(getString(R.string.vertical_form_stepper_form_confirm_button))
                    .confirmationStepTitle(getString(R.string.vertical_form_stepper_form_last_step))
                    .init();

        loadReportType();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReportResponse event) {
        reportGeneratorInfoResponse = event.getData();
        // A report from a vehicle track cluster starts with the first report type for vehicles,
        // once: the extra is dropped then (as refresh and clear do), so a reload starts empty.
        boolean fromVehicle = getIntent().hasExtra(TAG_VEHICLE) && !stepsViewModel.isEntitiesListEmpty();
        // Picks the first report type whose object types include vehicles. If none does, no type
        // is set and the condition at 278 fails, so the vehicle extra is kept.
        for (int i = 0; fromVehicle && reportGeneratorInfoResponse != null && i < reportGeneratorInfoResponse.size(); i++) {
            if (reportGeneratorInfoResponse.get(i).getAvailableForObjectType().contains(ReportObjectType.VEHICLE_TYPE)) {
                stepsViewModel.setTypeReport(reportGeneratorInfoResponse.get(i));
                stepsViewModel.setTypeObject(ReportObjectType.VEHICLE_TYPE);
                break;
            }
        }
        // The type step receives the list even when no vehicle preselection took place.
        reportTypeStep.setReportGeneratorInfoResponse((ArrayList<ReportGeneratorInfo>) reportGeneratorInfoResponse);
        // Its vehicle and period are chosen: the receivers and period steps are complete.
        if (fromVehicle && ReportObjectType.VEHICLE_TYPE.equals(stepsViewModel.getTypeObject())) {
            getIntent().removeExtra(TAG_VEHICLE);
            // Reuses the normal receiver completion path with the single preselected vehicle.
            completeReceivers(stepsViewModel.getArrayList());
            // The period step is completed only when the dates taken from the intent pass the view
            // model's check.
            if (stepsViewModel.isDateInfoValid())
                reportTimePeriodStep.markAsCompleted(true);
        }
    }

    @Override
    public void onCompletedForm() {
        // The request is built and sent only when the view model judges the collected data valid;
        // otherwise completion does nothing here.
        if (validateReportBody()) {
            startReportGeneration(stepsViewModel.generateRequestBody());
        }
    }

    private boolean validateReportBody() {
        return stepsViewModel.isBodyDataValid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed picker result updates the receivers; a cancelled one leaves the current
        // selection untouched.
        if (resultCode == RESULT_OK) {
            ArrayList<INamedEntity> tempEntities = new ArrayList<>();

            // The two receiver request codes pick which holder supplies the selection. Any other
            // request code stores an empty list.
            if (requestCode == ReportReceiversStep.REPORT_VEHICLE_RECEIVER_REQUEST_CODE)
                tempEntities = HolderINamedEntity.getINameEntitiesArrayList();

            if (requestCode == ReportReceiversStep.REPORT_DRIVER_RECEIVER_REQUEST_CODE)
                tempEntities = HolderDriverListData.getEntityArrayList();
            // The list is stored even when it is empty, and completeReceivers then shows the
            // selection error.
            stepsViewModel.setEntities(tempEntities);
            completeReceivers(tempEntities);

        }
    }

    private void completeReceivers(ArrayList<INamedEntity> tempEntities) {
        // Only a non-empty list reaches the step. Completion is then decided by the step's own
        // unique-entity count, so with an empty list it depends on what the step already holds.
        if (tempEntities != null && tempEntities.size() > 0)
            reportReceiversStep.onReportReceiversData(tempEntities);

        if (reportReceiversStep != null && reportReceiversStep.countUniqueEntities() > 0)
            reportReceiversStep.markAsCompleted(true);
        else
            verticalStepperForm.markStepAsUncompleted(RECEIVERS_STEP,
                    getString(R.string.report_step_two_error_selection), true);

        reportReceiversStep.updateSubtitle();
    }

    @Override
    public void onReportTypeChange() {
        // Only an actual type change resets the form: the later steps are marked uncompleted and
        // the collected data is cleared, because receivers and period depend on the type.
        if(stepsViewModel.isReportTypeChanged()) {
            goToStepAndMarkUncompleted(TYPE_STEP, "", true);
            stepsViewModel.clearData();
        }
    }

    @Override
    public void onReportDateChange() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeSpanPickerDialogEvent event) {

        // The raw range is stored first, so that updateDatesMaxs and isDateInfoValid judge the
        // picked values.
        stepsViewModel.setStart(event.getFrom());
        stepsViewModel.setEnd(event.getTo());

        stepsViewModel.updateDatesMaxs();
        if (stepsViewModel.isDateInfoValid()) {
            // Clamps the range to the earliest allowed report begin. For example, with earliest
            // day 10, from day 5 and to day 20, the start becomes day 10 and the end stays day 20.
            // If the end is also before day 10, both become day 10.
            Date earliestDate = stepsViewModel.getEarliestReportBegin();
            if (earliestDate != null
                    && earliestDate.after(event.getFrom()))
                stepsViewModel.setStart(earliestDate);
            else
                stepsViewModel.setStart(event.getFrom());

            if (earliestDate != null
                    && earliestDate.after(event.getTo()))
                stepsViewModel.setEnd(earliestDate);
            else
                stepsViewModel.setEnd(event.getTo());

            // The notice appears whenever either bound was moved to the earliest date.
            if ((earliestDate != null && earliestDate.after(event.getTo())) || (earliestDate != null && earliestDate.after(event.getFrom()))) {
                final AlertDialog.Builder tmpAlertBuilder = new AlertDialog.Builder(this);

                tmpAlertBuilder.setMessage(
                        MessageFormat.format(getString(R.string.report_earliest_date_message),
                                DateUtilities.toString(earliestDate))).setTitle(
                        getString(R.string.report_earliest_date_title));
                tmpAlertBuilder.setNeutralButton(android.R.string.ok,
                        (dialog, id) -> dialog.cancel());
                tmpAlertBuilder.create().show();
            }

            // The period step is told about the change only for a valid range.
            reportTimePeriodStep.onReportDateChange();
        }
    }

    @Override
    public void onCancelledForm() {
    }

    @Override
    public void onTimePeriodChosen(Date from, Date to) {
        TimeSpanPickerDialogEvent event = new TimeSpanPickerDialogEvent(from, to);
        // Posted sticky, so the span stays retrievable until the back action or a new form removes
        // it; this activity's subscriber also receives it while registered.
        EventBus.getDefault().postSticky(event);

        reportTimePeriodStep.markAsCompleted(true);
    }

    @Override
    public void onTimePeriodBackClicked() {
        // The time step's error is shown on it while the form moves back to the receivers step.
        markStepAsUncompleted(TIME_STEP, RECEIVERS_STEP, getString(R.string.report_step_three_error_selection), true);
        // Removes the stored span so that a later form does not find the abandoned range.
        EventBus.getDefault().removeStickyEvent(TimeSpanPickerDialogEvent.class);
    }

    /**
     * Marks errorStepNumber with the message and moves to goToStep only when the two differ.
     */
    private void markStepAsUncompleted(int errorStepNumber, int goToStep, String errorMsg, boolean scrollToStep) {
        if (verticalStepperForm != null) {
            verticalStepperForm.markStepAsUncompleted(errorStepNumber, errorMsg, scrollToStep);
            if (goToStep != errorStepNumber) {
                verticalStepperForm.goToStep(goToStep, scrollToStep);
            }
        }
    }

    /*
     * This will set all steps witch are below our current uncompleted,
     * mark them as uncompleted until the step we select.
     *
     * */
    private void goToStepAndMarkUncompleted(int goToStep, String errorMessage, boolean scrollToStep) {

        if (verticalStepperForm != null) {

            // Walks down from the last step. For example, goToStep 0 marks step 2 and then step 1,
            // and leaves the type step untouched.
            for (int i = TIME_STEP; i > goToStep; i--) {
                verticalStepperForm.markStepAsUncompleted(i, errorMessage, scrollToStep);
            }
            // The form always opens the type step here, whatever goToStep is.
            verticalStepperForm.goToStep(TYPE_STEP, true);
        }

    }

    /**
     * Sends the form's request and, on OK, keeps the returned generation context, which every
     * later progress and result request sends back.
     */
    private void startReportGeneration(ReportGenerationRequest reportGenerationRequest) {
        final String tag_json_obj = "REQUEST_REPORT";
        String reportGenerationUrl = UriBuilder.Create().appendPath("Report").toString();

        GsonRequestWithTokenAuth<ReportGenerationContextResponse> gsonObjRequest = new GsonRequestWithTokenAuth<>(Request.Method.PUT,
                reportGenerationUrl,
                ReportGenerationContextResponse.class,
                reportGenerationRequest != null ? reportGenerationRequest.toJson() : "",
                response -> {
                    if (response.getResponseCode() == WebserviceResponseCode.OK) {
                        LogEx.v("OnResponse");

                        stepsViewModel.setReportGenerationContext(response.getData());

                        createProgressDialog(R.string.report_dialog_data_gathering, TAG_GETTING_DATA_DIALOG_FRAGMENT);
                        // The flag is set before polling starts, because the progress handler only
                        // requests the result while the flag is set.
                        stepsViewModel.setReportGenerating(true);
                        updateReportGenerationStateUntilFinished();
                    } else
                        ReportActivity.this.onErrorMsg(new VolleyError(), true);
                },
                error -> {
                    LogEx.v("OnError");
                    ReportActivity.this.onErrorMsg(error, true);
                });

        ObvitixPortalApplication.getInstance().addToRequestQueue(gsonObjRequest, tag_json_obj);
    }

    /**
     * Dismisses both progress dialogs by tag, using dismissAllowingStateLoss so this also works
     * after the activity's state has been saved.
     */
    private void dismissDialogs() {
        DialogFragment downloadFragment =
                (DialogFragment)getSupportFragmentManager().findFragmentByTag(TAG_DOWNLOAD_DIALOG_FRAGMENT);
        if (downloadFragment != null) {
            downloadFragment.dismissAllowingStateLoss();
        }
        DialogFragment dialogFragment =
                (DialogFragment)getSupportFragmentManager().findFragmentByTag(TAG_GETTING_DATA_DIALOG_FRAGMENT);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Polls while a generation context exists, re-posting itself every REPORT_UPDATE_DELAY ms.
     * Once the result handler clears the context, the next run only closes the dialogs and stops.
     * Polls do not wait for answers, so several progress requests can be in flight at once.
     */
    Runnable refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    if (stepsViewModel.getReportGenerationContext() != null) {
                        ReportActivity.this.requestReportProgress();
                        handler.postDelayed(this, REPORT_UPDATE_DELAY);
                    }
                    else
                        dismissDialogs();
                }
            };


    private void updateReportGenerationStateUntilFinished() {
        // The first poll runs on the next pass of the message loop, not after a delay.
        handler.post(refreshRunnable);
    }


    private void requestReportGenerationResult() {
        // Cancels pending polls before asking for the result, so no new progress request competes
        // with it.
        handler.removeCallbacksAndMessages(null);
        final String tag_json_obj = "REQUEST_REPORT";
        ReportGenerationContext rgc = stepsViewModel.getReportGenerationContext();
        String reportGenerationProgressUrl = UriBuilder.Create().appendPath("Report").toString();

        GsonRequestWithTokenAuth<ReportGenerationResultResponse> gsonObjRequest = new GsonRequestWithTokenAuth<>(Request.Method.POST, reportGenerationProgressUrl, ReportGenerationResultResponse.class,
                rgc != null ? rgc.toJson() : "",
                response -> {
                    // The response code is not checked here; only non-null data counts as success.
                    reportGenerationResult = response.getData();
                    if(reportGenerationResult != null) {
                        // Clearing the context ends any refreshRunnable run that is still queued.
                        stepsViewModel.setReportGenerationContext(null);
                        downloadReport(reportGenerationResult);
                    }
                    else
                        ReportActivity.this.onErrorMsg(new VolleyError(), true);
                },
                error -> {
                    LogEx.v("OnError");
                    ReportActivity.this.onErrorMsg(error, true);
                });

        ObvitixPortalApplication.getInstance().addToRequestQueue(gsonObjRequest, tag_json_obj);
    }

    private void downloadReport(ReportGenerationResult response) {
        // Replaces the data-gathering dialog, the one last shown, with a download dialog.
        dismissProgressDialog();
        createProgressDialog(R.string.report_downloading_report, TAG_DOWNLOAD_DIALOG_FRAGMENT);
        // Registers this activity as the helper's listener, so the onUrlAttachment callbacks below
        // report the download's outcome.
        downloadHelper.addDownloadListener(this);

        // Storage write permission is requested only up to Android 9; later versions write to the
        // app-specific folder without it. The request does not block, so the download below starts
        // in the same call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(ReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ReportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_STORAGE);
            }
        }

        // The report type name serves as the file name, and the target is the app's external
        // downloads directory followed by a slash.
        String downloadFileName = response.getReportTypeName();

        UrlAttachment urlAttachment = new UrlAttachment(downloadFileName,
                response.getDownloadURL(),
                this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" );

        urlAttachment.setName(downloadFileName);
        urlAttachment.setUrl(response.getDownloadURL());

        // The attachment is passed both as the task's target and as its execute argument, together
        // with the shared download helper.
        new VerifyDownloadTask(this, urlAttachment , downloadHelper).execute(urlAttachment);
    }

    private void requestReportProgress() {

        final String tag_json_obj = "REQUEST_REPORT";
        ReportGenerationContext rgc = stepsViewModel.getReportGenerationContext();
        // Progress is POSTed with the same context JSON as the result request, but to a different
        // path.
        String reportGenerationProgressUrl = UriBuilder.Create().appendPath("ReportProgress").toString();

        GsonRequestWithTokenAuth<ReportGenerationProgressResponse> gsonObjRequest = new GsonRequestWithTokenAuth<>(Request.Method.POST, reportGenerationProgressUrl, ReportGenerationProgressResponse.class,
                rgc != null ? rgc.toJson() : "",
                response -> {
                    LogEx.v("OnResponse");
                    if (response.getResponseCode() == WebserviceResponseCode.OK) {
                        // The flag is cleared before the result is requested, so when overlapping
                        // polls both report finished, only the first one triggers the result
                        // request.
                        if(response.getData().getReportGenerationFinished() && stepsViewModel.isReportGenerating()) {
                            stepsViewModel.setReportGenerating(false);
                            requestReportGenerationResult();
                            handler.removeCallbacksAndMessages(null);
                        }
                    } else
                        ReportActivity.this.onErrorMsg(new VolleyError(), true);
                },
                error -> {
                    LogEx.v("OnError");
                    ReportActivity.this.onErrorMsg(error, true);
                });

        ObvitixPortalApplication.getInstance().addToRequestQueue(gsonObjRequest, tag_json_obj);
    }

    private void onErrorMsg(VolleyError error, boolean dismissProgressDialog) {
        // Clearing the flag keeps onResume from restarting polling for a failed report.
        stepsViewModel.setReportGenerating(false);
        if (dismissProgressDialog)
            dismissProgressDialog();
        handler.removeCallbacksAndMessages(null);

        showVolleyErrorDialogFragment(error, TAG_REPORT_GENERATION_ERROR, TAG_REPORT_GENERATION_ERROR_CODE);
        // Cancels the pending confirmation so the user can confirm the unchanged form again.
        verticalStepperForm.cancelFormCompletionOrCancellationAttempt();
    }

    private void showVolleyErrorDialogFragment(VolleyError error, String tag, int errorCode) {
        dismissDialogs();
        // Skips the dialog while the activity is finishing or being recreated for a configuration
        // change.
        if(!isFinishing() && !isChangingConfigurations())
            VolleyErrorDialogFragment.showErrorDialogFragment(error, errorCode, null, this, tag, getSupportFragmentManager());
    }

    private void createProgressDialog(int msg, String tag) {
        // Showing a fragment on a destroyed or finishing activity is avoided; in that case
        // progressDialogFragment keeps its previous value.
        if (!ReportActivity.this.isDestroyed() && !ReportActivity.this.isFinishing()) {
            DownloadDialogFragment newFragment = DownloadDialogFragment.newInstance(this.getString(msg));
            newFragment.show(this.getSupportFragmentManager(), tag);
            progressDialogFragment = newFragment;
        }
    }

    private void dismissProgressDialog() {
        // Any exception during dismissal is swallowed, and the field is reset only when no
        // exception occurs.
        try {
            if (progressDialogFragment != null)
                progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    public void onUrlAttachmentStarted(IDownloadableAttachment attachment) {

    }

    @Override
    public void onUrlAttachmentUpdate(IDownloadableAttachment attachment, HttpDownloadInformation info) {

    }

    @Override
    public void onUrlAttachmentFinished(IDownloadableAttachment attachment) {
        // Resets the form before opening the report list with the downloaded file's name;
        // returning from that list triggers the launcher callback, which clears the form once
        // more.
        stepsViewModel.setReportGenerating(false);
        dismissProgressDialog();
        clearForm();
        Intent intent = new Intent(ReportActivity.this, ReportListActivity.class);
        intent.putExtra(ReportListActivity.REPORT_LIST_ACTIVITY_INTENT_EXTRA, attachment.getName());
        activityResultLauncher.launch(intent);
    }

    @Override
    public void onUrlAttachmentFailed(IDownloadableAttachment attachment, String errorMessage) {
        // Unlike success, the form is left filled in, so after the toast the same report can be
        // confirmed again.
        stepsViewModel.setReportGenerating(false);
        dismissDialogs();
        Toast.makeText(this, getString(R.string.report_downloading_report_error) + " " + errorMessage, Toast.LENGTH_SHORT).show();
        verticalStepperForm.cancelFormCompletionOrCancellationAttempt();
    }
}
