/*
 * Robolectric tests that drive LoginActivity against the PortalStubServer that AppHost starts
 * before each test and stops after it. They check which inputs are refused before any request is
 * made, which server answer leads to which on-screen message, and that the retry path still signs
 * in. Each case builds a fresh activity through attempt, which fills both fields and clicks sign
 * in. attemptUntilError then polls until the error view is visible, because server answers arrive
 * asynchronously. Refusals end in assertFormShown, which also reads the signed-in flag from
 * preferences.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/**
 * The rules the login rests on: the field checks, the rights gate and the messages by server
 * answer, each refusal leaving the form usable and the user signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Handle returned by AppHost.start; its request log lets a test prove that a call was or was
     * not sent.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void passwordFieldChecksSendNothing() {
        // The field errors are read right after the click with no wait, so the click must set them
        // synchronously.
        LoginActivity login = attempt("admin", "");
        assertEquals(login.getString(R.string.error_field_required), password(login).getError().toString());

        login = attempt("admin", "abc");
        assertEquals(login.getString(R.string.error_invalid_password), password(login).getError().toString());

        // Both refusals are local: no entry in the request log names the login endpoint.
        assertTrue(portal.requests().stream().noneMatch(r -> r.contains("Auth/Login")));
    }

    @Test
    public void doneKeySubmitsLikeTheButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("admin");
        password(login).setText("admin1234");
        // Pressing the keyboard's done action on the password field has to reach the same sign-in
        // as the button; success shows as VehicleListActivity being started.
        password(login).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it with getNextStartedActivity; the poll gives up after 10000 ms.
        AppHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(VehicleListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutRight30IsRefusedAndTheFormComesBack() {
        // This account's credentials are accepted, so the refusal comes from the rights check, and
        // its text names the user.
        LoginActivity login = attemptUntilError("ohnerecht", "ohne1234");

        assertEquals("The user ohnerecht is not allowed to use the Portal App.", error(login));
        assertFormShown(login);
        // No screen was started, so a refused user never reaches the vehicle list.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverRefusalsShowTheAppsMessageForTheirCode() {
        // 401 ErrorCode 3, 403 ErrorCode 14, 400 ErrorCode 11 (empty and malformed e-mail)
        assertRefused("admin", "wrong-password", R.string.error_incorrect_password);
        assertRefused("inaktiv", "inaktiv1234", R.string.server_user_suspended);
        assertRefused("", "admin1234", R.string.server_invalid_email);
        assertRefused("admin@", "admin1234", R.string.server_invalid_email);
    }

    @Test
    public void noConnectionLeavesOnlyTheRetryButtonWhichSignsIn() {
        AppHost.pointAt("http://127.0.0.1:1");   // nothing listens there
        LoginActivity login = attemptUntilError("admin", "admin1234");

        // A failed connection leads to the no-internet message rather than to a server error code.
        assertEquals(login.getString(R.string.internet_not_available_error), error(login));
        // After that failure only the retry button is left; the sign-in button and the e-mail
        // input are hidden.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_retry_button).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.email_text_input_layout).getVisibility());

        // The base URL is pointed back at the server before retrying, and the fields are not
        // refilled, so the retry reuses what was typed.
        AppHost.pointAt(portal.baseUrl());
        login.findViewById(R.id.sign_in_retry_button).performClick();

        AppHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(VehicleListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The assertion message "user/password" names the failing case, since one test makes four
     * calls.
     */
    private void assertRefused(String user, String password, int message) {
        LoginActivity login = attemptUntilError(user, password);
        // Compares the shown error with the app's own string for that refusal, so a change to the
        // string resources does not break the check.
        assertEquals(user + "/" + password, login.getString(message), error(login));
        assertFormShown(login);
    }

    /**
     * A refusal must bring the form back, hide the progress view and leave IS_SIGNED_IN false.
     */
    private static void assertFormShown(LoginActivity login) {
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_status).getVisibility());
        assertFalse(PrefsHelper.readBoolean(RuntimeEnvironment.getApplication(), Prefs.IS_SIGNED_IN));
    }

    private static LoginActivity attemptUntilError(String user, String password) {
        LoginActivity login = attempt(user, password);
        // Polls for up to 10000 ms until the error view becomes visible.
        AppHost.waitUntil(() -> login.findViewById(R.id.error).getVisibility() == View.VISIBLE, 10000);
        return login;
    }

    /**
     * A new activity per attempt keeps one case's errors and field state out of the next.
     */
    private static LoginActivity attempt(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText(user);
        password(login).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    private static EditText password(LoginActivity login) {
        return login.findViewById(R.id.password);
    }

    private static String error(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.error)).getText().toString();
    }
}
