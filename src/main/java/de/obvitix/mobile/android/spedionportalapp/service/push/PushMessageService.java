/*
 * Handles Firebase Cloud Messaging for the app. It registers the device token with the portal
 * server by PUT and removes it by DELETE. Each incoming data message first shows a placeholder
 * notification that leads to the login screen. The message content is then fetched with a GET, and
 * a notification under the same id replaces the placeholder. An authentication failure on that
 * fetch shows a fixed "logged off" notification instead. All notifications go through
 * fireNotification, which ensures the channel exists first.
 */
package de.obvitix.mobile.android.spedionportalapp.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.AbstractPushMessage;
import de.obvitix.mobile.android.spedionportalapp.model.push.PushMessageContainer;
import de.obvitix.mobile.android.spedionportalapp.model.push.PushMessageContainerResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.PushMessageType;
import de.obvitix.mobile.android.spedionportalapp.model.push.TickerPushMessage;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Objects;

public class PushMessageService extends FirebaseMessagingService {

    /**
     * A fixed id, so repeated logged-off notifications replace one another instead of piling up.
     */
    public static final int REFRESH_TOKEN_EXPIRE_NOTIFICATION_ID = 123123;
    /**
     * The same id is used to create the channel and to build every notification, so the two must
     * stay in step.
     */
    private String ID_CHANNEL_MESSAGE_SERVICE = "ID_CHANNEL_MESSAGE_SERVICE";
    /**
     * Kept in a field so the delayed retry can pass the same listener again, which makes retries
     * repeat once a minute until a PUT succeeds.
     */
    private Response.ErrorListener updatePushErrorListener;
    private PushMessageIntentGenerator intentGenerator = new PushMessageIntentGenerator(this);

    public final static String PUSH_MESSAGE_PATH = "PushMessage";

    public static void unregisterPush(Context context){
        unregisterPush(context, null);
    }

    /**
     * A failed token lookup is only logged and no delete request is sent. afterDelete (may be null)
     * runs once the delete is answered, or at once when there is no token to delete.
     */
    public static void unregisterPush(Context context, Runnable afterDelete){
        // deletePushToken is handed afterDelete, so the callback waits for the server's answer.
        // The error lambda covers a failed token lookup.
        getCurrentOrNewFirebaseToken(s -> PushMessageService.deletePushToken(s, context, afterDelete), afterDelete == null ? null : error -> afterDelete.run());
    }

    @Override
    public void onNewToken(@NonNull String token){
        LogEx.v("Refreshed token received");
        // The retry listener is created per new token and captures that token, so retries always
        // send the token that triggered them.
        this.updatePushErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogEx.e("Push update token failed", error);

                // The Handler binds to the looper of the thread that delivers the Volley error,
                // and runs the retry on that same thread.
                Handler handler = new Handler();
                // 1000 * 60 ms is a one-minute delay before each retry.
                handler.postDelayed(() -> {
                    PushMessageService.updatePushToken(token, PushMessageService.this, response -> {}, updatePushErrorListener);
                }, 1000 * 60);
            }
        };

        // The first attempt has no success listener; only failures trigger the retry loop.
        PushMessageService.updatePushToken(token, this, null, this.updatePushErrorListener);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LogEx.v("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            LogEx.v("Message data payload: " + remoteMessage.getData());

            // Either value may be null if the server omits the key; translateType and
            // processPushMessage receive it as it is.
            String pushMessageID = data.get("PushMessageID");
            String pushMessageType = data.get("PushMessageType");

            // If loading of notification fails, we still need to show a notification so the user knows he has to log into the app.
            Intent loginPendingIntentLauncher = new Intent(this, LoginActivity.class);
            // Request code 123 with FLAG_UPDATE_CURRENT is shared with the auth-failure
            // notification. Both wrap the same login intent, so reusing one PendingIntent does no
            // harm.
            PendingIntent pi = PendingIntent.getActivity(this, 123, loginPendingIntentLauncher, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            String notificationText = getString(R.string.push_message_content_not_loaded_text);
            String notificationTitle = MessageFormat.format(getString(R.string.push_message_content_not_loaded_title), PushMessageType.translateType(pushMessageType, getApplicationContext()));
            // Objects.hashCode equals pushMessageID.hashCode() for a non-null id, so the loaded
            // notification later replaces this placeholder. A null id gives 0 and no fetch
            // follows, so the placeholder stays.
            fireNotification(Objects.hashCode(pushMessageID), notificationText, notificationTitle, remoteMessage.getSentTime(), pi, false);

            // The fetch is asynchronous; if it fails in any way other than authentication, the
            // placeholder is what the user keeps.
            processPushMessage(pushMessageID);
        }
    }

    /**
     * The token is read asynchronously. On success tokenListener is called and must not be null.
     * On failure the error is logged and errorListener, if given, is called.
     */
    public static void getCurrentOrNewFirebaseToken(IOnFirebaseTokenReadListener tokenListener, Response.ErrorListener errorListener){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    LogEx.e(task.getException());
                    // The task exception is wrapped in a VolleyError so callers can use the same
                    // ErrorListener type as for the HTTP requests.
                    if (errorListener != null) errorListener.onErrorResponse(new VolleyError(task.getException()));
                    return;
                }

                String token = task.getResult();
                tokenListener.onFirebaseTokenReceived(token);
            }
        });
    }

    public static void deletePushToken(String token, Context context){
        deletePushToken(token, context, null);
    }

    /**
     * The result of the delete is neither checked nor retried; afterDelete (may be null) only
     * learns that it was answered.
     */
    public static void deletePushToken(String token, Context context, Runnable afterDelete){
        // Produces the PushMessage path with a token query parameter.
        String temp = UriBuilder.Create()
                .appendPath(PUSH_MESSAGE_PATH)
                .appendQueryParameter("token", token)
                .build().toString();

        // The body is an empty string. Success and error are handled alike, since both only run
        // afterDelete.
        final GsonRequestWithTokenAuth<BooleanResponse> request = new GsonRequestWithTokenAuth<>(
                Request.Method.DELETE,
                temp,
                BooleanResponse.class, "",
                afterDelete == null ? null : response -> afterDelete.run(),
                afterDelete == null ? null : error -> afterDelete.run());
        // Shares the queue tag with updatePushToken.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "SET_PUSH_TOKEN");
    }

    public static void updatePushToken(String token, Context context, Response.Listener<BooleanResponse> response, Response.ErrorListener errorListener){
        // The language parameter is the device locale's language code, for example "de", so the
        // server knows which language to use for this token.
        String temp = UriBuilder.Create()
                .appendPath(PUSH_MESSAGE_PATH)
                .appendQueryParameter("token", token)
                .appendQueryParameter("language", context.getResources().getConfiguration().locale.getLanguage())
                .build().toString();

        final GsonRequestWithTokenAuth<BooleanResponse> request = new GsonRequestWithTokenAuth<>(
                Request.Method.PUT,
                temp,
                BooleanResponse.class, "",
                response,
                errorListener);
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "SET_PUSH_TOKEN");
    }

    private void processPushMessage(String pushMessageID){
        // Null or empty ids are skipped, so no request is made for them.
        if(pushMessageID != null && pushMessageID.length() > 0){

            Uri.Builder builder = UriBuilder.Create()
                    .appendPath(PUSH_MESSAGE_PATH);

                    builder.appendQueryParameter("pushMessageID", pushMessageID);

            final GsonRequestWithTokenAuth<PushMessageContainerResponse> request = new GsonRequestWithTokenAuth<>(
                    Request.Method.GET,
                    builder.toString(),
                    PushMessageContainerResponse.class,
                    null,
                    (PushMessageContainerResponse result) -> {
                        // A null result leaves the placeholder notification in place.
                        if (result == null) return;
                        if (result.getResponseCode() == WebserviceResponseCode.OK && result.getData() != null){
                            LogEx.v("PushMessage Content: " + ((PushMessageContainer) result.getData()).content);
                            // Only a TickerPushMessage produces a notification; any other parsed
                            // type leaves the placeholder.
                            AbstractPushMessage message = ((PushMessageContainer) result.getData()).parseContent();

                            if (message instanceof TickerPushMessage) {
                                TickerPushMessage textPushMessage = (TickerPushMessage) message;
                                // Can be null for ticker types other than TextMessage and Event;
                                // fireNotification then sets no content intent.
                                PendingIntent pendingIntent = this.intentGenerator.createIntent(textPushMessage);

                                // pushMessageID.hashCode() is the placeholder's id, so this
                                // replaces it. The shown time becomes the event time instead of
                                // the push send time.
                                fireNotification(pushMessageID.hashCode(), ((TickerPushMessage) message).text, ((TickerPushMessage) message).title, ((TickerPushMessage) message).eventTimestamp.getTime(),  pendingIntent, false);
                            }
                        }
                        },
                    error -> {
                        // Only an AuthFailureError produces the logged-off notification; other
                        // errors are ignored here.
                        if (error instanceof AuthFailureError){
                            Intent loginPendingIntentLauncher = new Intent(this, LoginActivity.class);
                            PendingIntent pi = PendingIntent.getActivity(this, 123, loginPendingIntentLauncher, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                            fireNotification(REFRESH_TOKEN_EXPIRE_NOTIFICATION_ID, getString(R.string.push_message_logged_off_text), getString(R.string.push_message_logged_off_title), DateUtilities.getActDateTime().getTime(), pi, true);
                        }
                    });

            // Queued under a tag of its own, separate from the token requests' "SET_PUSH_TOKEN".
            ObvitixPortalApplication.getInstance().addToRequestQueue(request, "DONT_CANCEL_REQUEST_ON_REFRESH_TOKEN_EXPIRE");
        }
    }

    private void fireNotification(int id, String notificationText, String notificationTitle, long timestamp, PendingIntent pi, boolean hasBigText){
        // Called before every notification so the channel exists on API 26+ before the builder
        // refers to it.
        createNotificationChannel();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, ID_CHANNEL_MESSAGE_SERVICE);
        // DEFAULT_ALL applies the system's default sound, vibration and lights.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);

        mBuilder.setSmallIcon(IconSelectorBranding.getSmallBrandingMessageNotificationIcon(this))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), IconSelectorBranding.getLargeBrandingMessageNotificationIcon(this)))
                .setColor(getResources().getColor(R.color.obvitix_orange))
                .setContentTitle(notificationTitle)
                .setTicker(notificationText)
                .setWhen(timestamp)
                .setContentText(notificationText)
                .setAutoCancel(true);

        // Only the logged-off notification expands to show its full text.
        if (hasBigText)
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));

        if (pi != null)
            mBuilder.setContentIntent(pi);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification; this is what
        // swaps the placeholder for the loaded message.
        mNotificationManager.notify(id, mBuilder.build());
        LogEx.v("Notification fired");
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.title_message_center);
            String description = getString(R.string.message_center_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel that already exists does not make a second one, so calling this
            // before each notification is harmless.
            NotificationChannel channel = new NotificationChannel(ID_CHANNEL_MESSAGE_SERVICE, name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
