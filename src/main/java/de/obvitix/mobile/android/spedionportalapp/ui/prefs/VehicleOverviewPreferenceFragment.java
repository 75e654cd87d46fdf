/*
 * Displays the vehicle settings screen by inflating its preference hierarchy from an XML resource,
 * starting at the requested root key.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import de.obvitix.mobile.android.spedionportalapp.R;

/** Show vehicle settings. */
public class VehicleOverviewPreferenceFragment extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.pref_vehicle_overview, rootKey);
  }
}
