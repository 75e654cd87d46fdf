/*
 * Base BiometricPrompt callback that carries the IBiometricAuthCallback to report to; its
 * overrides only call super, so subclasses decide what reaches the caller.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import androidx.biometric.BiometricPrompt;

public class BiometricPromptAuthenticationListener extends BiometricPrompt.AuthenticationCallback {
    protected final IBiometricAuthCallback callback;

    public BiometricPromptAuthenticationListener(IBiometricAuthCallback listener){
        this.callback=listener;
    }

    /**
     * authenticate uses this to report failures before any prompt exists.
     */
    public IBiometricAuthCallback getCallBack(){
        return this.callback;
    }
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
    }


    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
    }
}
