/*
 * Six download states, UNKNOWN among them, stored through
 * IDownloadableAttachment.setDownloadState.
 */
package de.obvitix.mobile.android.base.util.download;

/**
 * State of a download, mapped from the DownloadManager status by DownloadManagerHelper.getStatus.
 */
public enum HttpDownloadState {
    PAUSE,
    PENDING,
    RUNNING,
    FAILED,
    SUCCESSFUL,
    UNKNOWN
}
