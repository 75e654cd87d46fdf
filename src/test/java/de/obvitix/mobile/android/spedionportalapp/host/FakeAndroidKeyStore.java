/*
 * Registers an in-memory JCA provider under the name "AndroidKeyStore", so code that asks for
 * KeyStore.getInstance("AndroidKeyStore") or an "AES" KeyGenerator from that provider runs on the
 * JVM. Store and AesGenerator share the static KEYS map: AesGenerator puts each generated key
 * there under the spec's alias, and Store reads, lists and deletes entries in the same map.
 * install() must run before each test, because both the provider list and KEYS are JVM-wide and
 * outlive a single test.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Device stand-in (host side, tests and the start only): the phone's "AndroidKeyStore": secret keys in memory; KeyGenerator "AES" honouring KeyGenParameterSpec. */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * Static, so keys survive across KeyStore and KeyGenerator instances until install() clears
     * them.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for JVM tests");
        // The JCA creates these classes by reflection from their names, which is why both are
        // public static nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Call in @Before: a fresh, empty key store (Security is JVM-wide, Robolectric sandboxes are not). */
    public static void install() {
        // Removing the old provider comes first because Security.addProvider does nothing when a
        // provider with the same name is already registered.
        Security.removeProvider("AndroidKeyStore");
        KEYS.clear();
        Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is recorded, so any present alias reports the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * The password and chain are ignored, and an existing key under the alias is replaced.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * load and store do nothing, so the usual keyStore.load(null) before use succeeds and
         * nothing is persisted.
         */
        @Override public void engineStore(OutputStream out, char[] password) {}
        @Override public void engineLoad(InputStream in, char[] password) {}
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * Set only by the parameter-spec engineInit, and engineGenerateKey reads it, so init with
         * a spec must come first.
         */
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        /**
         * Only the parameter-spec form of init is accepted, because the alias to store the key
         * under comes from the spec.
         */
        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            if (!(params instanceof KeyGenParameterSpec)) throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params);
            spec = (KeyGenParameterSpec) params;
            // A null random keeps the SecureRandom created with the field.
            if (random != null) this.random = random;
        }
        @Override protected SecretKey engineGenerateKey() {
            // For example, a spec built without setKeySize reports -1, which gives 128 bits and a
            // 16-byte key, while 256 gives 32 bytes.
            int bits = spec.getKeySize() == -1 ? 128 : spec.getKeySize();   // AndroidKeyStore's AES default is 128
            if (bits != 128 && bits != 192 && bits != 256) throw new IllegalArgumentException("AES key size " + bits);
            byte[] raw = new byte[bits / 8];
            random.nextBytes(raw);
            SecretKey key = new SecretKeySpec(raw, "AES");
            // Stored under the spec's alias, replacing any earlier key there, so
            // KeyStore.getKey(alias) afterwards returns this same key object.
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
