/*
 * Holds a start and an end Calendar and compares periods by their two instants in milliseconds, so
 * equals and hashCode agree and a null side is handled through millisOf.
 */
package de.obvitix.mobile.android.base.model.datetimepicker;

import java.util.Calendar;

/**
 * A period from start to end. Two periods are equal when their start and end are the same
 * instants, whatever time zone or other settings their calendars hold.
 */
public class TimePeriod {

    private final Calendar start;
    private final Calendar end;

    /**
     * Both references are stored as given, so changing either Calendar later changes the results
     * of equals, hashCode and toString; a period used as a map key must not be changed afterwards.
     */
    public TimePeriod(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimePeriod)) {
            return false;
        }
        TimePeriod other = (TimePeriod) o;
        return millisOf(start) == millisOf(other.start) && millisOf(end) == millisOf(other.end);
    }

    @Override
    public int hashCode() {
        // Matches equals because both go through millisOf; e.g. start 1000 and end 2000 give 1000
        // * 31 + 2000 = 33000.
        return Long.valueOf(millisOf(start)).hashCode() * 31 + Long.valueOf(millisOf(end)).hashCode();
    }

    private static long millisOf(Calendar calendar) {
        // A missing side counts as Long.MIN_VALUE, so it only equals another missing side.
        return calendar != null ? calendar.getTimeInMillis() : Long.MIN_VALUE;
    }

    @Override
    public String toString() {
        return "TimePeriod[" + (start != null ? start.getTime() : null) + " - "
                + (end != null ? end.getTime() : null) + "]";
    }
}
