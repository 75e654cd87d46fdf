/*
 * Runs one vehicle form in two modes chosen by the intent. With a
 * VehicleManagementActivity.VEHICLE_INTENT extra the fields are filled from that vehicle and
 * saving sends a PUT; without it the form starts empty and saving sends a POST. A watcher on each
 * text field compares the text with its initial value and sets unsavedChanges. Back and Up then
 * either finish or open a YesNoDialogFragment, whose answers return through onPositiveClick and
 * onNegativeClick. A save disables the buttons until onSaveResponse or onSaveError enables them
 * again or the activity finishes.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetailsResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestTag;

import java.text.MessageFormat;

/**
 * Form for creating a new vehicle or editing one passed in the intent. It finishes with RESULT_OK
 * once the server accepts the save, and with RESULT_CANCELED when the user discards the input.
 * Views and click handlers are bound by EditVehicleActivity_ViewBinding.
 */
public class EditVehicleActivity extends AbstractObvitixPortalAppToolbarActivity implements YesNoDialogFragmentListener {

    /** A Tag to be used with the DropOrSave Dialog. */
    private final int TAG_DROP_OR_SAVE_DIALOG = 100022;
    /**
     * Dialog key of the connection error dialog; onNegativeClick tells the two dialogs apart by
     * comparing against it.
     */
    private final int TAG_VOLLEY_ERROR_DIALOG = 100;

    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.textViewName)
    TextInputLayout textViewName;
    @BindView(R.id.editTextNumberPlate)
    EditText editTextNumberPlate;
    @BindView(R.id.textViewNumberPlate)
    TextInputLayout textViewNumberPlate;
    @BindView(R.id.editTextTelephoneNumber)
    EditText editTextTelephoneNumber;
    @BindView(R.id.editTextBranchLocation)
    EditText editTextBranchLocation;
    @BindView(R.id.editTextCostCenter)
    EditText editTextCostCenter;
    @BindView(R.id.editVehicleIdentificationNumber)
    EditText editVehicleIdentificationNumber;
    @BindView(R.id.editInfoField)
    EditText editInfoField;
    @BindView(R.id.editTankCapacity)
    EditText editTankCapacity;
    @BindView(R.id.buttonSaveEdit)
    Button buttonSaveCreate;
    @BindView(R.id.buttonCancelEdit)
    Button buttonCancelEdit;
    @BindView(R.id.buttonSpeedOptions)
    Button buttonSpeedOptions;

    private Unbinder unbinder;
    /**
     * Set by any watcher once its field differs from the initial text and never reset, so editing
     * a field back to its original text leaves it true.
     */
    private boolean unsavedChanges = false;
    /**
     * Null in add mode; in edit mode it is the parcelled vehicle, which the form writes into and
     * sends back on save.
     */
    private VehicleWithDetails vehicle = null;
    /**
     * Enabled from the start, so every back press goes through checkUnsavedChanges instead of
     * closing directly.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            checkUnsavedChanges();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_vehicle);
        // Views are bound right after setContentView, before any field is read.
        unbinder = ButterKnife.bind(this);

        displayHomeAsUpIsEnabled();

        // The extra decides the mode on every onCreate, including after recreation.
        Intent intent = getIntent();
        // Each field receives the vehicle's value as it stands; a null value leaves the field
        // empty.
        if (intent.hasExtra(VehicleManagementActivity.VEHICLE_INTENT)) {
            vehicle = intent.getParcelableExtra(VehicleManagementActivity.VEHICLE_INTENT);
            editTextName.setText(vehicle.getName());
            editTextNumberPlate.setText(vehicle.getNumberPlate());
            editTextTelephoneNumber.setText(vehicle.getTelephoneNumber());
            editTextBranchLocation.setText(vehicle.getBranchLocation());
            editTextCostCenter.setText(vehicle.getCostCenter());
            editVehicleIdentificationNumber.setText(vehicle.getVehicleIdentificationNumber());
            editInfoField.setText(vehicle.getInfoField());
            editTankCapacity.setText(vehicle.getTankCapacity());
        } else {
            // Only add mode gets its own title; edit mode keeps the default.
            setTitle(getString(R.string.management_add_vehicles_title));
            // The speed settings are loaded and saved by vehicle id, so they exist only for a
            // vehicle the server already knows.
            buttonSpeedOptions.setVisibility(View.GONE);
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Attached after the fields were filled, with that text as the baseline, so filling the
        // form never marks it as changed.
        addEditTextChangeTextListener(editTextName);
        addEditTextChangeTextListener(editTextNumberPlate);
        addEditTextChangeTextListener(editTextTelephoneNumber);
        addEditTextChangeTextListener(editTextBranchLocation);
        addEditTextChangeTextListener(editTextCostCenter);
        addEditTextChangeTextListener(editVehicleIdentificationNumber);
        addEditTextChangeTextListener(editInfoField);
        addEditTextChangeTextListener(editTankCapacity);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void addEditTextChangeTextListener(EditText editText) {
        // Captured once per field when the watcher is attached; the comparison is against this
        // snapshot, not against the previous keystroke.
        final String originalText = editText.getText().toString();
        // Of the three callbacks only afterTextChanged does anything.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with the original "Truck 1", typing "Truck 12" sets the flag, and
                // deleting the 2 again leaves it set.
                if (!originalText.equals(s.toString())) {
                    unsavedChanges = true;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through the same unsaved-changes check as the back key.
            backPressedCallback.handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkUnsavedChanges() {
        if (unsavedChanges) {
            showUnsavedChangesDialog();
        } else {
            // Without changes back simply closes; no result is set, so the caller gets the default
            // RESULT_CANCELED.
            finish();
        }
    }

    /**
     * Reached only when unsavedChanges is true; the title and button labels reuse the vehicle
     * group strings.
     */
    public void showUnsavedChangesDialog() {
        Bundle content = new Bundle(1);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The dialog names the vehicle by the entered name, otherwise by a generic label.
        String vehicleName = (editTextName.getText() != null && editTextName.getText().length() > 0) ? editTextName.getText().toString() : getString(R.string.vehicle);

        // Positive means save and negative means drop, matching onPositiveClick and
        // onNegativeClick below; TAG_DROP_OR_SAVE_DIALOG is the key those callbacks receive.
        YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(TAG_DROP_OR_SAVE_DIALOG, R.string.lbl_vehicle_group_unsaved_changes_title, MessageFormat.format(getString(R.string.lbl_vehicle_driver_management_unsaved_changes_text), vehicleName), R.string.lbl_vehicle_group_unsaved_changes_save, R.string.lbl_vehicle_group_unsaved_changes_drop, content);
        newFragment.show(fragmentManager, "fragmentyesno");
    }

    /**
     * "Save" in the drop-or-save dialog and "retry" in the connection error dialog both save the
     * form again, through the same checks as the save button.
     */
    @Override
    public void onPositiveClick(int dialogKey, Bundle contentData, String tag) {
        onButtonSaveClick();
    }

    /**
     * The connection error dialog's cancel leaves the form open with the input intact; "drop" in
     * the drop-or-save dialog discards the input and closes.
     */
    @Override
    public void onNegativeClick(int dialogKey, Bundle contentData, String tag) {
        // Any key other than the error dialog's counts as drop and ends with RESULT_CANCELED.
        if (dialogKey != TAG_VOLLEY_ERROR_DIALOG) {
            onButtonCancelClick();
        }
    }

    @OnClick(R.id.buttonCancelEdit)
    public void onButtonCancelClick() {
        // An empty Intent is passed, so the caller receives non-null result data.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Opens the speed source and remote download settings of the vehicle being edited.
     */
    @OnClick(R.id.buttonSpeedOptions)
    public void showBluetoothActivity() {
        // The guard matches add mode, where the button is hidden and there is no vehicle to pass.
        if (vehicle != null) {
            Intent intent = new Intent(this, BluetoothAdapterConfigurationActivity.class);
            // Passed under the plain key "vehicle", which the settings screen has to read back by
            // that name.
            intent.putExtra("vehicle", vehicle);
            startActivity(intent);
        }
    }

    /**
     * The name is the only field the form requires; the server checks that name and number plate
     * are not used by another vehicle.
     */
    @OnClick(R.id.buttonSaveEdit)
    public void onButtonSaveClick() {
        // Whitespace-only input counts as empty: "   " fails here just as "" does.
        if (editTextName.getText().toString().trim().isEmpty()) {
            textViewName.setError(getString(R.string.management_name_error));
            textViewName.requestFocus();
            return;
        } else {
            // Clears an earlier validation error once a name is present.
            textViewName.setErrorEnabled(false);
        }

        // Both buttons stay disabled while a request is in flight, so the same vehicle cannot be
        // submitted twice.
        buttonSaveCreate.setEnabled(false);
        buttonCancelEdit.setEnabled(false);

        // The vehicle field is only set when the intent carried one, so null means add mode (POST)
        // and non-null means edit mode (PUT).
        if (vehicle == null) {
            // Add mode writes the form into a fresh object, while edit mode overwrites the
            // passed-in vehicle itself, so its fields change even if the save then fails.
            addVehicle(generateVehicleFromForm(new VehicleWithDetails()));
        } else {
            updateVehicle(generateVehicleFromForm(vehicle));
        }
    }

    private void addVehicle(VehicleWithDetails vehicle) {
        // POST to the VehicleWithDetails path built from UriBuilder.
        String uri = UriBuilder.Create().appendPath("VehicleWithDetails").toString();

        // Every reply Volley delivers goes to onSaveResponse whatever its response code; only
        // Volley errors reach the error lambda.
        GsonPostRequestWithTokenAuth<VehicleWithDetailsResponse> addVehicleGsonRequest = new GsonPostRequestWithTokenAuth<>(uri, VehicleWithDetailsResponse.class, vehicle,
                this::onSaveResponse, error -> {
            LogEx.v("OnError");
            onSaveError(error);
        });

        // Tagged, so cancelPendingRequests(VolleyRequestTag.ADD_NEW_VEHICLE) can cancel it.
        ObvitixPortalApplication.getInstance().addToRequestQueue(addVehicleGsonRequest, VolleyRequestTag.ADD_NEW_VEHICLE);
    }

    /**
     * The vehicle passed in carries the id and the fields the form does not show (category,
     * subcategory, manufacturer, accounting group), so the PUT keeps them.
     */
    private void updateVehicle(VehicleWithDetails vehicle) {
        String uri = UriBuilder.Create().appendPath("VehicleWithDetails").toString();

        // Same path as addVehicle; only the HTTP method differs.
        GsonRequestWithTokenAuth<VehicleWithDetailsResponse> updateVehicleGsonRequest = new GsonRequestWithTokenAuth<>(uri, Request.Method.PUT, VehicleWithDetailsResponse.class, vehicle,
                this::onSaveResponse, error -> {
            LogEx.v("OnError");
            onSaveError(error);
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(updateVehicleGsonRequest, VolleyRequestTag.UPDATE_VEHICLE);
    }

    /**
     * Code OK closes the form with RESULT_OK. The name and number plate codes are shown on their
     * fields; any other reply shows no field error, but the buttons are enabled again.
     */
    private void onSaveResponse(VehicleWithDetailsResponse response) {
        // A null response is handled like an unknown error code: no field error is shown, and the
        // buttons are enabled again.
        if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
            LogEx.v("OnResponse");
            setResult(RESULT_OK, new Intent());
            finish(); // Close the activity
            return;
        }

        // Earlier server errors are cleared before the new one is shown.
        textViewName.setErrorEnabled(false);
        textViewNumberPlate.setErrorEnabled(false);

        if (response != null) {
            if (response.getResponseCode() == WebserviceResponseCode.ErrorVehicleNameAlreadyUsed) {
                textViewName.setError(getString(R.string.management_edit_vehicles_error_ErrorVehicleNameAlreadyUsed));
                textViewName.requestFocus();
            } else if (response.getResponseCode() == WebserviceResponseCode.ErrorVehicleNumberplateAlreadyUsed) {
                textViewNumberPlate.setError(getString(R.string.management_edit_vehicles_error_ErrorVehicleNumberplateAlreadyUsed));
                textViewNumberPlate.requestFocus();
            }
        }
        // Reached for every reply that is not OK, whether or not a field error was set.
        buttonSaveCreate.setEnabled(true);
        buttonCancelEdit.setEnabled(true);
    }

    private void onSaveError(VolleyError error) {
        // The buttons are enabled again before the dialog appears, so the user can retry by hand
        // as well as through the dialog.
        buttonSaveCreate.setEnabled(true);
        buttonCancelEdit.setEnabled(true);
        // Key TAG_VOLLEY_ERROR_DIALOG and this activity as listener route the dialog's answers to
        // onPositiveClick for a retry and onNegativeClick for staying on the form.
        VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, EditVehicleActivity.this, "connection_error", getSupportFragmentManager());
    }

    /**
     * Writes the form into the given vehicle. Blank text fields become null.
     */
    private VehicleWithDetails generateVehicleFromForm(VehicleWithDetails vehicle) {
        // Every field is written, empty ones included, so clearing a field in edit mode sends null
        // for it.
        vehicle.setName(getStringFromField(editTextName.getText().toString()));
        vehicle.setNumberPlate(getStringFromField(editTextNumberPlate.getText().toString()));
        vehicle.setTelephoneNumber(getStringFromField(editTextTelephoneNumber.getText().toString()));
        vehicle.setBranchLocation(getStringFromField(editTextBranchLocation.getText().toString()));
        vehicle.setCostCenter(getStringFromField(editTextCostCenter.getText().toString()));
        vehicle.setVehicleIdentificationNumber(getStringFromField(editVehicleIdentificationNumber.getText().toString()));
        vehicle.setInfoField(getStringFromField(editInfoField.getText().toString()));
        vehicle.setTankCapacity(getStringFromField(editTankCapacity.getText().toString()));
        // Returns the same object it received, so callers pass it straight to the request.
        return vehicle;
    }

    /**
     * Whitespace-only input yields null. Non-blank input is returned untrimmed.
     */
    private String getStringFromField(String field) {
        // Example: "  " gives null, while " AB 12 " is kept with its spaces.
        if (field != null && field.trim().length() > 0) {
            return field;
        }
        return null;
    }
}
