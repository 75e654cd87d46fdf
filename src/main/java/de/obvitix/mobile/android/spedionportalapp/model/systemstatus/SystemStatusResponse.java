/*
 * Holds the fetched status page; a present page whose status isn't "UP" means down, and a missing
 * page does not.
 */
package de.obvitix.mobile.android.spedionportalapp.model.systemstatus;

public class SystemStatusResponse {
    public SystemStatusPage page;

    public boolean isStatusDown() {
        return ((page != null) && (!"UP".equals(page.status)));
    }

}
