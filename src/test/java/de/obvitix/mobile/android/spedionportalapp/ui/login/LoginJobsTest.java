/*
 * Runs each login path from a fresh LoginActivity against the portal server that AppHost starts
 * before each test and stops after it. The paths are password, notification rationale, launcher
 * extras, remembered user name, an existing session, the update check and biometrics. Results are
 * read from three places: the screen the login starts (nextScreen), the portal's request log
 * (logins and requests), and the stored preferences and credentials. Login work is asynchronous,
 * so waits go through AppHost.waitUntil, and settle waits a fixed real time so that a late request
 * would still reach the log.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppNavDrawerActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.AuthHelper;

import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import portalstub.PortalStubServer;

/**
 * The login jobs, each from the app's start against the stand-in web service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Prefix of the log entries for login calls; entries read "METHOD path -> status".
     */
    private static final String LOGIN = "POST /MobilePortalWS/2.0/api/Auth/Login";

    private PortalStubServer portal;
    private Application app;

    @Before
    public void setUp() {
        portal = AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void passwordLoginSavesTheSessionAndOpensTheOverview() {
        // Built without an intent, as when the app starts fresh.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("admin");
        ((TextView) login.findViewById(R.id.password)).setText("admin1234");
        // The click starts the login asynchronously; nextScreen waits for its result.
        login.findViewById(R.id.sign_in_button).performClick();

        Intent next = nextScreen(login);
        assertEquals(VehicleListActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one login request, and it succeeded.
        assertEquals(List.of(LOGIN + " -> 200"), logins());
        // A successful login stores the signed-in flag, the user, an access token and the user's
        // rights.
        assertTrue(PrefsHelper.readBoolean(app, Prefs.IS_SIGNED_IN));
        assertEquals("admin", User.load(app).getName());
        assertNotNull(AuthHelper.getCredentials(app).getAccessToken());
        assertNotNull(PrefsHelper.readString(app, Prefs.USER_RIGHTS));
    }

    @Test
    public void cancellingTheNotificationRationaleStillOpensTheOverview() {
        // With the permission denied and a rationale due, the login shows an explanation dialog
        // before it goes on.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("admin");
        ((TextView) login.findViewById(R.id.password)).setText("admin1234");
        login.findViewById(R.id.sign_in_button).performClick();

        // The dialog comes after the portal's answer, so this waits up to 10000 ms for it to show.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.request_permission_title), shadowOf(rationale).getTitle().toString());
        // Cancelling rather than confirming must still lead to the overview.
        rationale.cancel();

        assertEquals(VehicleListActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(PrefsHelper.readBoolean(app, Prefs.IS_SIGNED_IN));
    }

    @Test
    public void launcherExtrasSignInWithOneLoginRequest() {
        Intent next = AppHost.signIn("disponent", "dispo1234");

        assertEquals(VehicleListActivity.class.getName(), next.getComponent().getClassName());
        // Waits 500 ms so that a second, late login request would be in the log before the count.
        settle(500);
        assertEquals(List.of(LOGIN + " -> 200"), logins());
        assertEquals("disponent", User.load(app).getName());
    }

    @Test
    public void rememberedUserNameFillsTheFieldOnTheNextStart() {
        PrefsHelper.writeBool(app, Prefs.SAVE_LAST_USER, true);
        AppHost.signIn("admin", "admin1234");
        // Logging off lets the next start show the login screen rather than going straight to the
        // overview.
        AbstractObvitixPortalAppNavDrawerActivity.logOffUser(new android.content.ContextWrapper(app));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("admin", ((TextView) login.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void laterStartWhileSignedInGoesStraightToTheOverview() {
        AppHost.signIn("admin", "admin1234");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(VehicleListActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        // The stored session is reused, so the log still holds only the first sign-in's request.
        assertEquals("no second login request", 1, logins().size());
    }

    @Test
    public void updateCheckOffersTheWebsiteForANewerVersionOnly() {
        LoginActivity same = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the same version the check is answered, and 300 ms more would give an offer time to
        // show.
        AppHost.waitUntil(() -> portal.requests().contains("GET /update/version.xml -> 200"), 5000);
        settle(300);
        // A missing snackbar action view means no update was offered.
        assertNull(same.findViewById(R.id.snackbar_action));

        // The portal now announces the newer version "2.60".
        portal.setUpdateVersion("2.60", 260);
        LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.waitUntil(() -> older.findViewById(R.id.snackbar_action) != null, 5000);
        TextView text = older.findViewById(R.id.snackbar_text);
        assertEquals(older.getString(R.string.login_please_update_message), text.getText().toString());
        older.findViewById(R.id.snackbar_action).performClick();

        Intent web = shadowOf(older).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The snackbar's action opens the website URL that the portal reports.
        assertEquals(portal.websiteUrl(), web.getDataString());

        // installed from Play: the in-app update of the Play Store instead of version.xml
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // With the Play Store as installer the app skips version.xml, so the count stays at the
        // two fetches made by the earlier screens.
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle(500);
        assertEquals(2, portal.requests().stream().filter(r -> r.contains("version.xml")).count());
    }

    @Test
    public void savedBiometricLoginSignsInFromTheFingerprintButton() throws Exception {
        // the device: a fingerprint sensor with an enrolled finger, the permission granted
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        // Leaves an encrypted login behind, as enabling it in the settings would.
        saveBiometricLogin(app, "admin:admin1234");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved login and a sensor that can authenticate, the fingerprint button must be
        // visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.fingerprint_login).getVisibility());
        login.findViewById(R.id.fingerprint_login).performClick();
        AppHost.waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5000);
        // A successful prompt lets the app decrypt the saved login and sign in with it.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        assertEquals(VehicleListActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("admin", User.load(app).getName());
    }

    /**
     * What the enabling in the settings leaves behind: the login encrypted with the IV of the
     * biometric cipher from the (stand-in) Android keystore, saved by the helper itself.
     */
    private static void saveBiometricLogin(Context context, String userAndPassword) {
        // The helper only needs a constructed LoginActivity, so the activity is not taken through
        // its lifecycle.
        BiometricAuthHelper helper = new BiometricAuthHelper(Robolectric.buildActivity(LoginActivity.class).get());
        // The IV of this encryption cipher is what encryptPassword stores next to the login.
        Cipher biometricCipher = new CryptographyManageHelper().getInitializedCipherForEncryption("KEY_STORE_ALIAS");
        // encryptPassword is not reachable from here, so it is called by reflection with the
        // random key, the IV and the plain login.
        ReflectionHelpers.callInstanceMethod(helper, "encryptPassword",
                ClassParameter.from(String.class, BiometricAuthHelper.getRandomKey(context)),
                ClassParameter.from(byte[].class, biometricCipher.getIV()),
                ClassParameter.from(String.class, userAndPassword));
        // The login must be saved, stored in a form other than the plain text, and decrypt back to
        // it with the same random key.
        assertTrue(helper.isLoginSaved());
        assertFalse(userAndPassword.equals(helper.getPassword()));
        assertEquals(userAndPassword, helper.decryptPassword(BiometricAuthHelper.getRandomKey(context)));
    }

    private Intent nextScreen(LoginActivity login) {
        // Peeking leaves the intent in place, so the next line can take it; the wait lasts at most
        // 10000 ms.
        AppHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return shadowOf(login).getNextStartedActivity();
    }

    private List<String> logins() {
        return portal.requests().stream().filter(r -> r.startsWith(LOGIN)).collect(Collectors.toList());
    }

    private static void settle(long ms) {
        // Sets a deadline on the wall clock; the timeout of ms plus 1000 leaves a second of
        // margin, so settle(500) ends after 500 ms and fails only after 1500 ms.
        long until = System.currentTimeMillis() + ms;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until, ms + 1000);
    }
}
