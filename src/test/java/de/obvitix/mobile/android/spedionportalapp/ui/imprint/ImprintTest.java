/*
 * Opens the imprint the way a user would: from the settings' list of sections into the imprint
 * section and then its entry. The imprint screen is built from the intent that entry started and
 * is checked for its logo, text and action bar. The host is started before each test and stopped
 * after it, and the user signs in before the settings open.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.imprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.prefs.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImprintTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void theImprintFromTheSettingsShowsLogoTextAndVersion() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn("admin", "admin1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // Clears what was started earlier in the run, so the next lookup returns only what the
        // imprint entry starts.
        shadowOf(app).clearNextStartedActivities();
        // Settings -> Imprint -> Imprint
        PreferenceFragmentCompat sections = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The imprint section is the sixth entry (index 5) of the top-level screen; reordering the
        // settings breaks this index.
        sections.getPreferenceScreen().getPreference(5).performClick();
        // Idling commits the fragment change, so android.R.id.content then holds the section's
        // fragment in place of the list of sections.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat imprintSection = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Preference imprint = imprintSection.getPreferenceScreen().getPreference(0);
        imprint.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ImprintActivity.class.getName(), intent.getComponent().getClassName());

        ImprintActivity screen = Robolectric.buildActivity(ImprintActivity.class, intent).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_logo)).getDrawable());
        String text = ((TextView) screen.findViewById(R.id.textViewImprint)).getText().toString();
        // The text must start with the imprint string and end with the version line.
        assertTrue(text, text.startsWith(app.getString(R.string.imprint_text)));
        assertTrue(text, text.endsWith("App version: 2.50"));
        assertTrue(screen.getSupportActionBar().isShowing());
    }
}
