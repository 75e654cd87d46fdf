package de.obvitix.mobile.android.spedionportalapp.ui.management;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Follows the app's Volley queue so a test can wait until every request the screen sent, and
 * every request their answers chained, has been answered on the main looper.
 */
public final class Requests {
    private static final Set<Request<?>> open = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static void track() {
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

    private Requests() {}
}
