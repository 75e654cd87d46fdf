/*
 * Base for retained fragments that run one background job behind a progress dialog. onCreate
 * retains the instance, so a configuration change keeps the fragment and its running task. It then
 * starts the subclass's task and shows a ProgressDialogFragment under the tag "ProgressDialog".
 * Later calls look the dialog up again by that tag to update or dismiss it.
 */
package de.obvitix.mobile.android.spedionportalapp.service.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ProgressDialogFragment;

public abstract class AbstractAsyncTaskWorkerFragment extends Fragment {
    
    public static final String ARG_MSG = "ARG_MSG";

    protected abstract void startAsyncTask();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);

        // The task starts before the dialog is shown, and startProgressDialog needs an attached
        // activity for its fragment manager.
        startAsyncTask();
        startProgressDialog();
    }


    private void startProgressDialog() {
        ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(getProgressDialogMessage(), isProgressIndeterminate());

        newFragment.show(getActivity().getSupportFragmentManager(), "ProgressDialog");
    }

    protected abstract String getProgressDialogMessage();

    protected abstract Boolean isProgressIndeterminate();

    protected void dismissProgressDialog() {
        ProgressDialogFragment progressFragment = getProgressDialog();
        // The isAdded check skips a dialog that is already gone; dismissAllowingStateLoss avoids
        // an exception after the activity has saved its state.
        if (progressFragment != null && progressFragment.isAdded()) {
            progressFragment.dismissAllowingStateLoss();
        }
    }

    public void onProgressChanged(int percent) {
        ProgressDialogFragment progressFragment = getProgressDialog();
        if (progressFragment != null) {
            progressFragment.setProgress(percent);
        }
    }

    protected ProgressDialogFragment getProgressDialog() {
        // Returns null while the fragment has no activity, so callers skip the dialog then.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            return (ProgressDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        } else {
            return null;
        }
    }

    public void onTaskFinished() {
        dismissProgressDialog();
    }
}
