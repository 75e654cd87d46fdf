/*
 * Sends one text message in the background, first uploading each local attachment to a presigned
 * URL and then submitting the message with a PUT request. onStartCommand records the start, posts
 * the parcelled message to a HandlerThread and goes foreground with a progress notification. The
 * handler runs sendMessageWithAttachments and then calls stopSelf with the start id. Progress
 * builds up in a shared field and goes out both to the notification and as PROGRESS_UPDATE
 * broadcasts. The outcome is broadcast as SEND_MESSAGE_RESULT and mirrored into the default
 * SharedPreferences, so a screen opened later can still read it. last_error, isMessageSent and
 * cleanDraft carry the worker's result to onDestroy, which repeats it and raises an error
 * notification on failure.
 */
package de.obvitix.mobile.android.spedionportalapp.service.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageDraft;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageResultResponse;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageSendError;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageToSend;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;
import de.obvitix.mobile.android.spedionportalapp.model.message.attachment.LocalAttachment;
import de.obvitix.mobile.android.spedionportalapp.model.message.attachment.PresignedAttachmentUploadUrl;
import de.obvitix.mobile.android.spedionportalapp.model.message.attachment.PresignedAttachmentUploadUrlResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TextMessageSenderService extends Service{

    /**
     * Used both as the channel id and, through the int below, as the notification id for
     * startForeground and every publishProgress update, so each update replaces the one progress
     * notification.
     */
    public static String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";
    public static int NOTIFICATION_CHANNEL_ID_VALUE =1;

    /**
     * Fixed id 2, shared by serviceErrorNotification and cancelErrorNotification, so a new error
     * replaces the previous one and callers can remove it.
     */
    public static String NOTIFICATION_ERROR_CHANNEL_ID = "NOTIFICATION_ERROR_CHANNEL_ID";
    public static int NOTIFICATION_ERROR_CHANNEL_ID_VALUE =2;

    /**
     * Broadcast actions and extras: PROGRESS_UPDATE carries a double under PROGRESS_VALUE, and
     * SEND_MESSAGE_STARTED is both the action and its boolean extra. SEND_MESSAGE_RESULT carries a
     * boolean under RESULT_VALUE, plus ERROR_VALUE and CLEAR_DRAFT only when there is an error.
     */
    public static String PROGRESS_UPDATE = "PROGRESS_UPDATE";
    public static String PROGRESS_VALUE = "PROGRESS_VALUE";
    public static String SEND_MESSAGE_STARTED = "SEND_MESSAGE_STARTED";
    public static String SEND_MESSAGE_RESULT = "SEND_MESSAGE_RESULT";
    public static String SEND_MESSAGE_RESULT_VALUE = "SEND_MESSAGE_RESULT_VALUE";
    public static String SEND_MESSAGE_ERROR_VALUE = "SEND_MESSAGE_ERROR_VALUE";
    public static String SEND_MESSAGE_CLEAR_DRAFT = "SEND_MESSAGE_CLEAR_DRAFT";

    /**
     * Intent extra key under which the starter puts the parcelable TextMessageToSend.
     */
    public static String TEXT_MESSAGE_EXTRA ="TEXT_MESSAGE_EXTRA" ;

    /**
     * SharedPreferences keys holding the last job's state, written with commit() by
     * clearServiceState, setMessageStartedStatus and setMessageFinished.
     */
    public static String SEND_MESSAGE_IS_FINISH = "SEND_MESSAGE_IS_FINISH";
    public static String SEND_MESSAGE_SENT = "SEND_MESSAGE_SENT";
    public static String SEND_MESSAGE_ERROR = "SEND_MESSAGE_ERROR";

    /**
     * Error passed to the most recent setMessageFinished call, where null means no error;
     * onDestroy uses it to decide on the error notification and then resets it.
     */
    private String last_error;

    /**
     * Percentage built up across the steps: attachments share 10 + 75 + 10 = 95 points, split
     * evenly among them, and a message without attachments adds 10 instead.
     */
    private double progress=0;

    /**
     * Kept so publishProgress can update the same notification; it stays null until a start with a
     * non-null intent, and until then publishProgress skips the notification.
     */
    private NotificationCompat.Builder notification;
    private ServiceHandler serviceHandler;
    private Looper serviceLooper;

    /**
     * Set only after sendMessage returns and written to SEND_MESSAGE_SENT; cleanDraft becomes true
     * only when the server reports per-recipient errors, so the draft is removed even though an
     * error is reported.
     */
    boolean isMessageSent =false;
    boolean cleanDraft =false;

    /**
     * Runs after the last stopSelf and writes the final state once more, passing true so
     * SEND_MESSAGE_IS_FINISH ends up true whatever the outcome; the stored error tells a failure
     * apart.
     */
    @Override
    public void onDestroy() {
        setMessageFinished( true, last_error);
        if(last_error!= null) {
            serviceErrorNotification(getString(R.string.message_service_error_message_not_send),
                    getString(R.string.message_service_error_message_not_send_retry));
        }
        last_error=null;
    }

    /**
     * Started service only; binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Create and start a background HandlerThread since by default a
        // Service runs in the UI Thread, which we don't want to block
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceLooper = thread.getLooper();
        // The handler is bound to the background looper, so handleMessage runs off the main thread
        // and starts queued one after another are handled in order.
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Restarted after the process died during a send: the message went with the old
            // intent, so it counts as not sent and the draft saved before sending stays.
            last_error = getString(R.string.message_service_error_message_not_send);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // clearServiceState followed by setMessageStartedStatus leaves finished=false, sent=false
        // and no stored error for this job.
        clearServiceState(this);
        // Reset for each job so that per-recipient errors from an earlier send do not discard the
        // new draft.
        cleanDraft =false;
        setMessageStartedStatus();
        TextMessageToSend message = intent.getParcelableExtra(TEXT_MESSAGE_EXTRA);
        Message msg = serviceHandler.obtainMessage();
        // arg1 carries the startId, so the worker's stopSelf only stops the service if no later
        // start has arrived.
        msg.arg1 = startId;
        msg.obj = message;
        serviceHandler.sendMessage(msg);

        // The channel must exist before the foreground notification is posted on API 26 and above.
        createNotificationChannel(NOTIFICATION_CHANNEL_ID);

        Intent notificationIntent = new Intent(this, this.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_message)
                .setContentTitle(getString(R.string.lbl_send_msg_progress))
                .setContentText(getString(R.string.sending))
                .setContentIntent(pendingIntent)
                .setProgress(100, (int) progress, false)
                .setContentInfo("" + progress + "%")
                .setOngoing(false)
                .setAutoCancel(false);
        // Uses the same notification id that publishProgress later notifies with, so progress
        // updates edit this notification.
        startForeground(NOTIFICATION_CHANNEL_ID_VALUE, notification.build());

        // Sticky means the system may restart the service with a null intent, which the branch
        // above treats as a failed send.
        return START_STICKY;
    }

    /**
     * Tapping it opens LoginActivity with MessageWriteActivity stacked on top via getActivities,
     * so leaving the message screen returns to login; PRIORITY_MIN keeps it quiet.
     */
    private void serviceErrorNotification(String title, String message) {
        createNotificationChannel(NOTIFICATION_ERROR_CHANNEL_ID);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent messageIntent = new Intent(this, MessageWriteActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0,
                new Intent[] { loginIntent, messageIntent},
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_ERROR_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_message)
                .setContentTitle(title)
                .setContentText(message)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MIN);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int mNotificationId = NOTIFICATION_ERROR_CHANNEL_ID_VALUE;

        notificationManager.notify(mNotificationId, builder.build());
    }

    /**
     * Static so screens can reset the stored state without the service: finished=true, sent=false,
     * and the error key removed, since putString with null removes the entry.
     */
    public static void clearServiceState(Context context){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_IS_FINISH, true ).commit();
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_SENT, false ).commit();
        defaultSharedPreferences.edit().putString(SEND_MESSAGE_ERROR, null ).commit();

    }

    /**
     * Channels exist only from API 26; on older versions the builders ignore the channel id. Both
     * channels get the same name and low importance, with sound and lights turned off.
     */
    private void createNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    channelId,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            serviceChannel.setSound(null, null);
            serviceChannel.enableLights(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TextMessageToSend message = (TextMessageToSend) msg.obj ;
            sendMessageWithAttachments(message);

            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }

    /**
     * Static so a screen can dismiss the error notification, for example before a retry.
     */
    public static void cancelErrorNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ERROR_CHANNEL_ID_VALUE);
    }


    /**
     * Each attachment gets a presigned URL, then a raw PUT upload, and the message is sent only if
     * every upload succeeds. Any failure calls setMessageFinished(false, ...) and returns without
     * sending. Example with two attachments: each one adds 5 after its URL, about 37.5 across its
     * chunks and 5 after a successful upload, 95 in all, and the last step publishes 100.
     */
    private boolean sendMessageWithAttachments(TextMessageToSend message){
        if(message.getLocalAttachments()!=null && message.getLocalAttachments().size()>0){
            List<UrlAttachment> urlAttachments = new ArrayList<>(message.getLocalAttachments().size());
            double uploadProgress=10.0/message.getLocalAttachments().size();
            double writeProgress=75.0/message.getLocalAttachments().size();
            double finishWriteProgress=10.0/message.getLocalAttachments().size();
            for(LocalAttachment attachment : message.getLocalAttachments()){
                // Blocking call; null covers Volley errors such as timeouts and interruption, and
                // is reported as a connection timeout.
                PresignedAttachmentUploadUrlResponse uploadUrlRespone = generatePresignedURL(attachment);
                if(uploadUrlRespone ==null){
                    setMessageFinished(false, getString(R.string.connection_timeout_error));
                    return false;
                }
                if(uploadUrlRespone.getResponseCode()==null){
                    //Unknown error
                    setMessageFinished(false, getString(R.string.volley_error_title_unknown_error));
                    return false;
                }
                if(uploadUrlRespone.getResponseCode()!= WebserviceResponseCode.OK){
                    setMessageFinished(false, uploadUrlRespone.getErrorDesc());
                    return false;
                }
                PresignedAttachmentUploadUrl uploadUrl = uploadUrlRespone.getData();
                // A response that is OK but has no data or no URL counts as a failed attachment.
                if(uploadUrl==null || uploadUrl.uploadUrl==null){
                    setMessageFinished(false, getString(R.string.message_service_error_attachment_failed));
                    return false;
                }
                String urlString =uploadUrl.uploadUrl;
                // The server-side attachment descriptor is collected before the upload and only
                // reaches the message if the loop completes.
                urlAttachments.add(uploadUrl.attachment);
                progress+=uploadProgress;
                publishProgress(progress);
                try {
                    LogEx.v("PresignedUrl received");
                    URL url = new URL(urlString);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setUseCaches(false);
                    urlConnection.setDefaultUseCaches(false);
                    // Allow output.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("PUT");
                    urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
                    // Fixed-length streaming sends the body without buffering the whole file, and
                    // requires exactly attachment.size bytes to be written.
                    urlConnection.setFixedLengthStreamingMode(attachment.size.intValue());

                    InputStream in = getContentResolver().openInputStream(attachment.getUri());
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    OutputStream outputStream = urlConnection.getOutputStream();
                    LogEx.v("startWriting");
                    int i = 0;
                    // Splits this attachment's share across the expected number of 4096-byte
                    // reads, plus one for a partial chunk. Example: one attachment of 10000 bytes
                    // gives 75 / (1 + 2) = 25 per read, and the three reads add 75.
                    Double progressPerTic = writeProgress / (1+ attachment.size / buffer.length);
                    long uploaded =0;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        progress += progressPerTic;
                        i++;
                        // The notification and broadcast are refreshed only every fifth chunk to
                        // limit notify calls, while the progress field still grows on every chunk.
                        if (i % 5 == 0) {
                            publishProgress(progress);
                            i = 0;
                        }
                        uploaded += bytesRead;
                        LogEx.v("written " + uploaded + "/ " + attachment.size + " bytes");
                        outputStream.flush();
                    }
                    in.close();
                    outputStream.close();
                    LogEx.v("endWriting");
                    // Reading the response code waits for the server's reply after the body is
                    // closed; codes from 200 to 300 inclusive count as success.
                    final int inClosed = urlConnection.getResponseCode();
                    if (200 <= inClosed && inClosed <= 300) {
                        LogEx.v("inClosed: " + inClosed);
                        urlConnection.disconnect();
                        progress += finishWriteProgress;
                        publishProgress(progress);
                        LogEx.v("URL: stream closed");
                    }
                    else{
                        LogEx.e("Upload of attachment failed with response code "+inClosed);
                        setMessageFinished(false, getString(R.string.message_service_error_attachment_failed));
                        return false;
                    }

                }
                catch (IOException e) {
                    LogEx.e("URL", e);
                    setMessageFinished(false, e.getMessage());
                    return false;
                }
            }
            // The uploaded references go with the send request in place of the local files.
            message.setUrlAttachments(urlAttachments);
        }else{
            progress+=10.0;
            publishProgress(progress);
        }
        // On failure sendMessage has already stored its error in last_error, so the call below
        // repeats it with success=false.
        boolean result = sendMessage(message);
        // Reports 100 whatever the outcome; the result broadcast follows separately.
        publishProgress(100.0);

        isMessageSent=result;
        setMessageFinished(result, last_error);
        return result;
    }

    /**
     * The argument drives the bar and the broadcast, while the text is formatted from the field
     * with at most two decimals, for example 37.5 becomes "37.5%". These differ only in the final
     * call, where the argument is 100.
     */
    private void publishProgress(double progress) {
        if(notification!=null ) {
            notification.setProgress(100, (int) Math.round(progress), false)
                       .setContentInfo(new DecimalFormat("##.##").format(this.progress)+"%");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_CHANNEL_ID_VALUE, notification.build());
            if (this.progress ==100.0){
                notificationManager.cancelAll();
            }
        }

        Intent intent = new Intent();
        intent.setAction(PROGRESS_UPDATE);
        intent.putExtra(PROGRESS_VALUE, progress);
        sendBroadcast(intent);
    }

    /**
     * Leaves the stored error untouched; onStartCommand has cleared it just before.
     */
    private void setMessageStartedStatus(){
        Intent intent = new Intent();
        intent.setAction(SEND_MESSAGE_STARTED);
        intent.putExtra(SEND_MESSAGE_STARTED, true);
        sendBroadcast(intent);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_IS_FINISH, false ).commit();
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_SENT, false ).commit();
    }
    /**
     * May run several times per job (the failing step, the end of sendMessageWithAttachments, then
     * onDestroy), and the last call sets the stored values. success is written as
     * SEND_MESSAGE_IS_FINISH. The draft is removed when there is no error or after per-recipient
     * errors, and kept for a retry otherwise.
     */
    private void setMessageFinished( boolean success, String error) {

        Intent intent = new Intent();
        intent.setAction(SEND_MESSAGE_RESULT);
        intent.putExtra(SEND_MESSAGE_RESULT_VALUE, success);
        if(error!=null) {
            intent.putExtra(SEND_MESSAGE_ERROR_VALUE, error);
            intent.putExtra(SEND_MESSAGE_CLEAR_DRAFT, cleanDraft);
        }
        sendBroadcast(intent);
        last_error =error;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_IS_FINISH, success ).commit();
        defaultSharedPreferences.edit().putBoolean(SEND_MESSAGE_SENT, isMessageSent ).commit();
        defaultSharedPreferences.edit().putString(SEND_MESSAGE_ERROR, last_error ).commit();
        if(error==null || cleanDraft) {
            TextMessageDraft.remove(this);
        }

    }

    /**
     * Request body for the presigned URL call; Gson writes the fields as FileName and FileSize.
     */
    public class SimpleFile{
        public SimpleFile(String fileName , long size){
            this.fileName=fileName;
            this.size=size;
        }
        @SerializedName("FileName")
        final String fileName;

        @SerializedName("FileSize")
        final long size;
    }

    /**
     * The RequestFuture serves as both the success and the error listener, so get() blocks the
     * calling handler thread until Volley answers; Volley failures arrive as ExecutionException
     * and give null.
     */
    private PresignedAttachmentUploadUrlResponse generatePresignedURL(LocalAttachment attachment){
        String url = UriBuilder.Create().appendPath("PresignedAttachmentUploadUrl").build().toString();
        Class clazz = PresignedAttachmentUploadUrlResponse.class;
        RequestFuture<PresignedAttachmentUploadUrlResponse> requestFuture = RequestFuture.newFuture();
        GsonPostRequestWithTokenAuth<PresignedAttachmentUploadUrlResponse> request = new GsonPostRequestWithTokenAuth<PresignedAttachmentUploadUrlResponse>(
                url, clazz, new SimpleFile(attachment.name, attachment.size), requestFuture, requestFuture
        );
        ObvitixPortalApplication.getInstance().addToRequestQueue(request);
        try {
            PresignedAttachmentUploadUrlResponse uploadUrl = requestFuture.get();
            return uploadUrl;

        } catch (InterruptedException | ExecutionException e) {
            LogEx.e(e);
        }
        return null;
    }

    /**
     * Returns true only for an OK response whose data reports isSuccessfullySent. The failure
     * paths below pass true, so SEND_MESSAGE_IS_FINISH is set even though the send failed.
     * Repeated get() calls return the same completed response.
     */
    private boolean sendMessage(TextMessageToSend message) {
        RequestFuture<TextMessageResultResponse> requestFuture = RequestFuture.newFuture();
        String url = UriBuilder.Create().appendPath("Message").appendPath("true").toString();

        GsonRequestWithTokenAuth<TextMessageResultResponse> taskCompletedRequest = new GsonRequestWithTokenAuth<TextMessageResultResponse>(
                url,
                Request.Method.PUT, TextMessageResultResponse.class, message, requestFuture, requestFuture
        );
        ObvitixPortalApplication.getInstance().addToRequestQueue(taskCompletedRequest);
        try {
            LogEx.d("message");
            if (requestFuture.get().getResponseCode() == WebserviceResponseCode.OK) {
                LogEx.v("Message sent");

                // OK alone does not mean sent. A false isSuccessfullySent falls through and
                // records the not-sent error.
                if (requestFuture.get().getData().isSuccessfullySent()) {
                    return true;
                }
            }
            else if (requestFuture.get().getResponseCode() == WebserviceResponseCode.Error) {
                ArrayList<TextMessageSendError> textMessageHasErrors = requestFuture.get().getData().getErrors();

                // Recipients are drivers plus vehicles. Example: 3 drivers, 2 vehicles and 2
                // errors format the message with 2 and 5, and cleanDraft lets the draft be
                // removed.
                int recipients = message.getReceiverDriverIds().length + message.getReceiverVehicleIds().length;
                if (textMessageHasErrors.size() > 0) {
                    cleanDraft =true;
                    setMessageFinished( true, MessageFormat.format(getString(R.string.message_service_error_message_not_send_extended), textMessageHasErrors.size(), recipients));
                    return false;
                }
            }
            // Reached for any response code other than OK or Error, for OK that was not
            // successfully sent, and for Error with an empty error list.
            LogEx.v("Message not sent");
            setMessageFinished( true, getString(R.string.message_service_error_message_not_send));

        } catch (InterruptedException | ExecutionException e) {
            LogEx.e(e);
            setMessageFinished(true, getString(R.string.message_service_error_message_not_send));
        }
        return false;
    }
}
