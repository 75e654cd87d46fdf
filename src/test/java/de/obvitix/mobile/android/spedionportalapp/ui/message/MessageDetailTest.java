/*
 * Robolectric tests of a message opened from the message center, run against a stub portal that
 * setUp starts, signs into as an admin, and opens the message list on. Each test reaches a detail
 * screen through tap(), which finds the listed message by its text, clicks its row and returns the
 * intent the list started. The test then builds MessageDetailActivity from that intent. Portal
 * answers arrive asynchronously, so checks wait with AppHost.waitUntil before reading views,
 * started intents, the downloaded file or the requests the stub recorded.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.listed;
import static de.obvitix.mobile.android.spedionportalapp.ui.message.MessageSteps.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.DownloadHost;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageStateValues;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import portalstub.PortalStubServer;

/** A message opened from the message center: history, attachments, mark as read, reply, translation. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    /**
     * Stub returned by AppHost.start(); tests read its requests and add messages to it.
     */
    private PortalStubServer portal;
    /**
     * Message center list; tap() and find() read its rows, and one test replaces it after adding a
     * message.
     */
    private MessageListActivity list;

    @Before
    public void setUp() {
        portal = AppHost.start();
        // Resets the holder before sign-in so nothing from an earlier test carries over.
        HolderINamedEntity.resetHolder();
        AppHost.signIn("admin", "admin1234");
        list = openList(MessageSteps.drawerMessageCenter());
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void markingAnUnreadMessageReadReachesThePortalAndTheList() {
        // The returned intent is kept so the result can later be delivered back to the list.
        Intent tap = tap("Stau auf der A1, ca. 30 Minuten Verspätung.");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap).setup().get();
        TextView history = detail.findViewById(R.id.view_message_detail_history_data);
        // The history fills only after the portal answers, waited for up to 10000 ms.
        AppHost.waitUntil(() -> history.getText().length() > 0, 10000);
        assertEquals("LKW 02 - Musterfrau, Erika", text(detail, R.id.view_message_detail_sender_name));
        assertEquals("Stau auf der A1, ca. 30 Minuten Verspätung.", text(detail, R.id.view_message_detail_messagetext));
        assertFalse(history.getText().toString().contains("Read"));
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_message_set_read).isVisible());

        shadowOf(detail).clickMenuItem(R.id.action_message_set_read);
        AppHost.waitUntil(() -> history.getText().toString().contains("• Read - "), 10000);
        // Marking read posts to the message's endpoint, Message/5003, which the stub answers with
        // 200.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("POST /MobilePortalWS/2.0/api/Message/5003 -> 200")));
        // Once the message is read, the mark-as-read action is hidden.
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.action_message_set_read).isVisible());

        detail.getOnBackPressedDispatcher().onBackPressed();
        // Robolectric does not deliver activity results on its own, so the detail's result is
        // passed to the list by hand.
        shadowOf(list).receiveResult(tap, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list's subtitle drops to two unread messages while the list still holds all 6.
        AppHost.waitUntil(() -> "2 unread messages".equals(String.valueOf(list.getSupportActionBar().getSubtitle())), 10000);
        assertEquals(MessageStateValues.READ, find("Stau auf der A1, ca. 30 Minuten Verspätung.").getState());
        assertEquals(6, listed(list).size());
    }

    @Test
    public void tappedAttachmentIsDownloadedAndOpened() throws Exception {
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Schaden am Auflieger, Foto anbei.")).setup().get();
        // Attachments appear only after loading, so the test waits for one of them before checking
        // the second.
        AppHost.waitUntil(() -> attachment(detail, "Notiz.txt") != null, 10000);
        assertTrue(attachment(detail, "Schaden.png") != null);

        attachment(detail, "Notiz.txt").performClick();
        // Exactly one download was queued by the tap; performPendingDownloads runs it and returns
        // that count.
        assertEquals(1, DownloadHost.performPendingDownloads());
        // Gives the app time to handle the finished download before the started intent is read.
        MessageSteps.runFor(1000);

        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is offered through the app's file provider, from the external Download folder.
        assertEquals("content://de.obvitix.mobile.android.spedionportalapp.fileprovider/external_files/Download/Notiz.txt",
                view.getData().toString());
        // The download landed in the app's external Download directory with the attachment's
        // content.
        File file = new File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Notiz.txt");
        assertEquals("Plane links hinten eingerissen.", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void replyGoesToTheDriverTheMessageNames() {
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Schaden am Auflieger, Foto anbei.")).setup().get();

        shadowOf(detail).clickMenuItem(R.id.action_message_write);
        MessageWriteActivity write = Robolectric.buildActivity(MessageWriteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        // The reply is addressed to the driver the message names, with the driver and truck counts
        // the write screen shows.
        assertEquals("Jan Kowalski", text(write, R.id.et_messagewrite_activity_recipients));
        assertEquals("1", text(write, R.id.tv_driver_nr));
        assertEquals("0", text(write, R.id.tv_truck_nr));
    }

    @Test
    public void translationShowsTheTranslatedTextAboveTheOriginal() {
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Stau auf der A1, ca. 30 Minuten Verspätung.")).setup().get();

        detail.findViewById(R.id.translate_button).performClick();
        AppHost.waitUntil(() -> text(detail, R.id.view_message_detail_messagetext).contains("Original"), 10000);

        // The stub's translation comes first, then two blank lines and the original under
        // "Original:".
        assertEquals("Translated by PortalStub from de to en:\n[en] Stau auf der A1, ca. 30 Minuten Verspätung.\n\n\n"
                + "Original:\nStau auf der A1, ca. 30 Minuten Verspätung.", text(detail, R.id.view_message_detail_messagetext));
        // The button stays disabled once the text is translated.
        assertFalse(detail.findViewById(R.id.translate_button).isEnabled());
    }

    @Test
    @Config(qualifiers = "ja")
    public void aDeviceLanguageTheServiceLacksIsChosenFromItsLanguages() {
        // With the "ja" qualifier the device language is one the service lacks, so a language
        // choice dialog is shown instead.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Stau auf der A1, ca. 30 Minuten Verspätung.")).setup().get();

        detail.findViewById(R.id.translate_button).performClick();
        AppHost.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("SINGLE_CHOICE_DIALOG_TAG") != null, 10000);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SINGLE_CHOICE_DIALOG_TAG")).getDialog();
        ListView languages = dialog.getListView();
        // The service offers 12 languages.
        assertEquals(12, languages.getAdapter().getCount());
        // Stays -1 if "Français" is not offered.
        int french = -1;
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if ("Français".equals(languages.getAdapter().getItem(i))) {
                french = i;
            }
        }
        // Selecting the row picks French, which the positive button then confirms.
        languages.performItemClick(null, french, french);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> text(detail, R.id.view_message_detail_messagetext).startsWith("Translated"), 10000);

        assertTrue(text(detail, R.id.view_message_detail_messagetext).startsWith(
                "Translated by PortalStub from de to fr:\n[fr] Stau auf der A1"));
    }

    @Test
    @Config(qualifiers = "ja")
    public void confirmingTheLanguageDialogWithoutTappingTranslatesIntoTheFirstListedLanguage() {
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Stau auf der A1, ca. 30 Minuten Verspätung.")).setup().get();

        detail.findViewById(R.id.translate_button).performClick();
        AppHost.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("SINGLE_CHOICE_DIALOG_TAG") != null, 10000);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SINGLE_CHOICE_DIALOG_TAG")).getDialog();
        // The first listed language is "Deutsch", the same as the message's language.
        assertEquals("Deutsch", dialog.getListView().getAdapter().getItem(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> text(detail, R.id.view_message_detail_messagetext).startsWith("Translated"), 10000);

        // Translating from de to de gives the text without a language prefix.
        assertTrue(text(detail, R.id.view_message_detail_messagetext).startsWith(
                "Translated by PortalStub from de to de:\nStau auf der A1"));
    }

    @Test
    public void leavingBeforeTheTranslationIsAnsweredIsNoCrash() {
        // The controller is kept so the screen can be driven through its lifecycle while the
        // request is still pending.
        ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Stau auf der A1, ca. 30 Minuten Verspätung.")).setup();

        detail.get().findViewById(R.id.translate_button).performClick();
        detail.get().getOnBackPressedDispatcher().onBackPressed();
        // The screen is destroyed before the stub answers.
        detail.pause().stop().destroy();
        // Waits for the stub to send its answer; the test passes if the late answer raises
        // nothing.
        AppHost.awaitAnswered();
    }

    @Test
    public void aRotationWhileTranslatingLeavesTheTranslationToBeTappedAgain() {
        ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class, tap("Stau auf der A1, ca. 30 Minuten Verspätung.")).setup();
        detail.get().findViewById(R.id.translate_button).performClick();
        // Recreating discards the pending translation, so the new screen's button is enabled again
        // after the stub answers.
        detail.recreate();
        AppHost.awaitAnswered();
        assertTrue(detail.get().findViewById(R.id.translate_button).isEnabled());
        detail.get().findViewById(R.id.translate_button).performClick();
        AppHost.waitUntil(() -> text(detail.get(), R.id.view_message_detail_messagetext).contains("Original"), 10000);
    }

    @Test
    public void aTranslationAnsweredWithoutDataIsReportedAndCanBeTriedAgain() {
        // Adds an incoming message with null as its second argument and keeps its id to find its
        // row.
        long id = portal.addIncomingMessage(101, null);
        // Reopens the list so the new message is among its rows.
        list = openList(MessageSteps.drawerMessageCenter());
        ListView messages = list.findViewById(android.R.id.list);
        int position = 0;
        while (listed(list).get(position).getId() != id) {
            position++;
        }
        messages.performItemClick(null, position, position);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.translate_button).performClick();
        // A translation answered without data is reported with a "connection_error" dialog, and
        // the button is enabled for another try.
        AppHost.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("connection_error") != null, 10000);
        assertTrue(detail.findViewById(R.id.translate_button).isEnabled());
    }

    /** Taps the listed message with the text; returns the intent of the detail screen it opens. */
    private Intent tap(String text) {
        ListView view = list.findViewById(android.R.id.list);
        // indexOf works because find() returns the object held by the same listed messages.
        int position = listed(list).indexOf(find(text));
        view.performItemClick(null, position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    private PortalMessage find(String text) {
        for (PortalMessage message : listed(list)) {
            // The message text is read through the list as its context.
            if (text.equals(message.getText(list))) {
                return message;
            }
        }
        throw new AssertionError("not listed: " + text);
    }

    private static TextView attachment(MessageDetailActivity detail, String name) {
        android.widget.LinearLayout files = detail.findViewById(R.id.ll_message_detail_attachment_files);
        for (int i = 0; i < files.getChildCount(); i++) {
            if (files.getChildAt(i) instanceof TextView && name.equals(((TextView) files.getChildAt(i)).getText().toString())) {
                return (TextView) files.getChildAt(i);
            }
        }
        // Null while the attachment is not shown, which lets waitUntil poll for it.
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
