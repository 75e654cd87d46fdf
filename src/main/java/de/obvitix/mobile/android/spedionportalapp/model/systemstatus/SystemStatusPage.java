/*
 * Plain data holder for one status page's name, url and status text.
 */
package de.obvitix.mobile.android.spedionportalapp.model.systemstatus;

public class SystemStatusPage {
    public String name;
    public String url;
    public String status;
}
