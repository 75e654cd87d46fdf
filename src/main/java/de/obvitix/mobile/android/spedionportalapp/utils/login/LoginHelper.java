/*
 * Ends the user's session and, only when the app process is in the foreground or visible, restarts
 * the UI at the login screen in a fresh task marked with an auth-error flag. Clearing the session
 * is delegated to the nav-drawer activity's static log-off method.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppNavDrawerActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;

public class LoginHelper {

    public static void sessionExpire(final Context context, String message) {
        // Clears the session before the visibility check, so a background process is logged off
        // without being shown the login screen.
        clearSession(context);

        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        // Fills myProcess with the calling process's state; only its importance field is read.
        ActivityManager.getMyMemoryState(myProcess);
        if (myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

            // on session expires, so we have to leave the app
            // Only show the login screen while the app is in the foreground or visible
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK drops every
            // activity already in the task, so back does not return to screens from the expired
            // session.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginIntent.putExtra("TAG_AUTH_ERROR", true);
            context.startActivity(loginIntent);

            // Finishes the calling activity as well when the context is one.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }

    }

    public static void clearSession(Context context) {
        AbstractObvitixPortalAppNavDrawerActivity.logOffUser(new ContextWrapper(context));
    }

}
