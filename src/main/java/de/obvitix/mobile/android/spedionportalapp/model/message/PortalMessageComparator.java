/*
 * Orders portal messages newest first by creation time. When creation times are equal, the higher
 * id comes first, so a sort gives a fully descending list.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import java.util.Comparator;

public class PortalMessageComparator implements Comparator<PortalMessage> {

    @Override
    public int compare(PortalMessage portalMessage, PortalMessage portalMessage1) {
        // The arguments are swapped in this compareTo, which makes the time order descending
        // instead of ascending.
        int compareResult = portalMessage1.getCreationTime().compareTo(portalMessage.getCreationTime());
        if (compareResult == 0) {
            if (portalMessage1.getId() > portalMessage.getId()) {
                compareResult = 1;
            } else {
                if (portalMessage1.getId() == portalMessage.getId()) {
                    compareResult = 0;
                } else {
                    compareResult = -1;
                }
            }
        }
        return compareResult;
    }
}
