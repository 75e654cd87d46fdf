/*
 * Header-only page that tells the user they have no rights to see details for this vehicle. It
 * inflates the shared header, hides every part, and shows a single message, and it ignores all
 * page and vehicle events. Its tab title comes from the arguments set by newInstance.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;

public class NoRightsVehicleFragment extends
		AbstractPageSelectableVehicleDetailsFragment implements IFragmentWithTitle {

	/**
	 * The title is stored in the arguments, so it survives the fragment being recreated.
	 */
	public static NoRightsVehicleFragment newInstance(String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		NoRightsVehicleFragment fragment = new NoRightsVehicleFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public NoRightsVehicleFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_vehicle_details_header,
				container, false);
		setHeaderNoRights(view);
		return view;
	}

	private void setHeaderNoRights(View headerView) {
		// Everything is hidden first, so only the no-rights text stays visible.
		hideHeaderComponents(headerView);
		TextView tvInfo1 = ((TextView) headerView.findViewById(R.id.tvInfo1));
		tvInfo1.setText(R.string.vehicle_detail_no_rights_title);
		tvInfo1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageSelected() {
	}

	@Override
	public void onPageDisselected() {
	}

	@Override
	protected void onChangedVehiclePosition() {
	}

	@Override
	protected void onChangedVehicleTrackInfo() {
	}

	@Override
	protected void onChangedVehicleCluster() {
	}

	@Override
	public String getTitle(ContextWrapper context) {
		if (getArguments() != null) {
			// An empty string is returned when no title was stored or when no arguments are set.
			return getArguments().getString("title", "");
		}
		return "";
	}
}
