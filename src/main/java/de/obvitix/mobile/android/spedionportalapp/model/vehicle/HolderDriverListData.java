/*
 * Keeps one process-wide driver list in a static field, so one screen can store it and another can
 * pick it up. Writers either store a list as given or store a copy with every driver marked
 * selected. Readers either take the list and clear the holder, read it in place, or get a fresh
 * copy. Every counting method treats a missing list as zero entries.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.ArrayList;

public class HolderDriverListData {
    private static ArrayList<INamedEntity> driverArrayList;

    /**
     * One-shot hand-off: returns the stored list, possibly null, and clears the holder, so a
     * second call returns null.
     */
    public static ArrayList<INamedEntity> getDataAndResetHolder() {
        ArrayList<INamedEntity> retValue = driverArrayList;
        driverArrayList = null;
        return retValue;
    }

    public static ArrayList<INamedEntity> getDriversArrayList() {
        return driverArrayList;
    }
    /**
     * Returns a new list holding the same entities, empty rather than null when nothing is stored,
     * so callers can change it without touching the holder.
     */
    public static ArrayList<INamedEntity> getEntityArrayList() {
        ArrayList<INamedEntity> list = new ArrayList<>();
        if(driverArrayList != null) {

            for (INamedEntity driver : driverArrayList) {
                list.add(driver);
            }
        }
        return list;
    }

    public static void resetHolder() {
        driverArrayList = null;
    }

    public static void setEntityData(ArrayList<INamedEntity> driverArrayList) {
        HolderDriverListData.driverArrayList = driverArrayList;
    }
    /**
     * Clears first, so a null or empty input leaves the holder null; otherwise each driver is
     * marked selected in place and the holder gets a new list of those same objects.
     */
    public static void setAndSelectDriverData(ArrayList<Driver> driverArrayList) {
        resetHolder();
        if(driverArrayList != null && driverArrayList.size() > 0) {
            ArrayList<Driver> retList = new ArrayList<>();
            for (Driver driver : driverArrayList) {
                driver.setSelected(true);
                retList.add(driver);
            }
            HolderDriverListData.driverArrayList = new ArrayList<>();
            HolderDriverListData.driverArrayList.addAll(retList);
        }
    }
    /**
     * Counts by iterating, which gives the same result as driverArrayListSize: 0 when no list is
     * stored.
     */
    public static int getDrivers() {
        int count = 0;
        if(driverArrayList != null) {
            for (INamedEntity ignored : driverArrayList) {
                count++;
            }
        }
        return count;
    }
    public static int driverArrayListSize() {
        if(driverArrayList == null) {
            return 0;
        }
        return driverArrayList.size();
    }
}
