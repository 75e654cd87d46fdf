package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;

/**
 * Settings reached from the drawer. It lists the settings sections; a section opens its
 * preference fragment in place, and back returns to the list. Push notifications open
 * PushSettingsActivity. The screen has no toolbar of its own and uses the theme's action bar.
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG_TITLE = "TAG_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsHeaderFragment())
                    .commit();
            setTitle(R.string.action_settings);
        } else {
            // The open section survives recreation in the fragment back stack, its title here.
            setTitle(savedInstanceState.getCharSequence(TAG_TITLE));
        }

        // Leaving a section shows the section list under the screen title again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(R.string.action_settings);
            }
        });

        // The up arrow is reported as android.R.id.home and handled below as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // PrefsCache keeps the first value it read, so a changed setting would not reach its
        // readers (e.g. the name order in the vehicle list) without this.
        PrefsCache.reset();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(TAG_TITLE, getTitle());
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat caller, @NonNull Preference pref) {
        // The section replaces the list and goes on the back stack, so back returns to the list.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
        setTitle(pref.getTitle());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the open section first, the screen when the list is shown.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list of settings sections: general, message center, push notifications, vehicle
     * overview, infos and imprint.
     */
    public static class SettingsHeaderFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext());

            addSection(screen, R.string.pref_header_general, GeneralSettingsPreferenceFragment.class);
            addSection(screen, R.string.title_message_center, MessageCenterPreferenceFragment.class);

            // Push settings are a screen of their own; the preference starts it through its intent.
            Preference pushSettings = new Preference(getPreferenceManager().getContext());
            pushSettings.setTitle(R.string.pref_header_push_settings);
            pushSettings.setIntent(new Intent(getContext(), PushSettingsActivity.class));
            screen.addPreference(pushSettings);

            addSection(screen, R.string.pref_header_vehicle_overview, VehicleOverviewPreferenceFragment.class);
            addSection(screen, R.string.pref_header_infos, InfoPreferenceFragment.class);
            addSection(screen, R.string.pref_header_imprint, ImprintPreferenceFragment.class);

            setPreferenceScreen(screen);
        }

        private void addSection(PreferenceScreen screen, int titleResId, Class<? extends PreferenceFragmentCompat> fragmentClass) {
            Preference section = new Preference(getPreferenceManager().getContext());
            section.setTitle(titleResId);
            section.setFragment(fragmentClass.getName());
            screen.addPreference(section);
        }
    }
}
