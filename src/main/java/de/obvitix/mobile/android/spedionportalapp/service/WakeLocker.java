/*
 * Keeps a single partial wake lock in a static field, so the CPU keeps running while the screen
 * may be off. acquire first releases any lock still stored there, so sequential calls replace the
 * lock instead of stacking it. release drops the lock.
 */
package de.obvitix.mobile.android.spedionportalapp.service;

import android.content.Context;
import android.os.PowerManager;

import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * erzeugen eines lock um das gerät aktiv zu halten
 */
abstract public class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    //acquire wake lock
    public static void acquire(Context ctx) {
        releaseLock();
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UNREAD_MSG_WAKE_LOCK");
        wakeLock.acquire();
    }

    private static synchronized void releaseLock() {
        try {
            if (null != wakeLock) {
                // The isHeld check skips release on an unheld lock, which would otherwise throw.
                if (wakeLock.isHeld())
                    wakeLock.release();
                wakeLock = null;
            }

        } catch (Exception e) {
            LogEx.w("Error at releasing lock",e);
        }
    }

    public static synchronized void release() {
        releaseLock();
    }
}
