/*
 * Contract for downloading IDownloadableAttachment objects: callers start or cancel downloads and
 * query their state and the folder contents, and progress goes to the
 * DownloadManagerHelper.DownloadListener registered with addDownloadListener.
 */
package de.obvitix.mobile.android.base.util.download;

import android.content.Context;

/**
 * Downloads attachments into a download folder and reports their progress to one listener.
 */
public interface IDownloadManager {

    void addDownloadListener(DownloadManagerHelper.DownloadListener listener);

    /**
     * Starts progress reports for a download of obj that is already running.
     *
     * @return true if such a download was found
     */
    boolean registerForProgressUpdate(Context context, IDownloadableAttachment obj, String url);

    String getDownloadPath();

    boolean fileExistsInDownloadFolder(IDownloadableAttachment item);

    HttpDownloadState getDownloadState(IDownloadableAttachment obj, Context context);

    /**
     * @param absolutPath true: store at the attachment's local path, false: in the download folder
     */
    void downloadAttachment(Context context, IDownloadableAttachment obj, String url, Boolean absolutPath);

    /**
     * Cancels every running download, whereas quitDownload cancels a single file.
     */
    void quitAllRunningDownloads(Context context);

    /**
     * @return the number of paused, pending and running downloads, or null if it can't be read
     */
    Integer getNrOfRunningDownloads(Context context);

    /**
     * Identifies the download by its local file path, not by attachment as the other per-download
     * methods do.
     */
    void quitDownload(Context context, String localFile);

    /**
     * @return a short description of the download mechanism for info screens
     */
    String getInfosForAppInfos(Context context);
}
