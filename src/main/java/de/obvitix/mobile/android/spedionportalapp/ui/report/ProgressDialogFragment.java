/*
 * Shows a progress dialog inside a DialogFragment, with its message passed as a string resource id
 * in the fragment arguments. The static factories fill in a default message and the class-wide
 * cancelable flag. onCreateDialog then resolves the message and builds the dialog. setMessage
 * later changes the text, but only once that dialog exists.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ProgressDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "";

    private ProgressDialog progressDialog;

    /**
     * Public and not final, so changing it alters the cancelable value used by the zero- and
     * one-argument factories from then on.
     */
    public static boolean  PROGRESS_DIALOG_CANCELABLE  = true;
    public static String   PROGRESS_DIALOG_TAG         = "PROGRESS_DIALOG_TAG";

    public static ProgressDialogFragment newInstance() {
        return newInstance(R.string.vertical_form_stepper_form_sending_data_message);
    }

    public static ProgressDialogFragment newInstance(int messageResId) {
        return newInstance(messageResId, PROGRESS_DIALOG_CANCELABLE);
    }

    public static ProgressDialogFragment newInstance(int messageResId, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageResId);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The argument holds an int id, so this string read yields null and the code goes on to
        // resolve the id as a resource.
        String message = arguments.getString(ARG_MESSAGE, null);

        if (message == null) {
            int messageResourceId = arguments.getInt(ARG_MESSAGE);
            message = getString(messageResourceId);

            if (message == null) {
                message = getString(R.string.vertical_form_stepper_form_sending_data_message);
            }
        }

        // Back press dismisses the dialog directly, whatever cancelable value was given to the
        // factory.
        progressDialog = new ProgressDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * If this is called before onCreateDialog, the text is dropped and the dialog still shows the
     * message from the arguments.
     */
    public void setMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }
}
