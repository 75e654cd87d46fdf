/*
 * Holds one static list of named entities for passing between screens. It is read in place, or
 * taken once with getDataAndResetHolder, which leaves the holder empty.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.ArrayList;

public class HolderINamedEntity {
    private static ArrayList<INamedEntity> iNameEntitiesArrayList;

    public static ArrayList<INamedEntity> getDataAndResetHolder() {
        ArrayList<INamedEntity> retValue = iNameEntitiesArrayList;
        iNameEntitiesArrayList = null;
        return retValue;
    }

    public static ArrayList<INamedEntity> getINameEntitiesArrayList() {
        return iNameEntitiesArrayList;
    }
    public static void resetHolder() {
        iNameEntitiesArrayList = null;
    }
    public static void setData(ArrayList<INamedEntity> iNameEntitiesArrayList) {
        HolderINamedEntity.iNameEntitiesArrayList = iNameEntitiesArrayList;
    }
    /**
     * Marks every entity selected in place and stores the caller's own list. A null argument
     * changes nothing, unlike setData(null), which clears the holder.
     */
    public static void setDataAndMarkSelected(ArrayList<INamedEntity> iNameEntitiesArrayList) {
        if(iNameEntitiesArrayList != null) {
            for (INamedEntity entity : iNameEntitiesArrayList) {
                entity.setSelected(true);
            }
            HolderINamedEntity.iNameEntitiesArrayList = iNameEntitiesArrayList;
        }
    }
    /**
     * Returns 0 rather than failing when no list is stored.
     */
    public static int iNameEntitiesArrayListSize() {
        if(iNameEntitiesArrayList == null) {
            return 0;
        }
        return iNameEntitiesArrayList.size();
    }
}
