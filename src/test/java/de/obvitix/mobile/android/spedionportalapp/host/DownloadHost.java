/*
 * Replaces the device's download service in two parts. Service, a Robolectric shadow of
 * DownloadManager, numbers and stores enqueued requests and answers queries from them.
 * performPendingDownloads fetches each pending request over HTTP and records the outcome on the
 * request's ShadowRequest. Both share the static requests map and the status values, so a download
 * is complete in the app's queries only after performPendingDownloads has run. Service.reset must
 * clear the map between runs.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side of a run: plays the phone's download service. Robolectric's DownloadManager records
 * the requests the app enqueues but carries none out; this performs each pending one against the
 * stand-in web service, writes the file to the request's destination and marks it done (or
 * failed), so the app's own progress, move and open code runs. {@link Service} is the phone's
 * DownloadManager as the app enqueues and queries it.
 */
public final class DownloadHost {

    /**
     * The phone's DownloadManager (registered for every run in src/test/resources/
     * robolectric.properties): keeps the enqueued requests, a new one pending, and answers queries
     * with a cursor the app walks as on a phone (moveToFirst / isAfterLast / moveToNext), filtered
     * by id and status. Robolectric's own shadow starts requests with status 0, has no isAfterLast()
     * on its cursor and ignores the status filter; its methods are not reachable from a subclass
     * shadow (super calls don't run them), so this keeps its own list. Request details (uri,
     * destination, headers, status, sizes) stay on Robolectric's ShadowRequest.
     */
    @Implements(DownloadManager.class)
    public static class Service {
        /**
         * The column order must match the order of the values in each addRow call in query.
         */
        private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
                DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_DESCRIPTION,
                DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
        /**
         * Insertion order is kept, so queries and performPendingDownloads see requests in the
         * order they were enqueued.
         */
        private static final Map<Long, DownloadManager.Request> requests = new LinkedHashMap<>();
        private static long lastId;

        @Resetter
        public static synchronized void reset() {
            requests.clear();
            lastId = 0;
        }

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            synchronized (Service.class) {
                // Pre-increment makes ids start at 1 after reset.
                long id = ++lastId;
                ShadowDownloadManager.ShadowRequest r = shadowOf(request);
                r.setId(id);
                // New requests are PENDING; performPendingDownloads looks for that status, and the
                // app's status filter can match it.
                r.setStatus(DownloadManager.STATUS_PENDING);
                requests.put(id, request);
                return id;
            }
        }

        @Implementation
        protected int remove(long... ids) {
            int removed = 0;
            synchronized (Service.class) {
                for (long id : ids) {
                    // Unknown ids are skipped, so the result counts only the ids that were
                    // present.
                    removed += requests.remove(id) != null ? 1 : 0;
                }
            }
            return removed;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Query keeps its id and status filters in private fields, read here by reflection.
            // Null means no filter.
            long[] ids = ReflectionHelpers.getField(query, "mIds");
            Integer statusFlags = ReflectionHelpers.getField(query, "mStatusFlags");
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (DownloadManager.Request request : all()) {
                ShadowDownloadManager.ShadowRequest r = shadowOf(request);
                // The status flags are a bit mask. For example, flags 24 (STATUS_SUCCESSFUL 8 |
                // STATUS_FAILED 16) keep a request with status 8 and skip one with status 1
                // (PENDING).
                if ((ids != null && !contains(ids, r.getId())) || (statusFlags != null && (statusFlags & r.getStatus()) == 0)) {
                    continue;
                }
                // The reason is ERROR_UNKNOWN only for failed rows. The total size is -1 while
                // unknown, as the platform reports it.
                cursor.addRow(new Object[]{r.getId(), r.getStatus(),
                        r.getStatus() == DownloadManager.STATUS_FAILED ? DownloadManager.ERROR_UNKNOWN : 0,
                        r.getUri().toString(), r.getDestination() == null ? null : r.getDestination().toString(),
                        r.getDestination() == null ? null : r.getDestination().getPath(),
                        str(r.getTitle()), str(r.getDescription()), str(r.getMimeType()),
                        r.getTotalSize() > 0 ? r.getTotalSize() : -1, r.getBytesSoFar()});
            }
            return cursor;
        }

        static synchronized List<DownloadManager.Request> all() {
            // Returns a copy, so callers can iterate without holding the lock while enqueue or
            // remove change the map.
            return new ArrayList<>(requests.values());
        }

        private static boolean contains(long[] ids, long id) {
            for (long i : ids) {
                if (i == id) {
                    return true;
                }
            }
            return false;
        }

        private static String str(CharSequence s) {
            return s == null ? null : s.toString();
        }
    }

    /** Carries out every pending request; returns how many were performed. */
    public static int performPendingDownloads() {
        int done = 0;
        for (DownloadManager.Request request : Service.all()) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            // Only pending requests are performed; successful or failed ones are never retried.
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
            URL url = new URL(r.getUri().toString());
            if (url.getHost().endsWith(".portal-vendor.example")) {
                // the vendor's file hosts (message attachments) are the stand-in on this machine
                url = new URL(url.getProtocol(), "127.0.0.1", url.getPort(), url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The app's request headers are copied so the server sees the same ones.
            for (Pair<String, String> header : r.getRequestHeaders()) {
                connection.setRequestProperty(header.first, header.second);
            }
            // Any status outside 200–299 marks the download failed without writing a file; for
            // example 404 / 100 gives 4.
            if (connection.getResponseCode() / 100 != 2) {
                r.setStatus(DownloadManager.STATUS_FAILED);
                return;
            }
            // A null destination throws here and ends as FAILED in the catch below.
            File target = new File(r.getDestination().getPath());
            target.getParentFile().mkdirs();
            long bytes = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // read(byte[]) blocks until at least one byte is available and returns -1 at end
                // of stream, which ends the loop. bytes grows by each chunk written.
                for (int n; (n = in.read(buffer)) > 0; bytes += n) {
                    out.write(buffer, 0, n);
                }
            }
            // Total size and bytes so far both get the full count, so the app sees a complete
            // download.
            r.setTotalSize(bytes);
            r.setBytesSoFar(bytes);
            // The status is set only after the file is closed and the sizes are recorded.
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            // Any exception, such as a refused connection, an I/O error or a bad URI, marks the
            // request failed instead of reaching the caller.
            r.setStatus(DownloadManager.STATUS_FAILED);
        }
    }

    private DownloadHost() {}
}
