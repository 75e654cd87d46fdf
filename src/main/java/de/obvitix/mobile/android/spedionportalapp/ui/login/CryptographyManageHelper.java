/*
 * Creates AES/CBC ciphers backed by keys generated in the Android keystore, and holds a random
 * 16-byte initialization vector per instance. getInitializedCipherForEncryption gets a Cipher for
 * the transformation string, asks getOrCreateSecretKey for a new keystore key under the given
 * alias, and initializes the cipher for encryption with that key. Checked exceptions are caught
 * and printed instead of thrown, and the methods then return null or a cipher that was not
 * initialized.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CryptographyManageHelper {
    private static String ANDROID_KEYSTORE = "AndroidKeyStore";
    public static String ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    public static String ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    public static String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE;
    public static String codification = "UTF-8";
    /**
     * Used as the byte length of the initialization vector; 16 bytes matches the AES block size.
     */
    public static final int KEY_LENGTH = 16;
    private byte[] initializationVector;
    private SecretKey secretKeyObject;
    /**
     * Built once per instance from the static fields, giving "AES/CBC/NoPadding"; changing those
     * public statics later does not affect instances that already exist.
     */
    public String transformation = ENCRYPTION_ALGORITHM + "/" + ENCRYPTION_BLOCK_MODE + "/" + ENCRYPTION_PADDING;

    /**
     * Returns null when no installed provider supports the transformation, so callers must check
     * for null.
     */
    private Cipher getCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    public Cipher getInitializedCipherForEncryption(String keyName) {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey(keyName);
        if (cipher != null) {
            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return cipher;
    }

    public byte[] createIV() {
        // Lazily generated on the first call; later calls on the same instance return the same
        // cached array.
        if (this.initializationVector == null) {
            byte[] ii = new byte[KEY_LENGTH];
            SecureRandom prng = new SecureRandom();
            prng.nextBytes(ii);
            this.initializationVector = ii;
        }
        return this.initializationVector;
    }

    public SecretKey getOrCreateSecretKey(String keyName) {
        // Generates a new SecretKey in the Android keystore under that keyName
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE);
            // The key's authorized block mode and padding are taken from the same constants as the
            // transformation, because a keystore key can only be used with the modes and paddings
            // it was created for.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(ENCRYPTION_BLOCK_MODE)
                    .setEncryptionPaddings(ENCRYPTION_PADDING)
                    .build();
            keyGenerator.init(keyGenParameterSpec);
            // Kept in a field as well as returned, so the instance holds the most recently
            // generated key.
            secretKeyObject = keyGenerator.generateKey();
            return secretKeyObject;
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
