package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

/**
 * Details page that is told when the pager shows or hides it.
 */
public abstract class AbstractPageSelectableVehicleDetailsFragment extends
		AbstractVehicleDetailsFragment {

	/**
	 * Is executed when the fragment is shown in the visible page.
	 */
	public abstract void onPageSelected();

	/**
	 * Is executed when the fragment is hidden by another page.
	 */
	public abstract void onPageDisselected();

}
