/*
 * Orders vehicles by name, ignoring case by lowercasing both names before comparing.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import java.util.Comparator;

public class VehicleWithAndroidCommandsComparator implements Comparator<MobileControlVehicleWithAndroidCommands> {

    @Override
    public int compare(MobileControlVehicleWithAndroidCommands vehicleWithAndroidCommands1, MobileControlVehicleWithAndroidCommands vehicleWithAndroidCommands2) {
        // With "alpha" and "Beta" this compares "alpha" to "beta" and returns a negative value; if
        // either name is null the pair counts as equal.
        if(vehicleWithAndroidCommands1.getVehicleName() != null && vehicleWithAndroidCommands2.getVehicleName() != null)
            return vehicleWithAndroidCommands1.getVehicleName().toLowerCase().compareTo(vehicleWithAndroidCommands2.getVehicleName().toLowerCase());
        else return 0;


    }
}
