package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

/**
 * Horizontal progress dialog that shows the send status of a command.
 */
public class SendCommandProgressDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_PROGRESS = "ARG_PROGRESS";
    private ProgressDialog progressDialog;
    public static String SEND_COMMAND_PROGRESS_DIALOG_TAG = "SEND_COMMAND_PROGRESS_DIALOG_TAG";
    private String dialogText;
    private int progressValue;
    private final String TAG_TEXT_COMMAND_DIALOG = "TAG_TEXT_COMMAND_DIALOG";
    private final String TAG_PROGRESS_COMMAND_DIALOG = "TAG_PROGRESS_COMMAND_DIALOG";
    private final String TAG_BOOLEAN_COMMAND_DIALOG = "TAG_BOOLEAN_COMMAND_DIALOG";
    private boolean isCancelable = false;

    /**
     * Constructor wird nicht direkt verwendet, siehe stattdessen newInstance().
     * Oder noch besser: showDialog().
     */
    public SendCommandProgressDialogFragment() {
        super();
    }

    /**
     * newInstance Faktor.
     *
     * @return Dialog Fragment instance
     */
    public static SendCommandProgressDialogFragment newInstance(String message, int progress, boolean isCancelable) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_PROGRESS,progress);
        final SendCommandProgressDialogFragment fragment = new SendCommandProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(isCancelable);
        return fragment;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String message = args.getString(ARG_MESSAGE, null);
        final int progress = args.getInt(ARG_PROGRESS, 0);
        if (savedInstanceState == null) {
            dialogText = message;
            progressValue = progress;
        }

        progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIcon(IconSelectorBranding.getBrandingIcon(getActivity()));
        progressDialog.setTitle(getString(R.string.state));

        // Init progress dialog
        progressDialog.setMessage(dialogText);
        setProgress(progressValue);
        setCancelable(isCancelable);

        return progressDialog;

    }

    /**
     * Convenience method for showing a dialog. First checks if a dialog, which
     * has been shown previously, is currently visible. If such a dialog is
     * found, then it will be removed.
     * Then this progress dialog will be placed into the fragment transaction.
     * In the end, display dialog on screen.
     *
     * @param message Message to be displayed on progress dialog
     * @param progress progress value for progress dialog
     * @param isCancelable whether the dialog can be cancelled
     * @param manager Fragment Manager
     * @return dialog instance
     */
    public static SendCommandProgressDialogFragment showDialog(String message, int progress, boolean isCancelable, FragmentManager manager) {


        // dismiss any previous dialog
        final FragmentTransaction ft = manager.beginTransaction();

        // The previous dialog was added to the back stack, so it is removed and its entry popped
        // before the new one is added.
        final Fragment previewDlg = manager.findFragmentByTag(SEND_COMMAND_PROGRESS_DIALOG_TAG);
        if (previewDlg != null) {
            manager.beginTransaction().remove(previewDlg).commit();
            manager.popBackStack();
        }

        // Back-stack entry lets the dialog's dismiss pop this transaction.
        ft.addToBackStack(null);

        // Create and show dialog
        final SendCommandProgressDialogFragment dialog = SendCommandProgressDialogFragment.newInstance(message,progress, isCancelable);
        dialog.show(ft, SEND_COMMAND_PROGRESS_DIALOG_TAG);
        return dialog;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (progressDialog != null) {
            progressDialog.setMessage(dialogText);
            setProgress(progressValue);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dialogText = savedInstanceState.getString(TAG_TEXT_COMMAND_DIALOG);
            progressValue = savedInstanceState.getInt(TAG_PROGRESS_COMMAND_DIALOG);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAG_TEXT_COMMAND_DIALOG,dialogText);
        outState.putInt(TAG_PROGRESS_COMMAND_DIALOG,progressValue);
        outState.putBoolean(TAG_BOOLEAN_COMMAND_DIALOG, isCancelable);

    }

    public void setMessage(String message) {
        dialogText = message;
        if (progressDialog != null) {
            progressDialog.setMessage(dialogText);

        }
    }

    public void setProgress(int progressValue) {
        this.progressValue = progressValue;
        if (progressDialog != null) {
            // The bar value is applied on a later pass of the caller's looper, while progressValue
            // is stored at once.
            new Handler().post(()-> progressDialog.setProgress(progressValue));

        }
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        super.setCancelable(isCancelable);
        this.isCancelable = isCancelable;
        if (progressDialog != null) {
            progressDialog.setCancelable(this.isCancelable);
            progressDialog.setCanceledOnTouchOutside(this.isCancelable);

        }
    }

    public boolean isShowing() {
        // Valid only after onCreateDialog has created the dialog.
        return progressDialog.isShowing();
    }

}
