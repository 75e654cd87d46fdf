/*
 * Orders vehicle positions by the sort choice given as a menu resource id. Each criterion puts
 * entries that have the needed data first and compares those entries with each other. When neither
 * entry has the data, it falls back to the vehicle name. Names are compared either naturally or as
 * plain strings, depending on the PrefsCache order type, which is read on each comparison. When
 * user rights forbid driver data, the constructor swaps a driver sort for a vehicle sort.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.comparator.NaturalOrderComparator;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.Comparator;

public class VehiclePositionComparator implements Comparator<VehiclePosition> {

    /**
     * Reused for every natural-order comparison of vehicle names.
     */
    private final NaturalOrderComparator naturalOrderComparator = new NaturalOrderComparator();

    private final int orderType;

    /**
     * Downgrading to vehicle order keeps hidden driver names from deciding the order. The choice
     * is fixed for this instance, so a change in rights needs a new comparator.
     */
    public VehiclePositionComparator(int orderType) {
        if (orderType == R.id.sort_driver) {
            if (UserRightsHelper.isDriverDataAllowed()) {
                this.orderType = orderType;
            } else {
                this.orderType = R.id.sort_vehicle;
            }
        } else {
            this.orderType = orderType;
        }

    }

    /**
     * Every branch follows one pattern. If both entries have data, they are compared. If only o2
     * has data, the result is 1, so o1 sorts after it. If only o1 has data, the result is -1. If
     * neither has data, the vehicle name decides. For example, o1 without a driver last name and
     * o2 with one gives 1.
     */
    public int compare(VehiclePosition o1, VehiclePosition o2) {
        if (orderType == R.id.sort_vehicle) {
            return compareVehicleName(o1, o2);
        } else if (orderType == R.id.sort_driver) {
            if (hasValidDriver(o2) && hasValidDriver(o1)) {
                return compareDriverName(o1, o2);
            }

            if (hasValidDriver(o2)) {
                return 1;
            }

            if (hasValidDriver(o1)) {
                return -1;
            }


            return compareVehicleName(o1, o2);
        } else if (orderType == R.id.sort_drive_and_rest_daily) {
            // The arguments are swapped, so the order is descending by remaining daily driving
            // time. With o1 at 3h and o2 at 1h, the result is negative and o1 comes first.
            if (hasVaildDtcoData(o2) && hasVaildDtcoData(o1)) {
                return o2.getDtcoAnalysisResult().getDailyDrivingTime().getRemainingDuration().compareTo(
                        o1.getDtcoAnalysisResult().getDailyDrivingTime().getRemainingDuration());
            }

            if (hasVaildDtcoData(o2)) {
                return 1;
            }

            if (hasVaildDtcoData(o1)) {
                return -1;
            }

            return compareVehicleName(o1, o2);
        } else if(orderType == R.id.sort_address) {
            if (hasValidAddressData(o2) && hasValidAddressData(o1)) {
                // Ascending by address, using String.compareTo, which is case-sensitive and
                // compares UTF-16 values.
                return o1.getPosition().getAddressString().compareTo(o2.getPosition().getAddressString());
            }

            if (hasValidAddressData(o2)) {
                return 1;
            }

            if (hasValidAddressData(o1)) {
                return -1;
            }

            return compareVehicleName(o1, o2);
        } else if(orderType == R.id.sort_activity) {
            if (hasValidActivityData(o2) && hasValidActivityData(o1)) {
                // Ascending by activity description, again case-sensitive.
                return o1.getLastActivityFormDesc().compareTo(o2.getLastActivityFormDesc());
            }

            if (hasValidActivityData(o2)) {
                return 1;
            }

            if (hasValidActivityData(o1)) {
                return -1;
            }

            return compareVehicleName(o1, o2);
        }
        // An unknown order id makes all entries equal, so a stable sort such as List.sort keeps
        // the input order.
        return 0;
    }

    /**
     * Names are formatted through the application context on each call, following the current user
     * settings.
     */
    private int compareVehicleName(VehiclePosition o1, VehiclePosition o2) {
        if (PrefsCache.getOrderType() == NaturalOrderComparator.OrderType.NaturalOrder) {
            return this.naturalOrderComparator.compare(o1.getVehicle().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()),
                    o2.getVehicle().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()));
        } else {
            return compareVehicleByString(o1, o2);
        }
    }

    private int compareVehicleByString(VehiclePosition o1, VehiclePosition o2) {
        return o1.getVehicle().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()).
                compareTo(o2.getVehicle().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()));
    }

    /**
     * Driver comparison is reached only after hasValidDriver has passed for both entries. It reads
     * the driver directly, because the constructor has already checked rights.
     */
    private int compareDriverName(VehiclePosition o1, VehiclePosition o2) {
        if (PrefsCache.getOrderType() == NaturalOrderComparator.OrderType.NaturalOrder) {
            return new NaturalOrderComparator().compare(o1.getDriverWithoutPrefCheck().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()),
                    o2.getDriverWithoutPrefCheck().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()));
        } else {
            return compareDriverByString(o1, o2);
        }
    }

    private int compareDriverByString(VehiclePosition o1, VehiclePosition o2) {
        return o1.getDriverWithoutPrefCheck().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()).
                compareTo(o2.getDriverWithoutPrefCheck().getNameBasedOnUserSettings(ObvitixPortalApplication.getAppContext()));
    }

    /**
     * Checks only that the activity-data flag exists, not its value, together with the presence of
     * daily driving time.
     */
    private boolean hasVaildDtcoData(VehiclePosition o2) {
        return o2.getDtcoAnalysisResult() != null && o2.getDtcoAnalysisResult().getHasValidActivityData() != null
                && o2.getDtcoAnalysisResult().getDailyDrivingTime() != null;
    }

    private boolean hasValidAddressData(VehiclePosition o2) {
        return (o2.getPosition() != null);
    }

    private boolean hasValidActivityData(VehiclePosition o2) {
        return (o2.getLastActivityFormDesc() != null);
    }

    /**
     * A driver counts only when a last name is present, even though the sort itself uses the full
     * name formatted from user settings.
     */
    private boolean hasValidDriver(VehiclePosition o2) {
        if(o2.getDriverWithoutPrefCheck() != null && o2.getDriverWithoutPrefCheck().getLastName() != null) {
            return true;
        } else {
            return false;
        }
    }
}
