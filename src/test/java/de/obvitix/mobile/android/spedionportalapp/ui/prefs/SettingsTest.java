/*
 * Robolectric test of the settings screen and of how a changed setting reaches the code that reads
 * it. The test opens SettingsActivity and enters a section by clicking the top-level preference
 * with the matching title. It fetches the preference fragment in android.R.id.content again after
 * every move, because entering or leaving a section replaces that fragment. back() returns to the
 * list of sections. Finally it picks a vehicle label in a ListPreference dialog and checks both
 * the stored value and the label Vehicle builds from it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Only the host is started here; the test signs in itself.
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void settingsShowTheSignedInUserAndAChangedSettingReachesItsReader() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn("admin", "admin1234");
        // The vehicle is built with an id, a name and a number plate, so the two label settings
        // give different results.
        Vehicle truck = new Vehicle(101, "LKW 01", "HH-SP 101");
        // the vehicle list has read (and cached) the vehicle label setting
        assertEquals("LKW 01", truck.getNameBasedOnUserSettings(app));

        // the drawer's "Settings" item
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        PreferenceFragmentCompat sections = shownFragment(settings);
        // The top level lists six sections.
        assertEquals(6, sections.getPreferenceScreen().getPreferenceCount());

        // no biometric hardware here: the switch is off and disabled
        open(settings, sections, R.string.pref_header_general);
        // The fragment is fetched again because opening the section replaced the one held in
        // sections.
        assertFalse(shownFragment(settings).findPreference(Prefs.SAVE_BIOMETRIC_USER).isEnabled());
        back(settings);

        open(settings, shownFragment(settings), R.string.pref_header_infos);
        PreferenceFragmentCompat infos = shownFragment(settings);
        // The user summary shows the name used to sign in above.
        assertEquals("admin", infos.findPreference(Prefs.USER).getSummary());
        assertEquals("2.50", infos.findPreference(Prefs.APP_VERSION).getSummary());
        // Only the presence of the login time is checked, because its value changes with every
        // run.
        assertNotNull(infos.findPreference(Prefs.USER_LOGIN_TIMESTAMP).getSummary());
        back(settings);

        // the vehicle label: number plate instead of name
        open(settings, shownFragment(settings), R.string.pref_header_vehicle_overview);
        PreferenceFragmentCompat overview = shownFragment(settings);
        ListPreference label = overview.findPreference(Prefs.VEHICLE_DISPLAY_NAME_SETTING);
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference dialog is added to the parent fragment manager under this tag; idle()
        // above let that transaction finish.
        DialogFragment dialog = (DialogFragment) overview.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Item 1 is the number-plate choice; the ListPreference stores its value and closes the
        // dialog.
        shadowOf(alert.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Numberplate", PrefsHelper.readString(app, Prefs.VEHICLE_DISPLAY_NAME_SETTING));
        // The same Vehicle object now returns the plate, so the reader sees the new value.
        assertEquals("HH-SP 101", truck.getNameBasedOnUserSettings(app));
    }

    private static void back(SettingsActivity settings) {
        // Back pops the section; idling completes the fragment transaction before the next
        // shownFragment call.
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceFragmentCompat shownFragment(SettingsActivity settings) {
        Fragment f = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The cast throws if the content view holds a fragment of another type.
        return (PreferenceFragmentCompat) f;
    }

    private static void open(SettingsActivity settings, PreferenceFragmentCompat list, int titleRes) {
        PreferenceScreen screen = list.getPreferenceScreen();
        String title = settings.getString(titleRes);
        // Scans the shown screen's preferences in order and clicks the first whose title equals
        // the resource text; contentEquals accepts the CharSequence that getTitle returns.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            if (title.contentEquals(p.getTitle())) {
                p.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no section has this title.
        throw new AssertionError("no section " + title);
    }
}
