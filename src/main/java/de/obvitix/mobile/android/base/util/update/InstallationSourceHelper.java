package de.obvitix.mobile.android.base.util.update;

import android.content.ContextWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to check, where an Android APP was installed from.
 *
 */
public class InstallationSourceHelper {

    private static final String GOOGLE_VENDING = "com.android.vending";
    private static final String GOOGLE_FEEDBACK = "com.google.android.feedback";
    private static final List<String> playStorePackageNames = Arrays.asList(GOOGLE_VENDING, GOOGLE_FEEDBACK);


    /**
     * @param context the context of the app
     * @return true/false, depending if the current app was installed via Play Store
     */
    public static boolean isThisAppInstalledViaPlayStore(ContextWrapper context) {
        // An app without a recorded installer, such as one installed over adb, gets null here. A
        // null source is not in the list, so the result is false.
        String source = getAppInstallationSource(context);
        return playStorePackageNames.contains(source);
    }

    /**
     * @param context the context of the app
     * @return the package name of the installer of the current app, e.g. com.android.vending
     */
    public static String getAppInstallationSource(ContextWrapper context) {
        // This returns null when no installer package was recorded for this app.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }



}
