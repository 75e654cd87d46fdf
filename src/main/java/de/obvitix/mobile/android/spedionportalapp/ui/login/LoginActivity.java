/*
 * Runs the login screen and decides how a session starts: from the form, from credentials passed
 * in the intent, from a login stored for biometric unlock, or by resuming a session already marked
 * signed in. attemptLogin checks the input, posts to the Auth/Login endpoint and stores the
 * tokens, the user and the rights from the reply. After the rights check it hands off to
 * askNotificationPermission, which leads to push-token registration. Every successful route ends
 * in onAllLoginTasksFinished, which sets IS_SIGNED_IN and opens the vehicle list; failures go
 * through volleyLoginErrorListener. Alongside login, initInAppUpdate runs the Play flexible update
 * flow for store installs and a version file check for other installs.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityLoginBinding;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.login.BiometricState;
import de.obvitix.mobile.android.spedionportalapp.model.login.VersionResponse;
import de.obvitix.mobile.android.spedionportalapp.model.user.AppVersionParams;
import de.obvitix.mobile.android.spedionportalapp.model.user.AuthLoginRequest;
import de.obvitix.mobile.android.spedionportalapp.model.user.TokenCredentials;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserResponse;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserRights;
import de.obvitix.mobile.android.spedionportalapp.model.webService.CustomServerError;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrivacyUrlSelector;
import de.obvitix.mobile.android.spedionportalapp.service.message.AttachmentInfoLoader;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppNavDrawerActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.imprint.ImprintActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.device.NotificationHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.device.PermissionHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.CompanyStringBranding;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.AuthHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithoutAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.XMLRequest;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import io.sentry.Sentry;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AbstractObvitixPortalAppToolbarActivity implements IFCMCallback {
    /**
     * Intent extra keys read in onCreate. A true TAG_AUTH_ERROR or TAG_SESSION_EXPIRE shows the
     * session-expired message, and a true TAG_MESSAGE_WRITE_ERROR shows the message-write error.
     */
    public static final String TAG_AUTH_ERROR = "TAG_AUTH_ERROR";
    public static final String TAG_MESSAGE_WRITE_ERROR = "TAG_MESSAGE_WRITE_ERROR";
    public static final String TAG_SESSION_EXPIRE = "TAG_SESSION_EXPIRE";
    /**
     * Passed to the Play Services error dialog; onActivityResult does not check for it, so that
     * result goes to the superclass.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 190;
    /**
     * Links the USE_BIOMETRIC request in startBiometricAuthHelper to its handling in
     * onRequestPermissionsResult.
     */
    private final static int BIOMETRIC_REQUEST_CODE = 345;
    /**
     * Marks the in-app update flow result in onActivityResult; any other request code is passed to
     * super.
     */
    public static final int UPDATE_REQUEST_CODE = 596;
    /**
     * Installer package names that verifyInstallerId counts as a store install.
     */
    private static final String GOOGLE_VENDING = "com.android.vending";
    private static final String GOOGLE_FEEDBACK = "com.google.android.feedback";

    /**
     * Created once by startBiometricAuthHelper. biometricState holds the result of its init() and
     * decides whether the fingerprint button and the setup hint appear.
     */
    private BiometricAuthHelper biometricAuthHelper;
    private BiometricState biometricState;
    /**
     * Set only for store installs and null otherwise, so onResume, onPause and the update snackbar
     * action check it before use.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener appUpdateListener;

    /**
     * The permission result drives the next step: a grant registers the push token, a denial
     * finishes login directly, so refusing notifications never blocks sign-in.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    private ActivityLoginBinding binding;

    /**
     * Email of the current attempt. It comes from prefs, the intent, the form or the biometric
     * data, and is reused for the saved user name and for the no-rights messages.
     */
    private String mEmail;

    /**
     * Order matters here: the Play Services check, default prefs and the logoff handling run
     * before super.onCreate, and the form is built afterwards. The automatic login paths run only
     * after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getErrorDialog returns null when the status is SUCCESS or not resolvable by the user, so
        // a dialog appears only for a problem the user can fix.
        Dialog dialog =
                GoogleApiAvailability.getInstance().getErrorDialog(
                        LoginActivity.this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this),
                        PLAY_SERVICES_RESOLUTION_REQUEST
                );
        if (dialog != null) {
            dialog.show();
        }

        // Default values must exist before SAVE_LAST_USER, LAST_USER_NAME and IS_SIGNED_IN are
        // read below.
        PrefsHelper.initPrefsWithDefaultValues(this);


        // Storage write permission is requested only up to Android 9 (API 28). Request code 1 gets
        // no handling of its own in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

        // When both extras are present, they trigger an automatic login further down instead of
        // waiting for the form.
        String intentUserName = getIntent().getStringExtra("username");
        String intentPassword = getIntent().getStringExtra("password");
        // A LOGOFF_USER intent that was not relaunched from recents closes every activity of the
        // same affinity in the task. onPause removes the extra so the same intent does not repeat
        // this.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 && getIntent().getBooleanExtra("LOGOFF_USER", false)) {
            this.finishAffinity();
        }

        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Puts the form back in its normal layout; the no-connection error path hides these views
        // and shows only the retry button.
        binding.signInRetryButton.setVisibility(View.GONE);
        binding.signInButton.setVisibility(View.VISIBLE);
        binding.emailTextInputLayout.setVisibility(View.VISIBLE);
        binding.passwordTextInputLayout.setVisibility(View.VISIBLE);

        // Sets up the fingerprint button and may request USE_BIOMETRIC. It also fills
        // biometricState, which the hint check below reads.
        if (biometricAuthHelper == null) {
            startBiometricAuthHelper();
        }

        // A null bundle means a fresh start rather than a recreation; only then are the remembered
        // user name and the biometric hint applied.
        if (savedInstanceState == null) {
            boolean saveLastUser = PrefsHelper.readBoolean(this, Prefs.SAVE_LAST_USER);
            if (saveLastUser) {
                mEmail = PrefsHelper.readString(this, Prefs.LAST_USER_NAME);
            }
            // The hint appears only on first creation, when no biometric login is saved and the
            // hardware is supported.
            if(biometricAuthHelper != null && !biometricAuthHelper.isLoginSaved()) {
                if(biometricState != null && biometricState.getErrorCode() != BiometricError.HW_NOT_SUPPORTED ) {
                    showBiometricLoginPopup();
                }
            }
        }

        // A user already marked signed in is logged off first, so the passed account replaces the
        // stored session. attemptLogin gets the values directly, so filling the fields afterwards
        // does not affect the request.
        if (intentUserName != null && intentPassword != null) {
            boolean isUserSignedIn = isUserSignedIn();
            if (isUserSignedIn) {
                AbstractObvitixPortalAppNavDrawerActivity.logOffUser(this);
            }
            attemptLogin(intentUserName, intentPassword);
            mEmail = intentUserName;
            binding.email.setText(intentUserName);
            binding.password.setText(intentPassword);
        }

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity is started. The callback ignores the listeners given to
        // askNotificationPermission and uses its own.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    LogEx.d("request");
                    if (isGranted) {
                        registerPushToken(response -> onAllLoginTasksFinished(), volleyLoginErrorListener);
                    } else {
                        onAllLoginTasksFinished();
                    }
                });


        setCompanyLogo();

        // Populate the email field of the Login dialog.
        binding.email.setText(mEmail);
        // IME action done or unspecified on the password field submits the form, just like the
        // sign-in button.
        binding.password.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_UNSPECIFIED || id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin();
                return true;
            }
            return false;
        });
        // Since we filled the e-mail address field already from the user accounts,
        // focus goes directly to the password field.
        if (mEmail != null) {
            binding.password.requestFocus();
        }

        // Checked after the form is built, so setLoginError finds the error view. If both kinds of
        // extras are set, the session-expired text overwrites the write error.
        if (getIntent().getBooleanExtra(TAG_MESSAGE_WRITE_ERROR, false)) {
            setLoginError(getString(R.string.message_write_error));
        }

        if (getIntent().getBooleanExtra(TAG_AUTH_ERROR, false) || getIntent().getBooleanExtra(TAG_SESSION_EXPIRE, false)) {
            setLoginError(getString(R.string.sessionExpired));
        }

        binding.signInButton.setOnClickListener(view1 -> attemptLogin());

        // The retry button, shown after a NoConnectionError, resumes a still signed-in session or
        // falls back to a form login.
        binding.signInRetryButton.setOnClickListener(view12 -> tryUserLoginWhenUserWasSignedInPreviously());

        // The update check runs on every creation, whatever the outcome of the login.
        this.initInAppUpdate();
        // Credentials from the intent are already being sent above. Not signed in, the form waits
        // for the user: an attempt with its empty password would only replace the error shown.
        if ((intentUserName == null || intentPassword == null) && isUserSignedIn()) {
            this.tryUserLoginWhenUserWasSignedInPreviously();
        }
    }

    /**
     * When IS_SIGNED_IN is set, the stored session is reused: no credentials are sent, and only
     * the notification permission and push registration run before the vehicle list opens.
     * Otherwise the form is restored and attemptLogin uses what it holds.
     */
    private void tryUserLoginWhenUserWasSignedInPreviously() {
        boolean isUserSignedIn = isUserSignedIn();
        if (isUserSignedIn) {

            User user = User.load(this);
            if (user != null) {
                // Tags later Sentry reports with the stored user before any request is made.
                setSentryUser(user);
            }
            this.showLoading();
            askNotificationPermission(response -> {
                onAllLoginTasksFinished();
            }, volleyLoginErrorListener);

        } else {
            binding.signInRetryButton.setVisibility(View.GONE);
            binding.signInButton.setVisibility(View.VISIBLE);
            binding.emailTextInputLayout.setVisibility(View.VISIBLE);
            binding.passwordTextInputLayout.setVisibility(View.VISIBLE);

            attemptLogin();
        }
    }


    /**
     * When biometrics are available but the helper lacks permission, USE_BIOMETRIC is requested
     * and the button stays hidden. onRequestPermissionsResult calls this method again after a
     * grant. The click listener is attached whenever biometrics are available and permitted, but
     * the button is shown only for a saved login.
     */
    private void startBiometricAuthHelper() {

        biometricAuthHelper = new BiometricAuthHelper(this);
        biometricState = biometricAuthHelper.init();

        if (biometricState.isBiometricAuthAvailable()) {

            if(!biometricAuthHelper.hasPermission()) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.USE_BIOMETRIC}, BIOMETRIC_REQUEST_CODE);
                }
                showBiometricLogin(false);
                return;
            }

            if(biometricAuthHelper.isLoginSaved()) {
                showBiometricLogin(true);
                hideKeyboardOnFingerPrintLogin();
            }

            binding.fingerprintLogin.setOnClickListener(view -> startFingerPrintLogin());
        } else {
            LogEx.e(biometricState.getErrorMessage());
            showBiometricLogin(false);
        }
    }

    /**
     * Closes the keyboard through the decor view window token and drops the password focus when a
     * saved biometric login is offered.
     */
    private void hideKeyboardOnFingerPrintLogin() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0);

        binding.password.clearFocus();
    }

    /**
     * Uses the email field window token; returns without action when no input service is
     * available.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null || binding.email == null) return;
        inputMethodManager.hideSoftInputFromWindow(binding.email.getWindowToken(), 0);
    }

    /**
     * Icon and label are always toggled together, so one never shows without the other.
     */
    private void showBiometricLogin(boolean state) {
        if (state) {
            binding.fingerprintLogin.setVisibility(View.VISIBLE);
            binding.biometricLoginText.setVisibility(View.VISIBLE);
        } else {
            binding.biometricLoginText.setVisibility(View.GONE);
            binding.fingerprintLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a saved login. The prompt result arrives in the callback from
     * getAuthListener.
     */
    private void startFingerPrintLogin() {
        if (biometricAuthHelper.isLoginSaved()) {
            biometricAuthHelper.decryptPromptPassword(this.getAuthListener(this));
        }
    }

    private void showBiometricLoginPopup() {
        Snackbar.make(findViewById(android.R.id.content), R.string.biometric_can_be_configured, Snackbar.LENGTH_LONG).show();
    }


    private IBiometricAuthCallback getAuthListener(Context context) {
        return new IBiometricAuthCallback() {
            @Override
            public void onSuccess(String message, BiometricPrompt.AuthenticationResult result) {
                // The key from the context decrypts the stored string. The helper splits it at
                // ":", and parts 0 and 1 are used as user and password for a normal attemptLogin.
                String key = BiometricAuthHelper.getRandomKey(context);
                String decryptedPass = biometricAuthHelper.decryptPassword(key);
                String user = biometricAuthHelper.splitUserAndPass(decryptedPass, ":")[0];
                String password = biometricAuthHelper.splitUserAndPass(decryptedPass, ":")[1];
                attemptLogin(user, password);
            }

            @Override
            public void onFailure(String message, Integer errorCode) {
                // A failed biometric check only shows an error; the form stays usable for a typed
                // login.
                setLoginError(getString(R.string.biometric_error_login_fingerprint));
            }

            @Override
            public void onError(String message, Integer errorCode) {
                // unused
            }
        };
    }




    /**
     * In-App-Updates
     */
    private void initInAppUpdate() {
        // Only installs whose installer is in the valid list use the Play update flow; all others
        // fall back to manualUpdate.
        boolean isGoogleStoreInstall = verifyInstallerId(this);

        if(isGoogleStoreInstall) {

            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

            // DOWNLOADED asks the user to restart. FAILED, CANCELED and INSTALLED end the flow, so
            // the listener is unregistered; other states, such as download progress, are only
            // logged.
            appUpdateListener = state -> {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    completeUpdateSnackBar();
                } else {
                    if (state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED || state.installStatus() == InstallStatus.INSTALLED) {
                        if (appUpdateManager != null) {
                            appUpdateManager.unregisterListener(appUpdateListener);
                        }
                    } else {
                        LogEx.d("State: " + state.installStatus());
                    }
                }
            };

            // The listener is registered before the flexible flow starts so that its progress is
            // received. Separately, an update already downloaded earlier shows the restart prompt
            // at once.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.registerListener(appUpdateListener);
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    completeUpdateSnackBar();
                }
            }).addOnFailureListener(e -> LogEx.e("Error appUpdateManager failure ", e));
        } else {
            manualUpdate();
        }

    }

    // Used when the app was not installed from Google Play
    private void manualUpdate() {
        // The server version is parsed as a float and compared with the fixed 2.50. For example,
        // "2.6" gives 2.6 > 2.5 and shows the indefinite update snackbar, while "2.50" is equal
        // and shows nothing.
        XMLRequest xmlRequest = new XMLRequest<VersionResponse>(AppConstants.VERSION_XML_FILE, VersionResponse.class,  response -> {
                    LogEx.v("VersionResponse response");
                    float neededVersion = Float.valueOf(response.getUpdateVersion());
                    float myActualVersion = Float.valueOf("2.50");
                    if (neededVersion > myActualVersion) {
                        Snackbar updateSnackbar =
                                Snackbar.make(findViewById(android.R.id.content), getString(R.string.login_please_update_message), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getString(R.string.login_update_action), v -> updateViaWebsite());
                        View view = updateSnackbar.getView();
                        view.setBackgroundColor(ContextCompat.getColor(this, R.color.obvitix_blue_dark));
                        TextView snackLoginText = view.findViewById(R.id.snackbar_text);
                        snackLoginText.setTextSize(18);
                        TextView tv = view.findViewById(R.id.snackbar_action);
                        tv.setTextSize(20);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setTextColor(Color.WHITE);
                        updateSnackbar.getView().getLayoutParams().width =  ViewGroup.LayoutParams.MATCH_PARENT;
                        updateSnackbar.show();
                    }
                }
                , error -> LogEx.v("VersionResponse error response"+error.toString()));
        // Queued under the tag "VERSION_XML"; an error response is only logged, so login is never
        // held up by this check.
        ObvitixPortalApplication.getInstance().addToRequestQueue(xmlRequest,"VERSION_XML");
    }

    private void updateViaWebsite() {
        // Opens the website with ACTION_VIEW; any failure, such as no app to handle the link, is
        // only logged.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        try {
            marketIntent.setData(Uri.parse(AppConstants.URL_WEBSITE));
            startActivity(marketIntent);
        }
        catch (Exception e) {
            LogEx.d("Intent View market error");
        }
    }

    /**
     * The snackbar stays until acted on. Its action calls completeUpdate, which installs the
     * downloaded update and restarts the app, then unregisters the listener.
     */
    private void completeUpdateSnackBar() {
        Snackbar snackbar = null;
        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.login_please_update_message), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.login_update_action), view -> {
            if (appUpdateManager != null) {
                appUpdateManager.completeUpdate();
                appUpdateManager.unregisterListener(appUpdateListener);
            }
        });
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.obvitix_blue_dark));
        TextView snackLoginText = view.findViewById(R.id.snackbar_text);
        snackLoginText.setTextSize(16);
        TextView tv = view.findViewById(R.id.snackbar_action);
        tv.setTextSize(16);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.WHITE);
        snackbar.getView().getLayoutParams().width =  ViewGroup.LayoutParams.MATCH_PARENT;
        snackbar.show();
    }

    /**
     * getInstallerPackageName returns null for apps installed outside a store, for example over
     * adb, so those count as not from the store.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList(GOOGLE_VENDING, GOOGLE_FEEDBACK));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }


    private void setCompanyLogo() {
        // The logo resource comes from the branding helper, so each brand shows its own image with
        // text.
        ImageView imageView = (ImageView) findViewById(R.id.imageViewLogo);
        imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), IconSelectorBranding.getBrandingIconWithText(this)));
    }

    /**
     * The update listener is removed in onPause, so a download that finished meanwhile is picked
     * up here on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    completeUpdateSnackBar();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * Stops install callbacks while the screen is not in front, and removes LOGOFF_USER so that
     * onCreate does not act on it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (appUpdateListener != null) {
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(appUpdateListener);
            }
        }
        getIntent().removeExtra("LOGOFF_USER");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The flexible flow does not block the app, so a cancelled or failed update is only logged and
     * login continues.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                //If the update is cancelled by the user,
                //you can request to start the update again.
                LogEx.d("Update result error");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */

    public void attemptLogin() {
        attemptLogin(null, null);
    }

    /**
     * Null arguments mean the values are read from the form. Checks run in order (Play Services,
     * empty password, password shorter than 4), and only the first failure is reported; the email
     * is not checked. For example, "abc" has length 3, so it gets the invalid-password error and
     * the password field takes focus.
     */
    public void attemptLogin(String email, String password) {

        // Reset errors.
        if (binding.email != null) {
            binding.email.setError(null);
        }
        if (binding.password != null) {
            binding.password.setError(null);
        }
        if (binding.error != null) {
            binding.error.setText("");
            binding.error.setVisibility(View.GONE);
        }

        // Store values at the time of the login attempt.
        if (email == null) {
            mEmail = binding.email.getText().toString();
        } else {
            mEmail = email;
        }
        if (password == null) {
            password = binding.password.getText().toString();
        }

        boolean cancel = false;
        View focusView = null;
        // Check for a valid password, if the user entered one.

        // Check if playservices is installed
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // The Play Services error has no focus view, so only the message is shown.
        if (availability != ConnectionResult.SUCCESS) {
            setLoginError(getString(R.string.error_play_services_not_installed));
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            binding.password.setError(getString(R.string.error_field_required));
            focusView = binding.password;
            cancel = true;
        } else if (password.length() < 4) {
            binding.password.setError(getString(R.string.error_invalid_password));
            focusView = binding.password;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                // There was an error;
                // don't attempt login and focus the first form field with an error.
                focusView.requestFocus();
            }
        } else {
            showLoading();

            // Builds the Auth/Login path with UriBuilder; the request is sent without auth headers
            // because no tokens exist yet.
            String url = UriBuilder.Create().appendPath("Auth").appendPath("Login").build().toString();
            GsonPostRequestWithoutAuth<UserResponse> jsonRequest = new GsonPostRequestWithoutAuth<>(url, UserResponse.class, new AuthLoginRequest(mEmail, password, AppVersionParams.getInstance(this)),
                    userResponse -> {
                        if (userResponse != null) {
                            LogEx.d("Login");
                            // Tokens, the user name (under LAST_USER_NAME and USER_CREDENTIALS),
                            // the user and its rights are all saved before the rights check below.
                            if (userResponse.getAuthenticationTokens() != null) {
                                TokenCredentials tokenCredentials = new TokenCredentials(userResponse.getAuthenticationTokens());
                                AuthHelper.saveCredentialsTokens(LoginActivity.this, tokenCredentials);
                            }
                            PrefsHelper.writeString(this, Prefs.LAST_USER_NAME, mEmail);
                            PrefsHelper.writeString(this, Prefs.USER_CREDENTIALS, mEmail);
                            User user = userResponse.getUser();
                            if (user != null) {
                                setSentryUser(userResponse.getUser());
                                user.save(this);
                                if (user.getRights() != null) {
                                    new UserRights(user.getRights()).save();
                                }
                            }

                            //Check Rights
                            if (!UserRightsHelper.isPortalAppUsageAllowed() || userResponse.getUser() == null || !userResponse.getUser().getActive()) {
                                String noAccessMessage = CompanyStringBranding.getString(this, R.string.error_no_right_to_use_app);
                                setLoginError(MessageFormat.format(noAccessMessage, mEmail, CompanyStringBranding.getAppNameWithAppAsEnding(this)));
                                showProgress(false);
                                return;
                            }
                            // Rights passed: notification permission, then push registration, then
                            // onAllLoginTasksFinished.
                            askNotificationPermission(response -> onAllLoginTasksFinished(), volleyLoginErrorListener);
                        } else {

                            LogEx.d("Login error");

                            // A null body is treated as a failed login, so any stored tokens are
                            // removed.
                            AuthHelper.removeCredentialTokens(LoginActivity.this);

                            setLoginError(getString(R.string.undefined_error_at_login));
                            showProgress(false);
                        }
                    },
                    volleyLoginErrorListener);
            ObvitixPortalApplication.getInstance().addToRequestQueue(jsonRequest);
        }
    }

    /**
     * Sets the user name and the id, converted with String.valueOf, as the Sentry user; a null
     * user leaves Sentry unchanged.
     */
    private void setSentryUser(User user) {
        if (user != null) {
            io.sentry.protocol.User sentryUser = new io.sentry.protocol.User();
            sentryUser.setName(user.getName());
            sentryUser.setId(String.valueOf(user.getId()));
            Sentry.setUser(sentryUser);
        }
    }

    /**
     * Set to true only in onAllLoginTasksFinished; the error listener sets it to false for every
     * error except NoConnectionError.
     */
    private void setUserSignedIn(boolean value) {
        PrefsHelper.writeBool(this, Prefs.IS_SIGNED_IN, value);
    }

    private boolean isUserSignedIn() {
        return PrefsHelper.readBoolean(this, Prefs.IS_SIGNED_IN);
    }

    /**
     * Hides the keyboard, swaps the form for the progress view and sets the signing-in status
     * text.
     */
    private void showLoading() {
        hideKeyboard();
        showProgress(true);
        if (binding.loginStatusMessage != null) {
            binding.loginStatusMessage.setText(R.string.login_progress_signing_in);
        }
    }

    /**
     * Below Android 13 (API 33) no runtime permission exists, so the token is registered directly.
     * On 33 and above, a granted permission registers at once; otherwise the request is launched,
     * with a rationale dialog first when the system asks for one. Cancelling that dialog finishes
     * login without a token.
     */
    private void askNotificationPermission(Response.Listener<BooleanResponse> listener, Response.ErrorListener errorListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // FCM SDK (and your app) can post notifications.
            if (PermissionHelper.hasNotificationPermission(this)) {
                registerPushToken(listener, errorListener);
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.request_permission_title));
                builder.setMessage(getString(R.string.notification_permission_desc));

                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                });
                builder.setOnCancelListener(dialog -> onAllLoginTasksFinished());
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            registerPushToken(listener, errorListener);
        }
    }

    /**
     * Passes this activity as the callback, so token failures arrive in onFailureRegisteringToken
     * and onTaskNotSuccessful.
     */
    public void registerPushToken(Response.Listener<BooleanResponse> listener, Response.ErrorListener errorListener) {
        NotificationHelper.registerPushToken(listener, errorListener, this, this);
    }

    /**
     * The failure becomes a plain VolleyError, which falls into the listener's last branch: with
     * no network response it shows the expanded message with code -1 and the Firebase init text,
     * and clears IS_SIGNED_IN.
     */
    @Override
    public void onFailureRegisteringToken(VolleyError error) {
        if (volleyLoginErrorListener != null) {
            volleyLoginErrorListener.onErrorResponse(new VolleyError(getString(R.string.firebase_init_error)));
        }
    }

    /**
     * An unsuccessful token task does not stop login; the user still reaches the vehicle list.
     */
    @Override
    public void onTaskNotSuccessful() {
        this.onAllLoginTasksFinished();
    }

    /**
     * Common exit for every successful route: clears the attachment cache, records the login time,
     * marks the user signed in, drops sticky EventBus events and opens the vehicle list.
     */
    private void onAllLoginTasksFinished() {
        deleteCache();
        PrefsHelper.writeString(this, Prefs.USER_LOGIN_TIMESTAMP, DateUtilities.getActDateTimeString());
        setUserSignedIn(true);
        EventBus.getDefault().removeAllStickyEvents();
        startVehicleListActivity();
        finish();
    }

    private void startVehicleListActivity() {
        // finishAffinity closes this and every activity below it with the same affinity before the
        // start, so Back from the vehicle list does not return to login.
        Intent intent = new Intent(this, VehicleListActivity.class);
        this.finishAffinity();
        startActivity(intent);
    }

    /**
     * The text stays until the next attemptLogin clears it; without an error view nothing is
     * shown.
     */
    private void setLoginError(String error) {
        if (binding.error != null) {
            binding.error.setText(error);
            binding.error.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onTaskComplete() {
        // unused
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Form and progress view are always in opposite states.
        binding.loginStatus.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Imprint opens its own screen, and privacy opens the URL chosen for the current language;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.impressum) {
            startActivity(new Intent(LoginActivity.this, ImprintActivity.class));
            return true;
        } else if (itemId == R.id.privacy) {
            PrivacyUrlSelector privacyUrlSelector = new PrivacyUrlSelector();
            Uri privacyUrl = privacyUrlSelector.getUrlForCurrentLanguage(this);
            startActivity(new Intent(Intent.ACTION_VIEW, privacyUrl));
            return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant reruns the biometric setup. On a denial, the dialog offering the app settings
        // appears only if the helper still reports permission.
        if (requestCode == BIOMETRIC_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When we get permission we do the same here as onCreate()
                startBiometricAuthHelper();
            } else {
                if (biometricAuthHelper.hasPermission()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.biometric_permission_message)).setTitle(getString(R.string.biometric_permission_title))
                            .setPositiveButton(getString(R.string.action_settings), (dialogInterface, id) -> startInstalledAppDetailsActivity(this))
                            .setNegativeButton(getString(R.string.cancel), (dialogInterface, id) -> {
                                // do nothing
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }

    // Open the App Settings Menu
    private void startInstalledAppDetailsActivity(AppCompatActivity context) {
        // Opens the system details page for this package. NEW_TASK, NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep it out of this task and out of recents, and request code 100
        // gets no handling here.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivityForResult(intent, 100);

    }

    /**
     * The HTTP status is taken when a network response exists, else -1. The class checks must run
     * in this order so that NoConnectionError keeps its retry layout. For example, a generic error
     * with status 500 and message "x" shows undefined_error_at_login_expanded with 500 and "x".
     */
    Response.ErrorListener volleyLoginErrorListener = error -> {
        int errorCode = -1;
        if (error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;
        }

        // Switches to retry mode: the fields and the sign-in button are hidden and only the retry
        // button shows.
        if (error instanceof NoConnectionError) {

            setLoginError(getString(R.string.internet_not_available_error));
            showProgress(false);

            binding.emailTextInputLayout.setVisibility(View.GONE);
            binding.passwordTextInputLayout.setVisibility(View.GONE);
            binding.signInButton.setVisibility(View.GONE);

            binding.signInRetryButton.setVisibility(View.VISIBLE);
            // Keep the signed-in state so the retry button can log in again
            return;

        } else if (error instanceof AuthFailureError) {
            setLoginError(getApplicationContext().getString(R.string.error_incorrect_password));
        } else if (error instanceof TimeoutError) {
            setLoginError(getString(R.string.temporary_error_at_login));
        } else if (error instanceof CustomServerError) {
            CustomServerError customServerError = (CustomServerError) error;
            if (customServerError.isNoRightsErrorCode()) {
                String noAccessMessage = customServerError.getCustomErrorMessage(this.getApplicationContext());
                setLoginError(MessageFormat.format(noAccessMessage, mEmail, CompanyStringBranding.getAppNameWithAppAsEnding(this)));
            } else {
                setLoginError(customServerError.getCustomErrorMessage(this.getApplicationContext()));
            }
        } else {
            String message = MessageFormat.format(getString(R.string.undefined_error_at_login_expanded), errorCode, error.getMessage());
            setLoginError(message);
        }

        // Every other error clears the signed-in flag, so the next start shows the form instead of
        // resuming the session.
        setUserSignedIn(false);
        showProgress(false);
    };

    /**
     * Any exception while clearing is only logged, so login still finishes.
     */
    public void deleteCache() {
        try {
            File attachmentCache = AttachmentInfoLoader.getAttachmentCacheDir(this);
            deleteDir(attachmentCache);
        } catch (Exception e) {
            LogEx.e(e);
        }
    }

    /**
     * Depth-first: children are deleted first because File.delete removes only empty directories.
     * It stops at the first failure and returns false, and also returns false for null or a path
     * that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            // The directory is now empty so delete it
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
