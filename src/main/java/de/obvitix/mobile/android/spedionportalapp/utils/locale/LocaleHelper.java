/*
 * Returns the language code of the JVM's default locale, such as "de" for a German default.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.locale;

import java.util.Locale;

public class LocaleHelper {
	
	  public LocaleHelper() {
		  
	  }

	public static String getLanguage() {
        Locale current = Locale.getDefault();
        return current.getLanguage();
    }
	
}
