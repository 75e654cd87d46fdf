/*
 * Wraps a signed length of time in milliseconds, built from two dates, from hours, minutes and
 * seconds, from a fraction of days, or from the [d.]HH:mm:ss text that DateUtilities parses.
 * Arithmetic either changes this instance or returns a new one, depending on the method. Text
 * output, equality, hashing and ordering all go through the single millisecond value and the
 * DateUtilities formatters.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.io.Serializable;
import java.util.Date;

public class Duration implements Serializable, Cloneable, Comparable<Duration> {

	private static final long serialVersionUID = -927879117169928136L;
	
	private static final long milliSecondsOfDay = 1000 * 60 * 60 * 24;
	
	/**
	 * Defaults to zero, so the no-argument constructor yields an empty duration; each setter
	 * replaces the value with a millisecond count.
	 */
	private Long duration = 0L;
	
	public Duration() {
		
	}
	
	public Duration(long durationInMilliseconds) {
		setDuration(durationInMilliseconds);
	}
	
	public Duration(String durationString) {
		setDuration(durationString);
	}
	
	/**
	 * End minus start, so an end before the start gives a negative duration.
	 */
	public Duration(Date startDate, Date endDate) {
		setDuration(endDate.getTime() - startDate.getTime());
	}
	
	public Duration(int hours, int minutes, int seconds) {
		setDuration(hours, minutes, seconds);
	}
	
	public Duration (Duration duration) {
		setDuration(duration.getDuration());
	}
	
	public Duration (Duration duration1, Duration duration2) {
		setDuration(duration1, duration2);
	}
	
	/**
	 * The cast truncates, so 1.5 days gives 129,600,000 ms.
	 */
	public Duration (double dez) { // Dezimalzahl: 1.5 = 1 Tag und 12 Stunden
		this.setDuration((long)(milliSecondsOfDay * dez));
	}
	
	public void setDuration (Duration duration1, Duration duration2) {
		// First minus second, so a larger second argument gives a negative value.
		this.duration = duration1.getDuration() - duration2.getDuration();
	}
	
	public void setDuration (long hours, long minutes, long seconds) {
		// Units are multiplied in long arithmetic, so 2, 3, 4 gives 7,384,000 ms; values outside 0
		// to 59 are simply added, so 90 minutes equals 1 h 30 min.
		this.duration = ((hours * 60 * 60 + minutes * 60 + seconds) * 1000);
	}
	
	public void setDuration (long duration) {
		this.duration = duration;
	}

	public void setDuration (String durationString) {
		this.duration = DateUtilities.durationStringToInt(durationString);
	}
	
	/**
	 * Changes this instance in place, whereas addDurationToNewInstance leaves both operands
	 * unchanged.
	 */
	public void addDuration (Duration duration2) {
		this.duration += duration2.getDuration();
	}
	
	public Duration addDurationToNewInstance (Duration duration2) {
		return new Duration(this.getDuration() + duration2.getDuration());
	}
	
	public void subtractDuration (Duration duration2) {
		this.duration -= duration2.getDuration();
	}
	
	public Duration subtractDurationToNewInstance (Duration duration2) {
		return new Duration(this.getDuration() - duration2.getDuration());
	}
	
	public Duration divideToNewInstance (int divider) {
		return new Duration(this.getDuration() / divider);
	}
	
	public void divide (int divider) {
		// Integer division truncates toward zero, and a divider of zero throws
		// ArithmeticException.
		this.duration = this.duration / divider;
	}
	
	public Long getDuration() {
		return duration;
	}
	
	public double getTotalSeconds(){
		// These return fractional units; for example, 90,000 ms gives 1.5 minutes.
		return duration.doubleValue() / 1000;
	}
	
	public double getTotalMinutes(){
		return (duration.doubleValue() / 1000) / 60;
	}
	
	public double getTotalHours(){
		return ((duration.doubleValue() / 1000) / 60) / 60;
	}
	
	public double getTotalDays(){
		return (((duration.doubleValue() / 1000) / 60) / 60) / 24;
	}
	
	public DurationFragments getFragments() {
		return new DurationFragments(this);
	}
	
	public String toString() {
		return DateUtilities.durationToDefaultString(duration);
	}

    public String toHourAndMinuteString() {
        return DateUtilities.durationToHourAndMinuteString(duration);
    }

    public String toHourAndMinuteShortString() {
        // Only shortens the minute unit, so "5h 3min" becomes "5h 3m".
        return DateUtilities.durationToHourAndMinuteString(duration).replace("min","m");
    }

    /**
     * "13:02"
     *
     * @return
     */
    public String toHHmmString() {
        return DateUtilities.durationToHHmmString(duration);
    }

    /**
     * Two durations are equal when they hold the same millisecond count, and hashCode uses the
     * same value, so the two methods stay consistent.
     */
    @Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Duration)) return false;

		Duration otherDuration = (Duration) obj;
		return getDuration().equals(otherDuration.getDuration());
	}
	
	@Override
	public int hashCode() {
		return getDuration().hashCode();
	}

	@Override
	public int compareTo(Duration another) {
		return this.getDuration().compareTo(another.getDuration());
	}
	
	public boolean isSmallerThan (Duration another) {
		if (compareTo(another) < 0) return true;
		else return false;
	}

	public boolean isLargerThan (Duration another) {
		if (compareTo(another) > 0) return true;
		else return false;
	}
	
}
