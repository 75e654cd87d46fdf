/*
 * Accumulates elapsed nanoseconds over repeated Start and Stop pairs, counts the stops, and
 * reports the total and the per-stop average in milliseconds. Stop does nothing until Start has
 * been called, and ordering compares only the accumulated total.
 */
package de.obvitix.mobile.base.utils.datetime;

import de.obvitix.mobile.base.utils.round.RoundHelper;

public class Stopwatch implements Comparable<Stopwatch> {
	
	private long duration = 0;
	private int cnt = 0;
    private Long startTime = null;

    public void Start() {
    	startTime = System.nanoTime();
    }
    
    public void Stop() {
        if (startTime != null) {
        	cnt++;
        	duration += System.nanoTime() - startTime;
        }
    }
    
    public double getElapsedMilliseconds() {
        // Nanoseconds are divided by one million to get milliseconds, and the result is passed to
        // RoundHelper.round with 5.
        return RoundHelper.round((double) duration /1000 / 1000, 5);
    }
    
    public double getAverageElapsedMilliseconds() {
    	// Returns zero before the first stop, which avoids dividing by a zero count.
    	if (cnt > 0)
    		return RoundHelper.round(((double) duration /1000 / 1000) / cnt, 2);
    	else return 0;
    }
    
    public long getCount() {
        return cnt;
    }
    
    public void Reset(){
        duration=0;
        cnt=0;
    }

	@Override
	public int compareTo(Stopwatch another) {
		if (this.duration > another.duration)
			return 1;
		else if (this.duration == another.duration)
			return 0;
		else return -1;
	}
	
	

}
