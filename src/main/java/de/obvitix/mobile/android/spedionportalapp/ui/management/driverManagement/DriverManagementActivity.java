/*
 * Lists drivers and sends adding and editing to EditDriverActivity. The list is fetched from the
 * "DriverWithDetails" path on every resume, and DriverManagementAdapter builds the rows. A tap on
 * a row, or the add menu action, opens the edit screen for a result. The request code set at
 * launch tells onActivityResult whether to confirm an addition or an update, and a cancelled edit
 * shows no toast.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityManageDriversBinding;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverComparator;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetailsListResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.AbstractManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

public class DriverManagementActivity extends
AbstractManagementActivity<DriverWithDetailsListResponse, DriverWithDetails> {

	/**
	 * Extra key under which the tapped driver Parcelable goes to EditDriverActivity; the add
	 * action launches without it, so no driver is passed.
	 */
	public final static String DRIVER_INTENT = "DRIVER_INTENT";
	/**
	 * onActivityResult compares against these codes to pick the toast, so the two values must
	 * differ or the update branch is never reached.
	 */
	public static final int REQUEST_CODE_UPDATE_DRIVER = 591;
	public static final int REQUEST_CODE_ADD_DRIVER = 592;

	private ActivityManageDriversBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The binding is assigned before super.onCreate, so getListView, which reads binding,
		// already has a root to search if the base class asks for the list during its own setup.
		binding = ActivityManageDriversBinding
			.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		displayHomeAsUpIsEnabled();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from
		// EditDriverActivity.
		loadData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The add item keeps the vehicle menu's id because getMenuResourceId returns the shared
		// vehicle_search_add menu for drivers too.
		case R.id.action_add_vehicle:
			Intent intent = new Intent(getApplicationContext(),
					EditDriverActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ADD_DRIVER);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/* (non-Javadoc)
	 * @see de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.AbstractManagementActivity#constructAdapter()
	 */
	@Override
	public DriverManagementAdapter constructAdapter() {
		return new DriverManagementAdapter(this);
	}

	/* (non-Javadoc)
	 * @see de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.AbstractManagementActivity#onItemClicked(android.os.Parcelable)
	 */
	@Override
	public void onItemClicked(Parcelable item) {
		Intent intent = new Intent(this, EditDriverActivity.class);
		intent.putExtra(DRIVER_INTENT, item);
		startActivityForResult(intent, REQUEST_CODE_UPDATE_DRIVER);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// Any result other than RESULT_CANCELED counts as a save, so the list is refreshed. Code
		// 592 shows the "added" toast and 591 the "updated" one, each returning without calling
		// super. Cancelled results, and other request codes after the refresh, fall through to
		// super.
		if (resultCode != RESULT_CANCELED) {
			refresh();
			if (requestCode == REQUEST_CODE_ADD_DRIVER) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.management_edit_drivers_added),
								Toast.LENGTH_SHORT).show();
				return;
			}

			if (requestCode == REQUEST_CODE_UPDATE_DRIVER) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.management_edit_drivers_updated),
								Toast.LENGTH_SHORT).show();
				return;
			}

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void loadData() {
		// The comparator goes to the base class request builder together with the path and
		// response type, and the tag labels the request in the application's queue.
		final GsonRequestWithTokenAuth<DriverWithDetailsListResponse> request = createLoadAllGsonRequest(
				UriBuilder.Create().appendPath("DriverWithDetails").toString(),
				DriverWithDetailsListResponse.class,
				new DriverComparator(this));
		ObvitixPortalApplication.getInstance().addToRequestQueue(request,
				"LOAD_DRIVERS_FOR_USER");
	}

	/* (non-Javadoc)
	 * @see de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.AbstractManagementActivity#getListView()
	 */
	@Override
	public ListView getListView() {
		return (ListView) binding.getRoot().findViewById(R.id.ListView);
	}

	/* (non-Javadoc)
	 * @see de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.AbstractManagementActivity#getMenuResourceId()
	 */
	@Override
	public int getMenuResourceId() {
		return R.menu.vehicle_search_add;
	}

}
