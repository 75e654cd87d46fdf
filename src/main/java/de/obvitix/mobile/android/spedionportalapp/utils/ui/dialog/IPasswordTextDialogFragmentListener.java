/*
 * Callback for a password text dialog, receiving the entered password or a cancel.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

public interface IPasswordTextDialogFragmentListener {

	void onTextFinished(String pPassword);
			
	void onTextCancel();
}
