/*
 * Keeps a login secret behind a biometric prompt, reads it back, and reports whether biometric
 * login can be used on the device. init checks hardware and enrolment and returns a
 * BiometricState. encryptPromptPassword and decryptPromptPassword both go through authenticate,
 * which shows a BiometricPrompt holding a keystore cipher from CryptographyManageHelper. On
 * success the encrypt listener encrypts the text with a random key string kept in preferences and
 * the IV of the authenticated cipher, and the decrypt listener reverses this with the same key and
 * the saved IV. All stored state is three entries in the private BIOMETRICS_HELPER preferences
 * (ciphertext, IV, key), which deleteSavedPass removes together.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import static android.Manifest.permission.USE_BIOMETRIC;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.login.BiometricState;
import de.obvitix.mobile.android.spedionportalapp.utils.logging.CrashHandler;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation class of BiometricPrompt package
 */
public class BiometricAuthHelper {
    /**
     * Name of the preferences file that holds the ciphertext, IV and key string.
     */
    public static final String BIOMETRICS_HELPER = "BIOMETRICS_HELPER";
    /**
     * Preference key of the Base64 ciphertext; a missing or empty value means nothing is saved.
     */
    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
    /**
     * Tag that isBiometricPromptVisible looks up in the fragment manager.
     */
    public static final String DIALOG_FRAGMENT_TAG = "BiometricFragment";

    /**
     * Preference key of the key string from getRandomKey.
     */
    private static final String SECRET_KEY = "SECRET_KEY";
    // The IV the password was encrypted with; decryption needs the same one.
    private static final String ENCRYPTION_IV = "ENCRYPTION_IV";
    // CBC takes the IV of the biometric cipher; the padding lets "user:password" have any length.
    private static final String PASSWORD_TRANSFORMATION = CryptographyManageHelper.ENCRYPTION_ALGORITHM + "/" + CryptographyManageHelper.ENCRYPTION_BLOCK_MODE + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    /**
     * Keystore alias used to initialize the prompt's cipher.
     */
    private static final String KEY_STORE_ALIAS = "KEY_STORE_ALIAS";
    /**
     * Set only by init and read only in its fallback branch.
     */
    private KeyguardManager keyguardManager;
    private FragmentActivity fragmentActivity;

    private BiometricManager biometricManager;
    /**
     * 36-character alphabet of digits and lowercase letters for createRandomKey.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    private static final int SECRET_KEY_LENGTH = 16;

    /**
     * new Handler() binds to the constructing thread's looper, so the helper must be created on a
     * looper thread, normally the main thread.
     */
    private Handler handler = new Handler();
    /**
     * BiometricPrompt delivers its callbacks through this executor, so they run on the handler's
     * thread.
     */
    private Executor executor = runnable -> handler.post(runnable);
    /**
     * Last prompt created by authenticate; cancelBiometricPrompt acts only on it.
     */
    private BiometricPrompt biometricPrompt = null;
    // Context of the activity
    private Context context;

    // Crypto Topics
    private CryptographyManageHelper cryptographyManageHelper;

    public BiometricAuthHelper(FragmentActivity activity) {
        this.fragmentActivity = activity;
        this.context = activity;
        this.biometricManager = BiometricManager.from(activity);
        this.cryptographyManageHelper = new CryptographyManageHelper();
    }

    /**
     * Returns an error code with a message for each unusable case, or a state built with true;
     * e.g. hardware present but nothing enrolled gives NOT_ENROLLED with the
     * biometric_not_enrolled text.
     */
    public BiometricState init() {
        BiometricState biometricState = new BiometricState();

        // Without the fingerprint feature the check stops here with HW_NOT_SUPPORTED, before
        // canAuthenticate is asked.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            LogEx.d("Biometric HW not present");
            return biometricState.setError(BiometricError.HW_NOT_SUPPORTED, context.getString(R.string.biometric_no_hardware_supported));
        }

        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        biometricManager = BiometricManager.from(context);
        // BIOMETRIC_WEAK is the lowest class, so any enrolled biometric counts.
        switch (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return new BiometricState(true);
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                LogEx.d("Biometric HW not available");
                // This group reports the androidx constant BIOMETRIC_ERROR_HW_UNAVAILABLE rather
                // than a BiometricError code.
                return biometricState.setError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, context.getString(R.string.biometric_no_hardware_supported));

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            // A required security update is reported the same way as no enrolment.
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                LogEx.d("Biometric not enrolled");
                return biometricState.setError(BiometricError.NOT_ENROLLED, context.getString(R.string.biometric_not_enrolled));

            default:
                // Any other status: with a secure lock screen it becomes CANCELLED, without one
                // KEYGUARD_LOCKED.
                if (keyguardManager.isKeyguardSecure())
                    return biometricState.setError(BiometricError.CANCELLED, context.getString(R.string.default_error_msg));
                else {
                    LogEx.d("Biometric is not available cause is not keyguard secure");
                    return biometricState.setError(BiometricError.KEYGUARD_LOCKED, context.getString(R.string.biometric_not_configured));
                }
        }
    }

    /**
     * Shows System Biometric Dialog and auth result params are returned through Listener
     *
     * @param callBack Interface for auth result params
     */
    private void authenticate(BiometricPromptAuthenticationListener callBack) {
        try {
            // Without USE_BIOMETRIC no prompt is shown and the caller gets PERMISSION_DENIED at
            // once.
            if (hasPermission()) {
                // The builder needs negative button text when device credentials are not allowed;
                // a tap on that button arrives as an authentication error.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(context.getString(R.string.biometric_prompt_title))
                        .setSubtitle(context.getString(R.string.biometric_prompt_subtitle))
                        .setNegativeButtonText(context.getString(R.string.cancel))
                        .build();

                // Binds the prompt to the keystore key under KEY_STORE_ALIAS; after success only
                // this cipher's IV is read, by the encrypt listener.
                Cipher mEncryptionCipher = cryptographyManageHelper.getInitializedCipherForEncryption(KEY_STORE_ALIAS);
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(mEncryptionCipher);

                // Reset first so cancelBiometricPrompt cannot reach a prompt from an earlier call
                // when no activity is set.
                biometricPrompt = null;
                if (fragmentActivity != null)
                    biometricPrompt = new BiometricPrompt(fragmentActivity, executor, callBack);
                if (biometricPrompt != null)
                    biometricPrompt.authenticate(promptInfo, cryptoObject);
            } else {
                callBack.getCallBack().onFailure(context.getString(R.string.biometric_fingerprint_permissions), BiometricError.PERMISSION_DENIED);
            }
        } catch (Exception e) {
            // Any failure while building the cipher or prompt reaches the caller as
            // AUTHENTICATION_ERROR with the exception message.
            callBack.getCallBack().onFailure("Error: " + e.getMessage(), BiometricError.AUTHENTICATION_ERROR);
        }
    }

    /***
     * Call is done for get the saved encrypted password stored in shared preferences
     *
     * @return String of encrypted password that was saved earlier
     */
    public String getPassword() {
        SharedPreferences settings = getSharedPreferences(context);
        if (settings != null)
            return settings.getString(ENCRYPTED_PASSWORD, null);
        else return null;
    }

    /***
     * Clear shared preferences that have encrypted password
     */
    public void deleteSavedPass() {
        // Key and IV are removed with the ciphertext, so the next encryption starts with a new
        // key.
        SharedPreferences settings = getSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(ENCRYPTED_PASSWORD);
        editor.remove(SECRET_KEY);
        editor.remove(ENCRYPTION_IV);
        editor.apply();
    }

    /**
     * Check if there is a password saved on shared preferences
     *
     * @return true if is saved, false otherwise
     */
    public boolean isLoginSaved() {
        SharedPreferences settings = getSharedPreferences(context);
        String encryptTextSaved = null;
        if (settings != null)
            encryptTextSaved = settings.getString(ENCRYPTED_PASSWORD, null);
        // An empty stored string counts as not saved.
        if (encryptTextSaved == null) return false;
        else return !encryptTextSaved.isEmpty();
    }

    /**
     * Get stored key or create a new one and save it to shared preferences
     *
     * @return Generated Secret Key
     */
    public static String getRandomKey(Context context) {
        // Static so only a context is needed; the key survives helper instances and restarts until
        // deleteSavedPass.
        SharedPreferences settings = getSharedPreferences(context);
        String storedSecretKey = null;

        if (settings != null)
            storedSecretKey = settings.getString(SECRET_KEY, null);

        // First use creates and stores a key; later calls return it, so encryption and decryption
        // see the same string.
        if (storedSecretKey == null) {
            storedSecretKey = createRandomKey();

            SharedPreferences same_prefs = getSharedPreferences(context);
            SharedPreferences.Editor editor = same_prefs.edit();
            editor.putString(SECRET_KEY, storedSecretKey);
            editor.apply();
        }

        return storedSecretKey;
    }

    /**
     * Creates a random key of SECRET_KEY_LENGTH characters taken from ALLOWED_CHARACTERS.
     *
     * @return Generated key
     */
    private static String createRandomKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder(SECRET_KEY_LENGTH);
        // Each character is drawn independently with SecureRandom, giving 36^16 possible strings.
        for (int i = 0; i < SECRET_KEY_LENGTH; i++)
            stringBuilder.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return stringBuilder.toString();
    }

    /**
     * Call this method for keep the encrypted password saved stored in shared preferences
     */
    private void savePassword(String encryptedPaasswordBase64encoded) {
        // Overwrites any earlier ciphertext; encryptPassword saves the IV separately.
        SharedPreferences settings = getSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ENCRYPTED_PASSWORD, encryptedPaasswordBase64encoded);
        editor.apply();
    }

    /*
     * Saves the given encrypted password
     * */
    public void saveCurrentPassword(String password) {
        // Stores the value as given, without encrypting it.
        savePassword(password);
    }

    public void cancelBiometricPrompt() {
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }
    }

    public Boolean isBiometricPromptVisible(AppCompatActivity fragmentActivity) {
        // A fragment of another type under this tag would throw ClassCastException.
        BiometricFragment dialogFragment = (BiometricFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (dialogFragment == null) {
            return false;
        }
        // An added but hidden fragment counts as not visible.
        return dialogFragment.isAdded() && !dialogFragment.isHidden();
    }

    /****
     * Single place to access the shared preferences of this helper
     *
     * @return Stored Shared Preferences
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(BIOMETRICS_HELPER, Context.MODE_PRIVATE);
    }

    /**
     * Checks if The permission is given for using USE_BIOMETRIC
     *
     * @return true if it is provided or false otherwise
     */
    public boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(context, USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls Authentication Callback and encrypt password if success
     *
     * @param mTextPassToEncrypt password to encrypt
     * @param listener           Listener that have result status of Encryption or Errors
     */
    public void encryptPromptPassword(String mTextPassToEncrypt,
                                      IBiometricAuthCallback listener) {
        // The text stays in the listener until the prompt succeeds; nothing is stored before then.
        authenticate(new BiometricEncryptPasswordListener(listener, mTextPassToEncrypt));
    }

    /**
     * Calls Authentication Callback and decrypt password if success
     *
     * @param listener Listener that have result status of Decryption or Errors
     */
    public void decryptPromptPassword(IBiometricAuthCallback listener) {
        // Works only after a successful encryptPromptPassword has stored ciphertext and IV.
        authenticate(new BiometricDecryptPasswordListener(listener));
    }

    /**
     * Notifies Success or Errors of the Encryption
     */
    private class BiometricEncryptPasswordListener extends BiometricPromptAuthenticationListener {

        private final String password;

        public BiometricEncryptPasswordListener(IBiometricAuthCallback listener, String password) {
            super(listener);
            this.password = password;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Passes the prompt's own error code, e.g. after a cancel, unchanged to onError.
            callback.onError(errString.toString(), errorCode);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            try {
                // Goes on only when the result carries a cipher with an IV, because that IV
                // becomes the IV of the stored ciphertext.
                if (result != null &&
                        result.getCryptoObject() != null &&
                        result.getCryptoObject().getCipher() != null &&
                        result.getCryptoObject().getCipher().getIV() != null) {
                    CrashHandler.getInstance().logWarning("Biometric login succeeded");
                    // Encrypts with the stored key string, not the keystore key; encryptPassword
                    // saves both ciphertext and IV.
                    encryptPassword(getRandomKey(context),
                            result.getCryptoObject().getCipher().getIV(),
                            password);
                    // Reports the literal text "Encrypted"; the ciphertext itself stays in
                    // preferences.
                    callback.onSuccess("Encrypted", result);
                }
            } catch (Exception e) {
                callback.onFailure("Encryption Failed", BiometricError.ENCRYPT_FAILED);
            }
        }
    }

    /**
     * Notifies Success or Errors of the Decryption
     */
    protected class BiometricDecryptPasswordListener extends BiometricPromptAuthenticationListener {
        public BiometricDecryptPasswordListener(IBiometricAuthCallback listener) {
            super(listener);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            try {
                // Uses the same stored key string the encrypt listener used.
                String plainText = decryptPassword(getRandomKey(context));
                if (!plainText.isEmpty())
                    callback.onSuccess(plainText, result);
                else
                    callback.onFailure("No previous pass saved", BiometricError.DECRYPT_FAILED);

            } catch (Exception e) {
                callback.onFailure("Error reading saved pass", BiometricError.DECRYPT_FAILED);
            }
        }
    }

    /**
     * Decrypts an saved password from shared preferences that is in an encrypted format
     *
     * @param secretKeyString is used to decrypt the given encrypted text
     * @return the decrypted text, or null if decryption fails
     */
    public String decryptPassword(String secretKeyString) {
        // Reads the Base64 ciphertext and IV from preferences, builds the key from the key
        // string's bytes, Base64-decodes and decrypts; any exception, such as a missing IV or key
        // mismatch, returns null.
        String passwordToDecrypt = getPassword();
        try {
            byte[] bytesToDecrypt = passwordToDecrypt.getBytes(CryptographyManageHelper.codification);
            byte[] iv = Base64.decode(getSharedPreferences(context).getString(ENCRYPTION_IV, ""), Base64.DEFAULT);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            SecretKey key = new SecretKeySpec(secretKeyString.getBytes(CryptographyManageHelper.codification), CryptographyManageHelper.ENCRYPTION_ALGORITHM);
            Cipher cipher = Cipher.getInstance(PASSWORD_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
            // The getBytes call above only turns the stored Base64 text back into bytes; this
            // decode yields the raw cipher bytes.
            byte[] plainTextBytes = Base64.decode(bytesToDecrypt, Base64.DEFAULT);
            byte[] utf8 = cipher.doFinal(plainTextBytes);

            return new String(utf8);
        } catch (Exception e) {
            LogEx.d(e.getMessage());
            return null;
        }
    }

    /**
     * Encrypts text with the given IV For Encryption
     *
     * @param secretKeyString is used as the key for encryption
     * @param iv              is used as the IV for encryption
     * @param textToEncrypt   Text should be encrypted
     * @return Encrypted text
     */
    private String encryptPassword(String secretKeyString, byte[] iv, String textToEncrypt) {
        String encodedEncryptedText = null;
        try {
            Cipher cipher = Cipher.getInstance(PASSWORD_TRANSFORMATION);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            byte[] decodedKey = secretKeyString.getBytes(CryptographyManageHelper.codification);
            SecretKey key = new SecretKeySpec(decodedKey, CryptographyManageHelper.ENCRYPTION_ALGORITHM);
            // The IV must be the one saved below, since decryptPassword reads it back from
            // preferences.
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
            byte[] toEncryptTextBytes = textToEncrypt.getBytes(CryptographyManageHelper.codification);
            byte[] encryptedText = cipher.doFinal(toEncryptTextBytes);
            // Base64.DEFAULT inserts line breaks; decryptPassword decodes with the same flag, so
            // the text round-trips.
            encodedEncryptedText = Base64.encodeToString(encryptedText, Base64.DEFAULT);
            saveCurrentPassword(encodedEncryptedText);
            getSharedPreferences(context).edit().putString(ENCRYPTION_IV, Base64.encodeToString(iv, Base64.DEFAULT)).apply();
        } catch (BadPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | NoSuchPaddingException e) {
            LogEx.d(e.getMessage());
        }
        // Null when one of the listed exceptions occurred; they all arise before the save, so
        // nothing is stored then.
        return encodedEncryptedText;
    }

    /**
     * e.g. ("user", "pw", ":") gives "user:pw".
     */
    public String joinUserAndPass(String user, String pass, String delimeter) {
        return TextUtils.join(delimeter, new String[]{user, pass});
    }

    public String[] splitUserAndPass(String user_pass, String delimeter) {
        // TextUtils.split treats the delimiter as a regular expression, and a password that
        // contains it yields more than two parts, e.g. "u:p:w" with ":" gives three.
        return TextUtils.split(user_pass, delimeter);
    }
}
