package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.VehicleManagementItemBinding;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;

/**
 * Rows of the vehicle management list: name and number plate. The search matches either.
 */
public class VehicleManagementAdapter extends
GenericVehicleDriverAdapter<VehicleWithDetails> {

	private Context context;

	public VehicleManagementAdapter(Context context) {
		super(context, R.layout.vehicle_management_item);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VehicleManagementItemBinding rowBinding;

		if (convertView == null) {
			rowBinding = VehicleManagementItemBinding.inflate(LayoutInflater.from(context), parent, false);
			rowBinding.getRoot().setTag(rowBinding);
		} else {
			// Recycled rows come back with the binding stored by setTag above.
			rowBinding = (VehicleManagementItemBinding) convertView.getTag();
		}

		final VehicleWithDetails currentVehicle = getItem(position);

		// Both fields are set on every call, so a recycled row never keeps text from the previous
		// vehicle.
		rowBinding.textViewName.setText(currentVehicle.getName());
		rowBinding.textViewNumberPlate.setText(currentVehicle.getNumberPlate());
		return rowBinding.getRoot();
	}

	@Override
	protected boolean passesFilter(VehicleWithDetails item, String filter) {
		// The filter arrives lower-cased from prepareFilter.
		return (item.getName() != null && item.getName().toLowerCase().contains(filter))
				|| (item.getNumberPlate() != null && item.getNumberPlate().toLowerCase().contains(filter));
	}
}
