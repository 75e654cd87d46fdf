/*
 * Shows an alert dialog with a text field, an optional message and an optional hint, given as
 * resource IDs. It returns the outcome through the parent FragmentManager's fragment result under
 * REQUEST_TAG rather than through an activity callback. OK stays disabled from onStart until the
 * trimmed input is non-empty. Closing the dialog any way other than OK or Cancel posts no result.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

public class PasswordTextDialogFragment extends DialogFragment {
    /**
     * Listeners register for REQUEST_TAG on the parent FragmentManager. They should read
     * BUNDLE_TAG only when CANCEL_TAG is false, because cancel results carry no text.
     */
    public static final String BUNDLE_TAG = "RESULT_TAG";
    public static final String REQUEST_TAG = "REQUEST_TAG";
    public static final String CANCEL_TAG = "CANCEL_TAG";

    /**
     * Null until onStart fetches it. The watcher checks for null before it uses the button.
     */
    Button positiveButton;
    /**
     * titleRes is required. A null textRes or hintRes leaves its key out, which hides the message
     * or leaves the hint empty.
     */
    public static PasswordTextDialogFragment newInstance(int titleRes, Integer textRes, Integer hintRes) {
        PasswordTextDialogFragment frag = new PasswordTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TITLE, titleRes);

        if(hintRes != null) args.putInt(EXTRA_HINT, hintRes);
        if(textRes != null) args.putInt(EXTRA_TEXT, textRes);

        frag.setArguments(args);
        return frag;
    }

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HINT = "hint";
    private static final String EXTRA_TEXT = "text";


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_password_edit_text, null);
        final EditText editText = dialogView.findViewById(R.id.edit_text);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        int title = getArguments().getInt(EXTRA_TITLE);

        editText.setHint(getArguments().containsKey(EXTRA_HINT) ? getString(getArguments().getInt(EXTRA_HINT)) : "");
        // The message view is removed from the layout when no text resource was given.
        if (getArguments().containsKey(EXTRA_TEXT)) {
            tvMessage.setText(getArguments().getInt(EXTRA_TEXT));
        } else {
            tvMessage.setVisibility(View.GONE);
        }


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (positiveButton != null) {
                    // Input made only of whitespace counts as empty and keeps OK disabled with a
                    // required-field error.
                    if (editText.getText().toString().trim().length() > 0) {
                        positiveButton.setEnabled(true);
                        editText.setError(null);
                    } else {
                        positiveButton.setEnabled(false);
                        editText.setError(getResources().getString(R.string.error_field_required));
                    }
                }
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, ((dialogInterface, i) -> {
                    Bundle result = new Bundle();
                    // The text is stored untrimmed, so spaces the user typed are kept.
                    result.putString(BUNDLE_TAG, editText.getText().toString());
                    result.putBoolean(CANCEL_TAG, false);
                    // The result goes to the parent FragmentManager, which hands it to a listener
                    // registered for REQUEST_TAG.
                    getParentFragmentManager().setFragmentResult(REQUEST_TAG, result);
                }))
                .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> {
                    Bundle result = new Bundle();
                    // A cancel result holds only the flag and no text.
                    result.putBoolean(CANCEL_TAG, true);
                    getParentFragmentManager().setFragmentResult(REQUEST_TAG, result);
                }))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast holds because onCreateDialog returns an AlertDialog, whose buttons can be
        // fetched once it is started.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Disabled to match the empty field until the watcher sees non-blank input.
        positiveButton.setEnabled(false);
    }
}
