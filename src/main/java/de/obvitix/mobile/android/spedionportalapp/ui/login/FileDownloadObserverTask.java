/*
 * Watches one DownloadManager download on a background thread by querying its row again and again.
 * It sends the percentage progress to the owning worker fragment and finally gives that fragment
 * the local URI of the finished file, or null. The download id arrives as the first execute
 * argument. setDownloadManager must be called before execute, because doInBackground queries that
 * manager.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

public class FileDownloadObserverTask extends AsyncTask<Long, Integer, String> {

    private FileDownloadObserverWorkerFragment fileDownloadObserverWorkerFragment;
    private DownloadManager dm;
    private Context context;

    public FileDownloadObserverTask(FileDownloadObserverWorkerFragment fragment) {
        this.fileDownloadObserverWorkerFragment = fragment;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.dm = downloadManager;
    }

    @Override
    protected String doInBackground(final Long... params) {
        String downloadedFile = null;
        // Holds the progress of the last query. The loop ends once it reaches 100, and only a
        // successful status sets that value.
        int currentprogress = 0;
        // poll the download manager until the download reports completion
        while (currentprogress < 100) {
            DownloadManager.Query q = new DownloadManager.Query();
            if (params.length != 0) {
                q.setFilterById(params[0]);
                Cursor c = dm.query(q);
                if (!c.moveToFirst()) {
                    // the download was removed, so there is nothing left to poll
                    c.close();
                    break;
                }
                int downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int filesize = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The byte count is widened to long before multiplying so large counts do not
                // overflow; for example, 1500000 of 3000000 bytes gives 50.
                int progress = (int) ((long) downloaded * 100 / filesize);
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // finished downloading the file
                    downloadedFile = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    progress = 100;
                } else if (status == DownloadManager.STATUS_FAILED) {
                    // the download failed, so stop polling
                    c.close();
                    break;
                } else if (progress >= 100) {
                    // all bytes arrived but the status is not yet successful, so keep polling
                    progress = 99;
                }
                // The adjusted percentage is published on every pass, so the fragment also
                // receives the final 100.
                publishProgress(progress);
                c.close();
                currentprogress = progress;
            }
        }
        // Null if the download failed or was removed before it completed.
        return downloadedFile;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // This runs on the main thread, so the fragment can update its dialog and listener
        // directly.
        fileDownloadObserverWorkerFragment.onProgressChanged(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Result code 100 passes the fragment's check for a finished download, and the fragment
        // forwards the result even when it is null.
        fileDownloadObserverWorkerFragment.onTaskResult(100, result);
    }
}
