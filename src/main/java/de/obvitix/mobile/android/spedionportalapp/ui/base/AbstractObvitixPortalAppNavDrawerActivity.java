/*
 * Base for the app's screens with a navigation drawer. Subclasses supply the layout, which must
 * contain the toolbar, drawer_layout and nav_view ids. The base wires the drawer toggle, hides
 * menu entries the user has no rights for, and starts the matching screen for each entry. It also
 * closes an open drawer on back before normal back handling, and runs the log-off sequence.
 * Log-off first asks the server to drop the push token, then clears local user state. The stored
 * credential tokens are removed only after that delete is answered.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageDraft;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.service.NotificationHelper;
import de.obvitix.mobile.android.spedionportalapp.service.push.PushMessageService;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.GroupEditActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.help.HelpActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementOverviewActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.MobileControlActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.prefs.SettingsActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.ReportActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.systemstatus.SystemStatusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TourActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.DisplayOnHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.AuthHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractObvitixPortalAppNavDrawerActivity extends EventBusActivityErrorHandlingOnly implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code that lets onActivityResult recognize a return from GroupEditActivity.
     */
    public static final int REQUEST_SHOULD_RELOAD_GROUPS = 33521;
    /**
     * Intent extra name that tells LoginActivity it was opened by a log-off.
     */
    public static final String LOGOFF_USER = "LOGOFF_USER";

    /**
     * Enabled from the start, so back first closes an open drawer.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(Gravity.START)) {
                AbstractObvitixPortalAppNavDrawerActivity.this.backPressedCallback.setEnabled(true);
                drawer.closeDrawer(Gravity.START);
            } else {
                // The callback turns itself off before passing back on. Otherwise the dispatcher
                // would call this same callback again instead of the next handler or the default,
                // which closes the screen. It is turned back on afterwards for the next press.
                AbstractObvitixPortalAppNavDrawerActivity.this.backPressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                AbstractObvitixPortalAppNavDrawerActivity.this.backPressedCallback.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getActivtiyLayout());
        Toolbar toolbar = findViewById(R.id.toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Entries are only hidden, not removed, so the item ids stay valid for the later lookups
        // in this class.
        if(!UserRightsHelper.isManagementAllowed())
            navigationView.getMenu().findItem(R.id.Management).setVisible(false);

        if(!UserRightsHelper.isMobileControlAllowed())
            navigationView.getMenu().findItem(R.id.MobileControl).setVisible(false);

        if(!UserRightsHelper.isMessagesAllowed()) {
            navigationView.getMenu().findItem(R.id.NewMessage).setVisible(false);
            navigationView.getMenu().findItem(R.id.MessageCenter).setVisible(false);
        }

        if(!UserRightsHelper.isTourViewingAllowed())
            navigationView.getMenu().findItem(R.id.Tours).setVisible(false);

        if(!UserRightsHelper.isReportsAllowed())
            navigationView.getMenu().findItem(R.id.Reports).setVisible(false);
    }

    /**
     * Only the vehicle list and the message list get a checked entry; the drawer of other screens
     * keeps its default selection.
     */
    private void SelectMenu() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (this instanceof VehicleListActivity) {
            navigationView.getMenu().findItem(R.id.VehicleOverview).setChecked(true);
        } else if (this instanceof MessageListActivity) {
            navigationView.getMenu().findItem(R.id.MessageCenter).setChecked(true);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.MessageCenter) {
            Intent i = new Intent(this, MessageListActivity.class);
            // With CLEAR_TOP, an existing message list in the task is reused, and the screens
            // above it are finished instead of a second copy being stacked.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else if (id == R.id.Tours) {
            TourActivity.startActivity(this);
        } else if (id == R.id.NewMessage) {
            startActivity(new Intent(this, MessageWriteActivity.class));
        } else if (id == R.id.Settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.VehicleOverview) {
            VehicleListActivity.startActivity(this);
        } else if (id == R.id.Help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.SystemStatus) {
            startActivity(new Intent(this, SystemStatusActivity.class));
        } else if (id == R.id.VehicleGroupEdit) {
            // Started for a result, so onActivityResult can call
            // onVehicleGroupEditActivityFinished when the user returns.
            startActivityForResult(new Intent(this, GroupEditActivity.class), REQUEST_SHOULD_RELOAD_GROUPS);
        } else if (id == R.id.Management) {
            startActivity(new Intent(this, ManagementOverviewActivity.class));
        } else if (id == R.id.MobileControl) {
            startActivity(new Intent(this, MobileControlActivity.class));
        } else if (id == R.id.LoggOff) {
            logOffUserAndFinish();
        } else if (id == R.id.Reports) {
            startActivity(new Intent(this, ReportActivity.class));
        }
        // Runs for every entry, including log-off, which has already called finish().
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the display setting and the checked menu entry are refreshed
        // each time the screen returns to the foreground.
        DisplayOnHelper.setDisplayOn(this);
        SelectMenu();

        // Zurück-Taste wird über den backPressedCallback behandelt
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    public static void logOffUser(ContextWrapper context) {
        logOffUser(context, null);
    }

    /**
     * afterPushUnregistered (may be null) runs once the push token's delete is answered, or at once
     * when there is no push token.
     */
    public static void logOffUser(ContextWrapper context, Runnable afterPushUnregistered) {
        // Called first, while the credentials still exist, because the DELETE request
        // authenticates with them. The push unregistration runs asynchronously, while the local
        // clean-up below happens at once.
        PushMessageService.unregisterPush(context, afterPushUnregistered);

        EventBus.getDefault().removeAllStickyEvents();
        NotificationHelper.clearAllNotifications(context);
        TextMessageDraft.remove(context);
        // Marks the user as signed out before the stored user is removed.
        PrefsHelper.writeBool(context, Prefs.IS_SIGNED_IN, false);

        User.remove(context);
    }
    /**
     * Logs off, then finishes this screen and opens the login screen in a fresh task.
     */
    protected void logOffUserAndFinish() {
        // The Application, not the activity, is captured because this activity has finished by the
        // time the delete is answered.
        Application application = getApplication();
        // The tokens are removed only after the push token's delete, which still needs them.
        logOffUser(this, () -> AuthHelper.removeCredentialTokens(application));
        Intent loggedOffIntent = new Intent(getApplication(), LoginActivity.class);
        loggedOffIntent.putExtra(LOGOFF_USER, true);
        loggedOffIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loggedOffIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK with NEW_TASK removes every screen of the old task, so back from the login
        // screen cannot return into the app. NEW_TASK is also required when starting from the
        // Application context.
        loggedOffIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loggedOffIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // finish() comes before startActivity, and the start goes through the Application so it
        // works after this activity is finishing.
        finish();
        getApplication().startActivity(loggedOffIntent);
    }

    /**
     * Layout resource id that onCreate inflates; it must contain the views onCreate looks up.
     */
    protected abstract int getActivtiyLayout();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The hook runs for any result code, including cancel, so subclasses reload after every
        // return from group editing.
        if (requestCode == AbstractObvitixPortalAppNavDrawerActivity.REQUEST_SHOULD_RELOAD_GROUPS) {
            onVehicleGroupEditActivityFinished();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wird aufgerufen, wenn der User aus der {@link GroupEditActivity} zurückkehrt.
     */
    protected void onVehicleGroupEditActivityFinished() {
    }
}
