/*
 * A downloadable file: its name, its local location (its own path or a file under a given base
 * folder) and a setter for its HttpDownloadState.
 */
package de.obvitix.mobile.android.base.util.download;

import java.io.File;

/**
 * A file that can be downloaded: its name, where it is stored locally and its last download state.
 */
public interface IDownloadableAttachment {

    String getName();

    void setDownloadState(HttpDownloadState state);

    /**
     * @param basePath folder used when the attachment has no local path of its own
     */
    File getLocalFile(String basePath);

    /**
     * @return the absolute local path, or null if none is set
     */
    String getLocalPath();
}
