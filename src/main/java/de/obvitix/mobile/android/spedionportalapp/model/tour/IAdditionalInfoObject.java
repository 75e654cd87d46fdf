/*
 * Exposes an item's child list and whether it starts expanded.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import java.util.List;

public interface IAdditionalInfoObject<C> {
    boolean isInitiallyExpanded();

    List<C> getChildList();
}
