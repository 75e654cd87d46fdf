/*
 * Lets a user create a new driver or edit an existing one, passed in through the intent, by
 * filling a form and sending it to the web service. onCreate fills the form from the passed
 * driver, then attaches text watchers and date pickers that set a shared unsavedChanges flag.
 * Back, the toolbar home button and the save/drop dialog all read that flag to decide between
 * closing and asking. Saving validates the form, builds a DriverWithDetails from it and sends a
 * POST when there is no existing driver, or a PUT otherwise. The response either closes the
 * activity with RESULT_OK or marks the field the server rejected.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityEditDriverBinding;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetailsResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class EditDriverActivity extends AbstractObvitixPortalAppToolbarActivity implements YesNoDialogFragmentListener {

    /**
     * View binding for the form. It is set in onCreate before any other method uses it.
     */
    private ActivityEditDriverBinding binding;

    // Date picker
    DatePickerDialog mDatePicker;

    /** A Tag to be used with the DropOrSave Dialog. */
    private final int TAG_DROP_OR_SAVE_DIALOG = 100021;
    /**
     * Dialog key given to VolleyErrorDialogFragment. onNegativeClick compares against it so that
     * dismissing a connection error keeps the form open.
     */
    private final int TAG_VOLLEY_ERROR_DIALOG = 100;

    /**
     * Upper bound for the driver card number field. Input longer than 25 characters is rejected
     * before sending, while an empty card number passes.
     */
    private final int MAX_CARD_NUMBER_LENGTH = 25;
    /**
     * Upper bound for the PIN field. A 21-character PIN fails validation, and a 20-character one
     * passes.
     */
    private final int MAX_PIN_NUMBER_LENGTH = 20;

    /**
     * Set by the text watchers and by opening a date picker. Nothing in this class clears it
     * again, so editing a field back to its original text still counts as a change.
     */
    private boolean unsavedChanges = false;
    /**
     * Stays null in add mode. In edit mode it holds the driver from the intent, and updateDriver
     * takes its id from here.
     */
    private DriverWithDetails driver = null;
    /**
     * Created enabled, so every back press goes to checkUnsavedChanges instead of the default
     * finish.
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

        binding = ActivityEditDriverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();

        // Überprüfen ob ein Fahrer im Intent übergeben wurde.
        Intent intent = getIntent();
        // Edit mode is chosen only when the caller put a driver under this key. Otherwise the
        // screen gets the "add" title and saving will POST a new driver.
        if(intent.hasExtra("DRIVER_INTENT")){
            driver = intent.getParcelableExtra("DRIVER_INTENT");
            binding.editDriverEditTextPin.setText(driver.getPin());

            binding.editDriverEditTextFirstName.setText(driver.getFirstName());
            binding.editDriverEditTextLastName.setText(driver.getLastName());
            binding.editDriverEditTextInfoField.setText(driver.getInfoField());

            binding.editDriverEditTextLicenseNumber.setText(driver.getDrivingLicenseNumber());
            binding.editDriverEditTextLicenseNumberTag.setText(driver.getDrivingLicenseNumberTag());

            binding.editDriverEditTextBranchLocation.setText(driver.getBranchLocation());
            binding.editDriverEditTextPersonnelNumber.setText(driver.getPersonnelNumber());
            binding.editDriverEditTextCostCenter.setText(driver.getCostCenter());

            // Date fields are filled only when the date is present, so a null date leaves the
            // field empty. An empty date field is later sent back as null by
            // getDateFromSimpleFormat.
            if(driver.getDriverCardExpiryDate() != null) {
                binding.editDriverEditTextDriverCardExpiryDate.setText(DateUtilities.toDateString(driver.getDriverCardExpiryDate()));
            }
            if(driver.getEntryDate() != null) {
                binding.editDriverEditTextEntryDate.setText(DateUtilities.toDateString(driver.getEntryDate()));
            }
            if(driver.getExitDate() != null) {
                binding.editDriverEditTextExitDate.setText(DateUtilities.toDateString(driver.getExitDate()));
            }

            binding.editDriverEditTextCardNumber.setText(driver.getDriverCardNumber());
        }else{
            setTitle(getString(R.string.management_add_drivers_title));
        }

        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is alive.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        binding.buttonSaveEdit.setOnClickListener(this::onButtonSaveClick);
        binding.buttonCancelEdit.setOnClickListener(this::onButtonCancelClick);

        // The watchers are attached only after the fields were filled above. Each one captures the
        // current text as its baseline, so the prefilled values themselves do not count as
        // changes.
        addEditTextChangeTextListener(binding.editDriverEditTextPin, binding.editDriverEditTextPin.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextFirstName, binding.editDriverEditTextFirstName.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextLastName, binding.editDriverEditTextLastName.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextInfoField, binding.editDriverEditTextInfoField.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextLicenseNumber, binding.editDriverEditTextLicenseNumber.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextLicenseNumberTag, binding.editDriverEditTextLicenseNumberTag.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextBranchLocation, binding.editDriverEditTextBranchLocation.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextPersonnelNumber, binding.editDriverEditTextPersonnelNumber.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextCostCenter, binding.editDriverEditTextCostCenter.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextCardNumber, binding.editDriverEditTextCardNumber.getText().toString());
        addEditTextChangeTextListener(binding.editDriverEditTextDriverCardExpiryDate, binding.editDriverEditTextDriverCardExpiryDate.toString());
        addEditTextChangeTextListener(binding.editDriverEditTextEntryDate, binding.editDriverEditTextEntryDate.toString());
        addEditTextChangeTextListener(binding.editDriverEditTextExitDate, binding.editDriverEditTextExitDate.toString());
        // Date fields are filled through a picker on click instead of by typing.
        selectDate(binding.editDriverEditTextDriverCardExpiryDate);
        selectDate(binding.editDriverEditTextEntryDate);
        selectDate(binding.editDriverEditTextExitDate);
    }

    /**
     * Adds a watcher that compares the whole field text against the captured originalText after
     * each edit. A mismatch sets unsavedChanges, and a later match does not unset it.
     */
    private void addEditTextChangeTextListener(EditText editText, final String originalText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s){
                if (!originalText.equals(s.toString())) {
                    unsavedChanges = true;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Closes a picker that is still showing when the activity leaves the foreground, so the
        // dialog does not outlive its window.
        if (mDatePicker != null && mDatePicker.isShowing())
            mDatePicker.dismiss();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mDatePicker != null && mDatePicker.isShowing())
            mDatePicker.dismiss();

        super.onDestroy();
    }

    /**
     * Opens a date picker on click that starts at today's date. The picked date is written into
     * the clicked field as dd.MM.yyyy, the same pattern getDateFromSimpleFormat parses when
     * saving.
     */
    private void selectDate(EditText byRef) {
        byRef.setOnClickListener((v) -> {
            final Calendar c = Calendar.getInstance();
            mDatePicker = new DatePickerDialog(EditDriverActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
                // java.util.Date takes the year as an offset from 1900 and a zero-based month.
                // DatePickerDialog also reports months zero-based, so only the year needs
                // adjusting.
                byRef.setText(DateUtilities.toString(new Date(year - 1900, monthOfYear, dayOfMonth), "dd.MM.yyyy"));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            mDatePicker.setTitle(getString(R.string.select_timespan));
            mDatePicker.show();
            // Opening the picker alone marks the form changed, even if the user then cancels it.
            unsavedChanges = true;
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With pending changes the up navigation is held back and the save/drop dialog is shown
        // instead. The false return signals that no navigation happened.
        if (unsavedChanges) {
            showUnsavedChangesDialog();
        } else {
            return super.onSupportNavigateUp();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar home button goes through the same unsaved-changes check as the back key,
            // and only through it (not onSupportNavigateUp as well, which would ask a second time).
            backPressedCallback.handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back-press path: it asks via the dialog when something changed and finishes directly
     * otherwise. It always returns true.
     */
    private boolean checkUnsavedChanges() {
        if (unsavedChanges) {
            showUnsavedChangesDialog();
        } else {
            finish();
        }


        return true;
    }

    /**
     * Shows the save/drop dialog with TAG_DROP_OR_SAVE_DIALOG as its key. The message names the
     * driver by the PIN field's text, falling back to the generic driver string when the PIN is
     * empty. The Bundle is passed through empty.
     */
    public void showUnsavedChangesDialog() {
        Bundle content = new Bundle(1);
        FragmentManager fragmentManager = getSupportFragmentManager();

        String driverName = (binding.editDriverEditTextPin.getText() != null && binding.editDriverEditTextPin.getText().length() > 0) ? binding.editDriverEditTextPin.getText().toString():getString(R.string.driver);

        YesNoDialogFragment newFragment =  YesNoDialogFragment.newInstance(TAG_DROP_OR_SAVE_DIALOG, R.string.lbl_vehicle_group_unsaved_changes_title, MessageFormat.format(getString(R.string.lbl_vehicle_driver_management_unsaved_changes_text), driverName), R.string.lbl_vehicle_group_unsaved_changes_save, R.string.lbl_vehicle_group_unsaved_changes_drop, content);
        newFragment.show(fragmentManager, "fragmentyesno");
    }

    /** onPositiveClick wird für das Ja beim Speichern Dialog verwendet.
     * @param dialogKey Ein Key um den Dialog erkennen zu können, bei dem geklickt wurde.*/
    @Override
    public void onPositiveClick(int dialogKey, Bundle contentData, String tag) {
        // Ignores the key and runs the normal save path. If validation fails, the activity stays
        // open with the error shown.
        onButtonSaveClick(null);
    }

    /** onNegativeClick wird für das Nein beim Speichern Dialog verwendet.
     * @param dialogKey Ein Key um den Dialog erkennen zu können, bei dem geklickt wurde.*/
    @Override
    public void onNegativeClick(int dialogKey, Bundle contentData, String tag) {
        // A negative click on the connection error dialog leaves the form as it is. Any other key,
        // which is the save/drop dialog, discards the edits and closes with RESULT_CANCELED.
        if (dialogKey == TAG_VOLLEY_ERROR_DIALOG) {
            // don't close view
        } else {
            onButtonCancelClick(null);
        }
    }

    /**
     * Also reached from the drop choice of the dialog with a null view, which is why the view is
     * not used.
     */
    public void onButtonCancelClick(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Checks run in order first name, last name, PIN length, PIN empty, card number length. The
     * first failure shows its error, focuses the field and returns, so only one error appears per
     * attempt. The view may be null when called from the dialog.
     */
    public void onButtonSaveClick(final View view) {
        // Checks the fields for validation. If a field is empty or too long ==> show error message.
        String editTextFirstNameValue = binding.editDriverEditTextFirstName.getText().toString();
        String editTextLastNameValue = binding.editDriverEditTextLastName.getText().toString();

        if(editTextFirstNameValue.isEmpty()){
            binding.editDriverEditTextFirstName.setError(getString(R.string.management_edit_drivers_lastName_error_message));
            binding.editDriverLabelFirstName.requestFocus();
            return;
        }else{
            binding.editDriverLabelFirstName.setErrorEnabled(false);
        }

        if(editTextLastNameValue.isEmpty()){
            binding.editDriverLabelLastName.setError(getString(R.string.management_edit_drivers_lastName_error_message));
            binding.editDriverLabelLastName.requestFocus();
            return;
        }else{
            binding.editDriverLabelLastName.setErrorEnabled(false);
        }

        // The length check comes before the empty check. A 25-character PIN therefore reports the
        // maximum length (20) rather than the empty message.
        if(binding.editDriverEditTextPin.length() > MAX_PIN_NUMBER_LENGTH) {
            binding.editDriverEditTextPin.setError(MessageFormat.format(getString(R.string.management_name_maximum_length), MAX_PIN_NUMBER_LENGTH));
            binding.editDriverEditTextPin.requestFocus();
            return;
        }

        if (binding.editDriverEditTextPin.getText().length() == 0) {
            binding.editDriverEditTextPin.setError(  getString(R.string.management_name_error));
            binding.editDriverEditTextPin.requestFocus();
            return;
        }else {
            binding.editDriverLabelPin.setErrorEnabled(false);
        }

        if(binding.editDriverEditTextCardNumber.length() > MAX_CARD_NUMBER_LENGTH) {
            binding.editDriverEditTextCardNumber.setError(MessageFormat.format(getString(R.string.management_card_number_maximum_length), MAX_CARD_NUMBER_LENGTH));
            binding.editDriverEditTextCardNumber.requestFocus();
            return;
        }else{
            binding.editDriverLabelCardNumber.setErrorEnabled(false);
        }

        // Both buttons stay disabled until the request's response or error callback re-enables
        // them. This stops a second save or a cancel while a request is in flight.
        binding.buttonSaveEdit.setEnabled(false);
        binding.buttonCancelEdit.setEnabled(false);

        // Add versus update depends only on whether a driver came with the intent.
        if (driver == null) {
            addDriver(generateDriverFromForm());
        } else {
            updateDriver(generateDriverFromForm());
        }
    }

    /**
     * POSTs the form's driver to the DriverWithDetails path. An OK response closes with RESULT_OK.
     * Any other response first clears the pin, last name and card number errors, then marks the
     * field matching one of three known codes. Other codes leave no field error, but the buttons
     * still become usable again.
     */
    private void addDriver(DriverWithDetails driver) {
        String uri = UriBuilder.Create().appendPath("DriverWithDetails").toString();

        GsonPostRequestWithTokenAuth<DriverWithDetailsResponse> addDriverGsonRequest = new GsonPostRequestWithTokenAuth<DriverWithDetailsResponse>(uri, DriverWithDetailsResponse.class, driver,
                response -> {
                    // A null response is handled like a failure, which keeps the form open.
                    if(response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                        LogEx.v("OnResponse");
                        setResult(RESULT_OK, new Intent());
                        finish(); // Close the activity
                    }else{
                        binding.editDriverLabelPin.setErrorEnabled(false);
                        binding.editDriverLabelLastName.setErrorEnabled(false);
                        binding.editDriverLabelCardNumber.setErrorEnabled(false);

                        if (response != null) {
                            if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverDinAlreadyUsed){
                                binding.editDriverLabelCardNumber.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverDinAlreadyUsed));
                            }else if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverPinAlreadyUsed){
                                binding.editDriverLabelPin.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverPinAlreadyUsed));
                            }else if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverNameNotFilled){
                                binding.editDriverLabelLastName.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverNameNotFilled));
                            }
                        }
                    }
                    binding.buttonSaveEdit.setEnabled(true);
                    binding.buttonCancelEdit.setEnabled(true);
                }, error -> {
            LogEx.v("OnError");
            binding.buttonSaveEdit.setEnabled(true);
            binding.buttonCancelEdit.setEnabled(true);
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, EditDriverActivity.this, "connection_error", getSupportFragmentManager());
        });

        // The tag names this request in the application's request queue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(addDriverGsonRequest, "ADD_NEW_DRIVER");
    }

    /**
     * Sends the form's driver with PUT to the same path used for adding. The result handling
     * mirrors addDriver, except that this response is not checked for null before use.
     */
    private void updateDriver(DriverWithDetails driver) {
        String uri = UriBuilder.Create().appendPath("DriverWithDetails").toString();

        // The parameter shadows the field. The id comes from the driver received through the
        // intent, because generateDriverFromForm never sets one and the server needs it to
        // identify the record.
        driver.setId(this.driver.getId());

        GsonRequestWithTokenAuth<DriverWithDetailsResponse> updateDriverGsonRequest = new GsonRequestWithTokenAuth<DriverWithDetailsResponse>(uri, Request.Method.PUT, DriverWithDetailsResponse.class, driver,
                response -> {
                    if(response.getResponseCode() == WebserviceResponseCode.OK) {
                        LogEx.v("OnResponse");
                        setResult(RESULT_OK, new Intent());
                        try {
                            // Waits 250 ms on the callback thread before closing after a
                            // successful update.
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            LogEx.e(e);
                        }
                        finish(); // Close the activity
                    } else {
                        binding.editDriverLabelPin.setErrorEnabled(false);
                        binding.editDriverLabelLastName.setErrorEnabled(false);
                        binding.editDriverLabelCardNumber.setErrorEnabled(false);

                        if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverDinAlreadyUsed){
                            binding.editDriverLabelCardNumber.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverDinAlreadyUsed));
                        }else if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverPinAlreadyUsed){
                            binding.editDriverLabelPin.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverPinAlreadyUsed));
                        }else if(response.getResponseCode() == WebserviceResponseCode.ErrorDriverNameNotFilled){
                            binding.editDriverLabelLastName.setError(getString(R.string.management_edit_drivers_lastName_error_ErrorDriverNameNotFilled));
                        }
                    }
                    binding.buttonSaveEdit.setEnabled(true);
                    binding.buttonCancelEdit.setEnabled(true);
                }, error -> {
            LogEx.v("OnError");
            binding.buttonSaveEdit.setEnabled(true);
            binding.buttonCancelEdit.setEnabled(true);
            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG, null, EditDriverActivity.this, "connection_error", getSupportFragmentManager());
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(updateDriverGsonRequest, "UPDATE_DRIVER");
    }

    /**
     * Builds a new driver purely from the form. Blank text fields become null, date fields are
     * parsed from dd.MM.yyyy, and an empty date field gives null. No id is set here; updateDriver
     * adds it.
     */
    private DriverWithDetails generateDriverFromForm() {
        DriverWithDetails driver = new DriverWithDetails();

        driver.setLastName(getStringFromField(binding.editDriverEditTextLastName.getText().toString()));
        driver.setFirstName(getStringFromField(binding.editDriverEditTextFirstName.getText().toString()));
        driver.setPin(getStringFromField(binding.editDriverEditTextPin.getText().toString()));
        driver.setInfoField(getStringFromField(binding.editDriverEditTextInfoField.getText().toString()));

        driver.setDrivingLicenseNumber(getStringFromField(binding.editDriverEditTextLicenseNumber.getText().toString()));
        driver.setDrivingLicenseNumberTag(getStringFromField(binding.editDriverEditTextLicenseNumberTag.getText().toString()));

        driver.setBranchLocation(getStringFromField(binding.editDriverEditTextBranchLocation.getText().toString()));
        driver.setPersonnelNumber(getStringFromField(binding.editDriverEditTextPersonnelNumber.getText().toString()));
        driver.setCostCenter(getStringFromField(binding.editDriverEditTextCostCenter.getText().toString()));

        driver.setDriverCardExpiryDate(getDateFromSimpleFormat(binding.editDriverEditTextDriverCardExpiryDate.getText().toString()));
        driver.setEntryDate(getDateFromSimpleFormat(binding.editDriverEditTextEntryDate.getText().toString()));
        driver.setExitDate(getDateFromSimpleFormat(binding.editDriverEditTextExitDate.getText().toString()));
        driver.setDriverCardNumber(getStringFromField(binding.editDriverEditTextCardNumber.getText().toString()));

        return driver;
    }

    /**
     * Turns a timestamp text with the pattern yyyy-MM-dd'T'HH:mm:ss, read in the device time zone,
     * into dd.MM.yyyy for display.
     */
    private String getDateStringFromComplexFormat(String dateString) {
        Date date = DateUtilities.toDate(dateString, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
        return DateUtilities.toString(date, "dd.MM.yyyy");
    }

    /**
     * Parses the dd.MM.yyyy text written by the date picker in the device time zone. Null or empty
     * text yields null rather than reaching the parser.
     */
    private Date getDateFromSimpleFormat(String dateString) {
        if (dateString != null && dateString.length() > 0) {
            return DateUtilities.toDate(dateString, "dd.MM.yyyy", TimeZone.getDefault());
        }
        return null;
    }

    /**
     * Whitespace-only input is sent as null, but non-blank input is returned untrimmed, so "
     * Berlin " keeps its surrounding spaces.
     */
    private String getStringFromField(String field){
        if(field != null && field.trim().length() > 0){
            return field;
        }
        return null;
    }
}
