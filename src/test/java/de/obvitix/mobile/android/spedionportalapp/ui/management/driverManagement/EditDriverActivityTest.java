/*
 * Checks the driver editor opened in add mode in three ways: field checks that stop a save before
 * any request leaves, refusals from the portal shown on the matching field, and the prompt for
 * unsaved changes on the toolbar's up button. Each test fills the four fields with fill and saves
 * with save. Errors are read either from the EditText or from its TextInputLayout, because the
 * editor puts different errors in different places. driverPosts counts the save requests in the
 * portal's log, which tells a local refusal from a server one.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.management.ManagementHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/** The driver editor's field checks, and the server's refusals shown on their fields. */
@RunWith(RobolectricTestRunner.class)
public class EditDriverActivityTest {
    /**
     * Holds the running portal so driverPosts can read its request log.
     */
    private PortalStubServer portal;
    /**
     * Built fresh in setUp from an intent with no extras.
     */
    private EditDriverActivity editor;

    @Before
    public void setUp() {
        portal = AppHost.start();
        ManagementHost.signIn("admin", "admin1234");
        // opened as the driver list's add action opens it
        editor = Robolectric.buildActivity(EditDriverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDriverActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Overwrites all four fields on every call, so a value from an earlier step never carries into
     * the next check.
     */
    private void fill(String pin, String first, String last, String card) {
        ((TextView) editor.findViewById(R.id.edit_driver_editText_pin)).setText(pin);
        ((TextView) editor.findViewById(R.id.edit_driver_editText_firstName)).setText(first);
        ((TextView) editor.findViewById(R.id.edit_driver_editText_lastName)).setText(last);
        ((TextView) editor.findViewById(R.id.edit_driver_editText_cardNumber)).setText(card);
    }

    /**
     * Returns only once any pending request has been answered, so errors set from the response are
     * already visible.
     */
    private void save() {
        editor.findViewById(R.id.buttonSaveEdit).performClick();
        ManagementHost.awaitAnswered();
    }

    /**
     * Reads the error set on the EditText itself, which some checks use.
     */
    private CharSequence fieldError(int editTextId) {
        return ((EditText) editor.findViewById(editTextId)).getError();
    }

    /**
     * Reads the error on the surrounding TextInputLayout; the last-name, card and server errors
     * appear there.
     */
    private CharSequence labelError(int labelId) {
        return ((TextInputLayout) editor.findViewById(labelId)).getError();
    }

    /**
     * Counts only POSTs to the DriverWithDetails endpoint; each save that passes the local checks
     * adds one.
     */
    private long driverPosts() {
        return portal.requests().stream().filter(r -> r.startsWith("POST") && r.contains("/api/DriverWithDetails")).count();
    }

    @Test
    public void fieldChecksStopTheSaveOnTheFirstWrongField() {
        // Each step fixes the previous wrong field and breaks another one, so the checks fire in
        // this order: first name, last name, PIN too long, PIN empty, card too long.
        fill("1010", "", "Berger", "");
        save();
        assertEquals("Please fill in this field.", String.valueOf(fieldError(R.id.edit_driver_editText_firstName)));

        fill("1010", "Anna", "", "");
        save();
        assertEquals("Please fill in this field.", String.valueOf(labelError(R.id.edit_driver_label_lastName)));

        // A 21-character PIN is one over the 20-character limit.
        fill("123456789012345678901", "Anna", "Berger", "");
        save();
        assertEquals("At most 20 characters are allowed.", String.valueOf(fieldError(R.id.edit_driver_editText_pin)));

        fill("", "Anna", "Berger", "");
        save();
        assertEquals("Please fill in this field.", String.valueOf(fieldError(R.id.edit_driver_editText_pin)));

        // A 20-character PIN is exactly at the limit and passes. The 26-character card number is
        // one over its limit of 25.
        fill("12345678901234567890", "Anna", "Berger", "DF000000002070010000000001");
        save();
        assertEquals("The card number may have at most 25 characters.", String.valueOf(fieldError(R.id.edit_driver_editText_cardNumber)));

        // None of the five saves sent a request, and the editor is still open.
        assertEquals(0, driverPosts());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void serverRefusalsAreShownOnTheirFields() {
        // The card number passes the local checks, but the portal reports it as taken. The save
        // button is enabled again afterwards so the user can correct it and retry.
        fill("1020", "Anna", "Berger", "DF00000000201001");
        save();
        assertEquals("This driver card number is already used by another driver.", String.valueOf(labelError(R.id.edit_driver_label_cardNumber)));
        assertTrue(editor.findViewById(R.id.buttonSaveEdit).isEnabled());

        // A last name of three spaces passes the local empty check and is refused only by the
        // portal. The earlier card error is cleared because the card field is now empty.
        fill("1020", "Anna", "   ", "");
        save();
        assertEquals("Please enter the last name.", String.valueOf(labelError(R.id.edit_driver_label_lastName)));
        assertNull(labelError(R.id.edit_driver_label_cardNumber));
        // One POST for each of the two saves, since both reached the portal.
        assertEquals(2, driverPosts());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void upWithUnsavedChangesAsksOnce() {
        fill("1020", "Anna", "Berger", "");
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar to press up. Exactly one yes/no fragment must
        // result, so the prompt is not stacked and the editor does not close.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Fragment commits are asynchronous. Running the pending transactions makes the dialog
        // fragment visible to getFragments.
        editor.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, editor.getSupportFragmentManager().getFragments().stream().filter(f -> "fragmentyesno".equals(f.getTag())).count());
        assertFalse(editor.isFinishing());
    }
}
