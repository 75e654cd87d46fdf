/*
 * Callback that EditTextDialogFragment calls with the untrimmed text when OK is pressed.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

public interface IEditTextDialogFragmentListener {
    void onTextFinished(String text);
}
