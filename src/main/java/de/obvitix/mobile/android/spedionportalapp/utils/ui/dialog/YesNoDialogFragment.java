/*
 * Shows a two-button confirmation whose title and button labels are string resource ids stored in
 * the arguments, and forwards the pressed button to the activity through
 * YesNoDialogFragmentListener with the numeric tag, the caller's bundle and the fragment tag. The
 * message comes either from a resource id or from a literal string, depending on which factory
 * built the fragment. Nothing is reported when the activity does not implement the listener, and
 * since onCancel is not overridden here, cancelling the dialog sends no callback.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

public class YesNoDialogFragment extends DialogFragment {

    /**
     * Uses the yes and no resources as labels and passes no additional data.
     */
    public static YesNoDialogFragment newInstance(int tag, int title, int msg) {

        return newInstance(tag, title, msg, R.string.yes,R.string.no, null);
    }

    /**
     * Stores the message as a resource id under "msg".
     */
    public static YesNoDialogFragment newInstance(int tag, int title, int msg, int positiveButton, int negativeButton, Bundle additionalData) {
        YesNoDialogFragment fragment = new YesNoDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putInt("title", title);
        bundle.putInt("msg", msg);
        bundle.putInt("positiveButton", positiveButton);
        bundle.putInt("negativeButton", negativeButton);
        bundle.putBundle("additionalData", additionalData);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Stores a literal message under "msgString" and leaves "msg" absent, which is how
     * onCreateDialog picks this source.
     */
    public static YesNoDialogFragment newInstance(int tag, int title, String msgString, int positiveButton, int negativeButton, Bundle additionalData) {
        YesNoDialogFragment fragment = new YesNoDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putInt("title", title);
        bundle.putString("msgString", msgString);
        bundle.putInt("positiveButton", positiveButton);
        bundle.putInt("negativeButton", negativeButton);
        bundle.putBundle("additionalData", additionalData);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int tag = getArguments().getInt("tag");
        int title = getArguments().getInt("title");
        // The presence of "msg" decides the source: a resource id is resolved here with getString,
        // otherwise the literal string, possibly null, is shown.
        String msg = getArguments().containsKey("msg") ? getString(getArguments().getInt("msg")) : getArguments().getString("msgString");
        final Bundle additionalData = getArguments().getBundle("additionalData");

        return new AlertDialog.Builder(getActivity())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(getArguments().getInt("positiveButton"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Both buttons pass the numeric tag and the fragment tag, so a
                                // host that shows several dialogs can tell them apart by either.
                                if (getActivity() instanceof YesNoDialogFragmentListener) {
                                    ((YesNoDialogFragmentListener) getActivity())
                                            .onPositiveClick(tag, additionalData, getTag());

                                }
                            }
                        })
                .setNegativeButton(getArguments().getInt("negativeButton"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                if (getActivity() instanceof YesNoDialogFragmentListener) {
                                    ((YesNoDialogFragmentListener) getActivity())
                                            .onNegativeClick(tag, additionalData, getTag());

                                }
                            }
                        }).create();
    }
}
