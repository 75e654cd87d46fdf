/*
 * Lazily loads three display and sorting choices from preferences into static fields and serves
 * them from there afterwards. Each getter reads the stored enum name once, falls back to a default
 * when the name is missing or unrecognized, and keeps that value. reset clears all three so the
 * next call rereads preferences, which is needed after a stored value changes.
 */
package de.obvitix.mobile.android.spedionportalapp.prefs;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.comparator.NaturalOrderComparator;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

public class PrefsCache {

    /**
     * Null means not loaded yet, which is how each getter decides to read preferences.
     */
    public static Vehicle.VehicleDisplaySetting vehicleDisplaySetting = null;
    public static Driver.DriverDisplaySetting driverDisplaySetting = null;
    public static NaturalOrderComparator.OrderType orderType = null;

    public static void reset() {
        vehicleDisplaySetting = null;
        driverDisplaySetting = null;
        orderType = null;
    }

    /**
     * getVehicleDisplaySettings
     * (caches the result)
     */
    public static Vehicle.VehicleDisplaySetting getVehicleDisplaySetting(Context context) {
        // valueOf throws for an unknown or null name, for example one saved under an enum constant
        // that no longer exists, so the catch substitutes Name.
        if (vehicleDisplaySetting == null) {
            try {
                Vehicle.VehicleDisplaySetting vehicleDisplaySettingPref =
                        Vehicle.VehicleDisplaySetting.valueOf(PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING, Vehicle.VehicleDisplaySetting.Name.toString()));
                vehicleDisplaySetting = vehicleDisplaySettingPref;
            } catch (Exception e) {
                // fall back to default
                vehicleDisplaySetting = Vehicle.VehicleDisplaySetting.Name;
            }

        }
        return vehicleDisplaySetting;
    }

    /**
     * getDriverDisplaySetting
     * (caches the result)
     */
    public static Driver.DriverDisplaySetting getDriverDisplaySetting(Context context) {
        if (driverDisplaySetting == null) {
            try {

                // Read from the VEHICLE_OVERVIEW_NAME_ORDER key, with FirstNameLastName as both
                // the missing-key default and the fallback.
                Driver.DriverDisplaySetting driverDisplaySettingPref = Driver.DriverDisplaySetting.valueOf(
                        PrefsHelper.readString(context, Prefs.VEHICLE_OVERVIEW_NAME_ORDER, Driver.DriverDisplaySetting.FirstNameLastName.toString()));
                driverDisplaySetting = driverDisplaySettingPref;
            } catch (Exception e) {
                // fall back to default
                driverDisplaySetting = Driver.DriverDisplaySetting.FirstNameLastName;
            }

        }
        return driverDisplaySetting;
    }

    public static NaturalOrderComparator.OrderType getOrderType() {
        if (orderType == null) {
            try {

                // Uses the application context instead of a parameter, so it can be called without
                // one; WordOrder is both default and fallback.
                orderType = NaturalOrderComparator.OrderType.valueOf(
                        PrefsHelper.readString(ObvitixPortalApplication.getAppContext(), Prefs.VEHICLE_OVERVIEW_ORDER_TYPE, NaturalOrderComparator.OrderType.WordOrder.toString()));
            } catch (Exception e) {
                // fall back to default
                orderType = NaturalOrderComparator.OrderType.WordOrder;
            }

        }
        return orderType;
    }
}
