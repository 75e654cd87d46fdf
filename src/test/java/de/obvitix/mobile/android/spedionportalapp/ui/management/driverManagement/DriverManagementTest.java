/*
 * Exercises the driver list reached from the management overview. It counts six drivers and checks
 * that the toolbar search narrows them by a last name in any case and by a number. It then adds a
 * driver through the editor and sees the list grow, and edits that driver, first with a PIN that
 * is already taken and then with a free one. Each editor is built from the intent the list started
 * for a result. That result is handed back to the list by hand with receiveResult, which is what
 * makes the list load again.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetails;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementOverviewActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class DriverManagementTest {
    /**
     * Kept from setUp although this test reads nothing from it.
     */
    private PortalStubServer portal;

    @Before
    public void setUp() {
        portal = AppHost.start();
        ManagementHost.signIn("admin", "admin1234");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * The card at index 1 of the overview opens the driver list. The RecyclerView must be measured
     * and laid out first, or it has no children to click.
     */
    private static DriverManagementActivity openDriverList() {
        ManagementOverviewActivity overview = Robolectric.buildActivity(ManagementOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagementOverviewActivity.class)).setup().get();
        RecyclerView cards = overview.findViewById(R.id.recyclerViewManagementOptions);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        cards.getChildAt(1).performClick();
        DriverManagementActivity list = Robolectric.buildActivity(DriverManagementActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        ManagementHost.awaitAnswered();
        return list;
    }

    /**
     * Sets the query without submitting it, then polls for up to ten seconds until the adapter
     * holds the expected count, because filtering is not synchronous.
     */
    private static void search(Activity screen, ListView listView, String text, int expected) {
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery(text, false);
        AppHost.waitUntil(() -> listView.getAdapter().getCount() == expected, 10000);
    }

    /**
     * Sets the text directly, with no key events, so only the value the editor reads on save
     * matters.
     */
    private static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void driversAreListedSearchedAddedAndEdited() {
        DriverManagementActivity list = openDriverList();
        ListView listView = list.findViewById(R.id.ListView);
        // All six drivers show before any query is typed.
        assertEquals(6, listView.getAdapter().getCount());
        // An upper-case query that includes an umlaut matches a mixed-case last name, so the
        // filter ignores case for non-ASCII letters too.
        search(list, listView, "MÜLL", 1);
        assertEquals("Müller", ((DriverWithDetails) listView.getAdapter().getItem(0)).getLastName());
        // A query made only of digits still finds exactly one driver, so the search covers more
        // than the name fields.
        search(list, listView, "1003", 1);
        assertEquals("Kowalski", ((DriverWithDetails) listView.getAdapter().getItem(0)).getLastName());
        search(list, listView, "pl0000", 1);
        // Clearing the query must bring back all six rows, not keep the last filter.
        search(list, listView, "", 6);

        // add: the list shows the new driver
        shadowOf(list).clickMenuItem(R.id.action_add_vehicle);
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        EditDriverActivity add = Robolectric.buildActivity(EditDriverActivity.class, addIntent).setup().get();
        fill(add, R.id.edit_driver_editText_firstName, "Anna");
        fill(add, R.id.edit_driver_editText_lastName, "Berger");
        fill(add, R.id.edit_driver_editText_pin, "1007");
        fill(add, R.id.edit_driver_editText_cardNumber, "DF00000000207001");
        add.findViewById(R.id.buttonSaveEdit).performClick();
        ManagementHost.awaitAnswered();
        // The editor finishes with RESULT_OK only after the portal has answered the save.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not pass results between activities by itself. Delivering RESULT_OK by
        // hand triggers the reload that brings the count to seven.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        ManagementHost.awaitAnswered();
        assertEquals(7, listView.getAdapter().getCount());
        // A lower-case query finds the new driver, and the check that follows proves the entered
        // PIN was stored.
        search(list, listView, "berger", 1);
        DriverWithDetails added = (DriverWithDetails) listView.getAdapter().getItem(0);
        assertEquals("1007", added.getPin());

        // edit: a PIN another driver has is refused on the PIN field; a free one is saved
        shadowOf(listView).performItemClick(0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        EditDriverActivity edit = Robolectric.buildActivity(EditDriverActivity.class, editIntent).setup().get();
        assertEquals("Anna", ((TextView) edit.findViewById(R.id.edit_driver_editText_firstName)).getText().toString());
        // PIN 1001 belongs to another driver. The portal's refusal lands on the PIN field's
        // TextInputLayout, and the editor stays open for a second try.
        fill(edit, R.id.edit_driver_editText_pin, "1001");
        edit.findViewById(R.id.buttonSaveEdit).performClick();
        ManagementHost.awaitAnswered();
        assertEquals("This PIN is already used by another driver.",
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.edit_driver_label_pin)).getError()));
        fill(edit, R.id.edit_driver_editText_pin, "1008");
        fill(edit, R.id.edit_driver_editText_personnelNumber, "P-207");
        edit.findViewById(R.id.buttonSaveEdit).performClick();
        ManagementHost.awaitAnswered();
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        ManagementHost.awaitAnswered();
        // The query "berger" is still set after the reload, so the list must narrow back to one
        // row before its values are read.
        AppHost.waitUntil(() -> listView.getAdapter().getCount() == 1, 10000);
        assertEquals("1008", ((DriverWithDetails) listView.getAdapter().getItem(0)).getPin());
        assertEquals("P-207", ((DriverWithDetails) listView.getAdapter().getItem(0)).getPersonnelNumber());
    }
}
