/*
 * String constants that label requests when they are added to the application's request queue; the
 * string value is what gets passed, not the field name. VolleyRequestManager uses only
 * LOAD_DEVICE_TYPES_FOR_USER, LOAD_DEVICES_FOR_USER and LOAD_VEHICLES_FOR_USER.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

public class VolleyRequestTag {
    public static final String SAVE_GROUP = "SAVE_GROUP";
    public static final String DELETE_GROUP = "DELETE_GROUP";
    /**
     * The value differs from the constant's name: requests queued with LOAD_GROUPS carry
     * "LOAD_VEHICLE_GROUPS". Compare against the constant, not against a literal of its name.
     */
    public static final String LOAD_GROUPS = "LOAD_VEHICLE_GROUPS";
    /**
     * Used for both the vehicle list and the single-vehicle lookup in VolleyRequestManager.
     */
    public static final String LOAD_VEHICLES_FOR_USER = "LOAD_VEHICLES_FOR_USER";
    /**
     * Shared by four VolleyRequestManager methods: the single-unit query, the unit-list query, and
     * both the install and the remove POST.
     */
    public static final String LOAD_DEVICES_FOR_USER = "LOAD_DEVICES_FOR_USER";
    public static final String LOAD_USER_RIGHTS = "LOAD_USER_RIGHTS";
    public static final String LOAD_VEHICLE_POSITIONS = "LOAD_VEHICLE_POSITIONS";
    public static final String LOAD_DRIVE_AND_REST_TIMES = "LOAD_DRIVE_AND_REST_TIMES";
    public static final String LOAD_DRIVERS_FOR_USER = "LOAD_DRIVERS_FOR_USER";
    public static final String LOAD_ETA = "LOAD_ETA";
    public static final String UPDATE_VEHICLE = "UPDATE_VEHICLE";
    public static final String ADD_NEW_VEHICLE = "ADD_NEW_VEHICLE";
    public static final String UPDATE_DRIVER = "UPDATE_DRIVER";
    public static final String ADD_NEW_DRIVER = "ADD_NEW_DRIVER";
    public static final String LOAD_MSG_HISTORY = "LOAD_MSG_HISTORY";
    public static final String LOAD_ETA_PLANNED_ROUTE = "LOAD_ETA_PLANNED_ROUTE";
    public static final String LOAD_MESSAGES = "LOAD_MESSAGES";
    public static final String UPDATE_MESSAGE = "UPDATE_MESSAGE";
    public static final String LOAD_UNREAD_MSG_COUNTER = "LOAD_UNREAD_MSG_COUNTER";
    public static final String LOAD_COMPLETED_TOUR_INFOS = "LOAD_COMPLETED_TOUR_INFOS";
    public static final String LOAD_TOUR_COUNT = "LOAD_TOUR_COUNT";
    public static final String TOUR_WITH_HISTORY_TAG = "TOUR_WITH_HISTORY_TAG";
    public static final String REQUEST_REPORT = "REQUEST_REPORT";
    public static final String SET_FMS_ADAPTER_SETTING = "SET_FMS_ADAPTER_SETTING";
    public static final String LOAD_ATTACHMENTS = "LOAD_ATTACHMENTS";
    public static final String SET_PUSH_TOKEN = "SET_PUSH_TOKEN";
    public static final String LOAD_PLANNED_ACTIVE_TOUR_INFOS = "LOAD_PLANNED_ACTIVE_TOUR_INFOS";
    public static final String LOAD_VEHICLE_TRACK = "LOAD_VEHICLE_TRACK";
    public static final String GET_FMS_ADAPTER_SETTING = "GET_FMS_ADAPTER_SETTING";
    public static final String VERSION_XML = "VERSION_XML";
    public static final String GET_REMOTE_DOWNLOAD_SETTING = "GET_REMOTE_DOWNLOAD_SETTING";
    public static final String SET_REMOTE_DOWNLOAD_SETTING = "SET_REMOTE_DOWNLOAD_SETTING";
    public static final String LOAD_DEVICE_TYPES_FOR_USER = "LOAD_DEVICE_TYPES_FOR_USER";
    public static final String INSTALL_DEVICE_IN_VEHICLE = "INSTALL_DEVICE_IN_VEHICLE";
    public static final String LOAD_SYSTEM_STATUS = "LOAD_SYSTEM_STATUS";
    public static final String REMOVE_DEVICE_FROM_VEHICLE = "REMOVE_DEVICE_FROM_VEHICLE";
    /**
     * Every value in this class is distinct. A new constant that reused an existing value would
     * give two names to one tag.
     */
    public static final String LOAD_DRIVE_AND_REST_TIMES_DETAILS = "LOAD_DRIVE_AND_REST_TIMES_DETAILS";
}
