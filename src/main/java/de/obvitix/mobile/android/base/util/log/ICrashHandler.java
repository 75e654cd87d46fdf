/*
 * Crash-reporting contract: it takes exceptions and warnings with optional messages, the user
 * identity, extra key-value data and breadcrumbs, and needs a Context once for setup.
 */
package de.obvitix.mobile.android.base.util.log;

import android.content.Context;

/**
 * Reports exceptions, warnings and breadcrumbs to a crash reporting service. Nothing is sent before
 * initializeCrashHandler has run.
 */
public interface ICrashHandler {

    void logException(Throwable e);

    /**
     * @param throwable may be null, then only the message is reported
     */
    void logException(String message, Throwable throwable);

    void logWarning(String warningMessage);

    void logWarning(String warningMessage, Throwable warningException);

    void setUser(String name, String email);

    /**
     * Adds one key-value pair of extra data.
     */
    void setKeyValueAdditional(String key, String value);

    void initializeCrashHandler(Context context);

    void addBreadcrumb(String message);
}
