/*
 * Holds the driver groups, each with its drivers, fetched from the service path for all driver
 * groups, and finds a group's position by name.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;

public class DriverGroupWithDriversResponse extends ArrayList<DriverGroupWithDrivers>
{
    public static void request(Context context)
    {
        Uri.Builder uriBuilder = UriBuilder.Create().appendPath("GetAllDriverGroupsWithDrivers");
        RequestHelper.requestObjectFromService(context, uriBuilder.toString(), DriverGroupWithDriversResponse.class);
    }

    /**
     * Scans the whole list and keeps the last match, so with groups named A, B, A the name A gives
     * 2. A null name, or a name that no group has, gives null.
     */
    public Integer getLastIndexOfGroupName(String groupName)
    {
        if (groupName == null)
        {
            return null;
        }
        int index = 0;
        Integer foundIndex = null;
        for (DriverGroupWithDrivers group : this)
        {
            if (groupName.equals(group.getName()))
            {
                foundIndex = index;
            }
            index++;
        }
        return foundIndex;
    }
}
