package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.VehicleManagementViewBinding;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetailsListResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestTag;

/**
 * Lists the user's vehicles with their details, searchable by name and number plate. A row opens
 * the vehicle in EditVehicleActivity; the add action opens an empty form.
 */
public class VehicleManagementActivity extends
AbstractManagementActivity<VehicleWithDetailsListResponse, VehicleWithDetails> {

	public final static String VEHICLE_INTENT = "VEHICLE_INTENT";
	public static final int REQUEST_CODE_UPDATE_VEHICLE = 593;
	public static final int REQUEST_CODE_ADD_VEHICLE = 594;

	private VehicleManagementViewBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getListView reads binding, so the view is inflated and set before super.onCreate runs.
		binding = VehicleManagementViewBinding
			.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		displayHomeAsUpIsEnabled();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground, so the list also shows edits
		// made in EditVehicleActivity.
		loadData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add_vehicle) {
			Intent intent = new Intent(getApplicationContext(),
					EditVehicleActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ADD_VEHICLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public VehicleManagementAdapter constructAdapter() {
		return new VehicleManagementAdapter(this);
	}

	@Override
	public void onItemClicked(Parcelable item) {
		Intent intent = new Intent(this, EditVehicleActivity.class);
		// The edit screen gets the vehicle under VEHICLE_INTENT. The request code tells
		// onActivityResult whether this was an update or an add.
		intent.putExtra(VEHICLE_INTENT, item);
		startActivityForResult(intent, REQUEST_CODE_UPDATE_VEHICLE);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// Any result other than RESULT_CANCELED counts as a change and triggers a refresh.
		if (resultCode != RESULT_CANCELED) {
			refresh();
			if (requestCode == REQUEST_CODE_ADD_VEHICLE) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.management_edit_vehicles_added),
								Toast.LENGTH_SHORT).show();
				return;
			}

			if (requestCode == REQUEST_CODE_UPDATE_VEHICLE) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.management_edit_vehicles_updated),
								Toast.LENGTH_SHORT).show();
				return;
			}

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void loadData() {
		// GET VehicleWithDetails, sorted by name (case insensitive).
		final GsonRequestWithTokenAuth<VehicleWithDetailsListResponse> request = createLoadAllGsonRequest(
				UriBuilder.Create().appendPath("VehicleWithDetails").toString(),
				VehicleWithDetailsListResponse.class,
				new VehicleComparator());
		ObvitixPortalApplication.getInstance().addToRequestQueue(request,
				VolleyRequestTag.LOAD_VEHICLES_FOR_USER);
	}

	@Override
	public ListView getListView() {
		return binding.ListView;
	}

	@Override
	public int getMenuResourceId() {
		return R.menu.vehicle_search_add;
	}

}
