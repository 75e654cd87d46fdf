package de.obvitix.mobile.android.spedionportalapp.utils.theme;

import android.content.ContextWrapper;

public class BrandedHelpLoader {
    public static String getHelpUrl(ContextWrapper context) {
        // The context does not affect the result. The URL is always the fixed base joined with
        // getHelpFilename.
        return "https://files.example/PortalAppHelp/" + getHelpFilename(context);
    }

    public static String getHelpFilename(ContextWrapper context) {
        return "Portal_App.pdf";
    }
}
