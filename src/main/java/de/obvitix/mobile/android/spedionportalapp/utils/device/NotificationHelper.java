/*
 * Starts Firebase Cloud Messaging for the app and manages a retry notification for when that
 * fails. startFCM first fetches the push-message config with a token-authenticated Volley request.
 * Only when that config is enabled, FCM is not yet running and notification permission is granted
 * does it call registerPushToken. registerPushToken obtains the FCM token and hands it to
 * PushMessageService. Outcomes reach the caller through IFCMCallback. showRetryFCMNotification
 * posts a notification on its own channel whose action broadcasts to FCMBroadcastReceiver, and
 * removeFCMErrorNotifications clears it again.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.device;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfigAndModel;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfigResponse;
import de.obvitix.mobile.android.spedionportalapp.service.push.PushMessageService;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.login.FCMBroadcastReceiver;
import de.obvitix.mobile.android.spedionportalapp.ui.login.IFCMCallback;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyErrorHelper;

public class NotificationHelper {

    /**
     * The same channel id and notification id are used both to post the retry notification and to
     * find and cancel it.
     */
    private static final String NOTIFICATION_ERROR_CHANNEL_ID = "NOTIFICATION_ERROR_CHANNEL_ID";
    private static final Integer NOTIFICATION_ERROR_ID = 408;

    /**
     * FCM counts as running only when the token task has already completed successfully. A pending
     * or failed task counts as not running.
     */
    public static boolean isFCMRunning() {
        if (FirebaseMessaging.getInstance() == null || FirebaseMessaging.getInstance().getToken() == null) {
            return false;
        }
        return FirebaseMessaging.getInstance().getToken().isSuccessful();
    }

    /**
     * Returns a fresh object on each call, since the class holds no instance fields.
     */
    public static NotificationHelper getInstance() {
        return new NotificationHelper();
    }

    /**
     * RESPONSE_LISTENER and ERROR_LISTENER are not used for the config request. They are handed on
     * to registerPushToken for the token upload.
     */
    public void startFCM(final Context context, final Response.Listener RESPONSE_LISTENER, final Response.ErrorListener ERROR_LISTENER, final IFCMCallback callback) {
        if (!isFCMRunning()) {
            // The request carries the device language code, for example "de" for a German locale,
            // as the language parameter on the PushMessageConfig path.
            String filterApiString = UriBuilder.Create().appendPath("PushMessageConfig").appendQueryParameter("language", context.getResources().getConfiguration().locale.getLanguage()).toString();
            GsonRequestWithTokenAuth<PortalAppPushMessageFilterConfigResponse> filterRequest = new GsonRequestWithTokenAuth<>(filterApiString, PortalAppPushMessageFilterConfigResponse.class, new Response.Listener<PortalAppPushMessageFilterConfigResponse>() {
                @Override
                public void onResponse(PortalAppPushMessageFilterConfigResponse response) {
                    // Every link of the chain is null-checked before the cast, so a missing or
                    // disabled config simply skips registration without calling the callback.
                    if (response != null && response.getData() != null && ((PortalAppPushMessageFilterConfigAndModel) response.getData()).config != null && ((PortalAppPushMessageFilterConfigAndModel) response.getData()).config.enabled) {
                        // isFCMRunning is checked again because a token may have been obtained
                        // while the config request was in flight. Without notification permission
                        // nothing is registered and the callback is not called.
                        if (!NotificationHelper.isFCMRunning() && PermissionHelper.hasNotificationPermission(context)) {
                            registerPushToken(RESPONSE_LISTENER, ERROR_LISTENER, context, callback);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Only network problems reach the callback. Other request errors end silently.
                    if (VolleyErrorHelper.isNetworkProblem(volleyError)) {
                        if (callback != null) {
                            callback.onTaskNotSuccessful();
                        }

                    }
                }
            });
            // When FCM is already running no request is queued, and the callback is not called
            // either.
            ObvitixPortalApplication.getInstance().addToRequestQueue(filterRequest);
        }
    }

    public static void registerPushToken(final Response.Listener<BooleanResponse> RESPONSE_LISTENER, final Response.ErrorListener ERROR_LISTENER, final Context context, final IFCMCallback callback) {
        // Auto-init is enabled before the token is requested, so Firebase can generate and refresh
        // tokens on its own.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure the exception is only logged at debug level, and the caller learns of
                // it through onTaskNotSuccessful.
                if (!task.isSuccessful()) {
                    LogEx.d("Fetching FCM registration token failed", task.getException());
                    if (callback != null) {
                        callback.onTaskNotSuccessful();
                    }
                } else {
                    String token = task.getResult();
                    // onTaskComplete is called as soon as the token has been passed to
                    // updatePushToken. The upload's own outcome goes to the listeners passed along
                    // with it.
                    PushMessageService.updatePushToken(token, context, RESPONSE_LISTENER, ERROR_LISTENER);
                    if (callback != null) {
                        callback.onTaskComplete();
                    }
                }
            }
        });
    }

    public static void removeFCMErrorNotifications(Context context) {
        final NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Notification channels exist only from API 26, so only there can the error notifications
        // be picked out by channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (StatusBarNotification statusBarNotifications : notificationManager.getActiveNotifications()) {
                if (NOTIFICATION_ERROR_CHANNEL_ID.equals(statusBarNotifications.getNotification().getChannelId())) {
                    notificationManager.cancel(statusBarNotifications.getId());
                }
            }
        } else {
            // Below API 26 there is no channel to filter on, so every notification this app has
            // shown is cancelled, not just the FCM error.
            notificationManager.cancelAll();
        }
    }

    public static void showRetryFCMNotification(Context context) {
        // The channel must exist before notify on API 26 and above, or the notification is not
        // shown. Creating a channel that already exists with the same settings performs no
        // operation.
        createFCMErrorChannel();
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        // From API 31 a mutability flag such as FLAG_IMMUTABLE is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, FCMBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_ERROR_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_warning_red)
                        .setContentTitle(context.getString(R.string.notification_error_title))
                        .setContentText(context.getString(R.string.notification_error_msg))
                        .setChannelId(NOTIFICATION_ERROR_CHANNEL_ID)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_refresh_menu, context.getString(R.string.retry), pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Because the id is fixed, a new retry notification replaces the previous one instead of
        // stacking beside it.
        notificationManager.notify(NOTIFICATION_ERROR_ID, notificationBuilder.build());
    }

    public static void createFCMErrorChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "FCM status";
            String description = "FCM status notification channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_ERROR_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // The channel is registered through the application context, so callers need not pass
            // a Context.
            NotificationManager notificationManager = ObvitixPortalApplication.getAppContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
