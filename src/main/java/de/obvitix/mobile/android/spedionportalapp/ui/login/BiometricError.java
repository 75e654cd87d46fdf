/*
 * Integer error codes that the login code hands to IBiometricAuthCallback and BiometricState, plus
 * a Throwable that wraps an exception together with the class it came from and one of these codes.
 * The codes share the int parameter of onError with codes that come straight from BiometricPrompt
 * and from BiometricManager, so a caller can see either kind in the same value.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * Error codes for encryption and decryption operations within the library.
 * */
public class BiometricError extends Throwable {

    /**
     * Sent by authenticate when the USE_BIOMETRIC permission is not granted.
     */
    public static final int PERMISSION_DENIED = 111;

    /**
     * Authentication could not start because the user has not yet enrolled any biometric template
     */
    public static final int NOT_ENROLLED = 11;

    /**
     * Error state when the device has no secure lock screen configured.
     */
    public static final int KEYGUARD_LOCKED = 112;

    /**
     * Error state when there is no biometric method that is available for the device.
     */
    public static final int NOT_SUPPORTED = 113;

    /**
     * Fallback code for otherwise unhandled states
     */
    public static final int CANCELLED = 5;

    /**
     * Failure state when Android api version does not support the utilized biometric API methods.
     */
    public static final int LOWER_API_VERSION = 117;

    /**
     * Failure status for encryption process.
     * This indicates that the biometric api was able to get authentication from the user successfully,
     * however, could not finish the encryption of the password with the cipher obtained from the result of the
     * authentication process.
     */
    public static final int ENCRYPT_FAILED = 115;

    /**
     * Failure status for decryption process.
     * This indicates that the biometric api was able to obtain authentication from the user successfully,
     * however, the decryption of the encrypted password encountered an error.
     */
    public static final int DECRYPT_FAILED = 116;

    /**
     * Error code to indicate that the Biometric API was unable to obtain authentication from the user.
     * Actual cause of this error may vary depending on the error method that is being utilized from
     * {@link androidx.biometric.BiometricPrompt} class.
     */
    public static final int AUTHENTICATION_ERROR = 114;
    /**
     * For hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) returning false
     */
    public static final int HW_NOT_SUPPORTED = 12;

    /**
     * Must be non-null: the constructor logs toString, which calls exception.toString().
     */
    private Exception exception;
    private Class clazz;
    private Integer code;

    /**
     * Every construction writes a debug log entry, whether or not the error is ever thrown.
     */
    public BiometricError(Exception exception, Class clazz,Integer code) {
        this.exception = exception;
        this.clazz = clazz;
        this.code = code;
        LogEx.d(this.toString());
    }

    @Override
    public String toString() {
        // Concatenating a Class prints "class " plus its name, e.g. "Class class com.example.Foo
        // code 115, error:..."
        return "Class " + clazz + " code " + code + ", error:" + exception.toString();
    }

    public Exception getError() {
        return this.exception;
    }

    public Integer getCode() {
        return code;
    }

}
