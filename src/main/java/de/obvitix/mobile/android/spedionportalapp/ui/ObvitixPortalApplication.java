/*
 * Sets the static instance before the base class starts, builds the crash handler from
 * initCrashHandling and owns one lazily created Volley queue for all network requests. Callers
 * reach the queue through getInstance(), add requests with a tag and later cancel them by that tag
 * or by a filter.
 */
package de.obvitix.mobile.android.spedionportalapp.ui;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import de.obvitix.mobile.android.base.ObvitixApplication;
import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.log.ICrashHandler;
import de.obvitix.mobile.android.spedionportalapp.utils.logging.CrashHandler;

/**
 * The application: hands out the crash handler and owns the one Volley request queue every
 * request of the app goes through.
 */
public class ObvitixPortalApplication extends ObvitixApplication {

    /**
     * Tag of requests queued without one, so request filters can always compare getTag().
     */
    public static final String TAG = ObvitixPortalApplication.class.getSimpleName();

    /**
     * Set in onCreate; null before the application object has been created.
     */
    private static ObvitixPortalApplication instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so initCrashHandling and everything after can use it.
        instance = this;
        super.onCreate();
    }

    public static synchronized ObvitixPortalApplication getInstance() {
        return instance;
    }

    /**
     * Sentry is started here; without a DSN it stays inactive and the handler's calls do nothing.
     */
    @Override
    protected ICrashHandler initCrashHandling() {
        ICrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.initializeCrashHandler(this);
        return crashHandler;
    }

    /**
     * Created on first use. HurlStack (HttpURLConnection) is given explicitly so no Apache HTTP
     * stack is needed.
     */
    public synchronized RequestQueue getRequestQueue() {
        // The method is synchronized, so two threads asking at the same moment cannot build two
        // queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
        }
        return requestQueue;
    }

    /**
     * An empty or null tag is replaced by the default TAG.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or "" tag becomes TAG, so cancelPendingRequests(TAG) also reaches such requests.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        LogEx.v("Adding request to queue: " + request.getUrl());
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    /**
     * Cancels all pending requests carrying the given tag. Requests already delivered are not
     * affected.
     */
    public void cancelPendingRequests(String tag) {
        // Before the first request the queue does not exist yet, so there is nothing to cancel and
        // no queue is built just for this.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelPendingRequests(RequestQueue.RequestFilter filter) {
        if (requestQueue != null) {
            requestQueue.cancelAll(filter);
        }
    }
}
