package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The phone's java.text for the app's date patterns (registered in robolectric.properties):
 * Android's SimpleDateFormat knows the pattern letter 'c', the weekday in its stand-alone form (an
 * Android addition: "cc" the short name, "cccc" the full one); the JVM's throws "Illegal pattern
 * character 'c'". The app formats such patterns through DateUtilities.toString(date, pattern, zone,
 * locale) (the day labels and entries of the drive-and-rest chart), so on this host that method
 * gets the pattern with every unquoted 'c' as 'E', which gives the same names.
 */
@Implements(DateUtilities.class)
public class ShadowDateUtilities {

    @Implementation
    protected static String toString(Date date, String pattern, TimeZone zone, Locale locale) {
        return reflector(DateUtilitiesReflector.class).toString(date, jvmPattern(pattern), zone, locale);
    }

    static String jvmPattern(String pattern) {
        StringBuilder out = new StringBuilder(pattern.length());
        boolean quoted = false;
        for (char ch : pattern.toCharArray()) {
            if (ch == '\'') {
                quoted = !quoted;
            }
            out.append(!quoted && ch == 'c' ? 'E' : ch);
        }
        return out.toString();
    }

    @ForType(DateUtilities.class)
    interface DateUtilitiesReflector {
        @Static
        @Direct
        String toString(Date date, String pattern, TimeZone zone, Locale locale);
    }
}
