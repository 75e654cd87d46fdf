/*
 * Checks that the management overview shows one card for each management right of the signed-in
 * user, and that a card opens its screen. openOverview builds the activity from the intent the
 * drawer uses, then forces a measure and layout pass on the RecyclerView. Without that pass it has
 * no child views to read or click. Each test signs in first, because the cards depend on the
 * user's rights.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.VehicleManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagementOverviewTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** The drawer's "Management" item starts the overview with this intent. */
    static ManagementOverviewActivity openOverview() {
        Intent drawerIntent = new Intent(RuntimeEnvironment.getApplication(), ManagementOverviewActivity.class);
        ManagementOverviewActivity overview = Robolectric.buildActivity(ManagementOverviewActivity.class, drawerIntent).setup().get();
        RecyclerView cards = overview.findViewById(R.id.recyclerViewManagementOptions);
        // measure(0, 0) passes unspecified specs; the 1080×1920 layout gives every card room, so
        // each card becomes a child view.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        return overview;
    }

    @Test
    public void showsTheCardsOfTheUsersRightsAndOpensTheirScreens() {
        ManagementHost.signIn("admin", "admin1234");
        ManagementOverviewActivity overview = openOverview();
        RecyclerView cards = overview.findViewById(R.id.recyclerViewManagementOptions);

        // admin gets three cards in the fixed order vehicles, drivers, devices; the other tests
        // rely on that order, where index 2 opens device management.
        assertEquals(3, cards.getChildCount());
        assertEquals("Manage vehicles", ((TextView) cards.getChildAt(0).findViewById(R.id.text_cardview)).getText().toString());
        assertEquals("Manage drivers", ((TextView) cards.getChildAt(1).findViewById(R.id.text_cardview)).getText().toString());
        assertEquals("Device management", ((TextView) cards.getChildAt(2).findViewById(R.id.text_cardview)).getText().toString());

        // A tap on the first card must start VehicleManagementActivity.
        cards.getChildAt(0).performClick();
        assertEquals(VehicleManagementActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutManagementRightsGetsNoCard() {
        ManagementHost.signIn("disponent", "dispo1234");
        RecyclerView cards = openOverview().findViewById(R.id.recyclerViewManagementOptions);
        // The adapter count is checked instead of the child count, so the result does not depend
        // on a layout pass.
        assertEquals(0, cards.getAdapter().getItemCount());
    }
}
