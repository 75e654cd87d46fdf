/*
 * Shows a blocking progress dialog, either a horizontal bar from 0 to 100 or a spinner, set up
 * through fragment arguments. The newInstance factories store the message and string flags in the
 * arguments; onCreateDialog reads them back, builds the ProgressDialog and keeps it in a field so
 * setProgress can move the bar later. setProgress therefore needs onCreateDialog to have run
 * first. Back key and outside touch do not close the dialog, and the optional negative button
 * dismisses it without reporting anything to the caller.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Flags are stored as the string "true" and tested only for presence, so an absent key means
     * false.
     */
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_INDETERMINATE = "EXTRA_INDETERMINATE";
    private static final String EXTRA_CANCEL_BUTTON = "EXTRA_CANCEL_BUTTON";
    private static final String EXTRA_CANCEL_MESSAGE = "EXTRA_CANCEL_MESSAGE";
    private ProgressDialog dialog;

    /**
     * pIndeterminate is unboxed, so it must not be null. No cancel flag is stored, so this variant
     * shows no cancel button.
     */
    public static ProgressDialogFragment newInstance(String pMsg,
                                                     Boolean pIndeterminate) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, pMsg);
        if (pIndeterminate) {
            args.putString(EXTRA_INDETERMINATE, "true");
        }

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(args);

        return progressDialogFragment;
    }

    /**
     * showCancelButton is unboxed as well and must not be null; the button label falls back to the
     * cancel resource.
     */
    public static ProgressDialogFragment newInstance(String pMsg,
                                                     Boolean pIndeterminate, Boolean showCancelButton) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, pMsg);
        if (pIndeterminate) {
            args.putString(EXTRA_INDETERMINATE, "true");
        }

        if (showCancelButton) {
            args.putString(EXTRA_CANCEL_BUTTON, "true");
        }

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(args);

        return progressDialogFragment;
    }
    /**
     * A null pCancelMsg is stored as null, which onCreateDialog treats like a missing label.
     */
    public static ProgressDialogFragment newInstance(String pMsg,
                                                     Boolean pIndeterminate, String pCancelMsg, Boolean showCancelButton) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, pMsg);
        if (pIndeterminate) {
            args.putString(EXTRA_INDETERMINATE, "true");
        }

        if (showCancelButton) {
            args.putString(EXTRA_CANCEL_BUTTON, "true");
        }

        args.putString(EXTRA_CANCEL_MESSAGE, pCancelMsg);

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(args);

        return progressDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getString with a default also returns the default when null was stored, so a null
        // message shows the loading text and a null label shows the cancel text.
        String pMsg = getArguments().getString(EXTRA_MESSAGE, getActivity().getString(R.string.loading));
        String pCancelMsg = getArguments().getString(EXTRA_CANCEL_MESSAGE, getString(R.string.cancel));
        Boolean pIndeterminate = getArguments().getString(EXTRA_INDETERMINATE) != null;
        Boolean showCancelButton = getArguments().getString(EXTRA_CANCEL_BUTTON) != null;

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(pMsg);

        // Determinate mode scales the bar from 0 to 100, so setProgress(50) fills half of it.
        if (!pIndeterminate) {
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        } else {
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        dialog.setIndeterminate(pIndeterminate);
        // Together with the outside-touch setting and the key listener below, this keeps the
        // dialog open until it is dismissed in code or by the cancel button.
        dialog.setCancelable(false);

        if(showCancelButton){
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, pCancelMsg, (d, which) -> {
                d.dismiss();
            });
        }

        dialog.setCanceledOnTouchOutside(false);

        // Returning true for KEYCODE_BACK consumes that key before the dialog acts on it; other
        // keys pass through.
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // disable back button
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        };

        dialog.setOnKeyListener(onKeyListener);

        return dialog;
    }

    /**
     * Forwards to the dialog kept by onCreateDialog; until then the field is null.
     */
    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }
}
