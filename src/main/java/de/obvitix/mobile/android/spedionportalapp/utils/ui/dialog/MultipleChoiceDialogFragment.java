/*
 * Shows a list of checkable items with an OK button and reports the checked states to the host
 * context on OK. The items, the initial states, the title and optional extras travel in the
 * arguments. onSaveInstanceState saves the live selected array and onCreateDialog reads it back,
 * so checks survive recreation. onAttach takes the listener from the context only if the context
 * implements MultipleChoiceDialogFragmentListener, and onDetach clears it.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipleChoiceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String EXTRA_ITEMS = "EXTRA_ITEMS";
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_EXTRAS = "EXTRA_EXTRAS";

    private MultipleChoiceDialogFragmentListener listener;
    /**
     * One flag per item, updated by the checkbox listener and saved across recreation.
     */
    private boolean[] selected;

    public static MultipleChoiceDialogFragment newInstance(String[] items, boolean[] selected, String title, Bundle extras) {
        Bundle args = new Bundle();
        args.putStringArray(EXTRA_ITEMS, items);
        args.putBooleanArray(EXTRA_SELECTED, selected);
        args.putString(EXTRA_TITLE, title);
        if (extras != null) {
            args.putBundle(EXTRA_EXTRAS, extras);
        }

        MultipleChoiceDialogFragment frag = new MultipleChoiceDialogFragment();
        frag.setArguments(args);

        return frag;
    }

    /**
     * An item is checked when it appears in currentValues, compared with equals. For example,
     * items {A,B,C} with current values {C} give {false,false,true}. Current values that are not
     * among the items are dropped.
     */
    public static MultipleChoiceDialogFragment newInstance(String[] items, String[] currentValues, String title) {
        List<String> currentItems = Arrays.asList(currentValues);
        boolean[] selected = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            selected[i] = currentItems.contains(items[i]);
        }
        return newInstance(items, selected, title, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation the arguments serve as the state. After recreation the saved bundle
        // carries the latest checks.
        if(savedInstanceState == null){
            savedInstanceState = getArguments();
        }
        String[] items = savedInstanceState.getStringArray(EXTRA_ITEMS);
        selected = savedInstanceState.getBooleanArray(EXTRA_SELECTED);
        String title = savedInstanceState.getString(EXTRA_TITLE);

        return new AlertDialog.Builder(getContext())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
                .setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        // Records each toggle so that onClick and onSaveInstanceState see the
                        // current state.
                        MultipleChoiceDialogFragment.this.selected[i] = b;
                    }
                })
                .setPositiveButton(R.string.ok, this)
                .setTitle(title)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Without an attached listener, OK just closes the dialog.
        if (listener != null) {
            String[] items = getArguments().getStringArray(EXTRA_ITEMS);
            List<String> selectedValues = new ArrayList<>();
            // Every item is added whatever its state, so the list lines up index for index with
            // selected.
            for (int j = 0; j < selected.length; j++) {
                selectedValues.add(items[j]);
            }
            // Extras are null when none were given to newInstance.
            listener.onPositiveClick(getTag(), selected, selectedValues, getArguments().getBundle(EXTRA_EXTRAS));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle args = getArguments();
        outState.putStringArray(EXTRA_ITEMS, args.getStringArray(EXTRA_ITEMS));
        // Only items, states and title are saved. Extras are still read from the arguments in
        // onClick.
        outState.putBooleanArray(EXTRA_SELECTED, selected);
        outState.putString(EXTRA_TITLE, args.getString(EXTRA_TITLE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MultipleChoiceDialogFragmentListener) {
            listener = (MultipleChoiceDialogFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
