package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.os.Bundle;

/**
 * Interface class which will be implemented from a parent activity when they
 * uses the @see de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment
 */
public interface YesNoDialogFragmentListener {

	/**
	 * This method will be called when the positive button on a dialog will be
	 * clicked
	 *
	 * @param tag
	 *            the unique id which was set on initialization
	 * @param additionalData
	 *            the additional data which was set on initialization
	 */
	public void onPositiveClick(@Deprecated int tag, Bundle additionalData, String dialogTag);

	/**
	 * This method will be called when the negative button on a dialog will be
	 * clicked
	 *
	 * @param tag
	 *            the unique id which was set on initialization
	 * @param additionalData
	 *            the additional data which was set on initialization
	 */
	public void onNegativeClick(@Deprecated int tag, Bundle additionalData, String dialogTag);

}
