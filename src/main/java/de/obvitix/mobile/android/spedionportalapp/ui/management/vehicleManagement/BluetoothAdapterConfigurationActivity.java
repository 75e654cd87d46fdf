/*
 * Lets the user view and change a vehicle's FMS manager type, chosen in a radio group, and its
 * remote download flag, shown in a check box, through two web service endpoints. The first menu
 * creation starts a GET of the FMS setting, and its success starts a GET of the remote download
 * setting; saving does nothing until both have succeeded. Saving posts the FMS type first when it
 * changed and may be changed, then posts the remote download flag from that post's success
 * callback, and a successful final post closes the screen. Lock flags from the server, edit
 * tracking and control visibility live in fields that onSaveInstanceState writes and onCreate
 * reads back. Back or home with unsaved changes opens a save-or-drop dialog whose answers return
 * through the YesNoDialogFragmentListener callbacks.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.BluetoothActivityBinding;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings.FMSSetting;
import de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings.FMSSettingResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings.RemoteDownloadSetting;
import de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings.RemoteDownloadSettingResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.text.MessageFormat;

/**
 * Every failed request shows a VolleyErrorDialogFragment tagged TAG_VOLLEY_ERROR_DIALOG; its
 * positive answer reloads while the settings are not yet loaded and retries the save once they
 * are.
 */
public class BluetoothAdapterConfigurationActivity extends AbstractObvitixPortalAppToolbarActivity implements YesNoDialogFragmentListener {
    private BluetoothActivityBinding binding;
    private VehicleWithDetails vehicle; // vehicle for the settings

    /**
     * Server type from the last successful load, -1 before that; onButtonSaveClick compares it
     * with the position of the checked radio button to decide whether the FMS type must be posted.
     */
    private int currentFMSAdapter = -1; // current FMS adapter
    private boolean isDataLoaded = false;  // settings request already sent
    private boolean isSettingsLoaded = false; // both settings arrived with code OK
    /**
     * Set by user changes to the radio group (after the first one) or by pressing the check box;
     * while true, back and home ask before leaving.
     */
    private boolean unsavedChanges = false;
    /**
     * Makes the radio group listener skip the first check change, normally the one set from the
     * loaded setting, so loading does not count as an edit.
     */
    private boolean firstRun = true;
    private boolean isTruckBoxBTVisible = false;  // TruckBox visible flag
    /**
     * Set when the loaded type is TruckBox WiFi; restored so the button shown by the load appears
     * again after recreation.
     */
    private boolean isTruckBoxWifiVisible = false;
    private boolean fmsCanUserChangeSettings = true; // for lock/unlock radiogroup, button save and textView
    /**
     * Taken from the remote download response; false keeps the check box disabled whichever radio
     * button is chosen.
     */
    private boolean remoteDownloadCanUserChangeSettings = true;
    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; FIRST_BOOL holds isDataLoaded and
     * CAN_USER_CHANGE_SETTINGS holds fmsCanUserChangeSettings.
     */
    public static String UNSAVED_CHANGES = "UNSAVED_CHANGES";
    public static String REMOTE_DOWNLOAD_STATE =  "REMOTE_DOWNLOAD_STATE";
    public static String BUTTON_SAVE_STATE = "BUTTON_SAVE_STATE";
    public static String TEXT_VIEW_STATE = "TEXT_VIEW_STATE";
    public static String CAN_USER_CHANGE_SETTINGS = "CAN_USER_CHANGE_SETTINGS";
    public static String FIRST_BOOL = "FIRST_BOOL";
    public static String SETTINGS_LOADED = "SETTINGS_LOADED";
    public static String TRUCKBOXBT_VISIBLE = "TRUCKBOXBT_VISIBLE";
    public static String TRUCKBOXWIFI_VISIBLE = "TRUCKBOXWIFI_VISIBLE";
    /**
     * Request code for the save-or-drop dialog; onPositiveClick and onNegativeClick treat any code
     * other than TAG_VOLLEY_ERROR_DIALOG as this dialog.
     */
    private final int TAG_DROP_OR_SAVE_DIALOG = 10021;
    private final int TAG_VOLLEY_ERROR_DIALOG = 100; // tag for VolleyErrorDialogFragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BluetoothActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();

        // The callback is always enabled, so system back never takes the default path; it finishes
        // through checkUnsavedChanges instead.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        binding.buttonInfo.setOnClickListener(v -> onButtonInfoClick());
        binding.buttonSave.setOnClickListener(v -> onButtonSaveClick());

        if (savedInstanceState != null) {
            // A load already started before recreation is not started again by
            // onCreateOptionsMenu.
            if (savedInstanceState.getBoolean(FIRST_BOOL))
                isDataLoaded = true;
            isSettingsLoaded = savedInstanceState.getBoolean(SETTINGS_LOADED);

            // Only a stored true is acted on; a stored false leaves the field false and the button
            // as the layout inflated it.
            if (savedInstanceState.getBoolean(TRUCKBOXBT_VISIBLE)) {
                isTruckBoxBTVisible = savedInstanceState.getBoolean(TRUCKBOXBT_VISIBLE) ? true : false;

                if (isTruckBoxBTVisible)
                    binding.radioButtonTruckBoxBT.setVisibility(View.VISIBLE);
                else
                    binding.radioButtonTruckBoxBT.setVisibility(View.GONE);
            }

            if (savedInstanceState.getBoolean(TRUCKBOXWIFI_VISIBLE)) {
                isTruckBoxWifiVisible = savedInstanceState.getBoolean(TRUCKBOXWIFI_VISIBLE) ? true : false;

                if (isTruckBoxWifiVisible)
                    binding.radioButtonTruckBoxWifi.setVisibility(View.VISIBLE);
                else
                    binding.radioButtonTruckBoxWifi.setVisibility(View.GONE);
            }

            // A stored false is copied into the field and locks the radio buttons again, since
            // their enabled state is not part of the restored view state. A stored true
            // re-enables every radio button.
            if (!savedInstanceState.getBoolean(CAN_USER_CHANGE_SETTINGS)) {
                fmsCanUserChangeSettings = savedInstanceState.getBoolean(CAN_USER_CHANGE_SETTINGS);
                disableRadioGroup();
            } else
                enableRadioGroup();

            // Both branches copy the stored value; only false also disables the check box here,
            // while true leaves it to the radio group listener.
            if (!savedInstanceState.getBoolean(REMOTE_DOWNLOAD_STATE)) {
                remoteDownloadCanUserChangeSettings = savedInstanceState.getBoolean(REMOTE_DOWNLOAD_STATE);
                binding.checkBoxRemoteDownload.setEnabled(remoteDownloadCanUserChangeSettings);
            }
            else
                remoteDownloadCanUserChangeSettings = savedInstanceState.getBoolean(REMOTE_DOWNLOAD_STATE);

            // Only a stored true is copied, since the field already starts false.
            if (savedInstanceState.getBoolean(UNSAVED_CHANGES)) {
                unsavedChanges = savedInstanceState.getBoolean(UNSAVED_CHANGES);
            }

            // Visibility constants saved as ints are applied directly, because the responses that
            // set them are not requested again after recreation.
            binding.textView.setVisibility(savedInstanceState.getInt(TEXT_VIEW_STATE));
            binding.buttonSave.setVisibility(savedInstanceState.getInt(BUTTON_SAVE_STATE));
            // Re-armed so the first check change after recreation is again not counted as an edit.
            firstRun = true;
        }

        // The vehicle extra is required: its name is read at once and its id is used by every
        // request.
        vehicle = getIntent().getParcelableExtra("vehicle");
        binding.textViewVehicleId.setText(vehicle.getName());

        if (UserRightsHelper.isOpenmaticsAllowed()) {
            binding.radioButtonOpenmatics.setVisibility(View.VISIBLE);
        }

        // Picking GPS while the FMS type is changeable disables the check box and, when remote
        // download is changeable, also unchecks it, so a save then posts isRdlEnabled=false; any
        // other choice enables the check box exactly when remote download is changeable.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            LogEx.v("RadioGroup selection changed");
            if (firstRun) {
                firstRun = false;
            } else {
                unsavedChanges = true;
            }

            // The lock flag is read at call time; during loading setChecked runs before the FMS
            // flag is updated from the response, so this sees the earlier value, true on the first
            // load.
            if (isGpsBasedManagerSelected() && fmsCanUserChangeSettings) {
                binding.checkBoxRemoteDownload.setEnabled(false);

                if (remoteDownloadCanUserChangeSettings) {
                    binding.checkBoxRemoteDownload.setText(R.string.bluetooth_remote_download_off);
                    binding.checkBoxRemoteDownload.setChecked(false);
                }
            }
            else  {

                if (!remoteDownloadCanUserChangeSettings)
                    binding.checkBoxRemoteDownload.setEnabled(false);

                else
                    binding.checkBoxRemoteDownload.setEnabled(true);
            }
        });

        binding.checkBoxRemoteDownload.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isPressed())  // prevent getting triggered by setChecked()
                unsavedChanges = true;

            // The label follows the checked state for both user and programmatic changes,
            // including setChecked from the load and from the radio group listener.
            if (compoundButton.isChecked()) {
                binding.checkBoxRemoteDownload.setText(R.string.bluetooth_remote_download_on);
            } else {
                binding.checkBoxRemoteDownload.setText(R.string.bluetooth_remote_download_off);
            }
        });
    }

    private boolean isGpsBasedManagerSelected() {
        // True only when the GPS button is checked; with nothing checked the id is -1.
        return binding.radioGroup.getCheckedRadioButtonId() == R.id.radioButtonGPS;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false without navigating; the dialog's answer then decides whether to save or
        // leave.
        if (unsavedChanges) {
            showUnsavedChangesDialog();
            return false;
        }
        return super.onSupportNavigateUp();
    }

    /**
     * Always returns true and its only caller ignores the result; without unsaved changes it
     * finishes without setting a result.
     */
    private boolean checkUnsavedChanges() {
        if (unsavedChanges) {
            showUnsavedChangesDialog();
            return true;
        } else {
            finish();
            return true;
        }
    }

    /**
     * Created by a field initializer, so it already exists when onCreate registers it.
     */
    private OnBackPressedCallback backPressedCallback =  new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            checkUnsavedChanges();
        }
    };

    public void showUnsavedChangesDialog() {
        Bundle arguments = new Bundle(1);

        FragmentManager fragmentManager = getSupportFragmentManager();

        String vehicleName;
        // Falls back to the generic vehicle label when vehicle or its name is null.
        if (vehicle != null && vehicle.getName() != null)
            vehicleName = vehicle.getName();
        else
            vehicleName = getString(R.string.vehicle);

        final YesNoDialogFragment dialogFragment =
                YesNoDialogFragment.newInstance(TAG_DROP_OR_SAVE_DIALOG,
                        R.string.lbl_vehicle_group_unsaved_changes_title,
                        MessageFormat.format(
                                getString(R.string.lbl_vehicle_bluetooth_management_unsaved_changes_text),
                                vehicleName
                        ),
                        R.string.lbl_vehicle_group_unsaved_changes_save,
                        R.string.lbl_vehicle_group_unsaved_changes_drop,
                        arguments);
        dialogFragment.show(fragmentManager, "fragmentyesno");
    }

    /**
     * Positive-Button-Action for OnPositiveClick, saves the settings
     * @param requestCode code from the called dialog
     * @param bundle transfer message
     * @param tag String from the called dialog
     */
    @Override
    public void onPositiveClick(final int requestCode, final Bundle bundle, final String tag) {
        // "Retry" in the error dialog of a failed load loads again; every other positive button
        // saves.
        if (requestCode == TAG_VOLLEY_ERROR_DIALOG && !isSettingsLoaded) {
            // Restarts the whole load chain; the remote download GET follows from its success.
            getVehicleFMSAdapterSetting(vehicle.getId());
        } else {
            onButtonSaveClick();
        }
    }

    /**
     * Negative-Button-Action for OnNegativeClick
     * @param requestCode code from the called dialog
     * @param bundle transfer message
     * @param tag String from the called dialog
     */
    @Override
    public void onNegativeClick(final int requestCode, final Bundle bundle, final String tag) {
        // The error dialog's negative answer only closes it and keeps the screen open; the
        // save-or-drop dialog's negative answer discards edits and finishes with RESULT_CANCELED.
        switch (requestCode) {
            case TAG_VOLLEY_ERROR_DIALOG:
                break;
            default:
                onButtonCancelClick();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restoring isDataLoaded from FIRST_BOOL keeps onCreateOptionsMenu from sending a second
        // load after recreation.
        outState.putBoolean(FIRST_BOOL, isDataLoaded);
        outState.putBoolean(SETTINGS_LOADED, isSettingsLoaded);
        outState.putBoolean(REMOTE_DOWNLOAD_STATE, remoteDownloadCanUserChangeSettings);
        outState.putBoolean(UNSAVED_CHANGES, unsavedChanges);
        outState.putBoolean(CAN_USER_CHANGE_SETTINGS, fmsCanUserChangeSettings);
        outState.putBoolean(TRUCKBOXBT_VISIBLE, isTruckBoxBTVisible);
        outState.putBoolean(TRUCKBOXWIFI_VISIBLE, isTruckBoxWifiVisible);
        // Save button and lock message visibility are set by server responses, so they are stored
        // here rather than recomputed.
        outState.putInt(BUTTON_SAVE_STATE, binding.buttonSave.getVisibility());
        outState.putInt(TEXT_VIEW_STATE, binding.textView.getVisibility());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through the same unsaved-changes check as back, and
            // only through it (not onSupportNavigateUp as well, which would ask a second time).
            backPressedCallback.handleOnBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Loading starts from the first menu creation rather than onCreate; the flag, restored
        // across recreation, keeps it to one request chain per screen. The method returns true
        // without adding items.
        if (!isDataLoaded) {
            getVehicleFMSAdapterSetting(vehicle.getId());
            isDataLoaded = true;
        }
        return true;
    }

    /**
     * Posts the chosen type as query parameters and runs onSuccess only for a response with code
     * OK; a null or non-OK response shows the error dialog with an empty VolleyError, a transport
     * error with the real one.
     */
    private void setVehicleFMSAdapterSetting(int vehicleID, int newType, Runnable onSuccess) {
        final String url = UriBuilder.Create()
                .appendPath("VehicleSettingFmsManager")
                .appendQueryParameter("vehicleID", String.valueOf(vehicleID))
                .appendQueryParameter("newType", String.valueOf(newType))
                .toString();

        GsonPostRequestWithTokenAuth<FMSSettingResponse> request = new GsonPostRequestWithTokenAuth<>(url,
                FMSSettingResponse.class, null, response -> {
            if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                LogEx.v("onResponse");
                onSuccess.run();
            } else {
                LogEx.v("OnError");
                VolleyErrorDialogFragment.showErrorDialogFragment(new VolleyError(), TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
            }
        }, error -> {
            LogEx.v("OnError");
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
        });

        // Queued under a tag in the application-wide request queue; the callbacks run later, so
        // this method returns at once.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "SET_FMS_ADAPTER_SETTING");
    }

    /**
     * Loads the FMS setting, mirrors it in the radio group and lock state, then starts
     * getRemoteDownloadSetting; isSettingsLoaded is set only at the end of that chain.
     */
    private void getVehicleFMSAdapterSetting(int vehicleID) {
        final String url = UriBuilder.Create()
                .appendPath("VehicleSettingFmsManager")
                .appendQueryParameter("vehicleID", String.valueOf(vehicleID))
                .toString();

        GsonRequestWithTokenAuth<FMSSettingResponse> request = new GsonRequestWithTokenAuth<>(url,
                FMSSettingResponse.class, response -> {
            if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                LogEx.v("OnResponse");
                FMSSetting fmsSetting = response.getData();
                // Each known type checks its radio button, which fires the radio group listener; a
                // type outside 0 to 5 checks nothing.
                switch(fmsSetting.fmsManagerType) {
                    case 0: // FMS
                        binding.radioButtonFMS.setChecked(true);
                        break;
                    case 1: // D8
                        binding.radioButtonD8.setChecked(true);
                        break;
                    case 2: // GPS
                        binding.radioButtonGPS.setChecked(true);
                        break;
                    case 3: // Openmatics
                        binding.radioButtonOpenmatics.setChecked(true);
                        break;
                    case 4: // TruckBox Bluetooth
                        // TruckBox types reveal their button and force the lock, overriding
                        // canUserChangeSetting from the server with false.
                        isTruckBoxBTVisible = true;
                        binding.radioButtonTruckBoxBT.setVisibility(View.VISIBLE);
                        binding.radioButtonTruckBoxBT.setChecked(true);
                        fmsSetting.canUserChangeSetting = false;
                        break;
                    case 5: // TruckBox WiFi
                        isTruckBoxWifiVisible = true;
                        binding.radioButtonTruckBoxWifi.setVisibility(View.VISIBLE);
                        binding.radioButtonTruckBoxWifi.setChecked(true);
                        fmsSetting.canUserChangeSetting = false;
                        break;
                }
                // Lock state is applied before the field is updated, and the field is updated
                // after setChecked, so the listener above ran with the previous value.
                unlockControls(fmsSetting.canUserChangeSetting);
                fmsCanUserChangeSettings = fmsSetting.canUserChangeSetting;
                currentFMSAdapter = fmsSetting.fmsManagerType;
                // Only a successful FMS load starts the second request.
                getRemoteDownloadSetting(vehicleID);

            } else {
                LogEx.v("OnError");
                VolleyErrorDialogFragment.showErrorDialogFragment(new VolleyError(), TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
            }
        }, error -> {
            LogEx.v("OnError");
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "GET_FMS_ADAPTER_SETTING");

    }

    /**
     * false disables every radio button, hides the save button while keeping its space and shows
     * the lock message; true shows save and enables the buttons but leaves the lock message as it
     * was.
     */
    private void unlockControls(boolean canUserChangeSettings) {
        if (!canUserChangeSettings) {
            disableRadioGroup();
            binding.buttonSave.setVisibility(View.INVISIBLE);
            showLockMessage();
        } else {
            binding.buttonSave.setVisibility(View.VISIBLE);
            enableRadioGroup();
        }
    }

    private void showLockMessage() {
        binding.textView.setVisibility(View.VISIBLE);
    }

    private void enableRadioGroup() {
        for (int i = 0; i < binding.radioGroup.getChildCount(); i++) {
            binding.radioGroup.getChildAt(i).setEnabled(true);
        }
    }

    private void disableRadioGroup() {
        for (int i = 0; i < binding.radioGroup.getChildCount(); i++) {
            binding.radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Second step of loading: stores the remote download lock, marks the settings loaded and sets
     * the check box.
     */
    private void getRemoteDownloadSetting(int vehicleID) {
        final String url = UriBuilder.Create()
                .appendPath("VehicleSettingRemoteDownload")
                .appendQueryParameter("vehicleID", String.valueOf(vehicleID))
                .toString();

        GsonRequestWithTokenAuth<RemoteDownloadSettingResponse> request = new GsonRequestWithTokenAuth<>(url,
                RemoteDownloadSettingResponse.class, response -> {
            if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                LogEx.v("OnResponse");
                RemoteDownloadSetting remoteDownloadSetting = response.getData();
                remoteDownloadCanUserChangeSettings = remoteDownloadSetting.canUserChangeSetting;
                isSettingsLoaded = true;

                // Only ever checks the box; a disabled setting leaves it as it was, unchecked by
                // default or by the GPS listener.
                if (remoteDownloadSetting.isRemoteDownloadEnabled)
                    binding.checkBoxRemoteDownload.setChecked(true);

                // The save button is shown here even if unlockControls hid it for a locked FMS
                // type; e.g. TruckBox WiFi with changeable remote download and a non-GPS type
                // leaves only the check box editable and saveable.
                if (remoteDownloadSetting.canUserChangeSetting && !isGpsBasedManagerSelected()) {
                    binding.checkBoxRemoteDownload.setEnabled(true);
                    binding.buttonSave.setVisibility(View.VISIBLE);
                } else {
                    binding.checkBoxRemoteDownload.setEnabled(false);
                }
            } else {
                LogEx.v("OnError");
                VolleyErrorDialogFragment.showErrorDialogFragment(new VolleyError(), TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
            }

        }, error -> {
            LogEx.v("OnError");
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "GET_REMOTE_DOWNLOAD_SETTING");
    }

    /**
     * Posts the flag as isRdlEnabled=true or false; this is the last step of every save, and on
     * success a toast confirms and the screen finishes.
     */
    private void setRemoteDownloadSetting(int vehicleID, boolean checkBoxState) {
        final String url = UriBuilder.Create()
                .appendPath("VehicleSettingRemoteDownload")
                .appendQueryParameter("vehicleID", String.valueOf(vehicleID))
                .appendQueryParameter("isRdlEnabled", String.valueOf(checkBoxState))
                .toString();

        GsonPostRequestWithTokenAuth<RemoteDownloadSettingResponse> request = new GsonPostRequestWithTokenAuth<>(url,
                RemoteDownloadSettingResponse.class, null, response -> {
            if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                LogEx.v("OnResponse");
                Toast.makeText(this, R.string.bluetooth_adapter_changes_saved, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                LogEx.v("OnError");
                VolleyErrorDialogFragment.showErrorDialogFragment(new VolleyError(), TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
            }
        }, error -> {
            LogEx.v("OnError");
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, this, "connection_error", getSupportFragmentManager());
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "SET_REMOTE_DOWNLOAD_SETTING");
    }

    public void onButtonCancelClick() {
        Intent resultIntent = new Intent();
        // Reports cancellation with an empty result intent before closing.
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    public void onButtonSaveClick() {
        LogEx.v("Save Fms Manager Settings");
        // Saving is ignored until both loads succeeded, so a partial or failed load cannot post
        // defaults.
        if (!isSettingsLoaded)
            return;
        // newType is the position of the checked button among the group's children, not its id;
        // e.g. with the first child checked, 0 is compared with the loaded type, say 2, and posted
        // as newType 0.
        int selectedID = binding.radioGroup.getCheckedRadioButtonId();
        View selectedRadioButton = binding.radioGroup.findViewById(selectedID);
        int selectedFMSAdapter = binding.radioGroup.indexOfChild(selectedRadioButton);

        // a changed FMS adapter is saved first, the remote download setting afterwards
        if (currentFMSAdapter != selectedFMSAdapter && fmsCanUserChangeSettings) {
            // Skipped when the type is locked, so a locked vehicle only posts the remote download
            // flag.
            setVehicleFMSAdapterSetting(vehicle.getId(), selectedFMSAdapter, saveRemoteDownloadSettings);
        } else {
            saveRemoteDownloadSettings.run();
        }
    }

    /**
     * Reads the check box when it runs, which is after the FMS post succeeded when one is made.
     */
    private Runnable saveRemoteDownloadSettings = new Runnable() {
        @Override
        public void run() {
            setRemoteDownloadSetting(vehicle.getId(), binding.checkBoxRemoteDownload.isChecked());
        }
    };

    public void onButtonInfoClick() {
        // Not cancelable, so only the OK button closes it.
        final AlertDialog infoDialog = new AlertDialog.Builder(this).create();
        infoDialog.setCancelable(false);
        // Uses a label string with its colons removed as the title, and renders the description
        // resource as HTML.
        infoDialog.setTitle(getString(R.string.bluetooth_adapter_detail_speed_via).replace(":", ""));
        infoDialog.setMessage(Html.fromHtml(getString(R.string.bluetooth_adapter_fms_description)));
        infoDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        infoDialog.show();
    }
}
