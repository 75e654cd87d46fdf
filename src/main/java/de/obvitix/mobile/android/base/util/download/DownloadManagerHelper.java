/*
 * Wraps Android's system DownloadManager to queue attachment downloads, find ones already queued,
 * and report their progress to one registered DownloadListener. Several entry points query the
 * manager for paused, pending or running rows and match each row's local path against the
 * attachment's target path, either directly or through its mirror below the app's external files
 * dir. Once a download id is known, a Runnable posted on a main-looper Handler polls that id. It
 * forwards byte counts, copies a finished file to the attachment's local path, and stops on
 * success, failure or a missing row. Subclasses supply the download folder through
 * getPathForDownloads, and static helpers send HEAD or ranged GET requests for headers and ETag
 * checks, build viewer intents, and inspect the system downloads provider package.
 */
package de.obvitix.mobile.android.base.util.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import de.obvitix.mobile.android.base.util.file.FileHelper;
import de.obvitix.mobile.android.base.util.info.AppInfoHelper;
import de.obvitix.mobile.android.base.util.log.ILogger;
import de.obvitix.mobile.base.utils.datetime.Stopwatch;
import de.obvitix.mobile.base.utils.encoding.HashBuilder;
import de.obvitix.mobile.base.utils.log.LogHelper;
import de.obvitix.mobile.base.utils.round.RoundHelper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("unused")
public abstract class DownloadManagerHelper implements IDownloadManager {

    /**
     * Package of the system downloads provider, used by the installed and enabled checks and by
     * the settings intent in enableDownloadManager.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";

    /**
     * Only one listener is held at a time. The polling Runnable reads this field on every tick, so
     * a listener set after polling started still receives later callbacks, and a null listener
     * stops the rescheduling.
     */
    private DownloadListener listener = null;
    /**
     * Bound to the main looper, so every poll tick, and every listener callback made from a tick,
     * runs on the main thread whatever thread started the download.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final ILogger logWriter;
    /**
     * When true, the notification is hidden and the request description is replaced with the
     * absolute local path. readLocalFilePathNameFromCursor falls back to that description while
     * the manager has no local URI yet, so matching still works for downloads that have not
     * started writing.
     */
    private final boolean hideDownloadCompletely;

    public DownloadManagerHelper(ILogger logWriter, boolean hideDownloadCompletely) {
        Log.v("DownloadManager", "ADownload new manager constructed");
        // A null logger is replaced by the no-op MyILogger, so the rest of the class calls
        // logWriter.log without null checks.
        if (logWriter == null) {
            this.logWriter = new MyILogger();
        } else {
            this.logWriter = logWriter;
        }
        this.hideDownloadCompletely = hideDownloadCompletely;
    }


    @Override
    public void addDownloadListener(DownloadListener listener) {
        Log.v("DownloadManager", "ADownload registered DownloadManager listener: " + listener);
        // Replaces any previously registered listener rather than adding a second one.
        this.listener = listener;
    }

    @Override
    public boolean registerForProgressUpdate(Context c, IDownloadableAttachment obj, String url) {
        // Starts progress polling only when a matching active download exists; otherwise it
        // returns false and schedules nothing.
        return isDownloadCurrentlyRunning(c, obj, url);
    }

    public void removeDownloadListener(DownloadListener listener) {
        Log.v("DownloadManager", "ADownload remove DownloadManager listener: " + listener);
        // The argument is only logged; the field is reset to null whichever listener was passed,
        // and a running poll stops at its next tick.
        this.listener = null;
    }

    /**
     * This method determines if DownloadManager exists on current device
     */
    public static boolean isAndroidDownloadManagerAvailable(Context context) {
        // Delegates to the package-installed check; it does not look at whether the package is
        // enabled (see isAndroidDownloadManagerEnabled).
        return isAndroidDownloadManagerInstalled(context);
    }

    @Override
    public String getDownloadPath() {
        return getPathForDownloads();
    }

    /**
     * Prüft ob remoteFile verfügbar ist
     *
     * @return true wenn verfügbar
     * @throws Exception
     */
    public static boolean checkRemoteFileExists(String uri) throws Exception {
        // Sends a HEAD request with a 10 second read timeout, so no body is transferred; only
        // status 200 counts as existing, and any other code such as 206, 301 or 404 returns false.
        URL url = new URL(uri);
        HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
        ucon.setReadTimeout(10000);
        ucon.setRequestMethod("HEAD");
        ucon.connect();
        boolean response = (ucon.getResponseCode() == HttpURLConnection.HTTP_OK);
        ucon.disconnect();
        return response;

    }

    /**
     * Ruft einen bestimmten HTTP-Header des Response für remoteFile ab
     *
     * @param key Der Key des HTTP-headers
     * @return Den Value des HTTP-Headers. Null wenn nicht gefunden
     * @throws IOException
     */
    public static String getHttpHeaderValue(String uri, String key) throws IOException {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.Start();
        URL url = new URL(uri);
        HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
        ucon.setReadTimeout(10000);
        ucon.setRequestMethod("HEAD");
        ucon.connect();
        // A status other than 200 returns the empty string, while a 200 response without the
        // header returns the null that getHeaderField gives, so callers see two different "not
        // found" values.
        String response = "";
        int statusCode = ucon.getResponseCode();
        if (statusCode == HttpURLConnection.HTTP_OK) {
            response = ucon.getHeaderField(key);
        }
        ucon.disconnect();
        stopwatch.Stop();
        return response;

    }

    /**
     * Ruft einen bestimmten HTTP-Header des Response für remoteFile ab. Es wird
     * ein GET Request statt HEAD verwendet.
     *
     * @param key Der Key des HTTP-headers
     * @return Den Value des HTTP-Headers
     * @throws IOException
     */
    public static String getHttpHeaderValueByHttpGet(String uri, String key) throws IOException {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.Start();
        URL url = new URL(uri);
        HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
        ucon.setReadTimeout(10000);
        ucon.setRequestMethod("GET");
        // Asks for only the first two bytes, so the GET is used for its headers without
        // downloading the whole body; a server that honours the range answers 206, which is
        // accepted along with 200.
        ucon.addRequestProperty("Range", "bytes=0-1");
        ucon.connect();
        String response = "";
        int statusCode = ucon.getResponseCode();
        if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_PARTIAL) {
            response = ucon.getHeaderField(key);
        }
        ucon.disconnect();
        stopwatch.Stop();
        return response;

    }

    /**
     * View on Attachment
     *
     * @param context
     * @param fileProviderAuthority
     * @param fileToOpen
     */
    public static void showFileInDefaultViewer(Context context, String fileProviderAuthority, File fileToOpen) {
        // A flags value of 0 adds no extra intent flags.
        showFileInDefaultViewer(context, fileProviderAuthority, fileToOpen, 0);
    }

    /**
     * View on Attachment
     *
     * @param context
     * @param fileProviderAuthority
     * @param fileToOpen
     * @param flags        z.B.: Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
     */
    public static void showFileInDefaultViewer(Context context, String fileProviderAuthority, File fileToOpen, int flags) {
        Intent intent = buildShowFileInDefaultViewerIntent(context, fileProviderAuthority, fileToOpen, flags);
        // A null intent means the file does not exist, and then nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds an ACTION_VIEW intent for an existing file, or returns null when the file is missing.
     * The data is a content URI from FileProvider when one is available and an authority is given,
     * otherwise a file URI.
     */
    public static Intent buildShowFileInDefaultViewerIntent(Context context, String fileProviderAuthority, File fileToOpen, int flags) {
        Uri uri;
        Intent intent;
        intent = new Intent(android.content.Intent.ACTION_VIEW);

        if (fileToOpen.exists()) {
            uri = Uri.fromFile(fileToOpen);

            if (FileHelper.isFileProviderAvailable() && fileProviderAuthority != null) {

                Log.v("DownloadManagerHelper", "File URI: " + uri);

                // Grants read and write access to the receiving viewer, which needs it to open the
                // content URI returned by FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, fileProviderAuthority, fileToOpen);

                Log.v("DownloadManagerHelper", "FileProviderURI: " + uri);

            }

            // The extension is the text after the last dot of the lowercased name, e.g.
            // "Report.Final.PDF" splits into [report, final, pdf] and gives "pdf". A name without
            // a dot yields the whole name, and a name made only of dots splits into an empty array
            // and takes the last else branch.
            String[] arr = fileToOpen.getName().toLowerCase().split("[.]");
            if (arr != null && arr.length > 0) {
                String extension = arr[arr.length - 1];
                if (MimeTypeMap.getSingleton().hasExtension(extension)) {
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            arr[arr.length - 1]);
                    if (type != null && type.length() > 0) {
                        Log.v("DownloadManagerHelper", "Mine Type: " + type);
                        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                arr[arr.length - 1]));
                    } else {
                        Log.v("DownloadManagerHelper", "Mine Type: unknown 1");
                        intent.setDataAndType(uri, "*/*");
                    }
                } else {
                    Log.v("DownloadManagerHelper", "Mine Type: unknown 2");
                    intent.setDataAndType(uri, "*/*");
                }
            } else {
                Log.v("DownloadManagerHelper", "Mine Type: unknown 3");
                intent.setDataAndType(uri, "*/*");
            }

            // apply flags
            if (flags > 0) {
                intent.addFlags(flags);
            }

        } else {
            intent = null;
        }

        return intent;
    }

    @Override
    public boolean fileExistsInDownloadFolder(IDownloadableAttachment item) {
        // The attachment resolves its own file name below the folder supplied by the subclass.
        return item.getLocalFile(getDownloadPath()).exists();
    }

    @Override
    public HttpDownloadState getDownloadState(IDownloadableAttachment obj, Context context) {

        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
        // Only paused, pending and running rows are considered, so finished or failed entries
        // still kept by the manager can never match.
        reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor cursor = manager.query(reqImeiFilter);
        int status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int _id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
        int uri = cursor.getColumnIndex(DownloadManager.COLUMN_URI);

        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (isCursorMatchingLocalPath(obj.getLocalPath(), cursor, context)) {
                    long downloadId = cursor.getLong(_id);
                    String url = cursor.getString(uri);
                    // Each call that finds an active download posts another polling Runnable, so
                    // repeated state queries add parallel pollers for the same id.
                    startDownloadProgressListener(obj, url, manager, downloadId, context);
                    return getStatus(cursor.getInt(status));
                }
            }
        } finally {
            cursor.close();
        }

        if (obj.getLocalPath() != null && new File(obj.getLocalPath()).exists()) {
            return getStatus(DownloadManager.STATUS_SUCCESSFUL);
        } else if (fileExistsInDownloadFolder(obj)) {
            return getStatus(DownloadManager.STATUS_SUCCESSFUL);
        } else {
            return getStatus(DownloadManager.STATUS_FAILED);
        }

    }

    private String getTempFileForInternalDownload(String target, Context context ) {
        // Maps a target path to the same relative location below the app's external files dir,
        // e.g. ".../Obvitix/docs/a.pdf" becomes "<external files dir>/docs/a.pdf". This is where
        // downloads with absolutPath set are stored.
        String folderInfo = getPathInsideObvitixFolder(target);
        File externaldir = context.getExternalFilesDir(null);
        File tempFile = new File(externaldir, folderInfo);
        return tempFile.getAbsolutePath();
    }

    private String getPathInsideObvitixFolder(String fullPath) {
        // Greedy match strips everything up to the last "/Obvitix/", so
        // "/storage/emulated/0/Obvitix/docs/a.pdf" becomes "docs/a.pdf". A path without
        // "/Obvitix/" comes back unchanged and is then appended whole below the external files
        // dir.
        return fullPath.replaceFirst(".*/Obvitix/", "");
    }

    /**
     * A row matches when its path equals the target itself or the target's mirror in the external
     * files dir, because downloads with absolutPath set are written to the mirror and only copied
     * to the target after they succeed. A null target or a null row path never matches.
     */
    private boolean isCursorMatchingLocalPath(String targetPath, Cursor cursor, Context context) {
        boolean isMatching = false;
        String downloadPath = readLocalFilePathNameFromCursor(cursor);
        if ( targetPath != null && downloadPath != null ) {
            isMatching = targetPath.equals(downloadPath) ||
                    downloadPath.equals(getTempFileForInternalDownload(targetPath, context));
        }
        return isMatching;
    }

    private String readLocalFilePathNameFromCursor(Cursor cursor) {
        int indexLocalFile = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
        int indexDescription = cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION);

        String localPath = cursor.getString(indexLocalFile);
        if (localPath != null) {
            localPath = localPath.replace("file://", "");
        }
        if (localPath == null) {
            // While the manager has not yet assigned a local URI, the description is used instead;
            // it holds the absolute target path only for hidden downloads, and otherwise "Download
            // - <name>", which never matches a path.
            localPath = cursor.getString(indexDescription);
        }
        return localPath;
    }

    /**
     * Runs the same active-row scan as downloadAttachment but never enqueues anything, and starts
     * polling only for a match.
     */
    public boolean isDownloadCurrentlyRunning(Context context, IDownloadableAttachment obj, String url) {

        boolean isDownloadCurrentlyRunning = false;

        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
        reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        // Keeps -1 only when nothing matched, and then polling is not started.
        long downloadId = -1;
        Cursor cursor = manager.query(reqImeiFilter);
        int _id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            isDownloadCurrentlyRunning = isCursorMatchingLocalPath(obj.getLocalPath(), cursor, context);
            if (isDownloadCurrentlyRunning) {
                downloadId = cursor.getLong(_id);
                break;
            }
        }
        cursor.close();
        // only activate listener if there is currently a Download running
        if (isDownloadCurrentlyRunning) {
            startDownloadProgressListener(obj, url, manager, downloadId, context);
        }

        return isDownloadCurrentlyRunning;
    }

    @Override
    public void downloadAttachment(Context context, IDownloadableAttachment obj, String url, Boolean absolutPath) {
        try {
            Log.v("DownloadManager", "DownloadManager startDownload-1: " + obj.getName() + ", " + url);
            // A missing URL is reported to the listener as a failure and no request is made.
            if (url == null) {
                logWriter.log("Download failed. amazonUrl == null: " + obj.getName());
                listener.onUrlAttachmentFailed(obj, "URL is null");
                return;
            }
            DownloadManager manager;
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
            // Checks for an active download with the same target first, so calling this twice for
            // one attachment does not enqueue a duplicate.
            reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
            long downloadId = -1;
            Cursor cursor = manager.query(reqImeiFilter);
            int _id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
            boolean isDownloadAlreadyStarted = false;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                isDownloadAlreadyStarted = isCursorMatchingLocalPath(obj.getLocalPath(), cursor, context);
                if (isDownloadAlreadyStarted) {
                    downloadId = cursor.getLong(_id);
                    break;
                }
            }
            cursor.close();
            Log.v("DownloadManager", "isDownloadAlreadyStarted=" + isDownloadAlreadyStarted);
            // only trigger download when not already running
            if (!isDownloadAlreadyStarted) {
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDescription("Download - " + obj.getName());
                request.setTitle(obj.getName());
                // Keeps the download out of the system Downloads UI.
                request.setVisibleInDownloadsUi(false);
                if (hideDownloadCompletely) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    // Overwrites the description set above so that path matching can work before
                    // the file exists (see readLocalFilePathNameFromCursor).
                    request.setDescription(obj.getLocalFile(getDownloadPath()).getAbsolutePath());
                } else {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
                }
                // if absolutPath is true, download into the app's external files dir,
                // mirroring the path inside the Obvitix folder
                if (absolutPath) {
                    String pathName;
                    if (obj.getLocalPath() != null) {
                        pathName = obj.getLocalPath();
                    } else {
                        // This is plain concatenation, so getPathForDownloads must end with a
                        // separator for the name to land inside the folder.
                        pathName = getDownloadPath() + obj.getName();
                    }
                    File fileToStore = new File(pathName);
                    // Creates the final target's directories so the copy after completion has
                    // somewhere to write.
                    fileToStore.getParentFile().mkdirs();

                    File externaldir = context.getExternalFilesDir(null);
                    // setDestinationInExternalFilesDir wants a path relative to the external files
                    // dir, so the dir prefix is cut off and a leading slash removed, e.g.
                    // "<ext>/docs/a.pdf" gives "/docs/a.pdf" and then "docs/a.pdf".
                    String downloadSubPath = getTempFileForInternalDownload(pathName, context).
                            replace(externaldir.getAbsolutePath(), "");
                    if ( downloadSubPath.startsWith("/") ) {
                        downloadSubPath = downloadSubPath.substring(1);
                    }
                    File downloadTarget = new File(context.getExternalFilesDir(null), downloadSubPath);
                    // Creates the intermediate directories below the external files dir for the
                    // download itself.
                    downloadTarget.getParentFile().mkdirs();

                    request.setDestinationInExternalFilesDir(context, null, downloadSubPath);
                } else {
                    // Without absolutPath the file is stored as Download/<name> in the app's
                    // external files dir; the poller copies it when the attachment has a local
                    // path that differs.
                    request.setDestinationInExternalFilesDir(context,
                            Environment.DIRECTORY_DOWNLOADS, obj.getName());
                }
                // The returned id is what the poller queries by.
                downloadId = manager.enqueue(request);

                logWriter.log("Download " + downloadId + " enqueued: id: " + downloadId
                        + ", url: " + url + ", local: " + obj.getLocalPath());
            } else {
                logWriter.log("Download " + downloadId + "already running: " + url);
            }
            // also during running downloads, trigger Listeners for Progrssupdates
            if (listener != null) {
                Log.v("DownloadManager", "ADownload started: " + downloadId);
                listener.onUrlAttachmentStarted(obj);
            }

            // Polling starts in both cases; downloadId was set either by the scan or by enqueue.
            startDownloadProgressListener(obj, url, manager, downloadId, context);

        } catch (Exception e) {
            SentryLogcatAdapter.e("DownloadManager", "", e);
            logWriter.log("Error during Download Request: " + e + ": " + e.getMessage());
            return;
        }
    }

    /*
        Polls the DownloadManager for the given download and reports progress to the listener
   */
    private void startDownloadProgressListener(final IDownloadableAttachment attachment, final String url,
                                               final DownloadManager manager, final long downloadId, Context c) {
        Log.v("DownloadManager", "ADownload: startProgressListener");
        // The first check runs 500 ms after this call, and later checks follow every 250 ms while
        // the download is still in progress and a listener is set.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                boolean continueThread = true;

                // Query manager for the downloadId
                DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
                // Looks up this one download by id; the row disappears once it has been removed
                // from the manager.
                reqImeiFilter.setFilterById(downloadId);
                Cursor cursor = manager.query(reqImeiFilter);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    long BytesSoFar = cursor.getLong(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long BytesTotal = cursor.getLong(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    Log.v("DownloadManager", "DownloadManager Bytes = " + BytesSoFar + "/" + BytesTotal +
                            " - " + RoundHelper.getPercentage(BytesSoFar, BytesTotal));

                    // The manager reports a total of -1 while the size is unknown, so updates are
                    // sent only once a positive total is known.
                    if (BytesTotal > 0 && listener != null) {
                        listener.onUrlAttachmentUpdate(attachment, new HttpDownloadInformation(
                                getStatus(status), Long.valueOf(BytesTotal), Long.valueOf(BytesSoFar)));
                    }

                    String localFilePath = attachment.getLocalPath();

                    int statusCode = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (statusCode == DownloadManager.STATUS_SUCCESSFUL) {
                        continueThread = false;
                        Log.v("DownloadManager", "ADownload finished: "
                                + listener);

                        // The manager's local URI gives the path it actually wrote to, which may
                        // differ from the attachment's local path.
                        String downloadedFilePath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();

                        String moveError = null;
                        if ( localFilePath != null) {
                            // When the paths differ, the file is copied to the local path, then
                            // the download file is deleted and its parent directory is removed,
                            // which File.delete does only if the directory is empty. A copy error
                            // turns the result into a failure callback.
                            if (!downloadedFilePath.equals(localFilePath)){
                                logWriter.log("LocalPath does not match -> move file");
                                try {
                                    File downloadedFile = new File(downloadedFilePath);
                                    FileHelper.copy(downloadedFile, new File(localFilePath));
                                    downloadedFile.delete();
                                    downloadedFile.getParentFile().delete();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    moveError = "Move of file failed: " + e.toString();
                                    logWriter.log(moveError);
                                }
                            }
                        }

                        if (listener != null) {
                            if (moveError == null) {
                                listener.onUrlAttachmentFinished(attachment);
                            } else {
                                listener.onUrlAttachmentFailed(attachment, moveError);
                            }
                        }
                    } else {
                        // Any status other than success keeps polling, unless the failure check
                        // below stops it.
                        continueThread = true;
                    }
                    statusCode = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A failed download is removed from the manager and reported with the
                    // manager's reason code, and polling stops.
                    if (statusCode == DownloadManager.STATUS_FAILED) {
                        continueThread = false;
                        Integer errorCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        manager.remove(downloadId);
                        SentryLogcatAdapter.e("DownloadManager", "ADownload failed: " + downloadId);
                        String message = "Download " + downloadId + " failed: "
                                + " url: " + url + " , " + localFilePath + " errorcode: " + errorCode;
                        logWriter.log(message);

                        if (listener != null) {
                            listener.onUrlAttachmentFailed(attachment, message);
                        }
                    }
                } else {
                    // A missing row, e.g. after quitDownload or quitAllRunningDownloads removed
                    // it, is reported as a failure and ends polling.
                    continueThread = false;
                    if (listener != null) {
                        listener.onUrlAttachmentFailed(attachment, "Download not found in Downloadmanager");
                    }
                }
                cursor.close();

                Log.v("DownloadManager", "DownloadManager ProgressListener: " + continueThread + ", " + listener);

                // Rescheduling needs a listener too, so clearing the listener ends polling at the
                // next tick even for a running download.
                if (continueThread && listener != null) {
                    // reinitiate the listener
                    handler.postDelayed(this, 250);
                }
            }
        }, 500);
    }

    /**
     * Check if local file hash equals ETag header from remote file
     */
    public static boolean checkHash(File file, String url) throws Exception {
        // ETag is MD5 hash
        String remoteEtag = getHttpHeaderValueByHttpGet(url, "ETag");
        // The ETag is normalised by lowercasing and dropping quotes, e.g. "\"9A0364B9\"" becomes
        // "9a0364b9", and it must equal the local file's MD5 hex. A missing header makes
        // toLowerCase throw, which callers receive through the throws clause.
        remoteEtag = remoteEtag.toLowerCase();
        remoteEtag = remoteEtag.replace("\"", "");
        return remoteEtag.equals(HashBuilder.getHashMD5(file).toLowerCase());
    }

    /**
     * Check if local file hash equals ETag header from remote file
     */
    public boolean checkHash(IDownloadableAttachment file, String url) throws Exception {
        // Resolves the local file in the subclass download folder before comparing hashes.
        return checkHash(file.getLocalFile(getDownloadPath()), url);
    }

    /**
     * Check if ETag of file equals expected ETag
     */
    public static boolean checkETag(String url, String expectedEtag) throws Exception {
        String actualETag = getHttpHeaderValueByHttpGet(url, "ETag");
        // Only the fetched ETag is normalised, so expectedEtag must already be lowercase and
        // unquoted. A status other than 200 or 206 yields "", which equals only an empty
        // expectedEtag.
        actualETag = actualETag.toLowerCase();
        actualETag = actualETag.replace("\"", "");
        return actualETag.equals(expectedEtag);
    }

    /**
     * Convert Int value from Cursor
     */
    public static HttpDownloadState getStatus(int status) {
        // Maps a DownloadManager status constant to the app's enum, and any other value becomes
        // UNKNOWN.
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
                return HttpDownloadState.PAUSE;
            case DownloadManager.STATUS_PENDING:
                return HttpDownloadState.PENDING;
            case DownloadManager.STATUS_RUNNING:
                return HttpDownloadState.RUNNING;
            case DownloadManager.STATUS_FAILED:
                return HttpDownloadState.FAILED;
            case DownloadManager.STATUS_SUCCESSFUL:
                return HttpDownloadState.SUCCESSFUL;
            default:
                return HttpDownloadState.UNKNOWN;
        }
    }

    /**
     * The folder for attachment files. Callers append names directly to it, so the value should
     * end with a separator.
     */
    protected abstract String getPathForDownloads();

    /**
     * Logs every download the manager returns, whatever its status, with its local URI and mapped
     * status.
     */
    private void debugDownloadManager(Context context) {
        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = manager.query(new DownloadManager.Query());

        int localFile = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
        int status = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                String msg = "Download= " + c.getString(localFile) + " - " + getStatus(c.getInt(status));
                Log.v("DownloadManager", msg);
            }
        } finally {
            c.close();
        }
    }

    @Override
    public void quitAllRunningDownloads(Context context) {
        // Removes every paused, pending and running download; pollers for those ids then find no
        // row and report failure.
        logWriter.log("AllRunningDownloadsQuit (commando)");
        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
        reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);

        Cursor cursor = manager.query(reqImeiFilter);
        int _id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
        long downloadId;
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                downloadId = cursor.getLong(_id);
                manager.remove(downloadId);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a one-line summary of title, URI, status and local URI for the id, or "no download
     * for id" when the manager has no such row.
     */
    public String getInformationStringForId(Context context, Long id) {
        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
        reqImeiFilter.setFilterById(id);

        Cursor cursor = manager.query(reqImeiFilter);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            String title = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_TITLE));
            String url = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_URI));
            int statusCode = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localfile = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            return "download " + title + ": id: " + id + ", uri: "
                    + url + ", status: " + getStatus(statusCode)
                    + ", localfile: " + localfile;
        } else {
            return "no download for id";
        }
    }

    @Override
    public Integer getNrOfRunningDownloads(Context c) {
        // Counts paused, pending and running rows; on any exception the error is logged and null
        // is returned, so callers must check before unboxing.
        try {
            DownloadManager manager;
            manager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
            reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);

            Cursor cursor = manager.query(reqImeiFilter);

            int nr = cursor.getCount();

            cursor.close();

            return nr;
        } catch (Exception ex) {
            logWriter.log("getNrOfRunningDownloads exception : " + ex.getMessage() + LogHelper.getStackTrace(ex));
        }
        return null;
    }

    @Override
    public void quitDownload(Context context, String localFile) {
        DownloadManager manager;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query reqImeiFilter = new DownloadManager.Query();
        reqImeiFilter.setFilterByStatus(DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        long downloadId = -1;
        Cursor cursor = manager.query(reqImeiFilter);
        int _id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
        boolean issuccesfullquit = false;
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                issuccesfullquit = isCursorMatchingLocalPath(localFile, cursor, context);
                if (issuccesfullquit) {
                    downloadId = cursor.getLong(_id);
                    manager.remove(downloadId);
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        logWriter.log("quit Download: " + localFile + " : " + issuccesfullquit);
    }

    /**
     * No-op logger used when the constructor receives null.
     */
    private static class MyILogger implements ILogger {

        @Override
        public void log(String message) {
        }
    }

    /**
     * Callbacks for one download: started from downloadAttachment on the caller's thread, then
     * update, finished or failed from the main-thread poller; failed is also sent directly for a
     * null URL.
     */
    public interface DownloadListener {
        public void onUrlAttachmentStarted(IDownloadableAttachment att);

        public void onUrlAttachmentUpdate(IDownloadableAttachment att, HttpDownloadInformation httpDownloadInformations);

        public void onUrlAttachmentFinished(IDownloadableAttachment att);

        public void onUrlAttachmentFailed(IDownloadableAttachment obj, String msg);
    }

    public static boolean isAndroidDownloadManagerInstalled(Context context) {
        // Any exception from the lookup is treated as not installed.
        try {
            return AppInfoHelper.isAppInstalled(context, DOWNLOAD_MANAGER_PACKAGE_NAME);
        } catch (Exception ex) {
            return false;
        }
    }


    public static boolean isAndroidDownloadManagerEnabled(Context context) {
        // getApplicationEnabledSetting throws IllegalArgumentException for a package that is not
        // installed, so callers should check installation first. Only the three disabled states
        // return false; default and enabled return true.
        PackageManager pm = context.getPackageManager();
        int state = pm.getApplicationEnabledSetting(
                DOWNLOAD_MANAGER_PACKAGE_NAME);
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                return false;
            default:
                return true;
        }

    }


    public static void enableDownloadManager(Context context) {
        Intent intent;
        try {
            // Opens the provider's app details page so the user can re-enable it; when that screen
            // cannot be resolved, the general application list is opened instead.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            context.startActivity(intent);
        }
    }

}
