/*
 * Callback with the dialog's tag, each item's checked state, the item labels and the caller's
 * extras.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.os.Bundle;

import java.util.List;

public interface MultipleChoiceDialogFragmentListener {
    void onPositiveClick(String tag, boolean[] checked, List<String> items, Bundle extras);
}
