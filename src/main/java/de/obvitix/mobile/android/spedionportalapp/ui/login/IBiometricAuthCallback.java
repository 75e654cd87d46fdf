package de.obvitix.mobile.android.spedionportalapp.ui.login;

import androidx.biometric.BiometricPrompt;

// Callback interface
public interface IBiometricAuthCallback {
    // This method will be invoked when biometric authentication
    // completes successfully
    void onSuccess(String message, BiometricPrompt.AuthenticationResult authenticationResult);

    // This method will be invoked when biometric authentication
    // completes with a failure
    void onFailure(String message, Integer errorCode);

    // This method will be invoked when biometric authentication
    // returns an error code and error message
    void onError(String errorMessage, Integer errorCode);
}
