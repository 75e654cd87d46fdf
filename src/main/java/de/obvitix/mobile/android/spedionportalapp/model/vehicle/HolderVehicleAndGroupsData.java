/*
 * Hands a list of named entities from one caller to another through a static slot that is emptied
 * on read, so each stored list is returned only once.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.ArrayList;

public class HolderVehicleAndGroupsData {
    private static ArrayList<INamedEntity> vehicleArrayList;

    public static ArrayList<INamedEntity> getDataAndResetHolder() {
        ArrayList<INamedEntity> vehicleData = vehicleArrayList;
        vehicleArrayList = null;
        return vehicleData;
    }
    public static void setData(final ArrayList<INamedEntity> data) {
        vehicleArrayList = data;
    }
}
