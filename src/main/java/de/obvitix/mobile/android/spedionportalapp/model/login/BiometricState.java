/*
 * Carries whether biometric login is possible, with an error code and message that setError fills
 * in. setError also forces the availability flag to false, so any state that carries an error
 * always reports unavailable.
 */
package de.obvitix.mobile.android.spedionportalapp.model.login;

/**
 * Result of BiometricAuthHelper.init(): whether biometric login can be offered, and if not, the
 * reason as an error code (see ui.login.BiometricError, 0 means none) and a message.
 */
public class BiometricState {

    private boolean biometricAuthAvailable;

    /**
     * Stays 0 until setError is called.
     */
    private int errorCode = 0;

    /**
     * Null until setError is called.
     */
    private String errorMessage;

    /**
     * Not available until stated otherwise.
     */
    public BiometricState() {
        this(false);
    }

    public BiometricState(boolean biometricAuthAvailable) {
        // Only this constructor can mark the state as available; setError is the only later
        // change.
        this.biometricAuthAvailable = biometricAuthAvailable;
    }

    /**
     * Marks biometrics as unavailable for the given reason. Returns this state, so it can be
     * returned directly.
     */
    public BiometricState setError(int errorCode, String errorMessage) {
        // Cleared even if the state was built as available, so the error and the flag never
        // contradict each other.
        this.biometricAuthAvailable = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    public boolean isBiometricAuthAvailable() {
        return biometricAuthAvailable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
