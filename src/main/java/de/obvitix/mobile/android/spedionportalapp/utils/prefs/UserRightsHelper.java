/*
 * Answers permission questions from the list of rights that UserRights.load() returns, matching
 * each queried id against that list. Some ids mark a feature as forbidden rather than allowed, so
 * isRightSet inverts the raw presence test for those ids before any public check sees it. Several
 * checks also pass for super users. One result, driver data, is cached until resetCachedData is
 * called. getSummary renders a fixed selection of rights as one line each with a check or cross
 * mark.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.prefs;

import de.obvitix.mobile.android.spedionportalapp.model.user.UserRight;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRights;

import java.util.ArrayList;
import java.util.Arrays;

public class UserRightsHelper {

    public static final int ID_MESSAGES_SEND_PRIVATE_MESSAGES = 100;
    public static final int ID_VEHICLE_CLUSTER_NOT_ALLOWED = 33;
    public static final int ID_DRIVER_DATA_NOT_ALLOWED = 34;
    public static final int ID_DRIVE_AND_REST_NOT_ALLOWED = 35;
    public static final int ID_MESSAGES_NOT_ALLOWED = 37;
    public static final int ID_ETA_NOT_ALLOWED = 38;
    public static final int ID_MANAGEMENT_ALLOWED = 11;
    public static final int ID_MOBILE_MANAGEMENT_ALLOWED = 14;
    public static final int ID_PORTAL_ROLE_SEND_ANDROID_COMMANDS = 74;
    public static final int ID_PORTAL_ROLE_MOBILE_CONTROL = 75;
    public static final int ID_EDIT_DEVICE_ALLOWED = 77;
    public static final int ID_EDIT_OPENMATICS_ALLOWED = 48;
    public static final int ID_EDIT_DRIVER_ALLOWED = 43;
    public static final int ID_EDIT_VEHICLES_ALLOWED = 42;
    public static final int ID_EDIT_BLUETOOTH_ADAPTER_ALLOWED = 44;
    public static final int ID_REPORTS_NOT_ALLOWED = 36;
    public static final int ID_SUPER_USER = 46;
    public static final int ID_PORTAL_TRANSLATION = 105;

    public static final int ID_VIEW_TOURS = 50;
    public static final int ID_PORTAL_ROLE_VIEW_VEHICLE_ADDITIONAL_INFO = 80;
    public static final int ID_PORTAL_ROLE_VIEW_DRIVER_ADDITIONAL_INFO = 81;


    public static final int OBVITIX_PORTAL_APP_USAGE_ALLOWED = 30;

    /**
     * Ids whose presence in the loaded rights means the feature is denied. isRightSet flips the
     * result for exactly these ids, so "allowed" means the id is absent.
     */
    private static final Integer[] NOT_ALLOWED_RIGHTS = new Integer[]{
            ID_VEHICLE_CLUSTER_NOT_ALLOWED,
            ID_DRIVER_DATA_NOT_ALLOWED,
            ID_DRIVE_AND_REST_NOT_ALLOWED,
            ID_MESSAGES_NOT_ALLOWED,
            ID_ETA_NOT_ALLOWED,
            ID_REPORTS_NOT_ALLOWED
    };
    /**
     * Rights listed by getSummary, in this order, with their display names. Ids 14, 30, 36, 74, 75
     * and 105 are not included, so they never appear in the summary.
     */
    private static final UserRight[] ALL_RIGHTS = new UserRight[]{
            new UserRight(ID_VEHICLE_CLUSTER_NOT_ALLOWED, "Vehicle Cluster"),
            new UserRight(ID_DRIVER_DATA_NOT_ALLOWED, "Driver Data"),
            new UserRight(ID_DRIVE_AND_REST_NOT_ALLOWED, "Drive and Rest"),
            new UserRight(ID_MESSAGES_NOT_ALLOWED, "Messages"),
            new UserRight(ID_MESSAGES_SEND_PRIVATE_MESSAGES, "Private Message"),
            new UserRight(ID_ETA_NOT_ALLOWED, "ETA"),
            new UserRight(ID_MANAGEMENT_ALLOWED, "Management"),
            new UserRight(ID_EDIT_BLUETOOTH_ADAPTER_ALLOWED, "Bluetooth Adapter"),
            new UserRight(ID_EDIT_VEHICLES_ALLOWED, "Edit Vehicles"),
            new UserRight(ID_EDIT_OPENMATICS_ALLOWED, "Edit Openmatics"),
            new UserRight(ID_VIEW_TOURS, "View Tours"),
            new UserRight(ID_EDIT_DRIVER_ALLOWED, "Edit Driver"),
            new UserRight(ID_SUPER_USER, "Super User"),
            new UserRight(ID_EDIT_DEVICE_ALLOWED, "Edit Devices"),
            new UserRight(ID_PORTAL_ROLE_VIEW_VEHICLE_ADDITIONAL_INFO, "Vehicle additional info"),
            new UserRight(ID_PORTAL_ROLE_VIEW_DRIVER_ADDITIONAL_INFO, "Driver additional info")
    };

    /**
     * Cached result of isDriverDataAllowed; null means not yet computed.
     */
    private static Boolean isDriverDataAllowed = null;

    public static boolean isETAAllowed() {
        // 38 is in NOT_ALLOWED_RIGHTS, so this returns true when 38 is missing from the loaded
        // rights.
        return isRightSet(ID_ETA_NOT_ALLOWED);
    }

    public static boolean isMessagesAllowed() {
        return isRightSet(ID_MESSAGES_NOT_ALLOWED);
    }

    public static boolean isPrivateMessagesAllowed() {
        return isRightSet(ID_MESSAGES_SEND_PRIVATE_MESSAGES);
    }

    public static boolean isDriveAndRestAllowed() {
        return isRightSet(ID_DRIVE_AND_REST_NOT_ALLOWED);
    }

    public static boolean isVehicleAdditionalInfoAllowed() {
        return isRightSet(ID_PORTAL_ROLE_VIEW_VEHICLE_ADDITIONAL_INFO);
    }

    public static boolean isDriverAdditionalInfoAllowed() {
        return isRightSet(ID_PORTAL_ROLE_VIEW_DRIVER_ADDITIONAL_INFO);
    }

    /**
     * The first call fixes the answer. Later changes to the stored rights are not seen until
     * resetCachedData clears the cache.
     */
    public static boolean isDriverDataAllowed() {
        if (isDriverDataAllowed == null) {
            isDriverDataAllowed = isRightSet(ID_DRIVER_DATA_NOT_ALLOWED);
        }
        return isDriverDataAllowed;
    }

    public static void resetCachedData() {
        isDriverDataAllowed = null;
    }

    public static boolean isVehicleClusterAllowed() {
        return isRightSet(ID_VEHICLE_CLUSTER_NOT_ALLOWED);
    }

    public static boolean isPortalAppUsageAllowed() {
        return isRightSet(OBVITIX_PORTAL_APP_USAGE_ALLOWED);
    }

    public static boolean isTourViewingAllowed() {
        return isRightSet(ID_VIEW_TOURS);
    }

    public static boolean isManagementAllowed() {
        // Example: loaded rights {11, 46} pass through 11 alone. Rights {46} pass through the
        // super-user check.
        return isRightSet(ID_MANAGEMENT_ALLOWED) || isRightSet(ID_MOBILE_MANAGEMENT_ALLOWED) || isSuperUser();
    }

    public static boolean isMobileControlAllowed() {
        return isRightSet(ID_PORTAL_ROLE_MOBILE_CONTROL);
    }

    public static boolean isBluetoothAdapterAllowed() {
        return isRightSet(ID_EDIT_BLUETOOTH_ADAPTER_ALLOWED) || isSuperUser();
    }

    public static boolean isDeviceEditAllowed() {
        return isRightSet(ID_EDIT_DEVICE_ALLOWED) || isSuperUser();
    }

    public static boolean isEditVehiclesAllowed() {
        return isRightSet(ID_EDIT_VEHICLES_ALLOWED) || isSuperUser();
    }

    public static boolean isEditDriverAllowed() {
        return isRightSet(ID_EDIT_DRIVER_ALLOWED) || isSuperUser();
    }

    public static boolean isReportsAllowed() {
        // 36 is inverted, so reports are allowed when 36 is absent, and super users are allowed
        // even when it is present.
        return isRightSet(ID_REPORTS_NOT_ALLOWED) || isSuperUser();
    }

    public static boolean isMobileControlSendCommandsAllowed() {
        return isRightSet(ID_PORTAL_ROLE_SEND_ANDROID_COMMANDS);
    }

    public static boolean isTranslationAllowed() {
        return isRightSet(ID_PORTAL_TRANSLATION);
    }

    public static boolean isOpenmaticsAllowed() {
        return isRightSet(ID_EDIT_OPENMATICS_ALLOWED);
    }


    public static boolean isSuperUser() {
        return isRightSet(ID_SUPER_USER);
    }

    private static boolean isRightSet(Integer userRight) {
        boolean isSet = isRightSetRaw(userRight);

        /* invert right because some rights are for NOT ALLOWED!*/
        if (Arrays.asList(NOT_ALLOWED_RIGHTS).contains(userRight)) {
            isSet = !isSet;
        }
        return isSet;
    }

    private static boolean isRightSetRaw(Integer userRight) {
        // Loaded again on every query. A null result counts as "not present", which means every
        // inverted id reports allowed.
        ArrayList<UserRight> rights = UserRights.load();

        if (rights != null) {
            for (UserRight right : rights) {
                if (userRight.equals(right.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getSummary() {
        StringBuilder builder = new StringBuilder(128);
        // When no rights are loaded, the summary is an empty string.
        if (UserRights.load() != null) {
            for (UserRight right : ALL_RIGHTS) {
                // Edit Openmatics is skipped even though it sits in ALL_RIGHTS.
                if (right.getId() != ID_EDIT_OPENMATICS_ALLOWED) {
                    // Marks come from isRightSet alone, without the super-user fallbacks. A super
                    // user lacking 42 therefore still sees a cross for Edit Vehicles.
                    if (UserRightsHelper.isRightSet(right.getId())) {
                        builder.append("\u2713"); // ok character
                    } else {
                        builder.append("\u2715");  // failed character
                    }
                    builder.append(" ").append(right.getName()).append("\n");
                }
            }
        }

        return builder.toString();
    }
}
