package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Host side of a run: plays the phone's download service. Robolectric's DownloadManager records
 * the requests the app enqueues but carries none out; this performs each pending one against the
 * stand-in web service, writes the file to the request's destination and marks it done (or
 * failed), so the app's own progress, move and open code runs.
 */
public final class DownloadHost {

    /** Carries out every pending request; returns how many were performed. */
    public static int performPendingDownloads() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        int done = 0;
        for (long id = 0, seen = 0; seen < shadow.getRequestCount() && id < 10000; id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) {
                continue;
            }
            seen++;
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            if (r.getStatus() != DownloadManager.STATUS_PENDING) {
                continue;
            }
            perform(r);
            done++;
        }
        return done;
    }

    private static void perform(ShadowDownloadManager.ShadowRequest r) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            for (Pair<String, String> header : r.getRequestHeaders()) {
                connection.setRequestProperty(header.first, header.second);
            }
            if (connection.getResponseCode() / 100 != 2) {
                r.setStatus(DownloadManager.STATUS_FAILED);
                return;
            }
            File target = new File(r.getDestination().getPath());
            target.getParentFile().mkdirs();
            long bytes = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; bytes += n) {
                    out.write(buffer, 0, n);
                }
            }
            r.setTotalSize(bytes);
            r.setBytesSoFar(bytes);
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            r.setStatus(DownloadManager.STATUS_FAILED);
        }
    }

    private DownloadHost() {}
}
