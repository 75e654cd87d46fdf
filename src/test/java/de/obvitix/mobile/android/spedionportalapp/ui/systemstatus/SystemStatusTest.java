/*
 * Checks under Robolectric that the system status screen, opened after signing in, shows its title
 * and loads the portal's status base URL into its WebView. It also checks that Up points at the
 * vehicle list. AppHost starts the portal server before each test and stops it after.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.systemstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class SystemStatusTest {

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
    public void theStatusScreenLoadsThePortalsStatusPage() {
        AppHost.signIn("admin", "admin1234");
        // the drawer's "System status" item
        SystemStatusActivity status = Robolectric.buildActivity(SystemStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemStatusActivity.class)).setup().get();
        assertEquals("System status", status.getTitle().toString());
        // Robolectric's WebView shadow records the last URL passed to it, so only the address is
        // compared and no page content is involved.
        assertEquals(portal.statusBaseUrl(), shadowOf((WebView) status.findViewById(R.id.webview)).getLastLoadedUrl());

        // Up returns to the vehicle overview (declared by the vehicles area)
        Application app = RuntimeEnvironment.getApplication();
        // The parent intent is resolved through the package manager, so the vehicle list activity
        // is registered first to make it resolvable in the test environment.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, VehicleListActivity.class));
        assertEquals(VehicleListActivity.class.getName(), status.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
