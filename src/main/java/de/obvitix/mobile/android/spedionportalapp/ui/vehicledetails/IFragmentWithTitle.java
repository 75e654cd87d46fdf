package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;

/**
 * Optional interface for {@link Fragment}s which are used in ViewPagers. If one
 * {@link Fragment} in the {@link PagerAdapter} of a {@link ViewPager} is from
 * this type, the method {@link #getTitle(ContextWrapper)} is used to get the
 * title for this {@link Fragment}
 * 
 */
public interface IFragmentWithTitle {

	/**
	 * @param context
	 *            the {@link Context} to get String resources
	 * @return the translated title for this {@link Fragment}
	 */
	String getTitle(ContextWrapper context);
}
