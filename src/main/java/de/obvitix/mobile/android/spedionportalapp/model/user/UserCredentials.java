/*
 * Supplies a user name and password through IVolleyCredentials. load rebuilds it from the stored
 * name alone and fills the password with an empty string. Both fields are final, so an instance
 * never changes after construction.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.content.Context;

import de.obvitix.mobile.android.base.portal.volley.IVolleyCredentials;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

/**
 * Name and password for the requests that still use HTTP Basic auth. The login stores only the
 * user name (Prefs.USER_CREDENTIALS); the password is never persisted, so it is empty here.
 */
public class UserCredentials implements IVolleyCredentials {

    private final String name;

    private final String password;

    public UserCredentials(String name, String password) {
        this.name = name;
        this.password = password;
    }

    /**
     * Returns null when no user name is stored, which the Basic auth requests report as an
     * AuthFailureError.
     */
    public static UserCredentials load(Context context) {
        // Only the user name is read from the preferences.
        String userName = PrefsHelper.readString(context, Prefs.USER_CREDENTIALS);
        if (userName == null) {
            return null;
        }
        // The password is an empty string, not null, so getPassword never returns null for a
        // loaded instance.
        return new UserCredentials(userName, "");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
