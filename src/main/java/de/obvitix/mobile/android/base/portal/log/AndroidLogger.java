/*
 * Implements Logger on logcat under one fixed tag, with each message prefixed by the class and
 * method that called the logging facade. The constructor flag decides whether error and ube
 * entries are also written through LogFileWriter, with a level label and any stack trace. Verbose,
 * info and debug go to logcat only.
 */
package de.obvitix.mobile.android.base.portal.log;

import android.util.Log;

import de.obvitix.mobile.android.base.util.log.LogFileWriter;
import de.obvitix.mobile.base.utils.log.LogHelper;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Logger writing to logcat; errors and warnings also go through Sentry.
 */
public class AndroidLogger implements Logger {

    /**
     * Logcat tag for every entry; the calling class and method go into the message text instead.
     */
    public static String TAG = "SPEDIONAPP";
    /**
     * Fixed at construction and gates only file output; logcat and Sentry output happen either
     * way.
     */
    public final boolean logToFile;
    /**
     * Error entries are written to rolling parts of this file in LogFileWriter's "/Logs/" folder.
     */
    public static final String LOG_FILE_NAME = "error.log";


    public AndroidLogger(boolean logToFile) {
        this.logToFile = logToFile;
    }


    @Override
    public void v(String message) {
        Log.v(TAG, getTag() + message);
    }

    @Override
    public void e(String message) {
        // The tag prefix goes into the logcat text, while the file entry gets tag and message as
        // separate parts.
        SentryLogcatAdapter.e(TAG, getTag() + message);
        logToFile("Error", getTag(), message, null);
    }

    @Override
    public void w(String message) {
        SentryLogcatAdapter.w(TAG, getTag() + message);
    }

    @Override
    public void i(String message) {
        Log.i(TAG, getTag() + message);
    }

    @Override
    public void d(String message) {
        Log.d(TAG, getTag() + message);
    }


    @Override
    public void v(String message, Throwable throwable) {
        Log.v(TAG, getTag() + message,throwable);
    }

    @Override
    public void e(String message, Throwable throwable) {
        SentryLogcatAdapter.e(TAG, getTag() + message, throwable);
        logToFile("Error", getTag(), message, throwable);
    }

    @Override
    public void ube(String message, Throwable throwable) {
        SentryLogcatAdapter.e(TAG, getTag() + message, throwable);
        // Differs from e only in the level label written to the file.
        logToFile("UltraBadError", getTag(), message, throwable);
    }

    @Override
    public void w(String message, Throwable throwable) {
        SentryLogcatAdapter.w(TAG, getTag() + message, throwable);
    }

    @Override
    public void i(String message, Throwable throwable) {
        Log.i(TAG, getTag() + message, throwable);
    }

    @Override
    public void d(String message, Throwable throwable) {
        Log.d(TAG, getTag() + message, throwable);
    }

    /**
     * Yields text such as SP-MainActivity.onCreate(). Depth 6 counts getStackInfo as frame 2,
     * getTag as 3, this logger's method as 4 and a LogEx wrapper as 5, so frame 6 is LogEx's
     * caller. Calling this logger directly, without LogEx, names the frame one level higher.
     */
    private static String getTag() {
        return "SP-" + CallingStackHelper.getStackInfo(6).toString();
    }

    private static String getStackTrace(Throwable throwable) {
        return LogHelper.getStackTrace(throwable);
    }


    /**
     * Only writes when enabled at construction. Level, tag and message are joined by spaces, with
     * the stack trace on following lines when a throwable is given, e.g. "Error SP-A.b() save
     * failed".
     */
    public void logToFile(String level, String tag, String message, Throwable throwable) {
        if (logToFile) {
            LogFileWriter.writeLargeLog(level + " " + tag + " " + message + (throwable != null ? "\n" + getStackTrace(throwable) : ""), LOG_FILE_NAME);
        }
    }
}
