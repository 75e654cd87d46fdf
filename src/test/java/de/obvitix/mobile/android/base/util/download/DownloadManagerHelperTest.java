/*
 * Tests drive DownloadFolderDownloadManagerHelper as its screens do, with AppHost starting a
 * PortalStubServer and a DownloadHost that plays the phone's download service. A download is only
 * enqueued by the helper; downloadServiceRuns carries out the pending downloads and then advances
 * the main looper so the helper's scheduled polls observe the result and report it. Events is the
 * helper's only listener and turns each callback into a string, so whole callback sequences can be
 * compared. setUp and tearDown start and stop the host around every test.
 */
package de.obvitix.mobile.android.base.util.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import de.obvitix.mobile.android.base.util.file.FileHelper;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.DownloadHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import portalstub.PortalStubServer;

/**
 * The download helper as the help, report and message screens use it, with the phone's download
 * service played by the host and the files served by the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerHelperTest {

    /**
     * The authority the viewer intent's content URI must carry.
     */
    private static final String FILE_PROVIDER = "de.obvitix.mobile.android.spedionportalapp.fileprovider";

    /** What the helper tells its one listener. */
    static class Events implements DownloadManagerHelper.DownloadListener {
        /**
         * Callbacks in the order they arrived, such as "started Portal_App.pdf" or "failed URL is
         * null".
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onUrlAttachmentStarted(IDownloadableAttachment att) {
            seen.add("started " + att.getName());
        }

        @Override
        public void onUrlAttachmentUpdate(IDownloadableAttachment att, HttpDownloadInformation info) {
            // Records the status and progress, for example "SUCCESSFUL 100%".
            seen.add(info.getStatus() + " " + info.getDownloadProgressInPercent() + "%");
        }

        @Override
        public void onUrlAttachmentFinished(IDownloadableAttachment att) {
            seen.add("finished " + att.getName());
        }

        @Override
        public void onUrlAttachmentFailed(IDownloadableAttachment obj, String msg) {
            seen.add("failed " + msg);
        }
    }

    private PortalStubServer portal;
    private Application app;
    private DownloadManagerHelper helper;
    private Events events;

    @Before
    public void setUp() {
        portal = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // The download folder needs external storage to report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        helper = new DownloadFolderDownloadManagerHelper(null);
        events = new Events();
        // The one listener, so every entry in seen comes from this helper.
        helper.addDownloadListener(events);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** The phone's download service carries out what was enqueued; the helper polls it. */
    private void downloadServiceRuns() {
        DownloadHost.performPendingDownloads();
        // Advancing the looper clock by 600 ms runs any poll callbacks scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aFileIsDownloadedToTheDownloadFolderCheckedAndOpenedInItsViewer() throws Exception {
        String url = portal.helpUrl() + "Portal_App.pdf";
        assertTrue(DownloadManagerHelper.checkRemoteFileExists(url));
        SimpleDownloadableAttachment manual = new SimpleDownloadableAttachment("Portal_App.pdf", helper.getDownloadPath() + "Portal_App.pdf");
        assertFalse(helper.fileExistsInDownloadFolder(manual));
        // A file that was never downloaded reports FAILED; there is no separate "unknown" state.
        assertEquals(HttpDownloadState.FAILED, helper.getDownloadState(manual, app));

        helper.downloadAttachment(app, manual, url, false);
        // Right after enqueueing, one download is counted and its state is PENDING until the
        // service runs.
        assertEquals(Integer.valueOf(1), helper.getNrOfRunningDownloads(app));
        assertEquals(HttpDownloadState.PENDING, helper.getDownloadState(manual, app));
        downloadServiceRuns();

        // asking for the state also polls the download, so two pollers report
        assertEquals("[started Portal_App.pdf, SUCCESSFUL 100%, finished Portal_App.pdf, SUCCESSFUL 100%, finished Portal_App.pdf]",
                events.seen.toString());
        // The finished file lands in the app's external Downloads directory.
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Portal_App.pdf");
        assertTrue(pdf.length() > 0);
        assertTrue(helper.fileExistsInDownloadFolder(manual));
        assertEquals(HttpDownloadState.SUCCESSFUL, helper.getDownloadState(manual, app));
        // The MD5 of the local file is compared with the server's ETag for the same URL.
        assertTrue("the file's MD5 is the server's ETag", helper.checkHash(manual, url));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The viewer intent is ACTION_VIEW with the PDF MIME type, a content URI under
        // FILE_PROVIDER and a read-permission grant.
        DownloadManagerHelper.showFileInDefaultViewer(screen, FILE_PROVIDER, pdf);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(FILE_PROVIDER, open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a damaged copy no longer matches
        try (FileOutputStream out = new FileOutputStream(pdf, true)) {
            out.write('x');
        }
        assertFalse(DownloadManagerHelper.checkHash(pdf, url));
    }

    @Test
    public void aFileForItsOwnPlaceIsMovedThereAndFailuresReachTheListener() throws Exception {
        // The attachment's own path lies in the Obvitix Attachments folder, outside the download
        // folder.
        File target = FileHelper.getFileInObvitixFolder("Attachments", "Portal_App.pdf");
        SimpleDownloadableAttachment attachment = new SimpleDownloadableAttachment("Portal_App.pdf", target.getAbsolutePath());
        // The final true asks for the file to be moved to the attachment's own path after
        // downloading.
        helper.downloadAttachment(app, attachment, portal.helpUrl() + "Portal_App.pdf", true);
        helper.downloadAttachment(app, attachment, portal.helpUrl() + "Portal_App.pdf", true);
        // The second request for the same attachment while the first is running adds nothing.
        assertEquals("a running download is not enqueued twice", Integer.valueOf(1), helper.getNrOfRunningDownloads(app));
        // Registering for progress succeeds because the download is still running.
        assertTrue(helper.registerForProgressUpdate(app, attachment, portal.helpUrl() + "Portal_App.pdf"));
        downloadServiceRuns();
        assertTrue(events.seen.toString(), events.seen.contains("finished Portal_App.pdf"));
        assertTrue(target.length() > 0);
        // After the move, no copy is left at the service's place under the external files
        // directory.
        assertFalse("the service's copy is gone", new File(app.getExternalFilesDir(null), "Obvitix/Attachments/Portal_App.pdf").exists());

        events.seen.clear();
        SimpleDownloadableAttachment missing = new SimpleDownloadableAttachment("gone.pdf", helper.getDownloadPath() + "gone.pdf");
        // The server has no such file, so the remote check fails before any download.
        assertFalse(DownloadManagerHelper.checkRemoteFileExists(portal.baseUrl() + "/files/reports/none/gone.pdf"));
        helper.downloadAttachment(app, missing, portal.baseUrl() + "/files/reports/none/gone.pdf", false);
        downloadServiceRuns();
        assertEquals("started gone.pdf", events.seen.get(0));
        // The service's failure reaches the listener as a message beginning "Download ".
        assertTrue(events.seen.get(1), events.seen.get(1).startsWith("failed Download "));
        // A failed download no longer counts as running.
        assertEquals(Integer.valueOf(0), helper.getNrOfRunningDownloads(app));

        events.seen.clear();
        // A null URL fails at once with "URL is null" and nothing is enqueued.
        helper.downloadAttachment(app, missing, null, false);
        helper.downloadAttachment(app, missing, portal.helpUrl() + "Other.pdf", false);
        // Quitting removes the download before the service ever runs it.
        helper.quitDownload(app, missing.getLocalPath());
        // No downloads are performed here; only the poll runs, and it no longer finds the
        // download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The poll reports the removed download as "not found in Downloadmanager".
        assertEquals("[failed URL is null, started gone.pdf, failed Download not found in Downloadmanager]", events.seen.toString());
    }
}
