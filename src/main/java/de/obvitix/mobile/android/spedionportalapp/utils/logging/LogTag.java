/*
 * Holds string labels built by prefix composition, so each name spells its own value and related
 * labels share a common root. Three roots exist, NAVIGATION, FILTER and COMPONENTS, and every
 * other label appends one or more suffixes to a root or to another derived label. The fields are
 * static and not final, so they are computed once at class initialisation in textual order.
 * Reassigning a root afterwards changes only that field, not labels already derived from it.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.logging;

public class LogTag {

    /**
     * Navigation root; derived labels extend it, e.g. NAVIGATION_TOURS_NAVBAR becomes "NAVIGATION"
     * + "_TOURS" + "_NAVBAR" = "NAVIGATION_TOURS_NAVBAR".
     */
    public static String NAVIGATION = "NAVIGATION";
    /**
     * Intermediate prefix reused by the two write-message labels below. It must stay declared
     * before them, because a static initializer cannot read a field declared later by its simple
     * name.
     */
    public static String NAVIGATION_WRITE_MESSAGE = NAVIGATION + "_WRITE_MESSAGE";
    public static String NAVIGATION_WRITE_MESSAGE_VEHICLE_DETAIL_FRAGMENT = NAVIGATION_WRITE_MESSAGE + "_VEHICLE_DETAIL_FRAGMENT";
    public static String NAVIGATION_WRITE_MESSAGE_NAVBAR = NAVIGATION_WRITE_MESSAGE + "_NAVBAR";
    public static String NAVIGATION_TOURS_VEHICLE_DETAIL = NAVIGATION + "_TOURS_VEHICLE_DETAIL";
    public static String NAVIGATION_TOURS = NAVIGATION + "_TOURS";
    public static String NAVIGATION_TOURS_NAVBAR = NAVIGATION_TOURS + "_NAVBAR";
    public static String NAVIGATION_VEHICLE_OVERVIEW_NAVBAR = NAVIGATION + "_VEHICLE_OVERVIEW_NAVBAR";
    public static String NAVIGATION_MESSAGE_CENTER = NAVIGATION + "_MESSAGE_CENTER";
    /**
     * Built on NAVIGATION_MESSAGE_CENTER rather than NAVIGATION, giving
     * "NAVIGATION_MESSAGE_CENTER_VEHICLE_DETAIL_FRAGMENT".
     */
    public static String NAVIGATION_MESSAGE_CENTER_VEHICLE_DETAIL_FRAGMENT = NAVIGATION_MESSAGE_CENTER + "_VEHICLE_DETAIL_FRAGMENT";
    public static String NAVIGATION_MESSAGE_CENTER_NAVBAR = NAVIGATION_MESSAGE_CENTER + "_NAVBAR";

    /**
     * Filter root; its labels nest up to three levels deep.
     */
    public static String FILTER = "FILTER";
    public static String FILTER_TOUR = FILTER + "_TOUR";
    public static String FILTER_TOUR_BY_DATE = FILTER_TOUR + "_BY_DATE";
    public static String FILTER_OVERVIEW_SORT = FILTER + "_OVERVIEW_SORT";
    /**
     * Chains FILTER, then "_OVERVIEW_SORT", then "_ACTIVITY", giving
     * "FILTER_OVERVIEW_SORT_ACTIVITY".
     */
    public static String FILTER_OVERVIEW_SORT_ACTIVITY = FILTER_OVERVIEW_SORT + "_ACTIVITY";
    public static String FILTER_OVERVIEW_SORT_ADDRESS = FILTER_OVERVIEW_SORT + "_ADDRESS";
    public static String FILTER_OVERVIEW_SORT_DRIVER = FILTER_OVERVIEW_SORT + "_DRIVER";
    public static String FILTER_OVERVIEW_SORT_VEHICLE = FILTER_OVERVIEW_SORT + "_VEHICLE";
    /**
     * Same sort prefix with "_REST_DAILY" appended, giving "FILTER_OVERVIEW_SORT_REST_DAILY".
     */
    public static String FILTER_OVERVIEW_SORT_REST_DAILY =  FILTER_OVERVIEW_SORT + "_REST_DAILY";
    public static String FILTER_TEMPERATURE_BY_TYPE = FILTER + "_TEMPERATURE_BY_TYPE";
    public static String FILTER_TEMPERATURE_BY_DATE = FILTER + "_TEMPERATURE_BY_DATE";
    /**
     * Parent for the three map labels below, which resolve to "FILTER_OVERVIEW_MAP_NORMAL" and its
     * two siblings.
     */
    public static String FILTER_OVERVIEW_MAP = FILTER + "_OVERVIEW_MAP";
    public static String FILTER_OVERVIEW_MAP_NORMAL = FILTER_OVERVIEW_MAP + "_NORMAL";
    public static String FILTER_OVERVIEW_MAP_SATELITE = FILTER_OVERVIEW_MAP + "_SATELITE";
    public static String FILTER_OVERVIEW_MAP_TRAFFIC = FILTER_OVERVIEW_MAP + "_TRAFFIC";
    public static String FILTER_MESSAGE_CENTER_BY_VEHICLE = FILTER + "_MESSAGE_CENTER_BY_VEHICLE";
    public static String FILTER_MESSAGE_CENTER_GROUPS = FILTER + "_MESSAGE_CENTER_GROUPS";
    public static String FILTER_VEHICLE_MANAGEMENT_ACTIVITY = FILTER + "_VEHICLE_MANAGEMENT_ACTIVITY";
    public static String FILTER_BLUETOOTH_ADAPTER_ACTIVITY = FILTER + "_BLUETOOTH_ADAPTER_ACTIVITY";
    public static String FILTER_VEHICLE_OVERVIEW_SEARCH = FILTER + "_VEHICLE_OVERVIEW_SEARCH";
    public static String FILTER_VEHICLE_OVERVIEW_GROUPS = FILTER + "_VEHICLE_OVERVIEW_GROUPS";

    /**
     * Components root; two intermediate prefixes, settings and management, gather most of the
     * nested labels.
     */
    public static String COMPONENTS = "COMPONENTS";
    public static String COMPONENTS_TRAILER_TEMPERATURE_ACTIVITY = COMPONENTS + "_TRAILER_TEMPERATURE_ACTIVITY";
    public static String COMPONENTS_VEHICLE_DETAIL_ACTIVITY = COMPONENTS + "_VEHICLE_DETAIL_ACTIVITY";
    public static String COMPONENTS_VEHICLE_GROUPS_ACTIVITY = COMPONENTS + "_VEHICLE_GROUPS_ACTIVITY";
    public static String COMPONENTS_WRITE_MESSAGE = COMPONENTS + "_WRITE_MESSAGE";
    public static String COMPONENTS_TOUR_ACTIVITY = COMPONENTS + "_TOUR_ACTIVITY";
    public static String COMPONENTS_REPORT = COMPONENTS + "_REPORT";
    public static String COMPONENTS_SETTINGS = COMPONENTS + "_SETTINGS";
    public static String COMPONENTS_MOBILE_CONTROL = COMPONENTS + "_MOBILE_CONTROL";
    /**
     * COMPONENTS_SETTINGS is initialised above, so this resolves to "COMPONENTS_SETTINGS_GENERAL".
     * Settings labels may appear anywhere after that declaration.
     */
    public static String COMPONENTS_SETTINGS_GENERAL = COMPONENTS_SETTINGS + "_GENERAL";
    public static String COMPONENTS_SETTINGS_MESSAGE_CENTER = COMPONENTS_SETTINGS + "_MESSAGE_CENTER";
    public static String COMPONENTS_SETTINGS_VEHICLE_OVERVIEW = COMPONENTS_SETTINGS + "_VEHICLE_OVERVIEW";
    public static String COMPONENTS_MANAGEMENT = COMPONENTS + "_MANAGEMENT";
    /**
     * Nested under the management prefix, giving "COMPONENTS_MANAGEMENT_VEHICLE".
     */
    public static String COMPONENTS_MANAGEMENT_VEHICLE = COMPONENTS_MANAGEMENT + "_VEHICLE";
    public static String COMPONENTS_MANAGEMENT_BLUETOOTH = COMPONENTS_MANAGEMENT + "_BLUETOOTH";
    public static String COMPONENTS_MANAGEMENT_ASSIGN_DEVICE = COMPONENTS_MANAGEMENT + "_ASSIGN_DEVICE";
    public static String COMPONENTS_SETTINGS_IMPRINT = COMPONENTS_SETTINGS + "_IMPRINT";
    public static String COMPONENTS_SETTINGS_INFO_PREFERENCE = COMPONENTS_SETTINGS + "_INFO_PREFERENCE";
    public static String COMPONENTS_DRIVE_AND_REST_ACTIVITY = COMPONENTS + "_DRIVE_AND_REST_ACTIVITY";
    /**
     * Declared last but still derived from COMPONENTS_SETTINGS, giving
     * "COMPONENTS_SETTINGS_OPTIONS".
     */
    public static String COMPONENTS_SETTINGS_OPTIONS = COMPONENTS_SETTINGS + "_OPTIONS";


}
