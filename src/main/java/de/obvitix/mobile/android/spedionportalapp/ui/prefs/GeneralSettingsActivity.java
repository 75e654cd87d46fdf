/*
 * Settings screen with two checkbox preferences and a switch that stores the login for biometric
 * sign-in. Checkbox values reach default shared preferences only on save, either from the menu or
 * from the unsaved-changes dialog shown on back. The switch acts at once: turning it on asks for
 * the password, compares it with the stored credentials and then runs the helper's biometric
 * prompt, while turning it off deletes the saved login. Outcomes resync the switch to the helper's
 * saved-login state. Whether the prompt or the password dialog was open survives recreation
 * through the saved bundle, and onResume reopens the prompt.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.login.BiometricState;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserCredentials;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.login.BiometricAuthHelper;
import de.obvitix.mobile.android.spedionportalapp.ui.login.BiometricError;
import de.obvitix.mobile.android.spedionportalapp.ui.login.IBiometricAuthCallback;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.IPasswordTextDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.PasswordTextDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

/**
 * Also listens to its yes/no dialog and to the password dialog; the yes/no handlers ignore request
 * code and tag.
 */
public class GeneralSettingsActivity extends EventBusActivity implements YesNoDialogFragmentListener, IPasswordTextDialogFragmentListener {

    private static final String TAG_UNSAVED_CHANGES = "TAG_UNSAVED_CHANGES";
    public static final String TAG_PASSWORD_DIALOG = "TAG_PASSWORD_DIALOG";
    private static final String TAG_BIOMETRIC_PROMPT = "TAG_BIOMETRIC_PROMPT";
    private static final String TAG_PASS_DIALOG_PROMPT = "TAG_PASS_DIALOG_PROMPT";
    private BiometricAuthHelper biometricAuthHelper;
    /**
     * Preference key that saveCurrentPreferences writes from the helper's saved-login state, not
     * from the switch; onCreate reads it as the switch's first value.
     */
    public static String BIOMETRIC_LOGIN = Prefs.SAVE_BIOMETRIC_USER;
    private static String SAVE_LAST_USER = "SAVE_LAST_USER";
    public static final String BIOMETRIC_SWITCH_STATE = "BIOMETRIC_SWITCH_STATE";
    private static String DISPLAY_ALWAYS_ON = "DISPLAY_ALWAYS_ON";
    /**
     * Last known switch state, restored from the bundle in onCreate and used by onResume while a
     * prompt was open.
     */
    private boolean biometricSwitchState = false;

    /**
     * Set when the biometric prompt or the password dialog was open at save time; onResume uses
     * them to show the switch on and to reopen the prompt.
     */
    private boolean isVisibleBiometricPrompt = false;
    private boolean isPasswordDialogVisible = false;

    @BindView(R.id.checkBoxPreference) CheckBox checkBoxPreference;
    @BindView(R.id.checkBoxPreferencesaveuser) CheckBox checkBoxPreferenceSaveUser;
    @BindView(R.id.biometric_layout) LinearLayout biometric_layout;
    @BindView(R.id.save_biometric_option) Switch save_biometric_option;
    @BindView(R.id.save_biometric_text) TextView save_biometric_option_text;

    /**
     * Built only when biometrics are available, so it stays null below API 23 or on unsupported
     * devices; changeSwitchState checks it before reattaching.
     */
    private CompoundButton.OnCheckedChangeListener toggleButtonChangeListener;
    private PasswordTextDialogFragment passwordTextDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        ButterKnife.bind(this);
        // The listener is detached before the setChecked calls, so restoring stored values does
        // not start the enable or disable flow.
        save_biometric_option.setOnCheckedChangeListener(null);

        // Missing keys read as false; on API 23 and up onPostCreate overwrites these values
        // through setStateFromPreferences.
        checkBoxPreferenceSaveUser.setChecked(getPreferenceValue(SAVE_LAST_USER));
        checkBoxPreference.setChecked(getPreferenceValue(DISPLAY_ALWAYS_ON));
        save_biometric_option.setChecked(getPreferenceValue(BIOMETRIC_LOGIN));

        if(savedInstanceState != null && savedInstanceState.containsKey(BIOMETRIC_SWITCH_STATE)) {
            biometricSwitchState = savedInstanceState.getBoolean(BIOMETRIC_SWITCH_STATE);
        }

        // Dialog flags are only restored on API 23 and up, where the biometric flow exists; below
        // that they stay false.
        if(savedInstanceState != null && savedInstanceState.containsKey(TAG_BIOMETRIC_PROMPT) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(savedInstanceState.getBoolean(TAG_BIOMETRIC_PROMPT)) {
                isVisibleBiometricPrompt = savedInstanceState.getBoolean(TAG_BIOMETRIC_PROMPT);
            }

            if(savedInstanceState.getBoolean(TAG_PASS_DIALOG_PROMPT)) {
                isPasswordDialogVisible = savedInstanceState.getBoolean(TAG_PASS_DIALOG_PROMPT);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        save_biometric_option.setOnCheckedChangeListener(null);
        // After recreation with the prompt or password dialog open, the switch is shown on if it
        // was on or if the password dialog was pending. Example: dialog open, switch off, gives
        // on. The listener is off meanwhile, so no new flow starts.
        if (isVisibleBiometricPrompt || isPasswordDialogVisible) {
            save_biometric_option.setChecked(biometricSwitchState || isPasswordDialogVisible);
        }
        save_biometric_option.setOnCheckedChangeListener(toggleButtonChangeListener);
        // onPostCreate has run by now, so on API 23 and up the helper exists. The prompt cancelled
        // in onSaveInstanceState is reopened with the credentials joined as name:password, and
        // both flags are cleared so a later resume does not reopen it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && isVisibleBiometricPrompt && biometricAuthHelper != null) {
            biometricAuthHelper.encryptPromptPassword(biometricAuthHelper.joinUserAndPass(UserCredentials.load(this).getName(), UserCredentials.load(this).getPassword(), ":"), getAuthListener());
            isVisibleBiometricPrompt = false;
            isPasswordDialogVisible = false;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            BiometricState biometricState;
            // init reports whether biometric authentication can be used. The switch listener is
            // attached only in that case; otherwise, when an error code is set, the switch becomes
            // unclickable.
            biometricAuthHelper = new BiometricAuthHelper(this);
            biometricState = biometricAuthHelper.init();
            setStateFromPreferences();
            if(biometricState.isBiometricAuthAvailable()) {
                setCheckedChangeListener();
                save_biometric_option.setOnCheckedChangeListener(toggleButtonChangeListener);
            } else if(biometricState != null) {
                if(biometricState != null && biometricState.getErrorCode() != 0) {
                    // Missing or unavailable hardware, no enrolment and a locked keyguard delete
                    // any saved login and sync the switch to it; any other code only shows a
                    // generic text and keeps the saved login.
                    switch (biometricState.getErrorCode()) {
                        case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                            save_biometric_option_text.setText(getString(R.string.biometric_no_hardware_supported));
                            biometricAuthHelper.deleteSavedPass();
                            setBiometricSwitchState();
                            break;
                        case BiometricError.NOT_ENROLLED:
                        case BiometricError.KEYGUARD_LOCKED:
                            save_biometric_option_text.setText(getString(R.string.biometric_configure_fingerprint));
                            biometricAuthHelper.deleteSavedPass();
                            setBiometricSwitchState();
                            break;
                        case BiometricError.HW_NOT_SUPPORTED:
                            save_biometric_option_text.setText(getString(R.string.biometric_no_hardware_supported));
                            biometricAuthHelper.deleteSavedPass();
                            setBiometricSwitchState();
                            break;
                        default:
                            save_biometric_option_text.setText(getString(R.string.biometric_not_supported));
                            break;
                    }
                    save_biometric_option.setClickable(false);
                }
                LogEx.e(biometricState.getErrorMessage());
            }
        } else {
            // Below API 23 the biometric row is hidden and no helper is created, so
            // saveCurrentPreferences and onSaveInstanceState skip the helper.
            biometric_layout.setVisibility(View.GONE);
            save_biometric_option.setVisibility(View.GONE);
        }
    }

    public void setCheckedChangeListener() {
        // Turning on starts the password check on API 23 and up; turning off deletes the saved
        // login and then syncs the switch to whatever is still saved.
        toggleButtonChangeListener = (v, isChecked) -> {
            if (isChecked) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    openPasswordConfirmationDialog();
                } else {
                    // Below API 23 there is no biometric flow, so the switch falls back to the
                    // saved-login state with an error message.
                    setBiometricSwitchState();
                    popupSnackBar(getString(R.string.biometric_error_incorrect_password));
                }
            } else {
                popupSnackBar(getString(R.string.biometric_password_deleted));
                biometricAuthHelper.deleteSavedPass();
                setBiometricSwitchState();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the switch value and, when a helper exists, whether the prompt and the password
        // dialog are showing, for onCreate to restore.
        outState.putBoolean(BIOMETRIC_SWITCH_STATE, save_biometric_option.isChecked());
        if(biometricAuthHelper != null) {
            isVisibleBiometricPrompt = biometricAuthHelper.isBiometricPromptVisible(this);
            outState.putBoolean(TAG_BIOMETRIC_PROMPT, isVisibleBiometricPrompt);
            outState.putBoolean(TAG_PASS_DIALOG_PROMPT, isPasswordDialogVisible);
            if(isVisibleBiometricPrompt) {
                // The open prompt is cancelled here and reopened by onResume after recreation.
                biometricAuthHelper.cancelBiometricPrompt();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed, so unsaved checkbox changes still bring up the
        // confirmation dialog.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_save) {
            onSaveButtonClick(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setRefreshActionButtonState(boolean refreshing) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.push_settings, menu);
        return true;
    }

    private void popupSnackBar(String text) {
        // Long snackbar over the content root, restyled with a dark blue background, 16sp texts, a
        // bold white action and full width.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.obvitix_blue_dark));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(16);
        TextView textViewAction = snackbarView.findViewById(R.id.snackbar_action);
        textViewAction.setTextSize(16);
        textViewAction.setTypeface(null, Typeface.BOLD);
        textViewAction.setTextColor(Color.WHITE);
        snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        snackbar.show();
    }

    /**
     * Mirrors the helper's saved-login state into the switch and biometricSwitchState. It does not
     * detach the listener, so a change of checked state here fires it; changeSwitchState wraps it
     * to avoid that.
     */
    private void setBiometricSwitchState() {
        if(biometricAuthHelper.isLoginSaved()) {
            save_biometric_option.setChecked(true);
            biometricSwitchState = true;
        }else {
            save_biometric_option.setChecked(false);
            biometricSwitchState = false;
        }
    }

    private IBiometricAuthCallback getAuthListener() {
        // Results of the prompt that stores the login: success only counts if a login is now
        // saved, and failure or any error other than ERROR_CANCELED resets the switch with a
        // message.
        return new IBiometricAuthCallback() {
            @Override
            public void onSuccess(String message, BiometricPrompt.AuthenticationResult result) {
                if(!biometricAuthHelper.isLoginSaved()) {
                    changeSwitchState(getString(R.string.biometric_error_no_login_saved));
                } else {
                    popupSnackBar(getString(R.string.biometric_password_saved));
                }
            }

            @Override
            public void onFailure(String message, Integer errorCode) {
                changeSwitchState(getString(R.string.biometric_error_no_login_saved));
            }

            @Override
            public void onError(String message, Integer errorCode) {
                if(errorCode != BiometricPrompt.ERROR_CANCELED) {
                    changeSwitchState(getString(R.string.biometric_error_no_login_saved));
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Only the two checkboxes are compared with stored values; the biometric switch acts at
        // once and does not count as unsaved.
        boolean hasUnsavedChanges = getPreferenceValue(DISPLAY_ALWAYS_ON) != checkBoxPreference.isChecked()
                || getPreferenceValue(SAVE_LAST_USER) != checkBoxPreferenceSaveUser.isChecked();

        if (hasUnsavedChanges) {
            // Yes saves and finishes, no finishes without saving, through onPositiveClick and
            // onNegativeClick.
            YesNoDialogFragment dialogFragment = YesNoDialogFragment.newInstance(
                    123, R.string.lbl_vehicle_group_unsaved_changes_title,
                    R.string.unsaved_changes_text,
                    R.string.lbl_vehicle_group_unsaved_changes_save,
                    R.string.lbl_vehicle_group_unsaved_changes_drop,
                    null);

            dialogFragment.show(getSupportFragmentManager(), TAG_UNSAVED_CHANGES);
        } else {
            super.onBackPressed();
        }
    }

    private boolean getPreferenceValue(String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean(value, false);
    }

    private void savePreferences(String preference, boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putBoolean(preference, value);
        // commit writes synchronously, so values are stored before onPositiveClick calls finish.
        ed.commit();
    }

    private void saveCurrentPreferences() {
        savePreferences(DISPLAY_ALWAYS_ON, checkBoxPreference.isChecked());
        savePreferences(SAVE_LAST_USER, checkBoxPreferenceSaveUser.isChecked());
        if(biometricAuthHelper != null) {
            // The stored value follows the helper's saved login rather than the switch, and is
            // skipped when no helper exists.
            savePreferences(BIOMETRIC_LOGIN, biometricAuthHelper.isLoginSaved());
        }
    }

    private void setStateFromPreferences() {
        // Reads through PrefsHelper with the Prefs keys and replaces what onCreate set; the switch
        // follows the helper's saved login.
        checkBoxPreferenceSaveUser.setChecked(PrefsHelper.readBoolean(this, Prefs.SAVE_LAST_USER));
        checkBoxPreference.setChecked(PrefsHelper.readBoolean(this, Prefs.DISPLAY_ALWAYS_ON));
        if(biometricAuthHelper != null) {
            save_biometric_option.setChecked(biometricAuthHelper.isLoginSaved());
        }
    }

    /**
     * sender is unused; the menu action and onPositiveClick pass null.
     */
    public void onSaveButtonClick(View sender) {
        saveCurrentPreferences();
    }

    @Override
    public void onPositiveClick(int reqCode, Bundle inParam, String tag) {
        onSaveButtonClick(null);
        finish();
    }

    @Override
    public void onNegativeClick(int reqCode, Bundle inParam, String tag) {
        finish();
    }

    private void openPasswordConfirmationDialog() {
        passwordTextDialogFragment = PasswordTextDialogFragment.newInstance(
                R.string.biometric_enter_password,
                R.string.biometric_enter_password_confirmation,
                null);
        // Back and outside touches cannot dismiss it; onTextFinished or onTextCancel ends the
        // flow.
        passwordTextDialogFragment.setCancelable(false);
        passwordTextDialogFragment.show(getSupportFragmentManager(), TAG_PASSWORD_DIALOG);
        // Recorded so onSaveInstanceState keeps it and onResume shows the switch on after
        // recreation.
        isPasswordDialogVisible = true;
    }

    @Override
    public void onTextFinished(String pass) {
        isPasswordDialogVisible = false;
        // Compares the trimmed input with the trimmed stored password, so "abc " matches "abc". A
        // match on API 23 and up starts the prompt that encrypts name:password; anything else
        // resets the switch with an incorrect-password message.
        if(pass.trim().equals(UserCredentials.load(this).getPassword().trim())) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                biometricAuthHelper.encryptPromptPassword(biometricAuthHelper.joinUserAndPass(UserCredentials.load(this).getName(), UserCredentials.load(this).getPassword(), ":"), getAuthListener());
            } else {
                changeSwitchState(getString(R.string.biometric_error_incorrect_password));
            }
        } else {
            changeSwitchState(getString(R.string.biometric_error_incorrect_password));
        }
    }

    @Override
    public void onTextCancel() {
        isPasswordDialogVisible = false;
        changeSwitchState(null);
    }

    private void changeSwitchState(String errorMessage) {
        if(errorMessage != null) {
            popupSnackBar(errorMessage);
        }
        // The listener is detached while syncing so setChecked(false) does not run the turn-off
        // branch, which would delete the login and show the deleted message. Example: switch on
        // and nothing saved becomes off silently.
        if(toggleButtonChangeListener != null) {
            save_biometric_option.setOnCheckedChangeListener(null);
            setBiometricSwitchState();
            save_biometric_option.setOnCheckedChangeListener(toggleButtonChangeListener);
        } else {
            setBiometricSwitchState();
        }
    }
}
