/*
 * Shows the message center settings screen, which is entirely defined by its XML resource, with no
 * listeners or values set in code.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import de.obvitix.mobile.android.spedionportalapp.R;

public class MessageCenterPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(R.xml.pref_message_center, rootKey);
    }
}
