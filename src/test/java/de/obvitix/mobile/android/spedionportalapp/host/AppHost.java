/*
 * Prepares and clears process-wide state around each run, since static fields live on between runs
 * in the same JVM. start resets static singletons and caches by reflection, installs fake Play
 * services and a fake keystore, creates Firebase through its init provider, starts
 * PortalStubServer on port 0 and rewrites the AppConstants URLs to its base URL. signIn drives the
 * login screen and then tracks Volley requests in open, so that awaitAnswered can wait until they
 * have all finished. waitUntil is the shared loop that idles the main looper. start must come
 * before signIn, and stop after each run.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/**
 * Host side of a run (tests and the start): starts the stand-in portal web service on a free loopback
 * port, points the app's web-service settings at it, and plays the phone's part (Play services
 * installed, the Android keystore, Firebase initialised as its init provider does on a phone,
 * notifications allowed by the user).
 */
public final class AppHost {
    private static PortalStubServer portal;
    /**
     * Volley requests that were queued but have not finished yet. Identity keys make each request
     * object count once whatever its equals does. The set is synchronized because the queue's
     * listener writes it and awaitAnswered reads it.
     */
    private static final Set<Request<?>> open = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static PortalStubServer start(String... portalOptions) {
        Application app = RuntimeEnvironment.getApplication();
        resetEventBus();
        // a fresh process: the app's settings cache starts empty, and so does the phone's download
        // service (Robolectric runs no @Resetter of a shadow registered in robolectric.properties)
        PrefsCache.reset();
        DownloadHost.Service.reset();
        // This runs before any FileProvider lookup in this run, so its roots are read from this
        // run's folders.
        resetFileProviderPaths();
        FakePlayServices.install(app);
        // the user allowed notifications when the app asked (the login asks on API 33+)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FakeAndroidKeyStore.install();
        // Firebase instances from an earlier run are dropped before the init provider creates a
        // new default app.
        FirebaseApp.clearInstancesForTest();
        resetPlayServicesMessenger();
        // Setting up FirebaseInitProvider under its standard authority initialises Firebase the
        // way app start on a device does.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // Port 0 lets the server take a free port; the port actually used is part of baseUrl.
        portal = PortalStubServer.start(0, portalOptions);
        // The app is pointed at the server only after it runs, because the URL carries the chosen
        // port.
        pointAt(portal.baseUrl());
        return portal;
    }

    public static void stop() {
        // The null check lets stop run even when start failed or was never called.
        if (portal != null) {
            portal.stop();
            portal = null;
        }
        resetEventBus();
        FirebaseApp.clearInstancesForTest();
        resetPlayServicesMessenger();
        // The JVM's security provider list is global, so an AndroidKeyStore provider left here
        // would carry over into the next run.
        Security.removeProvider("AndroidKeyStore");
    }

    /** The app's settings for its web service, status page, update check and help files. */
    public static void pointAt(String baseUrl) {
        // These are static fields, so every later request of the app in this JVM goes to baseUrl
        // until pointAt is called again.
        AppConstants.WEBSERVICE_URL = baseUrl + "/MobilePortalWS/2.0";
        AppConstants.SYSTEM_STATUS_URL = baseUrl + "/status/summary.json";
        AppConstants.SYSTEM_STATUS_BASE_URL = baseUrl + "/status/";
        AppConstants.VERSION_XML_FILE = baseUrl + "/update/version.xml";
        AppConstants.URL_WEBSITE = baseUrl + "/website/";
        AppConstants.HELP_FILE_DOWNLOAD_DEFAULT_PATH = baseUrl + "/help/";
    }

    /**
     * Signs in through the app's login screen (launcher intent with the app's username/password
     * extras) and returns the intent of the screen the app opens next (the vehicle overview).
     */
    public static Intent signIn(String user, String password) {
        Intent launcher = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("username", user).putExtra("password", password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // Waits up to 15 s for the login to start its next activity. Peeking leaves the intent in
        // place for the return below.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
        open.clear();
        ObvitixPortalApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.remove(request);
            }
        });
        // getNextStartedActivity takes the intent that was peeked above.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Waits until every request sent since the sign-in, and every request their answers chained,
     * has been answered on the main looper.
     */
    public static void awaitAnswered() {
        // Only requests queued after the listener in signIn was added are seen, so this must
        // follow signIn.
        waitUntil(open::isEmpty, 15000);
    }

    /** Runs the main looper (Volley and EventBus deliver there) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first lets work posted to the main looper run before each check, so a
            // condition made true by posted callbacks is seen without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still returns normally.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                // The short sleep gives background threads, such as network and server threads,
                // time to progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** EventBus.getDefault() is a process-wide singleton: every run starts with a fresh one. */
    private static void resetEventBus() {
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            // Clearing the static field makes the next getDefault() build a new instance, which
            // drops every subscriber registered in an earlier run.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps the folders it read for an authority (static sCache), and each run has its
     * own app folders: with the first run's folders a later run's files are "not in a configured
     * root" and nothing opens.
     */
    private static void resetFileProviderPaths() {
        try {
            // The cache is a static map. Clearing it makes FileProvider read its paths again for
            // the current application.
            Field f = FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Play services' messenger client (the one Firebase asks for a token) is a static holder bound
     * to the first application it saw (cloud-messaging 16.0.0: zze.zza); a later run's token
     * request then waits for that dead app's service connection (30 s) instead of failing at once.
     */
    private static void resetPlayServicesMessenger() {
        try {
            Field f = Class.forName("com.google.android.gms.cloudmessaging.zze").getDeclaredField("zza");
            f.setAccessible(true);
            // Nulling the static holder lets the next token request bind to the current
            // application.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppHost() {}
}
