/*
 * Sends exceptions, warnings, breadcrumbs, user identity and tags to Sentry through its static
 * API. initializeCrashHandler configures the SDK for the given context. The other methods forward
 * to the global Sentry hub, so their calls only reach Sentry once initialisation has succeeded.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.logging;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.log.ICrashHandler;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.Message;
import io.sentry.protocol.User;

public class SentryCrashHandler implements ICrashHandler {

    /**
     * Attachment limit in megabytes, converted to bytes at initialisation as 1 * 1024 * 1024 =
     * 1,048,576.
     */
    private int MAX_ATT_SIZE_MB = 1;

    @Override
    public void logException(Throwable e) {
        Sentry.captureException(e);
    }

    @Override
    public void logException(String message, Throwable throwable) {
        // Records two separate events, an info-level message and then the exception, rather than
        // one event carrying both.
        Sentry.captureMessage(message);
        Sentry.captureException(throwable);
    }

    @Override
    public void logWarning(String warningMessage) {
        Sentry.captureMessage(warningMessage, SentryLevel.WARNING);
    }

    @Override
    public void logWarning(String warningMessage, Throwable warningException) {
        // Builds one event that carries both the throwable and the warning text.
        SentryEvent sentryEvent = new SentryEvent(warningException);
        Message message = new Message();
        message.setMessage(warningMessage);
        sentryEvent.setMessage(message);
        Sentry.captureEvent(sentryEvent);
    }

    @Override
    public void setUser(String name, String email) {
        User user = new User();
        user.setUsername(name);
        user.setEmail(email);
        // Sets the user on the global scope, so the name and email accompany events captured after
        // this call.
        Sentry.setUser(user);
    }

    @Override
    public void setKeyValueAdditional(String key, String value) {
        // Stored as a Sentry tag, so it is attached to later events and can be searched alongside
        // them.
        Sentry.setTag(key, value);
    }

    @Override
    public void initializeCrashHandler(Context context) {
        try {
            SentryAndroid.init(context, options -> {
                options.setEnableAutoSessionTracking(true);
                options.setDebug(false);
                // Log breadcrumbs for the last n lines
                // if the number of breadcrumbs exceeds this limit, the oldest will be discarded
                options.setMaxBreadcrumbs(20);
                options.setEnvironment("release");
                // Attachments larger than MAX_ATT_SIZE_MB are not sent
                options.setMaxAttachmentSize(MAX_ATT_SIZE_MB * 1024 * 1024);
            });
            // Initialisation runs inside the try, so any exception it throws is caught and logged
            // locally rather than crashing the caller.
            LogEx.d("Sentry initialized");
        } catch (Exception e) {
            LogEx.e(e);
        }
    }

    @Override
    public void addBreadcrumb(String message) {
        Sentry.addBreadcrumb(message);
    }
}
