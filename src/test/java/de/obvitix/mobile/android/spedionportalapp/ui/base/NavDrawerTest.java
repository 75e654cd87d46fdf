/*
 * Robolectric tests of the navigation drawer on the vehicle overview, reached by signing in
 * through AppHost and building VehicleListActivity with the intent that sign-in returns. They
 * check that logout removes every piece of session state, that each menu entry starts its screen,
 * and that back closes the map view and then an open drawer instead of finishing. They also check
 * that entries are hidden according to the user's rights. The portal server starts in setUp and
 * stops in tearDown for every test.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.TextMessageDraft;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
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
import de.obvitix.mobile.android.spedionportalapp.utils.volley.AuthHelper;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The navigation drawer of the signed-in screens and the logout from it. The drawer belongs to
 * AbstractObvitixPortalAppNavDrawerActivity; it is reached as the app does, on the vehicle overview
 * the sign-in opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerTest {

    private Application app;

    @Before
    public void setUp() {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLogin() {
        // signIn returns the intent for the overview, which the tests use to build the activity.
        Intent overview = AppHost.signIn("admin", "admin1234");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A channel must exist and a small icon must be set for notify to post, so notification 7
        // is really shown and logout has to remove it.
        notifications.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.notify(7, new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_message).build());
        // A saved draft, which logout has to delete.
        new TextMessageDraft(null, null, null, null, "draft", false, null, 1).save(new ContextWrapper(app));
        // A sticky String event, which logout has to remove from the bus.
        EventBus.getDefault().postSticky("a sticky result");

        ActivityController<VehicleListActivity> controller = Robolectric.buildActivity(VehicleListActivity.class, overview).setup();
        VehicleListActivity screen = controller.get();
        // the overview's push registration has its answer: this host's Play services give no token,
        // so the overview adds its "push messages are not available" notification
        AppHost.waitUntil(() -> shadowOf(notifications).size() == 2, 10000);
        // Runs the logout entry by its menu id, as a tap in the drawer would.
        menu(screen).performIdentifierAction(R.id.LoggOff, 0);
        // the finishing overview goes through its end as the system takes it down (its refresh
        // timers stop), so no request of it goes out once the tokens are gone
        controller.pause().stop().destroy();
        // Logout is done once the stored credentials are gone; the wait is at most 5000 ms.
        AppHost.waitUntil(() -> AuthHelper.getCredentials(app) == null, 5000);

        assertFalse(PrefsHelper.readBoolean(app, Prefs.IS_SIGNED_IN));
        assertNull(User.load(app));
        assertNull(TextMessageDraft.load(new ContextWrapper(app)));
        assertEquals(0, shadowOf(notifications).size());
        assertNull(EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(screen.isFinishing());

        // The logout has to have started LoginActivity with LOGOFF_USER set to true.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(AbstractObvitixPortalAppNavDrawerActivity.LOGOFF_USER, false));
        // A login opened with that flag finishes itself at once.
        assertTrue(Robolectric.buildActivity(LoginActivity.class, next).setup().get().isFinishing());

        // what the overview started before (its map's location permission request) is not the login's
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the queued main-thread work before checking that the login starts nothing else.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a later start shows the login", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void everyEntryOfAFullUserOpensItsScreen() {
        // admin has every right, so every entry has to be visible.
        VehicleListActivity screen = Robolectric.buildActivity(VehicleListActivity.class, AppHost.signIn("admin", "admin1234")).setup().get();

        // LinkedHashMap keeps the insertion order, so the entries are tried in a fixed order.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.VehicleOverview, VehicleListActivity.class);
        screens.put(R.id.MessageCenter, MessageListActivity.class);
        screens.put(R.id.NewMessage, MessageWriteActivity.class);
        screens.put(R.id.Tours, TourActivity.class);
        screens.put(R.id.Reports, ReportActivity.class);
        screens.put(R.id.VehicleGroupEdit, GroupEditActivity.class);
        screens.put(R.id.Management, ManagementOverviewActivity.class);
        screens.put(R.id.MobileControl, MobileControlActivity.class);
        screens.put(R.id.Settings, SettingsActivity.class);
        screens.put(R.id.Help, HelpActivity.class);
        screens.put(R.id.SystemStatus, SystemStatusActivity.class);
        for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
            assertTrue(e.getValue().getSimpleName(), menu(screen).findItem(e.getKey()).isVisible());
            menu(screen).performIdentifierAction(e.getKey(), 0);
            // getNextStartedActivity takes the started intent off the queue, so the next round
            // sees only its own start.
            assertEquals(e.getValue().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aLaterBackClosesTheOpenDrawerInsteadOfLeavingTheOverview() {
        VehicleListActivity screen = Robolectric.buildActivity(VehicleListActivity.class, AppHost.signIn("admin", "admin1234")).setup().get();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        Menu toolbarMenu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // The map item is not there right after setup, so the test waits up to 10000 ms for it.
        AppHost.waitUntil(() -> toolbarMenu.findItem(R.id.action_show_map) != null, 10000);
        toolbarMenu.performIdentifierAction(R.id.action_show_map, 0);
        // Showing the map hides con2, and the first back press brings it back without finishing
        // the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.con2).getVisibility());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.con2).getVisibility());
        assertFalse(screen.isFinishing());

        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        screen.getOnBackPressedDispatcher().onBackPressed();

        // the host draws no frames: the one after the closing slide's time is drawn by hand
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the clock has moved on 1 s, computeScroll lets the drawer's slide reach its closed
        // position.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void entriesFollowTheUsersRights() {
        // disponent: 30, 50 (tours), 36 (no reports), no 11/14/46 (management), no 75 (mobile control)
        Menu menu = menu(Robolectric.buildActivity(VehicleListActivity.class, AppHost.signIn("disponent", "dispo1234")).setup().get());

        // Only visibility is checked here, not which screen an entry starts.
        assertFalse(menu.findItem(R.id.Management).isVisible());
        assertFalse(menu.findItem(R.id.MobileControl).isVisible());
        assertFalse(menu.findItem(R.id.Reports).isVisible());
        assertTrue(menu.findItem(R.id.Tours).isVisible());
        assertTrue(menu.findItem(R.id.MessageCenter).isVisible());
        assertTrue(menu.findItem(R.id.NewMessage).isVisible());
        assertTrue(menu.findItem(R.id.VehicleGroupEdit).isVisible());
    }

    private static Menu menu(VehicleListActivity screen) {
        // The drawer's menu belongs to the NavigationView with id nav_view, and it is looked up
        // again on every call.
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
    }
}
