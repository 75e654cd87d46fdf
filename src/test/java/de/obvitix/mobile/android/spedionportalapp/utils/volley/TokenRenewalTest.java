/*
 * Checks, against a local portal server, how the app handles an access token the portal no longer
 * accepts. Each test starts the host, signs in, makes the server expire tokens and fires the
 * driver-group request. It then waits for the sticky response event or a started activity before
 * reading the server's request log, the stored credentials and the sign-in flag. apiRequests
 * narrows that log so the order asserted is only what this request caused.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDriversResponse;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/**
 * A request answered 401 renews the access token and is retried; a refused renewal ends the
 * session and shows the login with the session-expired text.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {
    /**
     * Every API entry in the server's log contains this prefix; an entry reads as method, path and
     * the status returned, joined by an arrow.
     */
    private static final String API = "/MobilePortalWS/2.0/api/";

    private PortalStubServer portal;
    private Application app;

    @Before
    public void setUp() {
        portal = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        AppHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheRequestRetried() {
        // Read before the expiry so the test can prove the retry stored a new token.
        String oldToken = AuthHelper.getCredentials(app).getAccessToken();
        // Only access tokens expire, so the refresh token still works and renewal is expected to
        // answer 200.
        portal.expireAccessTokens();

        DriverGroupWithDriversResponse.request(app);
        // Up to 15 s for the response event; the second wait lets the UserRights call finish
        // before the log is compared, since it is filtered out of the ordered list below.
        AppHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DriverGroupWithDriversResponse.class) != null, 15000);
        AppHost.waitUntil(() -> apiRequests().contains("GET " + API + "UserRights -> 200"), 5000);

        // The exact list proves one refused call, one renewal and one repeat of the same GET, with
        // nothing else in between.
        assertEquals(List.of(
                "GET " + API + "GetAllDriverGroupsWithDrivers -> 401",
                "POST " + API + "Auth/RenewAccessToken -> 200",
                "GET " + API + "GetAllDriverGroupsWithDrivers -> 200"),
                apiRequests().stream().filter(r -> !r.contains("UserRights")).collect(Collectors.toList()));
        assertNotEquals(oldToken, AuthHelper.getCredentials(app).getAccessToken());
        assertTrue(PrefsHelper.readBoolean(app, Prefs.IS_SIGNED_IN));
    }

    @Test
    public void refusedRenewalEndsTheSessionWithTheExpiredText() {
        portal.expireAccessTokens();
        // With the refresh token expired too, the renewal call itself is refused, answered 403
        // here.
        portal.expireRefreshTokens();

        DriverGroupWithDriversResponse.request(app);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        AppHost.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(app).getNextStartedActivity();

        assertTrue(apiRequests().contains("POST " + API + "Auth/RenewAccessToken -> 403"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A refused renewal must clear the sign-in flag, the stored user and the sticky
        // driver-group event.
        assertFalse(PrefsHelper.readBoolean(app, Prefs.IS_SIGNED_IN));
        assertNull(User.load(app));
        assertNull(EventBus.getDefault().getStickyEvent(DriverGroupWithDriversResponse.class));

        // Built from the very intent the app started, so the screen shows what the app passed
        // along when it ended the session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(login.getString(R.string.sessionExpired), ((TextView) login.findViewById(R.id.error)).getText().toString());
        assertNotNull(login.findViewById(R.id.sign_in_button));
    }

    /** The api requests after the login (the login itself and the update check left out). */
    private List<String> apiRequests() {
        return portal.requests().stream()
                .filter(r -> r.contains(API) && !r.contains("Auth/Login"))
                .collect(Collectors.toList());
    }
}
