/*
 * Stores and reads app settings in two places: plain values in the default shared preferences, and
 * strings in an encrypted preferences file. Every accessor fetches its SharedPreferences fresh on
 * each call, so the class holds no state of its own. Writes use commit(), so they finish on the
 * calling thread before returning. The encrypted helpers build their store through
 * getEncryptedSharedPreferences and throw IllegalStateException when it returns null. There is no
 * fallback to plain storage.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.logging.CrashHandler;

import java.util.Arrays;

public class PrefsHelper  {

    /**
     * Name of the encrypted preferences file; a different value would open a different file, so
     * strings saved under the old name would no longer be found.
     */
    public static String ENCRYPTED_PREFERENCES_TAG = "ENCRYPTED_PREFERENCES_TAG";

    public static void writeString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void writeEncryptedString(Context context, String key, String value) {
        SharedPreferences preferences = getEncryptedSharedPreferences(context);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        } else {
            throw new IllegalStateException("SharedPreferences are null. Cannot work without them!");
        }
    }

    public static String readEncryptedString(Context context, String key) {
        SharedPreferences preferences = getEncryptedSharedPreferences(context);
        if (preferences != null) {
            // A key that was never written yields null here rather than an exception.
            return preferences.getString(key, null);
        } else {
            throw new IllegalStateException("SharedPreferences are null. Cannot work without them!");
        }
    }

    public static void writeBool(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String readString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key) {
        return readBoolean(context, key, false);
    }

    /**
     * defaultValue is unboxed for getBoolean, so passing null throws NullPointerException.
     */
    public static boolean readBoolean(Context context, String key, Boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void initPrefsWithDefaultValues(Context context) {
        LogEx.v("Preferences: set default values");
        // readAgain false applies pref_general's defaults only on the first run that has not yet
        // set defaults. The other three files pass true and are re-read every time, but in both
        // cases keys that already hold a value are left untouched.
        PreferenceManager.setDefaultValues(context, R.xml.pref_general, false);
        PreferenceManager.setDefaultValues(context, R.xml.pref_infos, true);
        PreferenceManager.setDefaultValues(context, R.xml.pref_message_center, true);
        PreferenceManager.setDefaultValues(context, R.xml.pref_vehicle_overview, true);
    }

    public static SharedPreferences getEncryptedSharedPreferences(Context context) {
        try {
            // Creates the AES256-GCM master key in the Android Keystore on first use and returns
            // the alias of the existing key afterwards.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Key names are encrypted with AES256-SIV, which is deterministic so the same key
            // always maps to the same stored entry. Values use AES256-GCM.
            return EncryptedSharedPreferences.create(
                    ENCRYPTED_PREFERENCES_TAG,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Any failure is recorded as a crash breadcrumb and logged, then null is returned so
            // that the callers above raise IllegalStateException.
            CrashHandler.getInstance().addBreadcrumb("Encrypted Shared Preferences: " + e.getMessage() + "\nEncrypted shared preferences stacktrace: " + Arrays.toString(e.getStackTrace()));
            CrashHandler.getInstance().logException(e);
            return null;
        }
    }

}
