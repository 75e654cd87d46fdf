/*
 * Orders named entities alphabetically by lowercasing both names before comparing them.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.Comparator;

/**
 * Sorts two named entities alphabetically by name (case insensitive)
 */
public class VehicleComparator implements Comparator<INamedEntity> {
    @Override
    public int compare(INamedEntity v1, INamedEntity v2) {
        String v1Name = v1.getName();
        String v2Name = v2.getName();
        // If either name is null the comparator returns 0, so that pair counts as equal.
        if (v1Name != null && v2Name != null)
            return v1.getName().toLowerCase().compareTo(v2.getName().toLowerCase());
        else
            return 0;
    }
}
