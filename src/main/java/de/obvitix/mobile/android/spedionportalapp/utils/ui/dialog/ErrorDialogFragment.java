/*
 * Shows an alert with a title, a message and an OK button. On OK, the hosting activity receives
 * the integer tag from the arguments and the fragment's tag, if it implements
 * MessageWriteErrorDialogListener. The message comes from a string resource ID when the "msg" key
 * is present, and from plain text under "msgString" otherwise.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteErrorDialogListener;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

public class ErrorDialogFragment extends DialogFragment {

    public static ErrorDialogFragment newInstance(int title, int msg) {
        ErrorDialogFragment frag = new ErrorDialogFragment();
        Bundle args = new Bundle();
        // The two overloads without a tag store 0.
        args.putInt("tag", 0);
        args.putInt("title", title);
        args.putInt("msg", msg);
        args.putBundle("additionalData", null);
        frag.setArguments(args);
        return frag;
    }

    public static ErrorDialogFragment newInstance(int title, String msg) {
        ErrorDialogFragment frag = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("tag", 0);
        args.putInt("title", title);
        args.putString("msgString", msg);
        args.putBundle("additionalData", null);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The caller's tag is handed back unchanged to the activity when OK is pressed.
     */
    public static ErrorDialogFragment newInstance(int tag, int title, String msg) {
        ErrorDialogFragment frag = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putInt("title", title);
        args.putString("msgString", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int tag = getArguments().getInt("tag");
        final int title = getArguments().getInt("title");
        // The resource form wins because "msg" is checked first. With neither key present, the
        // message is null.
        final String msg = getArguments().containsKey("msg")
                ? getString(getArguments().getInt("msg"))
                : getArguments().getString("msgString");
        return new AlertDialog.Builder(getActivity())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // An activity without the interface gets no callback, and the dialog still
                    // closes on OK.
                    if (getActivity() instanceof MessageWriteErrorDialogListener) {
                        ((MessageWriteErrorDialogListener) getActivity()).onErrorDialogPositiveButtonClick(tag, getTag());
                    }
                }).create();
    }
}
