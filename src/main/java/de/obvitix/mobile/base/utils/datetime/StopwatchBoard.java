/*
 * Keeps named stopwatches in a map, creating one on the first start of a name, and prints a report
 * of each one's total, average and count, sorted by a comparator. The enabled flag gates only
 * start and stop, so turning it off between a start and its stop leaves that interval unrecorded,
 * while resetAll and getResults still work.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class StopwatchBoard {

	private final HashMap<String, Stopwatch> stopwatches = new HashMap<String, Stopwatch>();

	private boolean enabled = true;

	/**
	 * Orders entries by accumulated stopwatch time in ascending order, so the default report lists
	 * the longest-running name last.
	 */
	public static class EntryComparator implements Comparator<Entry<String,Stopwatch>> {

		@Override
		public int compare(Entry<String, Stopwatch> lhs,
				Entry<String, Stopwatch> rhs) {
			return lhs.getValue().compareTo(rhs.getValue());
		}

	};

	public void start(String name) {
		if (!enabled)
			return;

		// Restarting an existing name keeps its earlier total and count, so repeated timings of
		// one name add up.
		if (stopwatches.containsKey(name)) {
			Stopwatch s = stopwatches.get(name);
			s.Start();
		} else {
			Stopwatch s = new Stopwatch();
			s.Start();
			stopwatches.put(name, s);
		}
	}

	public void stop(String name) {
		if (!enabled)
			return;

		// A stop for a name that was never started is ignored.
		if (stopwatches.containsKey(name)) {
			Stopwatch s = stopwatches.get(name);
			s.Stop();
		}
	}

	public void resetAll() {
		for (Stopwatch s : stopwatches.values()) {
			s.Reset();
		}
	}

	public String getResults (Comparator<Entry<String, Stopwatch>> comparator) {
		String res = "StopwatchBoard " + DateUtilities.getActDateTimeString() + ":\n";

		// Entries are copied into a list because HashMap iteration order is unspecified; sorting
		// the copy gives the report a defined order.
		List<Map.Entry<String, Stopwatch>> stopwatchlist = new ArrayList<Map.Entry<String, Stopwatch>>(stopwatches.entrySet());

		Collections.sort(stopwatchlist, comparator);

		for (Entry<String, Stopwatch> entry : stopwatchlist) {
			res += "  "+ entry.getKey() + " Total:" + entry.getValue().getElapsedMilliseconds() +
					" Avg:" + entry.getValue().getAverageElapsedMilliseconds() +
					" Count:" + entry.getValue().getCount() +"\n";
		}
		return res;
	}

	public String getResults() {
		return getResults(new EntryComparator());
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	

}
