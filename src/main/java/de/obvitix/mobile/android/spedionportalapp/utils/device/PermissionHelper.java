/*
 * Wraps ContextCompat.checkSelfPermission as a boolean check, plus a shortcut for
 * POST_NOTIFICATIONS, which NotificationHelper checks before registering for push messages.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationPermission(Context context) {
        return checkPermission(context, "android.permission.POST_NOTIFICATIONS");
    }
}
