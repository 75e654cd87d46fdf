/*
 * Declares one callback that takes an integer tag and a JSON string when an error dialog's
 * positive button is clicked.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

public interface MessageWriteErrorDialogListener {
    void onErrorDialogPositiveButtonClick(int tag, String jsonString);
}
