/*
 * Checks that crash reports are throttled per tag. Reported records the message of every
 * crash-service call it gets, and AppCrashHandler forwards its log calls to its own Reported while
 * sending uploadFailed through withMaxSendInterval. The first test sends one tag from two handler
 * instances and expects the second instance to stay silent, so the last send time must be kept per
 * tag across instances. The second test calls the static IntervalBasedCrashHandler helpers with
 * string keys and expects the oldest key to be forgotten once more than a hundred are kept. Both
 * tests depend on real time through Thread.sleep, so each short interval must stay well below its
 * sleep.
 */
package de.obvitix.mobile.android.base.util.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Crash reports with a send interval: the same tag reaches the crash service at most once per
 * interval, whichever handler sends it.
 */
public class CrashHandlerIntervalTest {

    /** Records what reaches the crash service. */
    static class Reported implements ICrashHandler {
        /**
         * Messages in the order they arrive. The assertions compare this whole list, so a
         * duplicate send shows up as an extra entry.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        public void logException(Throwable e) {
            sent.add(e.getMessage());
        }

        @Override
        public void logException(String message, Throwable throwable) {
            // Only the message text is kept, not the throwable, so the assertions match on text
            // alone.
            sent.add(message);
        }

        @Override
        public void logWarning(String warningMessage) {
            sent.add(warningMessage);
        }

        @Override
        public void logWarning(String warningMessage, Throwable warningException) {
            sent.add(warningMessage);
        }

        @Override
        public void setUser(String name, String email) {
        }

        @Override
        public void setKeyValueAdditional(String key, String value) {
        }

        @Override
        public void initializeCrashHandler(Context context) {
        }

        @Override
        public void addBreadcrumb(String message) {
        }
    }

    /**
     * Each constant is its own throttling key, which lets the test mix tags that throttle each
     * other with tags that don't.
     */
    enum Problem implements IMaxSendIntervalLogTag { UPLOAD_FAILED, LOGIN_FAILED, SYNC_FAILED }

    /** A crash handler built on AbstractCrashHandler, as an app writes one. */
    static class AppCrashHandler extends AbstractCrashHandler<Problem> {
        final Reported service = new Reported();

        void uploadFailed(Problem problem, String detail, long intervalMillis) {
            // The Runnable runs only if this tag was not sent within intervalMillis. The test
            // expects a suppressed call to leave nothing in the service's list.
            withMaxSendInterval(problem, intervalMillis, () -> logWarning(detail));
        }

        @Override
        public void logException(Throwable e) {
            service.logException(e);
        }

        @Override
        public void logException(String message, Throwable throwable) {
            service.logException(message, throwable);
        }

        @Override
        public void logWarning(String warningMessage) {
            service.logWarning(warningMessage);
        }

        @Override
        public void logWarning(String warningMessage, Throwable warningException) {
            service.logWarning(warningMessage, warningException);
        }

        @Override
        public void setUser(String name, String email) {
        }

        @Override
        public void setKeyValueAdditional(String key, String value) {
        }

        @Override
        public void initializeCrashHandler(Context context) {
        }

        @Override
        public void addBreadcrumb(String message) {
        }
    }

    @Test
    public void aTagIsReportedOncePerIntervalByEveryHandler() throws Exception {
        AppCrashHandler handler = new AppCrashHandler();
        handler.uploadFailed(Problem.UPLOAD_FAILED, "upload 1", 60_000);
        // This second UPLOAD_FAILED comes within 60 s of the first and is expected to be dropped.
        // LOGIN_FAILED on the next line is a different tag and goes through.
        handler.uploadFailed(Problem.UPLOAD_FAILED, "upload 2", 60_000);
        handler.uploadFailed(Problem.LOGIN_FAILED, "login 1", 60_000);
        AppCrashHandler another = new AppCrashHandler();
        // This is a new handler with its own service, yet it still sees the earlier UPLOAD_FAILED
        // send, which is why its list must stay empty.
        another.uploadFailed(Problem.UPLOAD_FAILED, "upload 3", 60_000);
        assertEquals(Arrays.asList("upload 1", "login 1"), handler.service.sent);
        assertEquals("the last send date is shared", 0, another.service.sent.size());

        // The interval is 30 ms and the sleep is 40 ms, so sync 2 arrives after the interval has
        // expired and is sent. Sync 3 follows sync 2 at once and is dropped.
        handler.uploadFailed(Problem.SYNC_FAILED, "sync 1", 30);
        Thread.sleep(40);
        handler.uploadFailed(Problem.SYNC_FAILED, "sync 2", 30);
        handler.uploadFailed(Problem.SYNC_FAILED, "sync 3", 30);
        assertEquals(Arrays.asList("upload 1", "login 1", "sync 1", "sync 2"), handler.service.sent);
    }

    @Test
    public void messagesWithTheSameKeyAreThrottledAndTheOldestOfMoreThanAHundredKeysIsForgotten() throws Exception {
        Reported service = new Reported();
        // The exception and the plain message share the key gps-lost, so the message on the next
        // line is throttled by the exception's send.
        IntervalBasedCrashHandler.logExceptionWithMaxSendInterval(service, "gps-lost", "GPS lost", new RuntimeException(), 3_600_000L);
        IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "gps-lost", "GPS lost again", 3_600_000L);
        IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "map-lost", "Map lost", 20L);
        // Sleeping 30 ms, past the 20 ms interval, lets the second map-lost through.
        Thread.sleep(30);
        IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "map-lost", "Map lost again", 20L);
        assertEquals(Arrays.asList("GPS lost", "Map lost", "Map lost again"), service.sent);

        Thread.sleep(5);
        // These hundred keys come after gps-lost and map-lost, which takes the remembered keys to
        // 102 and makes the two earlier ones the oldest.
        for (int i = 0; i < 100; i++) {
            IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "key " + i, "message " + i, 3_600_000L);
        }
        // The list is cleared so the final assertion sees only the two calls below.
        service.sent.clear();
        IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "gps-lost", "GPS lost after cleanup", 3_600_000L);
        // gps-lost is sent again although its hour has not passed, so its entry must have been
        // evicted. key 99, the newest entry, is still remembered and is throttled.
        IntervalBasedCrashHandler.logMessageWithMaxSendInterval(service, "key 99", "message 99 again", 3_600_000L);
        assertEquals(Arrays.asList("GPS lost after cleanup"), service.sent);
    }
}
