/*
 * Fills the info screen with read-only summaries: the stored login timestamp, the current user's
 * name and the app version. The values are read once, when the preferences are created, so they
 * stay as they were while the screen is open.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import de.obvitix.mobile.android.base.util.info.AppInfoHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

public class InfoPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(R.xml.pref_infos, rootKey);

        final Preference loginTimestampPref = findPreference(Prefs.USER_LOGIN_TIMESTAMP);

        // The timestamp is shown exactly as it was stored, with no formatting.
        loginTimestampPref.setSummary(PrefsHelper.readString(getContext(), Prefs.USER_LOGIN_TIMESTAMP));

        // When no user can be loaded, the user entry keeps whatever summary the XML defines.
        final User user = User.load(getActivity());
        if (user != null) {
            final Preference userPref = findPreference(Prefs.USER);
            userPref.setSummary(user.getName());
        }
        final Preference appVersionPref = findPreference(Prefs.APP_VERSION);
        appVersionPref.setSummary(AppInfoHelper.getAppVersion(super.getActivity()));
    }
}
