/*
 * Lazily creates a single shared Sentry-backed crash handler with double-checked locking, so later
 * callers reuse the same instance.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.logging;

import de.obvitix.mobile.android.base.util.log.ICrashHandler;

public class CrashHandler {

    private static volatile ICrashHandler crashHandler;

    private CrashHandler() {
    }

    public static ICrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a handler.
                if (crashHandler == null) {
                    crashHandler = new SentryCrashHandler();
                }
            }
        }
        return crashHandler;
    }

}
