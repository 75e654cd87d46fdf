/*
 * Shows the imprint screen as a static list of preferences inflated from XML, with no behaviour
 * added in code.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ImprintPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(R.xml.pref_imprint, rootKey);
    }
}
