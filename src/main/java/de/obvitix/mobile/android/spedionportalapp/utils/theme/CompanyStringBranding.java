/*
 * Supplies the user-visible app name and branded texts. The name comes from the application label
 * resource, and text lookups resolve the resource and pass the resulting string through
 * getString(context, String), which returns it unchanged.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.theme;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.spedionportalapp.R;

public class CompanyStringBranding {

    public static String getAppName(ContextWrapper context) {
        // Needs the manifest label to be a string resource, because getString is called with the
        // label resource id.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static String getAppNameWithAppAsEnding(ContextWrapper context) {
        String string = getAppName(context);
        // Examples: "Portal" becomes "Portal App", while "Portal App" and "Portalapp" stay as they
        // are.
        if (!string.endsWith("App") && !string.endsWith("app")) {
            return string + " App";
        }
        return string;
    }

    /**
     * The imprint shown by ImprintActivity, taken from the branded string resources.
     */
    public static String getImprintText(ContextWrapper context) {
        return getString(context, R.string.imprint_text);
    }

    public static String getString(ContextWrapper context, int resourceId) {
        return getString(context, context.getString(resourceId));
    }

    public static String getString(ContextWrapper context, String defaultString) {
        return defaultString;
    }
}
