package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import java.util.Locale;

/**
 * A duration kept as a whole number of seconds. Fields above 59 are not rejected, they simply
 * carry over.
 */
public class TimeSpan {

    /**
     * contains a Timestamp in Seconds
     */
    private long seconds;

    /**
     * Constructor.
     * @param hours    hours
     * @param minutes  minutes
     * @param seconds  seconds
     */
    public TimeSpan(int hours, int minutes, int seconds) {
        // Example: 2 h, 30 min, 45 s gives (2*60+30)*60+45 = 9045 seconds.
        this.seconds = hours * 60;
        this.seconds += minutes;
        this.seconds = ( this.seconds )* 60;
        this.seconds += seconds;
    }

    /**
     * Creates a parseable string from <em>this</em> TimeSpan.
     * @return "h:mm:ss"
     */
    @Override
    public String toString() {
        // The format has no locale-specific digits, so fromString can read the output back. 9045 s
        // gives "2:30:45".
        return String.format(Locale.GERMAN, "%d:%02d:%02d", getHours(), getMinutes(), getSeconds());
    }

    /**
     * Parses a <code>TimeSpan</code> from a string in the format "h:mm:ss".
     * @param parseStr
     * @return a <code>TimeSpan</code>
     * @throws NumberFormatException
     */
    public static TimeSpan fromString(String parseStr) {
        // A null string throws NullPointerException. Non-numeric parts throw NumberFormatException
        // from Integer.valueOf.
        String[] str = parseStr.split(":");
        // Exactly three parts are required, so "12:30" is rejected.
        if(3 != str.length) {
            throw new NumberFormatException("wrong format! has to be 1:23:45");
        }
        // Values are not range-checked. "0:90:00" becomes 5400 s and is printed as "1:30:00".
        return new TimeSpan(
            Integer.valueOf(str[0]),
            Integer.valueOf(str[1]),
            Integer.valueOf(str[2])
        );
    }

    /**
     * @return getter for hours
     */
    public int getHours() {
        // Hours are not wrapped at 24. 90000 s gives 25.
        return (int) (this.seconds / 3600);
    }

    /**
     * @return getter for minutes
     */
    public int getMinutes() {
        // The cast applies to the remainder first. 9045 s gives 1845 % ... / 60 = 30.
        return (int) (this.seconds % 3600)/ 60;
    }

    /**
     * @return getter for seconds
     */
    public int getSeconds() {
        return (int) (this.seconds % 60);
    }

    public long getTotalSeconds() {
        return seconds;
    }

    /**
     * ignore seconds here.
     * @return a String in the format "hh:mm"
     */
    public String tohhmm() {
        // The seconds part is dropped. 9045 s gives "02:30".
        return String.format(Locale.GERMAN, "%02d:%02d", getHours(), getMinutes());
    }
}
