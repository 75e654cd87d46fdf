/*
 * Subclasses DownloadManagerHelper and overrides getPathForDownloads and getInfosForAppInfos. The
 * one-argument constructor passes false for the base class's boolean flag. The static
 * getDownloadDirectory can be called without an instance.
 */
package de.obvitix.mobile.android.base.util.download;

import android.content.Context;
import android.os.Environment;

import de.obvitix.mobile.android.base.ObvitixApplication;
import de.obvitix.mobile.android.base.util.log.ILogger;

/**
 *
 * Downloads go to the app-specific Downloads directory in external storage,
 * not to the shared download folder.
 *
 */
public class DownloadFolderDownloadManagerHelper extends DownloadManagerHelper {

    public DownloadFolderDownloadManagerHelper(ILogger logger){
        super(logger, false);
    }

    public DownloadFolderDownloadManagerHelper(ILogger logger, Boolean removeNotificationsWhenFinishedAndInDownloadsViewOrDoAnythingSensible){
        super(logger, removeNotificationsWhenFinishedAndInDownloadsViewOrDoAnythingSensible);
    }

    public static String getDownloadDirectory() {
        // The trailing slash lets callers append a file name directly.
        return ObvitixApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
    }

    @Override
    protected String getPathForDownloads() {
        return DownloadFolderDownloadManagerHelper.getDownloadDirectory();
    }

    @Override
    public String getInfosForAppInfos(Context context) {
        // Fixed label naming this download strategy; the context argument is not used.
        return "AndroidDownloadManagerToDownloadFolder";
    }
}
