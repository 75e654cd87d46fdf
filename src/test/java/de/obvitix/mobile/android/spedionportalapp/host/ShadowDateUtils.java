/*
 * Robolectric shadow that intercepts DateUtils.dateTranslated, rewrites the pattern with
 * jvmPattern and then calls the real method through a reflector. The @Static @Direct reflector
 * reaches the original implementation past this shadow, so the call does not loop back into
 * dateTranslated here.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import de.obvitix.mobile.android.spedionportalapp.utils.date.DateUtils;

import java.util.Date;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The phone's java.text for the app's date patterns (registered in robolectric.properties):
 * Android's SimpleDateFormat knows the pattern letter 'c', the weekday in its stand-alone form (an
 * Android addition: "cc" the short name, "cccc" the full one); the JVM's throws "Illegal pattern
 * character 'c'". The app formats such patterns through DateUtils.dateTranslated (the day labels and
 * entries of the drive-and-rest chart), so on this host that method gets the pattern with every
 * unquoted 'c' as 'E', which gives the same names. (DateUtils reads no clock, so instrumenting it
 * for this shadow leaves the app's time as it is.)
 */
@Implements(DateUtils.class)
public class ShadowDateUtils {

    @Implementation
    protected static String dateTranslated(Date date, String dateFormat) {
        return reflector(DateUtilsReflector.class).dateTranslated(date, jvmPattern(dateFormat));
    }

    /**
     * Walks the pattern once and flips quoted at every apostrophe. For example, "cccc, dd.MM."
     * becomes "EEEE, dd.MM.", while "'cc' cc" becomes "'cc' EE". A doubled '' flips twice and
     * leaves the state as it was.
     */
    static String jvmPattern(String pattern) {
        StringBuilder out = new StringBuilder(pattern.length());
        boolean quoted = false;
        for (char ch : pattern.toCharArray()) {
            if (ch == '\'') {
                quoted = !quoted;
            }
            // The apostrophe itself is copied unchanged after the flip.
            out.append(!quoted && ch == 'c' ? 'E' : ch);
        }
        return out.toString();
    }

    @ForType(DateUtils.class)
    interface DateUtilsReflector {
        @Static
        @Direct
        String dateTranslated(Date date, String dateFormat);
    }
}
