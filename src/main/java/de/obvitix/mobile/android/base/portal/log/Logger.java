/*
 * Logging contract with five message-only methods and six message-plus-throwable methods, ube
 * among them; the implementation decides where each call's output goes.
 */
package de.obvitix.mobile.android.base.portal.log;

/**
 * Log sink behind LogEx. Each level takes a message, optionally with a throwable; ube marks an
 * "ultra bad error".
 */
public interface Logger {

    void v(String message);

    void e(String message);

    void w(String message);

    void i(String message);

    void d(String message);

    void v(String message, Throwable throwable);

    void e(String message, Throwable throwable);

    void ube(String message, Throwable throwable);

    void w(String message, Throwable throwable);

    void i(String message, Throwable throwable);

    void d(String message, Throwable throwable);
}
