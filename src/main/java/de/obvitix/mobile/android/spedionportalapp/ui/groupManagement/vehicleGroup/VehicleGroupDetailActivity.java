/*
 * Supplies the vehicle-group detail fragment to the generic group detail activity, which calls
 * newDetailFragment with the group it received and manages everything else around it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListDetailActivityBase;

/**
 * Single-pane host of VehicleGroupDetailFragment, started by VehicleGroupListActivity with the
 * group under "DETAIL_GROUP". Up, back, dialog results and group updates are handled by the base
 * class.
 */
public class VehicleGroupDetailActivity extends GroupListDetailActivityBase<VehicleGroupDetailFragment> {

	@Override
	protected VehicleGroupDetailFragment newDetailFragment(NamedEntityGroup group) {
		// The group is passed unchanged to the fragment's factory method.
		return VehicleGroupDetailFragment.newInstance(group);
	}
}
