/*
 * Holds one static vehicle list for passing between screens; both getters hand it over once and
 * clear the holder.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.ArrayList;

public class HolderVehicleListData {
    private static ArrayList<Vehicle> vehicleArrayList;

    public static ArrayList<Vehicle> getDataAndResetHolder() {
        ArrayList<Vehicle> retValue = vehicleArrayList;
        resetHolder();
        return retValue;
    }

    public static void resetHolder() {
        vehicleArrayList = null;
    }

    /**
     * Copies the vehicles into a new list typed as named entities, empty rather than null when
     * nothing is stored, then clears the holder.
     */
    public static ArrayList<INamedEntity> getINamedEntityDataAndResetHolder() {
        ArrayList<INamedEntity> retList = new ArrayList<>();
        if(vehicleArrayList != null) {
            for (INamedEntity ent : vehicleArrayList) {
                retList.add(ent);
            }
        }
        vehicleArrayList = null;
        return retList;
    }

    public static void setData(ArrayList<Vehicle> vehicleArrayList) {
        HolderVehicleListData.vehicleArrayList = vehicleArrayList;
    }
}
