/*
 * Shows the general settings screen and controls one switch that stores or deletes credentials for
 * biometric login. onCreatePreferences inflates the screen, binds the switch and registers a
 * listener for the password dialog's result. onViewCreated creates the biometric helper and checks
 * availability: if available it wires the switch's change handler, otherwise it disables the
 * switch and sets an explanatory summary. Turning the switch on opens a password dialog, and its
 * result is joined with the stored user credentials and handed to the helper for encryption. The
 * auth callbacks then set the switch from whether the helper reports a saved login.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.snackbar.Snackbar;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.login.BiometricState;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.login.BiometricAuthHelper;
import de.obvitix.mobile.android.spedionportalapp.ui.login.BiometricError;
import de.obvitix.mobile.android.spedionportalapp.ui.login.IBiometricAuthCallback;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.PasswordTextDialogFragment;

public class GeneralSettingsPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Tag used when showing the password dialog on the activity's fragment manager.
     */
    public static final String TAG_PASSWORD_DIALOG = "TAG_PASSWORD_DIALOG";

    /**
     * Created in onViewCreated; the dialog result listener and the auth callbacks use it.
     */
    private BiometricAuthHelper biometricAuthHelper;
    private PasswordTextDialogFragment passwordTextDialogFragment;

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(R.xml.pref_general, rootKey);

        biometricLoginPreference = findPreference(Prefs.SAVE_BIOMETRIC_USER);

        // Result of the password confirmation dialog
        getParentFragmentManager().setFragmentResultListener("REQUEST_TAG", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull final String requestKey, @NonNull final Bundle result) {
                // Bundle.getBoolean returns false for a missing key, so a result without
                // "CANCEL_TAG" counts as confirmed.
                final boolean wasCancelled = result.getBoolean("CANCEL_TAG");
                if (!wasCancelled) {
                    final String userPassword = result.getString("RESULT_TAG");
                    // The helper encrypts the joined credentials; the outcome arrives through
                    // getAuthListener, whose callbacks may turn the switch off again.
                    biometricAuthHelper.encryptPromptPassword(getUserCredentialsString(userPassword, getContext()), getAuthListener());
                    // The switch is checked at once, and the auth callbacks set it back from the
                    // saved-login state.
                    biometricLoginPreference.setChecked(true);
                } else {
                    // A cancelled dialog leaves biometric login off.
                    biometricLoginPreference.setChecked(false);
                }
            }
        });
    }

    /**
     * Bound in onCreatePreferences and is null when the screen has no preference with this key,
     * which is why the small setters check for null.
     */
    SwitchPreferenceCompat biometricLoginPreference;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        biometricAuthHelper = new BiometricAuthHelper(getActivity());
        BiometricState biometricState = biometricAuthHelper.init();
        if (biometricState.isBiometricAuthAvailable()) {
            if (biometricLoginPreference != null) {
                biometricLoginPreference.setEnabled(true);
                // The handler always returns false, so the library neither applies nor persists
                // newValue; the checked state is set by hand instead.
                biometricLoginPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    // isChecked still holds the state from before the tap, so unchecked means the
                    // user is switching biometric login on.
                    if (!biometricLoginPreference.isChecked()) {
                        openPasswordConfirmationDialog();
                        // Keeps the switch on while the dialog is open; the dialog result then
                        // confirms or clears it.
                        setBiometricLoginChecked(true);
                    } else {
                        popupSnackBar(getString(R.string.biometric_password_deleted));
                        // After the stored password is deleted, the switch is set from
                        // isLoginSaved rather than forced off.
                        biometricAuthHelper.deleteSavedPass();
                        setBiometricSwitchState();
                    }
                    return false;
                });
            }
        } else if (biometricState.getErrorCode() != 0) {
            int errorCode = biometricState.getErrorCode();
            switch (errorCode) {
                case BiometricError.NOT_ENROLLED:
                case BiometricError.KEYGUARD_LOCKED:
                    setBiometricTitle(getString(R.string.biometric_configure_fingerprint));
                    biometricAuthHelper.deleteSavedPass();
                    setBiometricSwitchState();
                    break;
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    setBiometricTitle(getString(R.string.biometric_no_hardware_supported));
                    biometricAuthHelper.deleteSavedPass();
                    setBiometricSwitchState();
                    break;
                case BiometricError.HW_NOT_SUPPORTED:
                    setBiometricTitle(getString(R.string.biometric_no_hardware_supported));
                    biometricAuthHelper.deleteSavedPass();
                    setBiometricSwitchState();
                    break;
                // Unlike the other cases, the default case keeps any saved password.
                default:
                    setBiometricTitle(getString(R.string.biometric_not_supported));
            }
            // For every nonzero error code the switch ends disabled and unchecked, whichever
            // summary was set.
            biometricLoginPreference.setEnabled(false);
            biometricLoginPreference.setChecked(false);
        }
        // Logs the state's message at error level in every case, including when biometrics are
        // available.
        LogEx.e(biometricState.getErrorMessage());
    }

    /**
     * A null reason skips the snackbar, so the switch is only resynced.
     */
    private void changeSwitchState(final String errorReason) {
        if (errorReason != null) {
            popupSnackBar(errorReason);
        }
        setBiometricSwitchState();
    }

    /**
     * The switch reflects whether the helper reports a saved login.
     */
    private void setBiometricSwitchState() {
        setBiometricLoginChecked(biometricAuthHelper.isLoginSaved());
    }

    private void setBiometricLoginChecked(final boolean checked) {
        if (biometricLoginPreference != null) {
            biometricLoginPreference.setChecked(checked);
        }
    }

    /**
     * The text goes into the switch's summary line.
     */
    private void setBiometricTitle(final String restOfTheTitle) {
        if (biometricLoginPreference != null) {
            biometricLoginPreference.setSummary(restOfTheTitle);
        }
    }

    /**
     * Does nothing when detached from an activity; otherwise it shows a long, full-width snackbar
     * with a dark blue background, 16sp text and a bold white action label.
     */
    private void popupSnackBar(final String text) {
        if (getActivity() != null) {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.obvitix_blue_dark));
            ((TextView) snackBarView.findViewById(R.id.snackbar_text)).setTextSize(16);
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_action);
            textView.setTextSize(16);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(Color.WHITE);
            snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            snackbar.show();
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so it closes only through its own
     * controls, and its result is handled by the listener registered in onCreatePreferences.
     */
    private void openPasswordConfirmationDialog() {
        passwordTextDialogFragment = PasswordTextDialogFragment.newInstance(R.string.biometric_enter_password, R.string.biometric_enter_password_confirmation, null);
        passwordTextDialogFragment.setCancelable(false);
        passwordTextDialogFragment.show(getActivity().getSupportFragmentManager(), TAG_PASSWORD_DIALOG);
    }

    /**
     * Returns null without a context; otherwise the helper joins the stored USER_CREDENTIALS value
     * and the entered password with a ":" separator.
     */
    private String getUserCredentialsString(final String userPassword, final Context context) {
        if (context != null) {
            String userCredentials = PrefsHelper.readString(getContext(), Prefs.USER_CREDENTIALS);
            return biometricAuthHelper.joinUserAndPass(userCredentials, userPassword, ":");
        }
        return null;
    }

    /**
     * If the login is not saved afterwards, a failure occurs, or an error other than a user cancel
     * occurs, the callback shows the no-login message and resyncs the switch; a cancel only
     * resyncs it.
     */
    private IBiometricAuthCallback getAuthListener() {
        return new IBiometricAuthCallback() {
            @Override
            public void onSuccess(String message, BiometricPrompt.AuthenticationResult result) {
                if (!biometricAuthHelper.isLoginSaved()) {
                    changeSwitchState(getString(R.string.biometric_error_no_login_saved));
                } else {
                    popupSnackBar(getString(R.string.biometric_password_saved));
                }
            }

            @Override
            public void onFailure(String message, Integer errCode) {
                changeSwitchState(getString(R.string.biometric_error_no_login_saved));
            }

            @Override
            public void onError(String message, Integer errCode) {
                // ERROR_CANCELED is treated as a user choice, so no error message is shown.
                if (errCode != BiometricPrompt.ERROR_CANCELED) {
                    changeSwitchState(getString(R.string.biometric_error_no_login_saved));
                } else {
                    changeSwitchState(null);
                }
            }
        };
    }
}
