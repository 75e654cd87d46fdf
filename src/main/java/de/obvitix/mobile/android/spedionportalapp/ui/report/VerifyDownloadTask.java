package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.os.AsyncTask;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.download.DownloadFolderDownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.DownloadManagerHelper;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;

/**
 * Checks an already downloaded attachment against the hash for its URL. If the file is missing,
 * the hash differs or the check throws, the file is deleted and downloaded again. A file that is
 * already there and matches is reported as finished to a context listening for downloads.
 */
public class VerifyDownloadTask extends AsyncTask<UrlAttachment, Void, Boolean> {

    private Context context;
    private UrlAttachment file;
    private DownloadManagerHelper downloadHelper;

    public VerifyDownloadTask(Context context, UrlAttachment file, DownloadManagerHelper downloadHelper) {
        this.context = context;
        this.file = file;
        this.downloadHelper = downloadHelper;
    }

    @Override
    protected Boolean doInBackground(UrlAttachment... files) {
        boolean hashCompare = false;
        DownloadManagerHelper helper = new DownloadFolderDownloadManagerHelper(null);
        if (helper.fileExistsInDownloadFolder(file)) {
            try {

                hashCompare = helper.checkHash(file, file.getUrl());
            } catch (Exception e) {
                LogEx.e(e);
            }
        }

        return hashCompare;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (!aBoolean) {
            file.delete();

            // This runs on the UI thread using the context and helper from the constructor.
            downloadHelper.downloadAttachment(context, file, file.getUrl(), false);
        } else if (context instanceof DownloadManagerHelper.DownloadListener) {
            ((DownloadManagerHelper.DownloadListener) context).onUrlAttachmentFinished(file);
        }
        super.onPostExecute(aBoolean);
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UrlAttachment getFile() {
        return file;
    }

    public void setFile(UrlAttachment file) {
        this.file = file;
    }
}
