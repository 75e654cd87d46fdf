/*
 * Static endpoint addresses, refresh and logout intervals, tour limits, and help and privacy file
 * names used across the app; most fields are not final and can be reassigned at run time.
 */
package de.obvitix.mobile.android.spedionportalapp.prefs;

public class AppConstants {

    public static String WEBSERVICE_URL = "https://services.portal.example/MobilePortalWS/2.0";

    public static String WEBSERVICE_PATH = "api";

    public static String SYSTEM_STATUS_BASE_URL = "https://status.portal.example/";
    public static String SYSTEM_STATUS_URL = "https://status-api.portal.example/summary.json";

    public static boolean DEMO_MODE_ENABLED = false;

    public static int AUTOMATIC_REFRESH_INTERVALL = 1000*60*2; // 2 minutes

    /**
     * Computed in int arithmetic before widening to long: 1000*60*60*24*7 = 604,800,000 ms, below
     * the int limit of 2,147,483,647, so it doesn't overflow; further factors could.
     */
    public static long AUTOMATIC_LOGOUT_INTERVALL = 1000*60*60*24*7; // 1 week

    public static int MESSAGE_AUTOMATIC_REFRESH_INTERVALL = 1000*60*2; // 2 minutes

    public static int UNREAD_MESSAGE_CHECK_INTERVALL_ON_DISPLAY_ON = 1000*60*2; // 2 minutes

    public static int TOUR_MAXIMUM_LOADING_DAYS = 30;

    /**
     * 35,000 ms, that is 35 seconds.
     */
    public static final int TOUR_SEARCH_TIMEOUT_IN_MS = 35000;


    public static final String HELP_FILENAME = "COMPANY_Portal_App.pdf";
    public static final String OPENMATICS_HELP_FILENAME = "PARTNER_Portal_App.pdf";

    public static String URL_WEBSITE = "https://www.portal.example/support/downloads/";

    public static String HELP_FILE_DOWNLOAD_DEFAULT_PATH = "https://files.portal.example/PortalAppHelp/";

    public static String VERSION_XML_FILE = "https://update.portal.example/app/android_portal_app/version.xml";

    public static final String DATA_PRIVACY_URL = "https://legal.portal.example/privacy-policy/de/";
    public static final String DATA_PRIVACY_URL_EN = "https://legal.portal.example/privacy-policy/en/";
}
