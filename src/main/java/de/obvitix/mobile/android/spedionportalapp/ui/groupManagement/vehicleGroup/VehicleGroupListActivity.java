/*
 * Hosts the vehicle group list and, in two-pane layouts, the detail fragment beside it. It routes
 * navigation through the detail's unsaved-changes dialog whenever the shown detail has pending
 * edits. Selecting a group either swaps the detail fragment in place or starts a detail activity
 * that carries the group under "DETAIL_GROUP".
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListActivityBase;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.IGroupEditListFragmentCallback;

public class VehicleGroupListActivity
		extends
		GroupListActivityBase<VehicleGroupDetailFragment, VehicleGroupListFragment>
		implements IGroupEditListFragmentCallback {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_vehiclegroup_list);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// For the up button: if the shown detail has pending edits, the dialog opens and the
		// activity stays. Otherwise the activity closes with RESULT_OK. In single-pane mode
		// findFragment may find no detail, and the activity then simply closes.
		if (item.getItemId() == android.R.id.home) {
			VehicleGroupDetailFragment fragment = findFragment();
			if (fragment != null && fragment.hasUnsavedChanges()) {

				fragment.showUnsavedChangesDialog(null);

			} else {

				// close activity
				setResult(Activity.RESULT_OK);
				finish();
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(NamedEntityGroup item) {

		if (isTwoPane()) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.

			VehicleGroupDetailFragment fragment = VehicleGroupDetailFragment
					.newInstance(item);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.group_detail_container, fragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item.
			Intent detailIntent = new Intent(this,
					VehicleGroupDetailActivity.class);
			// Uses the same key as the fragment's newInstance argument.
			detailIntent.putExtra("DETAIL_GROUP", item);
			startActivity(detailIntent);
		}
	}

	@Override
	public boolean isItemChangeAllowed(int newPosition) {
		VehicleGroupDetailFragment fragment = findFragment();
		if (fragment != null && fragment.hasUnsavedChanges()) {

			// Passes the requested position to the dialog. Returning false makes the list fragment
			// re-check the current row, so the highlight stays on the group being edited.
			fragment.showUnsavedChangesDialog(newPosition);

			return false;

		} else {
			return true;
		}
	}

}
