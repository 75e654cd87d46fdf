/*
 * Serializable value holder for a download's state and byte counts, sent to
 * DownloadListener.onUrlAttachmentUpdate, with a helper that turns the counts into a whole
 * percentage.
 */
package de.obvitix.mobile.android.base.util.download;

import android.os.Parcel;

import de.obvitix.mobile.base.utils.round.RoundHelper;

import java.io.Serializable;

public class HttpDownloadInformation implements Serializable {

    private static final long serialVersionUID = -474478362239262898L;
    private HttpDownloadState status;
    private Long totalBytes;
    private Long downloadedBytes;

    public HttpDownloadInformation(HttpDownloadState status, Long totalBytes,
                                   Long downloadedBytes) {
        super();
        this.status = status;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    public HttpDownloadInformation(Parcel in) {
        // Reads the status enum name, then the downloaded bytes, then the total, so whatever
        // writes the parcel must use exactly this order.
        status = HttpDownloadState.valueOf(in.readString());
        downloadedBytes = in.readLong();
        totalBytes = in.readLong();
    }

    // HTTP download specific data
    public int getDownloadProgressInPercent() {
        // Either count being null yields 0; otherwise RoundHelper's percentage is rounded to the
        // nearest int.
        if (downloadedBytes != null && totalBytes != null) {
            return (int) Math.round(RoundHelper.getPercentage(downloadedBytes, totalBytes));
        } else {
            return 0;
        }
    }

    public HttpDownloadState getStatus() {
        return status;
    }

    public void setStatus(HttpDownloadState status) {
        this.status = status;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public Long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(Long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }
}
