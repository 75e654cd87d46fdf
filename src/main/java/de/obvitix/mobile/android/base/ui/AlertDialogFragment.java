/*
 * A dialog fragment whose title, message and button label travel in its arguments Bundle:
 * newInstance writes them and onCreateDialog reads them back. The fragment must therefore be
 * created through newInstance, or requireArguments throws.
 */
package de.obvitix.mobile.android.base.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Plain alert with a title, a message and one button that closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Bundle keys; they must stay distinct so the four values don't overwrite each other.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_POSITIVE_LABEL = "EXTRA_POSITIVE_LABEL";

    /**
     * The values go into the fragment arguments, so the alert survives a recreation.
     *
     * @param id identifies the alert for its host, -1 for none
     */
    public static AlertDialogFragment newInstance(int id, String title, String message, String positiveLabel) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        // The capacity of 4 matches the four values put below.
        Bundle args = new Bundle(4);
        args.putInt(EXTRA_ID, id);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_POSITIVE_LABEL, positiveLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read on every creation, including when the system rebuilds the fragment with its saved
        // arguments.
        Bundle args = requireArguments();
        // The button has no listener of its own; AlertDialog dismisses itself on a click.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(EXTRA_TITLE))
                .setMessage(args.getString(EXTRA_MESSAGE))
                .setPositiveButton(args.getString(EXTRA_POSITIVE_LABEL), null)
                .create();
    }
}
