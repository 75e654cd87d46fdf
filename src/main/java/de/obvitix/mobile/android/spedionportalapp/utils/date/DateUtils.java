/*
 * Formats dates for display in the fixed Europe/Berlin zone and the app's currently configured
 * locale, and delegates the formatting itself to DateUtilities. The time, date and date-time
 * helpers post-process their result in the same way. Each one replaces the markers "a. m." and "p.
 * m." with AM_TAG and PM_TAG, then upper-cases the first character.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.date;

import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * These tags apply to every method here, whatever zone the device uses. The fields are public
     * and not final, so reassigning one changes all later output.
     */
    public static String DEFAULT_TIME_ZONE = "Europe/Berlin";
    public static String AM_TAG = "AM";
    public static String PM_TAG = "PM";

    /**
     * @return String dateTime
     */
    public static String dateTranslated(Date date, String dateFormat) {
        // Unlike the three helpers below, this returns the formatted text unchanged, with no AM/PM
        // replacement and no capitalisation.
        return DateUtilities.toString(date, dateFormat, TimeZone.getTimeZone(DEFAULT_TIME_ZONE), ObvitixPortalApplication.getAppContext().getResources().getConfiguration().locale);
    }

    /**
     * @return String time
     */
    public static String getTime(Date date) {
        String resultString = DateUtilities.toString(date, "HH:mm", TimeZone.getTimeZone(DEFAULT_TIME_ZONE), ObvitixPortalApplication.getAppContext().getResources().getConfiguration().locale).replace("a. m.", AM_TAG).replace("p. m.", PM_TAG);
        StringBuilder stringBuilder = new StringBuilder(resultString);
        // Only the first character is upper-cased. An empty formatted string would make charAt(0)
        // throw StringIndexOutOfBoundsException.
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        return stringBuilder.toString();
    }

    /**
     * @return String date
     */
    public static String getDate(Date date) {
        String resultString = DateUtilities.toString(date, "dd.MM.yyyy", TimeZone.getTimeZone(DEFAULT_TIME_ZONE), ObvitixPortalApplication.getAppContext().getResources().getConfiguration().locale).replace("a. m.", AM_TAG).replace("p. m.", PM_TAG);
        StringBuilder stringBuilder = new StringBuilder(resultString);
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        return stringBuilder.toString();

    }

    /**
     * @return String date and time
     */
    public static String getDateAndTime(Date date) {
        String resultString = DateUtilities.toString(date, "dd.MM.yyyy HH:mm", TimeZone.getTimeZone(DEFAULT_TIME_ZONE), ObvitixPortalApplication.getAppContext().getResources().getConfiguration().locale).replace("a. m.", AM_TAG).replace("p. m.", PM_TAG);
        StringBuilder stringBuilder = new StringBuilder(resultString);
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        return stringBuilder.toString();
    }
}
