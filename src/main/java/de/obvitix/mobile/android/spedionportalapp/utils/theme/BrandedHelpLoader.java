package de.obvitix.mobile.android.spedionportalapp.utils.theme;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;

public class BrandedHelpLoader {
    public static String getHelpUrl(ContextWrapper context) {
        // The context does not affect the result. The URL is always the configured base joined
        // with getHelpFilename.
        return AppConstants.HELP_FILE_DOWNLOAD_DEFAULT_PATH + getHelpFilename(context);
    }

    public static String getHelpFilename(ContextWrapper context) {
        return "Portal_App.pdf";
    }
}
