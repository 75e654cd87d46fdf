/*
 * Converts any object to its string form, giving an empty string for null.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.String;

public class SF {

    public static String getValueOrDefault(Object object){
        if(object != null){
            return object.toString();
        }

        return "";
    }
}
