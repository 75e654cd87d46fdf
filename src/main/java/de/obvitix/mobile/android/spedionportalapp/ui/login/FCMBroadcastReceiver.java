/*
 * On any received broadcast, whatever its action, starts FCM through the NotificationHelper
 * singleton. When the callback passed first fires, it removes the FCM error notifications.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.obvitix.mobile.android.spedionportalapp.utils.device.NotificationHelper;

public class FCMBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.getInstance().startFCM(context, result -> clearErrorNotifications(context),null,null);
    }

    private void clearErrorNotifications(Context context) {
        NotificationHelper.removeFCMErrorNotifications(context);
    }
}
