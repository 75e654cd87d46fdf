/*
 * Encrypts and decrypts UTF-8 strings with AES, using the raw seed bytes directly as the key.
 * encrypt returns Base64 text, which is the form decrypt expects. Both calls must get the same
 * seed bytes.
 */
package de.obvitix.mobile.android.base.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {

    public static String encrypt(byte[] seed, String cleartext) throws Exception {
        // The seed must be 16, 24 or 32 bytes long, or cipher.init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] finalBytes = cipher.doFinal(cleartext.getBytes("UTF-8"));

        // Base64.DEFAULT wraps long output with newlines, and decrypt decodes with the same flag.
        String result = Base64.encodeToString(finalBytes, Base64.DEFAULT);

        return result;
    }

    public static String decrypt(byte[] seed, String encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        //TODO: Do we need another decode option?
        byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
        // doFinal throws if the key differs from the one used to encrypt or if the input was
        // altered.
        byte[] decrypted = cipher.doFinal(encryptedBytes);

        String result = new String(decrypted, "UTF-8");

        return result;
    }
}
