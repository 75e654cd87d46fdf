/*
 * Shows the commands available for one vehicle as clickable cards and, when one is tapped, sends
 * it and tracks its delivery in a progress dialog. Each server call is fired with this activity as
 * context, and its answer comes back as a sticky EventBus event handled on the main thread. The
 * command list builds the adapter, the send reply yields a command reference, and every status
 * reply updates the dialog and schedules the next status request a second later until the state
 * equals RECEIVED. Network, service and Volley errors dismiss the progress dialog and show an
 * error dialog instead.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityMobileControlSendCommandListBinding;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlAvalaibleCommandsField;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlGetAvalaibleCommandsForVehicleResponse;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlGetSendStatusOfCommandResponse;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlSendCommandCardViewObject;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlSendCommandResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.service.RequestServiceError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivityErrorHandlingOnly;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendCommandActivity extends EventBusActivityErrorHandlingOnly {
    private ActivityMobileControlSendCommandListBinding binding;
    private String commandReference;
    /**
     * Last send status from the server, as mapped by SendCommandState.fromString, and null when
     * the mapping yields none. It is read later by the delayed poll and by updateProgressDialog.
     */
    private Integer state;
    private String vehicleId;
    private final String TAG_SEND_COMMAND_GENERATION_ERROR = "TAG_SEND_COMMAND_GENERATION_ERROR";
    /**
     * Request code handed to the error dialog for failed sends and for network or service errors,
     * together with the tag above.
     */
    private final int TAG_SEND_COMMAND_GENERATION_ERROR_CODE = 298;
    private final String TAG_DIALOG_IS_SHOWING = "TAG_DIALOG_IS_SHOWING";
    private final String TAG_COMMAND_REFERENCE = "TAG_COMMAND_REFERENCE";
    private List<MobileControlAvalaibleCommandsField> mobileControlAvalaibleCommandsField = new ArrayList<>();
    private List<MobileControlSendCommandCardViewObject> options = new ArrayList<>();
    private SendCommandAdapter adapter;
    /**
     * Runs the delayed status polls. It is created with the activity on the main thread and
     * emptied in onDestroy, so no poll outlives the screen.
     */
    private Handler handler = new Handler();
    private SendCommandProgressDialogFragment progressDialog;
    /**
     * Mirror of the dialog's progress, message and cancel flag. setProgressDialog writes these;
     * updateProgressDialog and onRestoreInstanceState read them.
     */
    private int dialogProgressValue = 0;
    private String dialogText;
    private boolean isDialogCancelable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMobileControlSendCommandListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the reference of a command already sent, so a status reply redelivered after
        // recreation can keep polling with it.
        if (savedInstanceState != null) {
            commandReference = savedInstanceState.getString(TAG_COMMAND_REFERENCE);
        }

        displayHomeAsUpIsEnabled();

        // The command list is requested only when the vehicle-data extra is present. The vehicle
        // id is read from the vehicle-id extra; it stays null otherwise, and later send requests
        // use that value.
        if(getIntent().hasExtra("TAG_SEND_COMMAND_VEHICLE_DATA")){
            vehicleId = getIntent().getExtras().getString("TAG_SEND_COMMAND_VEHICLE_ID");
            MobileControlGetAvalaibleCommandsForVehicleResponse.request(this,vehicleId);
        }
        if (getIntent().hasExtra("TAG_SEND_COMMAND_VEHICLE_NAME")){
            String displayedNameVehicle = getIntent().getExtras().getString("TAG_SEND_COMMAND_VEHICLE_NAME");
            String licensePlate = getIntent().getExtras().getString("TAG_SEND_COMMAND_VEHICLE_NUMBERPLATE");

            // The title is the name plus the plate, e.g. "Truck 7" and "AB-123" give "Truck 7
            // AB-123". Without the name extra, the title is left as it is.
            if(displayedNameVehicle!=null){
                setTitle(displayedNameVehicle +" "+ licensePlate);
            }else{
                setTitle(getString(R.string.mobile_control_send_command));
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration runs on every start, and EventBus rejects a second registration of the same
        // subscriber, hence the check. Registering also redelivers the sticky replies still held
        // by the bus, e.g. the command list after a rotation, without a new request.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {

        // Cancels a pending status poll. The unregister below only ends event delivery, so both
        // calls are needed for polling to stop.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Dismiss progress dialog fragment
        dismissProgressDialog();

        if (savedInstanceState != null) {
            // Show dialog again if was showing before
            if (savedInstanceState.getBoolean(TAG_DIALOG_IS_SHOWING)) {
                // The dialog is rebuilt from the activity's fields. showDialog also removes the
                // dialog fragment that the framework restored under the same tag.
                createProgressDialog(dialogText,dialogProgressValue,isDialogCancelable);
                updateProgressDialog();
                // Posted because showDialog commits its transaction asynchronously. Applying the
                // flag on a later pass reaches the dialog after it exists.
                new Handler().post(() -> progressDialog.setCancelable(isDialogCancelable));
            }
        }

    }

    /**
     * This screen has no refresh action, so the state change is ignored.
     */
    @Override
    protected void setRefreshActionButtonState(boolean refreshing) {

    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);

        // Only the showing flag and the command reference are saved; the text and progress are not.
        out.putString(TAG_COMMAND_REFERENCE, commandReference);
        // Without a dialog the flag is not written, so the restore path reads false and shows
        // none.
        if (progressDialog != null) {
            // Persist current state
            out.putBoolean(TAG_DIALOG_IS_SHOWING, progressDialog.isShowing());
        }

    }

    /**
     * Methode stellt Response bereit.
     * @param response
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)// default is ThreadMode.POSTING
    public void onMessageEvent(MobileControlGetAvalaibleCommandsForVehicleResponse response) {
        LogEx.v("onResponse");

        // Any other code, or missing data, leaves the current list on screen. The event stays on
        // the bus, so each new registration rebuilds the list from it.
        if (response.getResponseCode() == WebserviceResponseCode.OK && response.getData() != null) {
            options = new ArrayList<>();
            mobileControlAvalaibleCommandsField = response.getData();
            if (mobileControlAvalaibleCommandsField != null) {
                LogEx.d("request");
                // Card ids are list positions: three commands get ids 0, 1 and 2, which the
                // adapter's holders store on bind.
                int id = 0;
                for (MobileControlAvalaibleCommandsField item : mobileControlAvalaibleCommandsField) {
                    final MobileControlAvalaibleCommandsField field = item;
                    // Each card gets a listener bound to its own command field.
                    MobileControlSendCommandCardViewObject option = new MobileControlSendCommandCardViewObject(id, field, getOnClickListener(field));
                    options.add(option);
                    id++;

                }

                // A fresh adapter replaces any earlier one instead of updating it in place.
                adapter = new SendCommandAdapter(options);
                adapter.notifyDataSetChanged();
                binding.mobileControlSendCommandActivity.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                binding.mobileControlSendCommandActivity.setAdapter(adapter);

            }
        }
    }

    /**
     * A tap shows a new, non-cancelable loading dialog and sends the card's command for this
     * activity's vehicle id. The reply comes back as a MobileControlSendCommandResponse event.
     */
    private View.OnClickListener getOnClickListener(MobileControlAvalaibleCommandsField field) {
        final MobileControlAvalaibleCommandsField field1 = field;
            return v ->{
                createProgressDialog(getString(R.string.loading),0, false);
                MobileControlSendCommandResponse.request(this,vehicleId, field1.getCommand());
            };


    }

    /**
     * Any dialog held here is dismissed first. The new one is shown through the platform fragment
     * manager, while the error dialogs use the support manager.
     */
    private void createProgressDialog(String text, int progressValue, boolean isDialogCancelable){
        dismissProgressDialog();
        progressDialog = SendCommandProgressDialogFragment.showDialog(text, progressValue, isDialogCancelable, getFragmentManager());

    }

    private void dismissProgressDialog() {
        // Only a dialog already added to its manager is dismissed; a null or not-yet-added one is
        // left as is.
        if (progressDialog != null && getApplicationContext() != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//default is ThreadMode.POSTING
    public void onMessageEvent(MobileControlSendCommandResponse response) {
        LogEx.v("response");

        // A reply without a command reference (non-OK code) ends in the error dialog instead of
        // polling; it is taken off the bus so a later visit does not show it again.
        if (response.getData() == null || response.getData().getCommandReference() == null) {
            EventBus.getDefault().removeStickyEvent(response);
            showProgressError();
            return;
        }
        // The reply is removed before polling starts, so a later registration does not start a
        // second status request for the same reply.
        EventBus.getDefault().removeStickyEvent(response);
        // Clears any state left from an earlier command before the first status reply arrives.
        state = 0;
        // Stored as text, because it is saved in onSaveInstanceState and reused by every later
        // poll.
        commandReference = response.getData().getCommandReference().toString();
        MobileControlGetSendStatusOfCommandResponse.request(this,commandReference);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//default is ThreadMode.POSTING
    public void onMessageEvent(MobileControlGetSendStatusOfCommandResponse response) {
        LogEx.v("onResponse");

        state = SendCommandState.fromString(response.getData().getCommandSendStatus());
        // "null" maps to a null state, which goes to the default branch.
        switch (state != null ? state : -1) {
            // Case 0 and case 1 show 0 %, case 2 shows 50 %, and case 3 shows 100 % and makes the
            // dialog cancelable. Any other value, including -1 for a null state, shows the null
            // state at 0 %.
            case 0:
                setProgressDialog(SendCommandState.EMPTY.getValue(),0,false);
                break;
            case 1:
                setProgressDialog(SendCommandState.NOT_SENT.getValue(),0,false);
                break;
            case 2:
                setProgressDialog(SendCommandState.SENT.getValue(),50,false);
                break;
            case 3:
                setProgressDialog(SendCommandState.RECEIVED.getValue(),100,true);
                break;
            default:
                setProgressDialog(SendCommandState.NULL.getValue(),0,false);
        }
        // Pushes the values just stored onto the dialog, if one exists.
        updateProgressDialog();
        // Each reply schedules one follow-up request a second later, and that request produces the
        // next reply. The check reads state when the runnable runs, so polling ends once a reply
        // mapped to RECEIVED has arrived. A null reference also stops it.
        handler.postDelayed(() ->{
            if (!SendCommandState.RECEIVED.getValue().equals(state)) {
                if (commandReference != null) {
                    MobileControlGetSendStatusOfCommandResponse.request(this, commandReference);
                }
            }
        }, 1000);
    }

    private void updateProgressDialog() {
        // Does nothing while no dialog exists. The fields still hold the values for a later
        // createProgressDialog.
        if (progressDialog != null) {
            progressDialog.setProgress(dialogProgressValue);
            progressDialog.setMessage(dialogText);
            // RECEIVED and NOT_SENT force the dialog cancelable, whatever setProgressDialog
            // stored. So a not-sent command can be dismissed, although its switch branch passes
            // false.
            if (SendCommandState.RECEIVED.getValue().equals(state) || SendCommandState.NOT_SENT.getValue().equals(state)) {
                isDialogCancelable = true;
                progressDialog.setCancelable(true);
            }
        }
    }

    /**
     * Only stores the values; nothing reaches the dialog until updateProgressDialog runs. The
     * state code is turned into localized text by SendCommandStateEntry.
     */
    private void setProgressDialog(Integer state, Integer progressValue, boolean isDialogCancelable) {
        this.isDialogCancelable = isDialogCancelable;
        dialogProgressValue = progressValue;
        dialogText = new SendCommandState.SendCommandStateEntry(getApplicationContext()).translatedStringValueOfState(state);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN) // default is ThreadMode.POSTING
    public void onMessageEvent(RequestNetworkError errorEvent) {
        LogEx.v("OnError Network");
        // Network and service errors both end in the generic send-error dialog.
        showProgressError();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN) // default is ThreadMode.POSTING
    public void onMessageEvent(RequestServiceError errorEvent) {
        LogEx.v("OnError Service");
        showProgressError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // default is ThreadMode.POSTING
    public void onMessageEvent(VolleyError errorEvent) {

        LogEx.v("OnError Service");
        dismissProgressDialog();
        // Volley errors pass the actual error on, with their own code 100 and the connection_error
        // tag.
        VolleyErrorDialogFragment.showErrorDialogFragment(errorEvent, 100, null, this, "connection_error", getSupportFragmentManager());

    }

    private void showProgressError() {
        dismissProgressDialog();
        // Passes a new, empty VolleyError together with code 298 and the send-error tag.
        VolleyErrorDialogFragment.showErrorDialogFragment(new VolleyError(), TAG_SEND_COMMAND_GENERATION_ERROR_CODE, null, this, TAG_SEND_COMMAND_GENERATION_ERROR, getSupportFragmentManager());

    }
}
