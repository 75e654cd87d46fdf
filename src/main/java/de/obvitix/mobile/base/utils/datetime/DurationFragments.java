/*
 * Splits a millisecond duration into public hour, minute and second fields. Hours are not folded
 * into days, so 93,784,000 ms gives 26 h 3 min 4 s, and any sub-second rest is dropped.
 */
package de.obvitix.mobile.base.utils.datetime;

public class DurationFragments {
	
	public int hours;
	public int minutes;
	public int seconds;
	
	public DurationFragments() {
		
	}
	
	public DurationFragments(Duration duration) {
		setDuration(duration);
	}
	
	public void setDuration (long duration) {
		int totalSeconds = (int) (duration / 1000);
		int totalMinutes = (int) (totalSeconds / 60);
		int totalHours = (int) (totalMinutes / 60);
		
		this.seconds = totalSeconds % 60;
		this.minutes = totalMinutes % 60;
		this.hours = totalHours;
	}
	
	public void setDuration (Duration duration) {
		setDuration(duration.getDuration());
	}
	

}
