/*
 * Smoke test: the Robolectric runtime starts the app through ObvitixPortalApplication, and a
 * freshly built LoginActivity shows the e-mail field, the password field and the sign-in button.
 * AppHost is started and stopped around it as in the other tests.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void appStartsThroughItsApplicationAndShowsTheLogin() {
        // Robolectric creates the application before the test body runs, so this confirms that the
        // app's own application class is the one in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ObvitixPortalApplication);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.email).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
    }
}
