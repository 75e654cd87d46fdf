/*
 * Turns a Volley error into an alert dialog and reports the user's answer to the hosting activity
 * through YesNoDialogFragmentListener. showErrorDialogFragment reuses a VolleyErrorDialogFragment
 * already registered under the given tag, otherwise it builds one whose arguments hold the title
 * and text from VolleyErrorHelper, the numeric tag and the additional data. onCreateDialog offers
 * retry and cancel when the activity implements the listener, otherwise only OK. Cancelling the
 * dialog is reported like the cancel button.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.VolleyErrorMsg;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyErrorHelper;

public class VolleyErrorDialogFragment extends DialogFragment {
    /**
     * Key of the boolean set in the additional data when the error is an AuthFailureError.
     */
    public static String AUTH_ERROR = "AUTH_ERROR";

    /**
     * Title and text are resolved here at creation, so the dialog later shows them from its
     * arguments without needing the error object.
     */
    private static VolleyErrorDialogFragment newInstance(VolleyError pError,
                                                         Context context, int tag, Bundle additonalData) {

        VolleyErrorMsg volleyMsg = VolleyErrorHelper.getMessage(
                pError, context);

        VolleyErrorDialogFragment fragment = new VolleyErrorDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("title", volleyMsg.getTitle());
        bundle.putString("msg", volleyMsg.getText());
        // For authentication failures the caller's bundle is replaced by a new one holding only
        // AUTH_ERROR = true, so data passed in is not handed back in this case.
        if (pError instanceof AuthFailureError) {
            additonalData = new Bundle();
            additonalData.putBoolean(AUTH_ERROR, true);

        }
        bundle.putBundle("additionalData",
                additonalData);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Shows an error dialog from a Volley error
     *
     * @param pError              Volley error to show
     * @param dialogTag           Unique identifier which identifies the triggered call
     * @param additionalData      Optional Parameter to get additional data back from the
     *                            callback
     * @param activity            the current activity and context
     * @param dialogFragmentTag   TAG for this fragment
     * @param dialogFragmentManger a @see{FragmentManager} which will be used to display this
     *                            fragment
     */
    public static void showErrorDialogFragment(VolleyError pError,
                                               int dialogTag, Bundle additionalData, Activity activity,
                                               String dialogFragmentTag, FragmentManager dialogFragmentManger) {
        LogEx.v("Dialog: showErrorDialog with TAG "+dialogFragmentTag);
        // Runs pending transactions first, so a dialog committed moments ago under this tag is
        // found and reused rather than shown a second time.
        dialogFragmentManger.executePendingTransactions();
        Fragment prevFragment = dialogFragmentManger
                .findFragmentByTag(dialogFragmentTag);

        VolleyErrorDialogFragment fragment = null;
        // A fragment of another class under the same tag is ignored and a new dialog is built.
        if (prevFragment != null
                && (prevFragment instanceof VolleyErrorDialogFragment)) {
            fragment = (VolleyErrorDialogFragment) prevFragment;
        }

        if (fragment == null) {
            fragment = VolleyErrorDialogFragment.newInstance(pError,
                    activity, dialogTag, additionalData);
        }

        // A reused fragment that is already added is left untouched, so it keeps the title and
        // message of the first error.
        if (!fragment.isAdded()) {
            // show commits a fragment transaction, which can throw, for example after the
            // activity's state is saved; the exception is logged and no dialog appears.
            try {
                fragment.show(dialogFragmentManger, dialogFragmentTag);
                LogEx.v("Dialog: showErrorDialog: add new one");

            } catch (Exception e) {
                LogEx.e(e);
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int tag = getArguments().getInt("tag");
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        final Bundle additionalData = getArguments().getBundle("additionalData");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity())).setTitle(title)
                .setMessage(msg);

        // The buttons depend on the host: a listener gets retry as positive and cancel as
        // negative, any other activity gets only OK, whose click reports nothing.
        if (getActivity() instanceof YesNoDialogFragmentListener) {
            builder.setPositiveButton(R.string.retry,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The host is looked up again at click time, since getActivity returns
                            // the activity the fragment is attached to at that moment.
                            if (getActivity() instanceof YesNoDialogFragmentListener) {
                                ((YesNoDialogFragmentListener) getActivity())
                                        .onPositiveClick(tag, additionalData, getTag());

                            }
                        }
                    }).setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() instanceof YesNoDialogFragmentListener) {
                                ((YesNoDialogFragmentListener) getActivity())
                                        .onNegativeClick(tag, additionalData, getTag());

                            }
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                    });
        }

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by back key or outside touch reaches the listener as a negative click with
        // the same numeric tag, data and fragment tag.
        final int tag = getArguments().getInt("tag");
        final Bundle additionalData = getArguments().getBundle("additionalData");

        super.onCancel(dialog);

        if (getActivity() instanceof YesNoDialogFragmentListener) {
            ((YesNoDialogFragmentListener) getActivity()).onNegativeClick(tag,
                    additionalData, getTag());
        }
    }
}
