/*
 * Checks the help screen after a sign-in. Tapping the manual link must make the app query the
 * portal and enqueue a download, which DownloadHost performs. While the app polls for completion a
 * progress donut is shown, and afterwards the saved PDF is opened through the app's file provider.
 * The playlist button must open a web page; the portal is started before each test and stopped
 * after it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.host.DownloadHost;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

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
    public void theManualIsDownloadedAndOpenedAndThePlaylistOpensItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn("admin", "admin1234");
        // the drawer's "Help" item
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();

        // what the login started before (its permission request) is not this screen's
        shadowOf(app).clearNextStartedActivities();
        help.findViewById(R.id.textView1).performClick();
        // the language check and the download's enqueueing
        AppHost.waitUntil(() -> DownloadHost.performPendingDownloads() > 0, 10000);
        // The donut shows while the download is running.
        assertEquals(View.VISIBLE, help.findViewById(R.id.progress_donut).getVisibility());
        // the download helper polls the phone's download service
        AppHost.waitUntil(() -> {
            // Each check moves the main looper's clock on by 300 ms so that the helper's delayed
            // polls run; the wait ends once the screen has started a viewer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shadowOf(help).peekNextStartedActivity() != null;
        }, 10000);

        // The download must have left a non-empty file under this name in the app's external
        // downloads folder.
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Portal_App.pdf");
        assertTrue(pdf.length() > 0);
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The PDF is handed over as a content URI of the app's file provider, not as a file path.
        assertEquals("de.obvitix.mobile.android.spedionportalapp.fileprovider", open.getData().getAuthority());
        assertEquals(View.GONE, help.findViewById(R.id.progress_donut).getVisibility());
        // The portal's log must show a HEAD request for the English manual path answered with 404,
        // so the check ran before the download.
        assertTrue(portal.requests().contains("HEAD /help/en/Portal_App.pdf -> 404"));

        help.findViewById(R.id.buttonYoutubePlaylist).performClick();
        Intent playlist = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, playlist.getAction());
        // Only the host is checked, so the playlist's path and query can change without breaking
        // this test.
        assertEquals("www.youtube.com", Uri.parse(playlist.getDataString()).getHost());
    }
}
