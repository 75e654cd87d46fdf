/*
 * Contract for list entries carrying a stop id, an id and tour short info.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;

public interface MixedListItem {

    int getStopId();

    long getId();

    AndroidTourShortInfo getAndroidTourShortInfo();
}
