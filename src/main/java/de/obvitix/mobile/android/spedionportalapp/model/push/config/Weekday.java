/*
 * Turns a Monday-based day index into a short localized label by looking up the day's string
 * resource and cutting it to two characters plus a mark.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * One day of the week, counted from Monday (0) to Sunday (6) as the push settings show them.
 */
public class Weekday {

    /**
     * Indexed directly by mondayBasedDay, so the array order fixes the meaning of each number.
     */
    private static final int[] DAY_NAMES = {
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
            R.string.sunday
    };

    private final int mondayBasedDay;

    public Weekday(int mondayBasedDay) {
        // No range check; values outside 0 to 6 throw ArrayIndexOutOfBoundsException in
        // toShortString.
        this.mondayBasedDay = mondayBasedDay;
    }

    /**
     * The first two letters of the translated day name followed by the given mark, for example
     * "Mo." for Monday with ".".
     */
    public String toShortString(Context context, String abbreviationMark) {
        String name = context.getString(DAY_NAMES[mondayBasedDay]);
        // Names of two characters or fewer are kept whole, so "Mo" with "." also gives "Mo.".
        return (name.length() > 2 ? name.substring(0, 2) : name) + abbreviationMark;
    }
}
