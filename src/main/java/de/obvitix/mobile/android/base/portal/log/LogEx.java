/*
 * Static facade that sends every call to one shared Logger, by default an AndroidLogger with error
 * file writing on. Apart from v, each two-argument overload appends the throwable's message to the
 * text. For example, e("Save failed", ex) where ex says "disk full" logs "Save failed - disk full"
 * together with ex.
 */
package de.obvitix.mobile.android.base.portal.log;

public class LogEx {

    public static final boolean ENABLE_VERBOSE_LOGGING = true;
    public static final boolean ENABLE_ERROR_LOG_FILE_WRITING = true;

    /**
     * Public and non-final, so it can be replaced by another Logger; every method reads it at call
     * time. AndroidLogger's caller lookup assumes exactly one method of this class lies between it
     * and the code being logged.
     */
    public static Logger Log;
    static {
        Log = new AndroidLogger(ENABLE_ERROR_LOG_FILE_WRITING);
    }

    public static void v(String message) {
        Log.v(message);
    }

    public static void e(String message) {
        Log.e(message);
    }

    /**
     * Uses the throwable's own message as the text, which Throwable.getMessage may return as null.
     */
    public static void e(Throwable throwable) {
        Log.e(throwable.getMessage(), throwable);
    }


    public static void w(String message) {
        Log.w(message);
    }

    public static void i(String message) {
        Log.i(message);
    }

    public static void d(String message) {
        Log.d(message);
    }

    public static void v(String message, Throwable throwable) {
        Log.v(message,throwable);
    }

    public static void e(final String message, Throwable throwable) {

        final String tag =  message + " - " + throwable.getMessage();
        Log.e(tag, throwable);
    }

    /**
     * Same text format as e, but routed to the logger's ube level.
     */
    public static void ube(String message, Throwable throwable) {
        final String tag =  message + " - " + throwable.getMessage();
        Log.ube(tag, throwable);
    }

    public static void w(String message, Throwable throwable) {
        final String tag =  message + " - " + throwable.getMessage();
        Log.w(tag,throwable);
    }

    public static void i(String message, Throwable throwable) {
        final String tag =  message + " - " + throwable.getMessage();
        Log.i(tag,throwable);
    }

    public static void d(String message, Throwable throwable) {
        final String tag =  message + " - " + throwable.getMessage();
        Log.d(tag, throwable);
    }

}
