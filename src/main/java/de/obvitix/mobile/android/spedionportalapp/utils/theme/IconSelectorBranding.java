/*
 * Returns fixed drawable resource ids for the app logo and message notification icons. The context
 * argument is ignored by every method, and the large notification icon uses the same drawable as
 * getBrandingIcon.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.theme;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.spedionportalapp.R;

public class IconSelectorBranding {

    public static int getBrandingIcon(ContextWrapper context) {
        return R.drawable.ic_obvitix_logo_portal_app;
    }

    public static int getBrandingIconWithText(ContextWrapper context) {
        return R.drawable.ic_obvitix_logo_with_text;
    }

    public static int getSmallBrandingMessageNotificationIcon(ContextWrapper context) {
        return R.drawable.ic_email_white;
    }

    public static int getLargeBrandingMessageNotificationIcon(ContextWrapper context) {
        return R.drawable.ic_obvitix_logo_portal_app;
    }
}
