package de.obvitix.mobile.android.spedionportalapp.ui.management;

import static org.robolectric.Shadows.shadowOf;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/**
 * The management tests' side of the host: signs in at the stand-in and follows the app's Volley
 * queue, so a test can wait until every request a screen sent, and every request their answers
 * chained, has been answered on the main looper.
 */
public final class ManagementHost {
    private static final Set<Request<?>> open = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /**
     * Signs in through the login screen; what the login started besides the next screen (its
     * permission request) is dropped, so a test reads the screens its own steps start.
     */
    public static void signIn(String user, String password) {
        AppHost.signIn(user, password);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
        open.clear();
        ObvitixPortalApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.remove(request);
            }
        });
    }

    public static void awaitAnswered() {
        AppHost.waitUntil(open::isEmpty, 15000);
    }

    private ManagementHost() {}
}
