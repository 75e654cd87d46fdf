/*
 * Worker fragment that runs a FileDownloadObserverTask for the download id in its arguments and
 * relays the progress to the hosting activity, which must implement OnProgressListener. The task
 * calls onProgressChanged for each percentage and onTaskResult at the end. Both callbacks forward
 * to the listener and dismiss the progress dialog. The listener is set in onAttach and cleared in
 * onDetach, so callbacks that arrive while the fragment is detached are not forwarded.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.service.message.AbstractAsyncTaskWorkerFragment;

public class FileDownloadObserverWorkerFragment extends AbstractAsyncTaskWorkerFragment {

    public interface OnProgressListener {
        void onProgressUpdate(Integer progress);
        void onProgressFinish(String filename);
    }

    private OnProgressListener mListener;
    private FileDownloadObserverTask task;

    public FileDownloadObserverWorkerFragment() {
    }

    /**
     * The id is stored under ARG_MSG so startAsyncTask can read it back from the arguments, which
     * are kept when the fragment is recreated.
     */
    public static FileDownloadObserverWorkerFragment newInstance(long message_Id) {
        Bundle args = new Bundle();
        args.putLong("ARG_MSG", message_Id);

        FileDownloadObserverWorkerFragment fragment = new FileDownloadObserverWorkerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getProgressDialogMessage() {
        return getString(R.string.app_updater_downloading);
    }

    @Override
    protected void startAsyncTask() {
        // Needs an attached context, because both the system service and the task's context come
        // from getContext.
        DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        task = new FileDownloadObserverTask(this);
        task.setContext(getContext());
        task.setDownloadManager(dm);
        final long downloadID = getArguments().getLong("ARG_MSG");
        task.execute(downloadID);
    }

    @Override
    protected Boolean isProgressIndeterminate() {
        // Progress is determinate because the task reports percentages from 0 to 100.
        return false;
    }

    public void onTaskResult(Integer resultCode, String filename) {
        if (resultCode >= 100) {
            // Notify listener of result
            if (mListener != null) {
                mListener.onProgressFinish(filename);
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onProgressChanged(int downloadProgress) {
        super.onProgressChanged(downloadProgress);

        if (mListener != null) {
            mListener.onProgressUpdate(downloadProgress);
        }

        // stop showing dialog when the progress completes.
        if (downloadProgress >= 100)
            dismissProgressDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once when the host does not implement the listener, rethrowing with the
            // activity named in the message.
            mListener = (OnProgressListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProgressUpdateListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }
}
