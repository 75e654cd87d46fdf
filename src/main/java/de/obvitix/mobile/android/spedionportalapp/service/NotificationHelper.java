package de.obvitix.mobile.android.spedionportalapp.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * cancelAll only removes notifications posted by this app; other apps' notifications stay
 * untouched.
 */
public class NotificationHelper {

    /**
     * Notifikation Center löschen
     * @param context context
     */
	public static void clearAllNotifications(ContextWrapper context) {
		// notification manager holen
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// alle Notifications löschen
		notificationManager.cancelAll();
	}
    
}
