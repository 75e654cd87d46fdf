/*
 * Builds a TimeEntry from a DtcoActivityType, using the context to get the type's colour and its
 * display name as the entry's title. Callers only supply the start time, the end time and the
 * type.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.chart;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoActivityType;

public class DtcoActivityTimeEntry extends TimeEntry {
    public DtcoActivityTimeEntry(long start, long end, DtcoActivityType type, ContextWrapper context) {
        super(start, end, type.getColorForType(context), context.getString(type.getNameResId()));
    }
}
