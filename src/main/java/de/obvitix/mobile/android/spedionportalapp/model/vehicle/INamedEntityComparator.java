/*
 * Sorts named entities by name, using either natural order or case-insensitive text order,
 * depending on the order type read from PrefsCache on every comparison.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.utils.comparator.NaturalOrderComparator;

import java.util.Comparator;

public class INamedEntityComparator implements Comparator<INamedEntity> {
    @Override
    public int compare(INamedEntity r1, INamedEntity r2) {
        // A null name on either side makes the pair compare as equal.
        if (r1.getName() == null || r2.getName() == null) {
            return 0;
        }
        return compareEntityName(r1, r2);
    }
    private int compareEntityName(INamedEntity r1, INamedEntity r2) {
        if(PrefsCache.getOrderType() == NaturalOrderComparator.OrderType.NaturalOrder) {
            return new NaturalOrderComparator().compare(r1.getName(), r2.getName());

        }
        return entityStringCompare(r1, r2);
    }
    private int entityStringCompare(INamedEntity r1, INamedEntity r2) {
        // Lowercases both names first, so "abc" and "ABD" compare as "abc" against "abd" and give
        // a negative result.
        return r1.getName().toLowerCase().compareTo(r2.getName().toLowerCase());
    }
}
