/*
 * Sorts a date into one of three age bands and calls exactly one matching listener method. A date
 * older than DateUtilities.ONE_HOUR counts as a timeout, older than 15 minutes as a warning, and
 * otherwise as ok.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.state;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;

public class TimestampChecker {

    public static void check(Date ageDate, ITimeStampCheckListener checkListener) {
        long timeoutMillis = DateUtilities.ONE_HOUR;
        // 15 × 60 × 1000 = 900000 ms.
        long warningMillis = 15 * 60 * 1000;

        // The longer threshold is tested first, so a date past both limits reports a timeout, not
        // a warning. Example: a date 30 minutes old fails this test, passes the next one, and
        // triggers onTimeStampWarning.
        if (DateUtilities.isOlderThan(ageDate, timeoutMillis)) {
            checkListener.onTimeStampTimeout();
        } else if (DateUtilities.isOlderThan(ageDate, warningMillis)) {
            checkListener.onTimeStampWarning();
        } else {
            checkListener.onTimeStampOk();
        }
    }

}
