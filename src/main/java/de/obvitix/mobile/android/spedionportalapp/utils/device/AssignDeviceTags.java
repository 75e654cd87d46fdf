/*
 * Groups shared string constants and option enums for device assignment. The constants are named
 * as keys, as controller path segments and as their parameter names. The enums list the task
 * kinds, the vehicle and device filters, and the ways a device can be selected.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.device;

public class AssignDeviceTags {

    public static final String KEY_NAME_VIEWMODEL_PARCELABLE = "KEY_NAME_VIEWMODEL_PARCELABLE";

    public static final String KEY_NAME_REFRESH = "KEY_NAME_REFRESH";
    public static final String KEY_NAME_VEHICLE = "KEY_NAME_VEHICLE";
    public static final String KEY_NAME_TASK_RESULT = "KEY_NAME_TASK_RESULT";
    public static final String URI_CONTROLLER_VEHICLEWITHDEVICES = "VehicleWithDevices";
    /**
     * The text of this value differs from its constant name, so search by the value, not the name,
     * when matching it elsewhere.
     */
    public static final String URI_CONTROLLER_VEHICLEWITHDEVICES_PARAM_DEVICES_NEEDED = "returnOnlyDevicesNeededForDigitalInstallation";

    public static final String URI_CONTROLLER_DEVICETYPE = "DeviceType";
    public static final String URI_CONTROLLER_DEVICETYPE_PARAM_ISDELIVERED = "IsDelivered";
    public static final String URI_CONTROLLER_DEVICETYPE_PARAM_ISINSTALLED = "IsInstalled";

    public static final String URI_CONTROLLER_DEVICEUNIT = "DeviceUnit";
    public static final String URI_CONTROLLER_DEVICEUNIT_PARAM_CATEGORY = "DeviceCategory";
    /**
     * This holds the same text as URI_CONTROLLER_DEVICETYPE, and the IsDelivered and IsInstalled
     * values also repeat under both the DeviceType and DeviceUnit groups. Changing one does not
     * change the others.
     */
    public static final String URI_CONTROLLER_DEVICEUNIT_PARAM_TYPE = "DeviceType";
    public static final String URI_CONTROLLER_DEVICEUNIT_PARAM_UNIT = "Unit";
    public static final String URI_CONTROLLER_DEVICEUNIT_PARAM_ISDELIVERED = "IsDelivered";
    public static final String URI_CONTROLLER_DEVICEUNIT_PARAM_ISINSTALLED = "IsInstalled";
    public static final String URI_CONTROLLER_DEVICEUNIT_BY_NAME = "ByName";

    public static final String URI_CONTROLLER_DEVICE = "Device";
    /**
     * These values start with lower-case letters, unlike the DeviceType and DeviceUnit parameters.
     * String matching is case-sensitive, so keep each spelling exactly as it is.
     */
    public static final String URI_CONTROLLER_DEVICE_PARAM_DEVICEID = "deviceID";
    public static final String URI_CONTROLLER_DEVICE_PARAM_INSTALL = "install";
    public static final String URI_CONTROLLER_DEVICE_PARAM_VEHICLEID = "vehicleID";
    public static final String URI_CONTROLLER_DEVICE_PARAM_DEVICE_ISSTU = "isStu";

    /**
     * Adding or reordering constants in any of these enums changes their ordinal() values and the
     * order of values().
     */
    public enum DeviceTask {
        ASSIGN_DEVICE,
        REMOVE_DEVICE
    }

    public enum VehicleFilterOptions {
        SHOW_ALL,
        SHOW_PULLING_UNIT,
        SHOW_PULLED_UNIT
    }

    public enum DevicesFilterOptions {
        SHOW_ALL,
        DONT_SHOW_INSTALLED,
        SHOW_INSTALLED
    }

    public enum SelectionMethod {
        SELECTED_DEVICE_TYPES,
        QR_CODE,
        SERIALNUMBER_TEXT_INPUT,
        COMPLETE_LIST
    }
}
