/*
 * Sorts drivers alphabetically, ignoring case, using the name layout chosen in the vehicle
 * overview preference: first name first or last name first.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.Comparator;

public class DriverComparator implements Comparator<Driver>
{
    private String nameOrder;
    private Context context;

    public DriverComparator(Context context)
    {
        this.context = context;
        // The preference is read only once here, so a later change takes effect only when a new
        // comparator is created. Unset, it defaults as Driver.NameOrder.loadFromPref does.
        this.nameOrder = PrefsHelper.readString(context, Prefs.VEHICLE_OVERVIEW_NAME_ORDER, Driver.NameOrder.FirstNameLastName.toString());
    }

    @Override
    public int compare(Driver o1, Driver o2)
    {
        // If either side is null the method reports 0 (equal) without comparing names. Any stored
        // preference value other than FirstNameLastName, matched ignoring case, falls through to
        // last-name-first ordering.
        if ((o1 != null) && (o2 != null))
        {
            if (nameOrder.equalsIgnoreCase(Driver.NameOrder.FirstNameLastName.toString()))
            {
                // Lower-casing both names changes the result for mixed case. For example, plain
                // compareTo puts "anna" after "Bert" because 'a' is 97 and 'B' is 66, while the
                // lowered forms put anna first.
                return o1.getDriverName(Driver.NameOrder.FirstNameLastName).toLowerCase().compareTo(o2.getDriverName(Driver.NameOrder.FirstNameLastName).toLowerCase());
            }
            else
            {
                return o1.getDriverName(Driver.NameOrder.LastNameFirstName).toLowerCase().compareTo(o2.getDriverName(Driver.NameOrder.LastNameFirstName).toLowerCase());
            }
        }
        return 0;
    }
}
