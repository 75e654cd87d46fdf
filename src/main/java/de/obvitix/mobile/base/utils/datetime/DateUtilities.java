/*
 * Converts between Date values and text in fixed patterns and time zones, does calendar arithmetic
 * such as start of day, week or month, and renders and parses millisecond durations as text. Every
 * method is static except getCurrentTime. Parsing goes through one private helper that returns
 * null on a parse failure, and formatting creates a new SimpleDateFormat on each call, mostly with
 * the German locale. The duration-to-text methods share two DecimalFormat instances, and
 * durationStringToInt reads back the "d.HH:mm:ss" form that durationToDefaultString writes.
 * Methods that compare against now all read the clock through getActDateTime.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtilities implements ITime{
	
	/**
	 * Day-first pattern with two-digit day and month, a four-digit year and a 24-hour clock; the
	 * toDate and toString overloads that take no pattern, and the UTC and German variants, all use
	 * it.
	 */
	public static final String DEFAULTDATEFORMAT = "dd.MM.yyyy HH:mm:ss";
	public static final String LONGDATEFORMAT = "dd.MM.yyyy HH:mm:ss.SSS";
	public static final String SUPERSHORTDATEFORMAT = "dd.MM.yy HH:mm";
	public static final String SHORTDATEFORMAT = "dd.MM.yyyy HH:mm";
	/**
	 * The unquoted Z parses and prints a numeric zone offset such as +0100, whereas
	 * JSONDATEFORMAT2 expects the literal letter Z and so relies on the formatter's zone being
	 * UTC, as in toUTCZDate and toUTCZString.
	 */
	public static final String JSONDATEFORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final String JSONDATEFORMAT2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String JSONDATEFORMAT3 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	public static final String NICE_DAY_DATE_FORMAT = "cc',' d.M.";
	public static final String NICE_DAY_WITH_TIME_DATE_FORMAT = "cc',' d.M. HH:mm";
	public static final String FILEDATEFORMAT = "yyyy_MM_dd_HH_mm_ss";
	public static final String SHORT_TIME_DATE_FORMAT = "HH:mm";
	public static final String DEFAULT_DATE_FORMAT_WITH_TIME_ZONE_DIFFERENCE_TO_UTC_TIME_ZONE = "dd.MM.yyyy HH:mm:ss Z";


	/**
	 * Milliseconds per day. With ONE_WEEK and the int constants up to TEN_MIN, these are intervals
	 * for add, sub and isOlderThan, while ONE_HOUR_MINUTES and ONE_DAY_MINUTES count minutes.
	 */
	public static final long ONE_DAY = 1000l * 60 * 60 * 24;

	public static final long ONE_WEEK = 1000l * 60 * 60 * 24*7;

	public static final int ONE_HOUR = 1000 * 60 * 60;
	public static final int ONE_MIN = 1000 * 60;
	public static final int TEN_MIN = 1000 * 60 * 10;
	public static final int ONE_HOUR_MINUTES = 60;
	public static final int ONE_DAY_MINUTES = 60 * 24;

	/**
	 * US symbols keep digits and the minus sign independent of the default locale; "00" pads to
	 * two digits for clock-style fields, while decimalFormat_0 prints the plain number for day
	 * counts and the h/min forms.
	 */
	private static DecimalFormat decimalFormat_00 = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat decimalFormat_0 = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
	  

	// ------ Date and String functions ------------------------------------
	public static Date toDate(String text, String pattern, TimeZone zone){
		// Builds a new formatter per call and delegates to the private helper, which applies the
		// zone before parsing.
		return toDate(text, zone, new SimpleDateFormat(pattern));
	}
	
	public static Date toDate(String text, String pattern, TimeZone zone, Locale locale){
		return toDate(text, zone, new SimpleDateFormat(pattern));
	}


    /**
     * The zone is set first so that text without an offset is read as wall-clock time in that
     * zone. A ParseException is printed and turned into a null result, so callers must check for
     * null rather than catch. DateFormat.parse(String) stops where the match ends, so characters
     * after a complete date are ignored.
     */
    private static Date toDate(String text, TimeZone zone, SimpleDateFormat SimpleDataFormat) {
        try {

            SimpleDataFormat.setTimeZone(zone);
            return SimpleDataFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace(); return null;
        }
    }

    /**
     * Berechnet die Millisekunden seit Mitternacht
     *
     * @param dateWithTime
     * @return
     */
    public static long getMilliSecondsSinceMidnight(Date dateWithTime) {
        // Measures the gap between the instant and local midnight of the same day in the default
        // zone; for example, 10:30:00.000 gives 37,800,000. On a daylight-saving change day this
        // is elapsed time, so it differs from the clock reading by the shift.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateWithTime);
        long timeInMillis = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return timeInMillis - cal.getTimeInMillis();
    }

    /**
     * Calendar Wochentage ... Calendar.SUNDAY, ... , Calendar.SATURDAY
     * @param date
     * @return
     */
    public static int getWeekDay(Date date) {
        // The result follows Calendar numbering in the default zone: 1 for Sunday through 7 for
        // Saturday.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static Date toDate(String text) {
		// Reads DEFAULTDATEFORMAT text in the JVM default zone and returns null if the text does
		// not match.
		return toDate(text, DEFAULTDATEFORMAT, TimeZone.getDefault());
	}

	public static Date add (Date date, Duration duration){
		// Duration.getDuration is a millisecond count, so this shifts the instant by exactly that
		// many milliseconds regardless of calendar or daylight-saving changes; a negative duration
		// moves it backwards.
		return add(date, duration.getDuration());
	}

	public static Date add (Date date, long interval) {
		return new Date(date.getTime() + interval);
	}

	public static Date sub (Date date, Duration duration){
		// Mirror of add: for a millisecond count d, sub(date, d) equals add(date, -d).
		return sub(date, duration.getDuration());
	}

	public static Date sub (Date date, long interval) {
		return new Date(date.getTime() - interval);
	}


	public static String toString(Date date, String pattern) {
		// A null date gives null rather than an exception. The German locale only changes day or
		// month names that the pattern asks for.
		if (date != null)
			return new SimpleDateFormat(pattern, Locale.GERMAN).format(date);
		else return null;
	}
	
	public static String toString(Date date, String pattern, TimeZone zone) {
		// Renders the instant as wall-clock time in the given zone; for example, 12:00 UTC prints
		// as 13:00 or 14:00 for Europe/Berlin, depending on daylight saving.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.GERMAN);
		simpleDateFormat.setTimeZone(zone);
		return simpleDateFormat.format(date);
	}

	public static String toString(Date date, String pattern, TimeZone zone, Locale locale) {
		// Same as the three-argument overload, but uses the caller's locale and maps a null date
		// to null.
		if (date != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
			simpleDateFormat.setTimeZone(zone);
			return simpleDateFormat.format(date);
		} else return null;
	}

	public static Date toUTCDate(String text) {
		// The text is taken as UTC wall-clock time, which makes this the inverse of toUTCString.
		return toDate(text, DEFAULTDATEFORMAT, TimeZone.getTimeZone("UTC"));
	}

	public static Date toUTCDateWithGermanNumberFormat(String text) {
		return toDate(text, DEFAULTDATEFORMAT, TimeZone.getTimeZone("UTC"), Locale.GERMAN);
	}

	/**
	 * Expects the form written by toUTCZString, which ends in the literal letter Z.
	 */
	public static Date toUTCZDate(String text){
		return toDate(text, JSONDATEFORMAT2,TimeZone.getTimeZone("UTC"));
	}
	
	public static Date toUTCDate(Date date) {
		// Formats the instant as UTC wall-clock text and reparses that text in the default zone,
		// so the resulting instant is shifted by the default zone's offset. With a default zone of
		// UTC+1, the result is one hour earlier.
		return toDate(toUTCString(date));
	}

	public static Date toGermanDate(String text){
		// Reads DEFAULTDATEFORMAT text as Berlin wall-clock time, the inverse of toGermanString.
		return toDate(text, DEFAULTDATEFORMAT,TimeZone.getTimeZone("Europe/Berlin"), Locale.GERMAN);
	}

    /**
     * expected time format: "HH:mm:ss"
     * @param date
     * @param time
     * @return
     * @throws ParseException
     */
	public static Date toDateWithDateAndTimeString(Date date, String time) throws ParseException {
        // The day part comes from toDateString in the default zone, while the combined text is
        // parsed as Amsterdam time. Unlike toDate, a mismatch throws ParseException instead of
        // returning null.
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULTDATEFORMAT, Locale.GERMANY);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Amsterdam"));
        return sdf.parse(DateUtilities.toDateString(date) + " " + time);
	}
	
	public static String toString(Date date) {
		return toString(date, DEFAULTDATEFORMAT);
	}

	public static String toStringWithMillis(Date date) {
		return toString(date, LONGDATEFORMAT);
	}
	
	public static String toUTCString(Date date) {
		// Inverse of toUTCDate(String): both use DEFAULTDATEFORMAT in UTC.
		return toString(date, DEFAULTDATEFORMAT, TimeZone.getTimeZone("UTC"));
	}

	public static String toUTCStringWithGermanNumberFormat(Date date) {
		return toString(date, DEFAULTDATEFORMAT, TimeZone.getTimeZone("UTC"), Locale.GERMAN);
	}

	public static String toUTCZString(Date date) {
		return toString(date, JSONDATEFORMAT2, TimeZone.getTimeZone("UTC"));
	}

	public static String toDateStringWithTimeZoneDifferenceToUTCTimeZone(Date date) {
		// The trailing Z pattern letter appends the default zone's offset from UTC, such as +0100,
		// so the text keeps its meaning when read in another zone.
		return toString(date, DEFAULT_DATE_FORMAT_WITH_TIME_ZONE_DIFFERENCE_TO_UTC_TIME_ZONE, TimeZone.getDefault());
	}

	public static String toGermanString(Date date) {
		return toString(date, DEFAULTDATEFORMAT,TimeZone.getTimeZone("Europe/Berlin"), Locale.GERMAN);
	}
	
	public static String toDateString(Date date) {
		return toString(date, "dd.MM.yyyy");
	}

	public static String toDateStringNoYear(Date date) {
		return toString(date, "dd.MM.");
	}
	
	public static String toTimeString(Date date) {
		return toString(date, "HH:mm:ss");
	}

	public static String toTimeShortString(Date date) {
		return toString(date, "HH:mm");
	}

	public static String toShortDayTimeString(Date date) {
		return toString(date, "dd.MM. HH:mm");
	}

	public static String toUTCShortDayTimeString(Date date) {
		// GMT has the same zero offset as UTC, so this gives UTC wall-clock text without the year.
		return toString(date, "dd.MM. HH:mm", TimeZone.getTimeZone("GMT"));
	}
	
	public static String toDayString(Date date) {
		return toString(date, NICE_DAY_DATE_FORMAT);
	}
	
	public static Date getActDateTime() {
		return new Date(System.currentTimeMillis());
	}

	public static long getDuration(Date date1, Date date2) {
		// Absolute difference in milliseconds, so argument order does not matter;
		// getDurationFromNowAsLong keeps the sign instead.
		return Math.abs(date2.getTime() - date1.getTime());
	}
	
	public static String getActDateTimeString() {
		return toString(new Date(System.currentTimeMillis()));
	}
	
	public static String toTimeOrDateString(Date date) {
		// Compares the dd.MM.yyyy strings of the date and of now in the default zone, so a
		// timestamp from today shows only HH:mm:ss and any other day shows only its date.
		if (toDateString(date).equals(toDateString(getActDateTime())))
			return toTimeString(date);
		else
			return toDateString(date);
	}

	public static String toCurrentDateString(Date date) {
		// Same today test as toTimeOrDateString, but other days show the full date and time.
		if (toDateString(date).equals(toDateString(getActDateTime()))) {
			return toTimeString(date);
		} else {
			return toString(date);
		}
	}

	public static String toCurrentDateStringShort(Date date) {
		// Short variant: today gives HH:mm, and other days give dd.MM. HH:mm without the year.
		if (toDateString(date).equals(toDateString(getActDateTime()))) {
			return toTimeShortString(date);
		} else {
			return toShortDayTimeString(date);
		}
	}

	public static long getDurationFromNowAsLong(Date date) {
		// Positive for past dates and negative for future ones, in milliseconds.
		return getActDateTime().getTime() - date.getTime();
	}

	public static String getDurationFromNow2(Date date) {
		// A null date yields an empty string; otherwise the elapsed time is formatted as
		// [d.]HH:mm:ss.
		if (date == null)
			return "";
		long duration = getActDateTime().getTime() - date.getTime();
		return durationToDefaultString(duration);
	}

	public static String getDurationFromNowInDayHourAndMinuteString(Date date) {
		if (date == null)
			return "";
		long duration = getActDateTime().getTime() - date.getTime();
		return durationToDayHourAndMinuteString(duration);
	}

    public static Date toDateAtMidnight(Date date) {
        // Only year, month and day are copied, so the time of day becomes 00:00:00 in the default
        // zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar destCal = Calendar.getInstance();
        // destCal starts from the current time, and set() does not touch its millisecond field, so
        // that field still holds the clock's milliseconds until the return truncates to whole
        // seconds.
        destCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Entfernt die Millisekunden
        return new Date((destCal.getTime().getTime() / 1000) * 1000);
    }

    public static Date toDateAt235959(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar destCal = Calendar.getInstance();
        // Same steps as toDateAtMidnight but fixed at 23:59:59, with the millisecond field cleared
        // the same way.
        destCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        // Entfernt die Millisekunden
        return new Date((destCal.getTime().getTime() / 1000) * 1000);
    }

	public static Date toStartOfWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		// Works in UTC with Monday as the first day, so setting DAY_OF_WEEK to MONDAY moves back
		// within the same week; a Sunday goes to the Monday six days earlier, not to the next day.
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static Date toStartOfNextMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		cal.setTime(date);
		// Day 1 is set before the month is added so that no clamping happens; adding a month to
		// day 31 first would land on the last day of a shorter month.
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.MONTH, 1);
		return cal.getTime();
	}

	public static Date toStartOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		// UTC midnight on the first day of the month that holds the instant in UTC.
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		cal.setTime(date);
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static Date toStartOfNextWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// Starts from the Monday 00:00 UTC computed by toStartOfWeek; one week added in UTC is
		// always seven days of 24 hours, because UTC has no daylight saving.
		cal.setTime(toStartOfWeek(date));
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		return cal.getTime();
	}
	/**
	 * 6 Tage zurück: dayScrollSteps = -6
	 * @param date
	 * @param dayScrollSteps
	 * @return
	 */
	public static Date addDays(Date date, int dayScrollSteps) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		long time = cal.getTimeInMillis();
		
		// Adds calendar days in the default zone and keeps the clock time, so across a
		// daylight-saving change the gap differs from a multiple of ONE_DAY by the shift.
		cal.add(Calendar.DATE, dayScrollSteps);
		
		return cal.getTime();
	}

	public static Date addHours(int hourScrollSteps) {
		Calendar cal = Calendar.getInstance();
		// Counts from the current time, not from a given date; negative steps go back.
		cal.add(Calendar.HOUR,hourScrollSteps);

		return cal.getTime();
	}

	// ------ Duration Functions --------------------------------------------

    public static String durationToDefaultString(long millis) {
        // Splits the milliseconds into whole days, hours, minutes and seconds by successive
        // division and remainder. For example, 93,784,000 gives 93784 s, 1563 min, 26 h and 1 day,
        // printed as "1.02:03:04".
        int totalSeconds = (int) (millis / 1000);
        int totalMinutes = (int) (totalSeconds / 60);
        int totalHours = (int) (totalMinutes / 60);
        int totalDays = totalHours / 24;

        int seconds = totalSeconds % 60;
        int minutes = totalMinutes % 60;
        int hours = totalHours % 24;

        String duration = decimalFormat_00.format(hours) + ":"
                + decimalFormat_00.format(minutes) + ":"
                + decimalFormat_00.format(seconds);
        // The day prefix and its dot appear only for at least one whole day, so 3,723,000 gives
        // "01:02:03"; durationStringToInt splits on this dot to read the value back.
        if (totalDays > 0)
            duration = decimalFormat_0.format(totalDays) + "." + duration;

        return duration;
    }


    /**
     * d.h. "5h 3min"
     *
     * @param millis
     * @return
     */
	public static String durationToHourAndMinuteString(long millis) {
		// The sign is stripped first so the splits work on a non-negative value, and it is put
		// back as a leading minus.
		String vorzeichen = "";
		if (millis < 0) {
			vorzeichen = "-";
			millis = millis * -1;
		}
		int diffSeconds = (int) (millis / 1000);
		// Seconds are rounded to the nearest minute, so 90 s gives "2min", 29 s gives "0min" and
		// 18,180,000 ms gives "5h 3min".
		int diffMinutes = (int) Math.round((double) diffSeconds / 60);
		int diffHours = diffMinutes / 60;
		int isolatedDiffMinutes = diffMinutes % 60;

		String res = vorzeichen;
		if (diffHours > 0) {
			res += decimalFormat_0.format(diffHours) + "h ";
		}
		if (isolatedDiffMinutes > 0) {
			res += decimalFormat_0.format(isolatedDiffMinutes) + "min";
		}


		// When both parts are zero, the text is replaced, sign included, so -20 s prints "0min".
		if (diffHours == 0 && isolatedDiffMinutes == 0) {
			res = "0min";
		}

		// trim removes the space left after "h" when the minutes are zero, as in "5h".
		return res.trim();

	}

	/**
	 * d.h. "1d 18h"
	 *
	 * @param millis
	 * @return
	 */
	public static String durationToDayHourAndMinuteString(long millis) {
		String vorzeichen = "";
		if (millis < 0) {
			vorzeichen = "-";
			millis = millis * -1;
		}
		int diffSeconds = (int) (millis / 1000);
		// Unlike the hour-and-minute form, any partial minute rounds up, so 61 s gives "2min" and
		// 1 s gives "1min"; 151,200,000 ms gives 1d and 18h with no minutes part.
		int diffMinutes = (int) Math.ceil((double) diffSeconds / 60);
		int diffHours = diffMinutes / 60;
		int diffDays = diffHours / 24;
		int isolatedDiffMinutes = diffMinutes % 60;
		int isolatedDiffHours = diffHours % 24;

		String res = vorzeichen;
		if (diffDays > 0) {
			res += decimalFormat_0.format(diffDays) + "d ";
		}
		if (isolatedDiffHours > 0) {
			res += decimalFormat_0.format(isolatedDiffHours) + "h ";
		}
		if (isolatedDiffMinutes > 0) {
			res += decimalFormat_0.format(isolatedDiffMinutes) + "min";
		}


		// Because minutes round up, only magnitudes under one second reach this branch; for
		// example, -500 ms prints "0min".
		if (diffDays == 0 && isolatedDiffHours == 0 && isolatedDiffMinutes == 0) {
			res = "0min";
		}

		return res;

	}

	public static String durationToHHmmString(long millis) {
		String vorzeichen = "";
		if(millis<0) {
			vorzeichen = "-";
			millis = millis * -1;
		}
		// The value computed here is the total in minutes, rounded to the nearest minute, so
		// 9,000,000 ms gives 150 and prints "02:30". Hours are not wrapped at 24, so 25 hours
		// prints "25:00".
		int diffSeconds = (int) Math.round((double) ((int) (millis / 1000)) / 60);
		int diffHours = diffSeconds / 60;
		int diffMinutes = diffSeconds % 60;
		return vorzeichen + decimalFormat_00.format(diffHours) + ":"
				+ decimalFormat_00.format(diffMinutes);
	}

	public static long durationStringToInt (String durationString) {
		// Reads the [d.]HH:mm:ss text that durationToDefaultString writes. Null or empty text, or
		// a time part without exactly three colon-separated fields, yields 0, while non-numeric
		// fields throw NumberFormatException.
		if (durationString == null || durationString.length() == 0) return 0;
		
		String daysString = null;
		String timeString = null;
		
		if (durationString.contains(".")) {
			String[] parts = durationString.split("\\.");
			daysString = parts[0];
			timeString = parts[1];
		} else {
			timeString = durationString;
		}
		
		String[] parts = timeString.split(":");
		if (parts.length != 3) return 0;
		
		long hours = new Integer(parts[0]);
		long minutes = new Integer(parts[1]);
		long seconds = new Integer(parts[2]);
		long days = 0;
		
		if (daysString != null) {
			days = Integer.parseInt(daysString);
		}
		
		// days is a long, so the sum is computed in long arithmetic; "1.02:03:04" gives (86400 +
		// 7200 + 180 + 4) * 1000 = 93,784,000 ms.
		long res = (((days*60*60*24) + hours * 60 * 60 + minutes * 60 + seconds) * 1000);

		return res;
	}

	@Override
	public Date getCurrentTime() {
		// Instance implementation of ITime that reads the same clock as the static helpers.
		return getActDateTime();
	}

    public static boolean isOlderThan(Date date, long age) {
		// age is in milliseconds. Future dates give a negative elapsed time, so they are never
		// older than a non-negative age.
		return getDurationFromNowAsLong(date) >= age;
	}

    public static boolean isNewerThan(Date date, long age) {
		// Includes equality, so a date exactly age ms old satisfies both this method and
		// isOlderThan; any future date counts as newer for a non-negative age.
		return getDurationFromNowAsLong(date) <= age;
	}

	public static int getCurrentYear() {
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(DateUtilities.getActDateTime());
		return dateCal.get(Calendar.YEAR);
	}

	public static int getCurrentQuarter() {
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(DateUtilities.getActDateTime());
		int quartal;
		// Calendar months are zero-based, so months 0 to 2 map to quarter 1, and month 4 gives
		// floor(4/3)+1 = 2.
		double month = dateCal.get(Calendar.MONTH);
		quartal = (int) (Math.floor(month / 3) + 1);
		return quartal;
	}

	public static int getCalendarWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Week numbering follows the default locale's first day of the week and its minimal days
		// in the first week, so the same date can get different numbers in different locales.
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	public static int getDaysOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Length of the month containing the date in the default zone, for example 29 for February
		// of a leap year.
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

    public static String durationToHourAndMinuteStringWithSpaces(long duration) {
        // Builds on the rounded hour-and-minute text and inserts a space before each unit, so "5h
        // 3min" becomes "5 h 3 min"; text without an hour part first gets a "0 h " prefix.
        String d = durationToHourAndMinuteString(duration);

        if (!d.contains("h")) {
            d = "0 h " + d;
        }

        d = d.replaceFirst("h", " h");
        d = d.replaceFirst("min", " min");
        return d;
    }

    public static String durationToHourAndMinuteStringWithSpacesAndHourOptional(long duration) {
        // Whole hours are judged from truncated minutes, and below 60 minutes the count is printed
        // without rounding, so 3,599,000 ms gives "59 min".
        long minutes = duration / ONE_MIN;
        if ((minutes/ONE_HOUR_MINUTES) > 0)
            return durationToHourAndMinuteStringWithSpaces(duration);
        else
            return minutes + " min";
    }

    public static String durationToCompactHourAndMinuteString(Duration duration) {
        // The cast truncates total hours, so any value of at least one hour uses HH:mm plus " h".
        // Below that, minutes are rounded, and zero or negative durations also take the minute
        // branch. Only a value strictly between 0 and 60 s prints "< 1 min", while 90 s prints "2
        // min".
        if (((long)duration.getTotalHours()) > 0)
            return DateUtilities.durationToHHmmString(duration.getDuration()) + " h";
        else if (duration.getTotalMinutes() >= 1 || duration.getTotalSeconds() <= 0)
            return Math.round(duration.getTotalMinutes()) + " min";
        else
            return "< 1 min";
    }

}
