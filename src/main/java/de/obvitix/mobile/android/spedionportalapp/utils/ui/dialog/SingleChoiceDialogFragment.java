/*
 * Offers a single-choice list whose labels are the keys of a TreeMap and reports the value mapped
 * to the chosen label. newInstance puts the map, title and optional extras into the arguments;
 * onCreateDialog reads them, preselects the first label and tracks the current value in selected
 * as the user taps items. Pressing OK posts that value under SINGLE_CHOICE_SELECTED as a fragment
 * result keyed SINGLE_CHOICE_RESULT on the activity's fragment manager, so the host listens there
 * rather than on this fragment.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

import java.util.TreeMap;

public class SingleChoiceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String SINGLE_CHOICE_SELECTED = "SINGLE_CHOICE_SELECTED";
    public static final String SINGLE_CHOICE_DIALOG_TAG = "SINGLE_CHOICE_DIALOG_TAG";
    public static final String SINGLE_CHOICE_RESULT = "SINGLE_CHOICE_RESULT";

    private static final String EXTRA_ITEMS = "EXTRA_ITEMS";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_EXTRAS = "EXTRA_EXTRAS";

    /**
     * Labels appear in the TreeMap's key order, so {"B"→"2", "A"→"1"} lists A then B and
     * preselects A with value "1".
     */
    private TreeMap<String, String> itemsMap;
    /**
     * Value of the checked item, posted on OK; it stays null when the map is empty.
     */
    private String selected;

    public static SingleChoiceDialogFragment newInstance(TreeMap<String, String> items, String title, Bundle extras) {
        SingleChoiceDialogFragment singleChoiceDialogFragment = new SingleChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ITEMS, items);
        args.putString(EXTRA_TITLE, title);
        if (extras != null) {
            args.putBundle(EXTRA_EXTRAS, extras);
        }
        singleChoiceDialogFragment.setArguments(args);
        return singleChoiceDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // the saved state does not carry the items, so fall back to the arguments
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_ITEMS)) {
            savedInstanceState = getArguments();
        }

        // Set up an array of choices
        if (savedInstanceState != null) {
            itemsMap = (TreeMap<String, String>) savedInstanceState.getSerializable(EXTRA_ITEMS);
        }
        // The array follows the sorted key order, so the list position which indexes it directly
        // and items[which] leads back to the mapped value.
        String[] items = itemsMap.keySet().toArray(new String[]{});
        String title = savedInstanceState.getString(EXTRA_TITLE);

        // First item is checked by default
        int index = 0;
        if (items.length > index) {
            selected = itemsMap.get(items[index]);
        }

        return new AlertDialog.Builder(getContext())
                .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
                .setSingleChoiceItems(items, index, (dialog, which) -> {
                    // Stores the mapped value, not the label. selected starts as the value of the
                    // preselected item, so confirming straight away posts that value.
                    selected = itemsMap.get(items[which]);
                })
                .setTitle(title)
                .setPositiveButton(R.string.ok, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle result = new Bundle();
        result.putString(SINGLE_CHOICE_SELECTED, selected);
        // The result goes to the activity's fragment manager, so a listener registered on a child
        // fragment manager does not receive it.
        requireActivity().getSupportFragmentManager().setFragmentResult(SINGLE_CHOICE_RESULT, result);
    }
}
