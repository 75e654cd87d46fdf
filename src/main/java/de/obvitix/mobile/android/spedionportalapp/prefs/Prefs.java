/*
 * String keys under which user and app preferences are stored; the string value, not the field
 * name, identifies saved data, so changing a value leaves whatever was stored under the old key
 * unread.
 */
package de.obvitix.mobile.android.spedionportalapp.prefs;

public class Prefs {

    public static String APP_VERSION = "APP_VERSION";

    public static String USER_CREDENTIALS = "USER_CREDENTIALS";

    public static String USER = "USER";

    public static String MAP_OWN_LOCATION_ENABLED = "MAP_OWN_LOCATION_ENABLED";
    public static String MAP_SHOW_ONLY_SELECTED_VEHICLE_ENABLED = "MAP_SHOW_ONLY_SELECTED_VEHICLE_ENABLED"; // if disabled, all vehicles are shown on map
    public static String AUTOMATIC_REFRESH_ENABLED = "AUTOMATIC_REFRESH_ENABLED";
    public static String MESSAGE_AUTOMATIC_REFRESH_ENABLED = "MESSAGE_AUTOMATIC_REFRESH_ENABLED";

    public static String IS_SIGNED_IN = "IS_SIGNED_IN";

    public static String LAST_SELECTED_VEHICLE_GROUP_NAME = "LAST_SELECTED_VEHICLE_GROUP_NAME";

    /**
     * PrefsCache reads the driver display setting under this key.
     */
    public static String VEHICLE_OVERVIEW_NAME_ORDER = "VEHICLE_OVERVIEW_NAME_ORDER";
    public static String VEHICLE_OVERVIEW_ORDER_TYPE = "VEHICLE_OVERVIEW_ORDER_TYPE";

    public static String LAST_USER_NAME = "LAST_USER_NAME";
    public static String SAVE_LAST_USER = "SAVE_LAST_USER";
    public static String USER_LOGIN_TIMESTAMP = "USER_LOGIN_TIMESTAMP";

    public static String USER_RIGHTS = "USER_RIGHTS";

    public static String VEHICLE_OVERVIEW_DETAIL_FAVOURITE_TAB = "VEHICLE_OVERVIEW_DETAIL_FAVOURITE_TAB";

    public static String VEHICLE_DISPLAY_NAME_SETTING = "VEHICLE_DISPLAY_NAME_SETTING";

    public static String SHOW_GOOGLE_TOOLBAR = "SHOW_GOOGLE_TOOLBAR";

    /**
     * The stored key spells LENGHT, unlike the field name; keeping it lets values already saved
     * stay readable.
     */
    public static String MESSAGE_REQUEST_LENGTH = "MESSAGE_REQUEST_LENGHT";

    public static String AUTOMATIC_VEHICLE_TRACK_REFRESH_ENABLED = "AUTOMATIC_VEHICLE_TRACK_REFRESH_ENABLED";

    public static String SAVE_CRED_TOKENS = "SAVE_CRED_TOKENS";

    public static String SAVE_BIOMETRIC_USER = "SAVE_BIOMETRIC_USER";

    public static String TEXT_MESSAGE_DRAFT = "TEXT_MESSAGE_DRAFT";

    public static String DISPLAY_ALWAYS_ON = "DISPLAY_ALWAYS_ON";
}
