/*
 * Helpers shared by the management tests. signIn delegates to AppHost.signIn and then empties the
 * queue of started activities; awaitAnswered only delegates. The private constructor keeps the
 * class from being instantiated.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management;

import static org.robolectric.Shadows.shadowOf;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;

import org.robolectric.RuntimeEnvironment;

/**
 * The management tests' side of the host: signs in at the stand-in and drops what the login
 * started besides the next screen.
 */
public final class ManagementHost {

    /**
     * Signs in through the login screen; what the login started besides the next screen (its
     * permission request) is dropped, so a test reads the screens its own steps start.
     */
    public static void signIn(String user, String password) {
        AppHost.signIn(user, password);
        // Each call takes one intent off the queue, so the loop runs until the queue is empty;
        // without it, a later getNextStartedActivity could return the login's leftovers instead of
        // the screen a test expects.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    public static void awaitAnswered() {
        AppHost.awaitAnswered();
    }

    private ManagementHost() {}
}
