/*
 * Static helpers that read this app's or another package's PackageInfo from the PackageManager and
 * the device id from the secure settings. getAppVersion and getAppVersionCode share getPackageInfo
 * and turn a NameNotFoundException into a logged error with a null or -1 result. isAppInstalled
 * treats the same exception as the normal not-installed answer and logs nothing.
 */
package de.obvitix.mobile.android.base.util.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * Version and identity of the running app and device, read from the PackageManager and the secure
 * settings.
 */
public class AppInfoHelper {

    /**
     * @return the version name of this app, e.g. "3.2.1", or null if it cannot be read
     */
    public static String getAppVersion(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogEx.e("App version not readable", e);
            return null;
        }
    }

    /**
     * @return the version code of this app, or -1 if it cannot be read
     */
    public static long getAppVersionCode(Context context) {
        try {
            // PackageInfoCompat returns the long version code on newer platform levels and the int
            // versionCode on older ones.
            return PackageInfoCompat.getLongVersionCode(getPackageInfo(context));
        } catch (PackageManager.NameNotFoundException e) {
            LogEx.e("App version code not readable", e);
            return -1;
        }
    }

    /**
     * @return the Android id of this device (unique per device, user and signing key)
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return true if a package with the given name is installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask only for the basic PackageInfo; on newer platform levels, package
            // visibility rules can hide an installed package, and this method then returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
