/*
 * Rounding helpers for decimals and whole numbers, plus percentage helpers that turn a ratio into
 * a percent rounded to one decimal place and return 0 when the denominator is not positive.
 */
package de.obvitix.mobile.base.utils.round;

public class RoundHelper {

	public static double round(final double value, final int places) {
		// Scales up, rounds half up, then scales back: 1.25 with one place gives 12.5, rounds to
		// 13, then 1.3.
		return Math.round(value * Math.pow(10, places)) / Math.pow(10, places);
	}

	public static int round(final double value) {
		return (int) Math.round(value);
	}

	public static double getPercentage(final long nominator, final long denominator) {
		if(denominator > 0) {
			return round(((double) nominator /denominator)*100, 1);
		}
		return 0;
	}
	public static double getPercentage(final int nominator, final int denominator) {
		if(denominator > 0) {
			return round(((double) nominator /denominator)*100, 1);
		}
		return 0;
	}
	public static double getPercentage(final double nominator, final double denominator) {
		if(denominator > 0.0001) {
			return round(((double) nominator /denominator)*100, 1);
		}
		return 0;
	}
}
