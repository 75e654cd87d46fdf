/*
 * Shows an alert dialog with one text field, an optional message and an optional hint, all given
 * as string resource IDs in the fragment arguments. The OK button starts disabled in onStart. A
 * text watcher enables it only while the trimmed input is non-empty and shows a required-field
 * error otherwise. OK passes the untrimmed text to the hosting activity, which onAttach requires
 * to implement IEditTextDialogFragmentListener. Cancel only dismisses the dialog.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Activity;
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

public class EditTextDialogFragment extends DialogFragment {

    /**
     * Null until onStart fetches it. The watcher checks for null before it uses the button.
     */
    Button positiveButton;
    private IEditTextDialogFragmentListener listener;

    /**
     * titleRes is required. A null textRes or hintRes leaves its key out, and onCreateDialog then
     * hides the message or leaves the hint empty.
     */
    public static EditTextDialogFragment newInstance(int titleRes, Integer textRes, Integer hintRes) {
        EditTextDialogFragment frag = new EditTextDialogFragment();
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
        View dialogView = inflater.inflate(R.layout.dialog_edit_text, null);
        final EditText editText = dialogView.findViewById(R.id.edit_text);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        int title = getArguments().getInt(EXTRA_TITLE);

        editText.setHint(getArguments().containsKey(EXTRA_HINT) ? getString(getArguments().getInt(EXTRA_HINT)) : "");
        // The message is hidden rather than left blank when no text resource was given, so no
        // empty line appears above the field.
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
                    // Input made only of whitespace counts as empty. For example, "  " keeps OK
                    // disabled and shows the error.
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
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is passed untrimmed, so leading and trailing spaces reach the
                        // listener.
                        listener.onTextFinished(editText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast holds because onCreateDialog returns an AlertDialog. Its buttons can be fetched
        // by the time onStart runs.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Disabled to match the empty field; the watcher takes over from the first edit.
        positiveButton.setEnabled(false);
    }

    /**
     * Ensure that the hosting activity has implemented the callback interface
     * If not, it throws an exception
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is the activity itself, so it is replaced whenever the fragment
            // attaches to a new activity instance.
            listener = (IEditTextDialogFragmentListener) activity;
        } catch (ClassCastException e) {
            // The hosting activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement IEditTextDialogFragmentListener");
        }
    }
}
