/*
 * Holds one immutable time span for charts: start and end in epoch milliseconds, a colour and a
 * title. Entries sort by start time. Each span also gives its share of a 24-hour day, its length
 * and two text forms built with DateUtils and Duration.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.chart;

import de.obvitix.mobile.android.spedionportalapp.utils.date.DateUtils;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.Date;

public class TimeEntry implements Comparable<TimeEntry> {
    public final String title;
    public final long startTime;
    public final long endTime;
    public final int color;
    public final float percentage;

    public TimeEntry(long start, long end, int color, String title) {
        this.title = title;
        this.startTime = start;
        this.endTime = end;
        this.color = color;
        // This is the share of a 24-hour day. Six hours is 21,600,000 ms out of 86,400,000, which
        // gives 0.25. Spans longer than a day give more than 1, and an end before the start gives
        // a negative value.
        this.percentage = (end - start) / (1000f * 60 * 60 * 24);
    }

    @Override
    public int compareTo(TimeEntry o) {
        // Only the start is compared, so two entries with the same start count as equal whatever
        // their ends are.
        return Long.compare(this.startTime, o.startTime);
    }

    /**
     * Returns the length in milliseconds, boxed as a Long.
     */
    public Long getDuration() {
        return this.endTime - this.startTime;
    }

    @Override
    public String toString() {
        return "Time entry(" +
                title + ";" +
                DateUtils.dateTranslated(new Date(startTime), "dd.MM.yyyy HH:mm:ss") + ";" +
                DateUtils.dateTranslated(new Date(endTime), "dd.MM.yyyy HH:mm:ss") + ")";
    }

    /**
     * Renders the title, the start, the end and the length in hours and minutes, separated by
     * pipes and an arrow.
     */
    public String ToFormattedString() {
        return this.title + " | " + DateUtils.dateTranslated(new Date(startTime), "cc',' d.M. HH:mm") + " → " + DateUtils.dateTranslated(new Date(endTime), "cc',' d.M. HH:mm") + " | " + new Duration(this.getDuration()).toHourAndMinuteString();
    }
}
