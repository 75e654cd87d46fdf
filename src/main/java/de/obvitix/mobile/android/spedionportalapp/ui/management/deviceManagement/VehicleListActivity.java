/*
 * Shows a sorted, filterable list of vehicles with their devices and opens a details screen for
 * the tapped vehicle. The list is cached in a ViewModel, so it survives activity recreation, and
 * it is fetched from the web service through VolleyRequestManager only when the cache is null or
 * empty, or when a refresh is forced. The search field and the category menu items both store
 * their criterion in the ViewModel, then build one combined filter string for the adapter. A
 * single ProgressDialog is shown at creation and on each request, and is closed once the list is
 * on screen.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesListResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.VehicleWithDevicesAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.VehicleWithDevicesListViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.util.Comparator;

public class VehicleListActivity extends AbstractObvitixPortalAppToolbarActivity
{
	/**
	 * Request code compared in onActivityResult; any result returned under this code triggers
	 * loadVehicles(false).
	 */
	private int DATA_CHANGED = 325 ;
	/**
	 * Shared by onCreate, the refresh action and the web request, and also handed to the request
	 * manager.
	 */
	private ProgressDialog progressDialog ;
	private VehicleWithDevicesAdapter adapter;
	private VehicleWithDevicesListViewModel viewModel;
	private RefreshActionbarButtonController refreshActionbarButtonController;

	private VolleyRequestManager volleyRequestManager;

	public ListView getListView()
	{
		// Looked up on every call, not cached.
		return (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Created and shown before super.onCreate, so the dialog is up while the layout is built
		// and the list loads.
		progressDialog = new ProgressDialog(this) ;
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.show() ;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_management_vehicle_list);
		displayHomeAsUpIsEnabled();
		viewModel = new ViewModelProvider(this).get(VehicleWithDevicesListViewModel.class);

		volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());
		
		adapter = new VehicleWithDevicesAdapter(this, true);
		adapter.setNotifyOnChange(true);
		getListView().setAdapter(adapter);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				VehicleWithDevices v = adapter.getItem(position);

				Intent intent = new Intent(VehicleListActivity.this, VehicleDetailsActivity.class);
				intent.putExtra("KEY_NAME_VEHICLE", v);
				startActivity(intent);
				
			}

		});
		
		boolean refresh = false;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("KEY_NAME_REFRESH"))
		{
			refresh = bundle.getBoolean("KEY_NAME_REFRESH");
			// Removed so that a later onCreate that reads this same intent does not force another
			// request and uses the cached list instead.
			getIntent().removeExtra("KEY_NAME_REFRESH");
		}
		
		loadVehicles(refresh);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.vehicle_search_refresh_dropdown_filter, menu);

		refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh,
				R.layout.actionbar_indeterminate_progress);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

			public boolean onQueryTextSubmit(String query)
			{
				searchNameOrNamePlate(query);
				return true;
			}

			public boolean onQueryTextChange(String newText)
			{
				searchNameOrNamePlate(newText);
				return true;
			}
		} );

		// Restores the typed filter from the ViewModel; false sets the text without submitting the
		// query.
		searchView.setQuery(viewModel.getFilterString(), false);

		// Restores the checked category after recreation; the menu items must be in a checkable
		// group for a single check to make sense.
		switch (viewModel.getFilterOptions())
		{
			case SHOW_ALL:
				menu.findItem(R.id.filter_all).setChecked(true);
				break;
			case SHOW_PULLING_UNIT:
				menu.findItem(R.id.filter_pulling_unit).setChecked(true);
				break;
			case SHOW_PULLED_UNIT:
				menu.findItem(R.id.filter_pulled_unit).setChecked(true);
				break;
			default:
				break;
		}
		
		return true;
	}

	private void searchCategory(int categoryIndex)
	{
		// The index is taken as an enum ordinal, so the 0, 1 and 2 passed from
		// onOptionsItemSelected must match the declaration order SHOW_ALL, SHOW_PULLING_UNIT,
		// SHOW_PULLED_UNIT, as the restore switch in onCreateOptionsMenu assumes; an index of 3 or
		// more throws ArrayIndexOutOfBoundsException.
		viewModel.setFilterOptions(AssignDeviceTags.VehicleFilterOptions.values()[categoryIndex]);

		filterVehicleList();
	}

	private void searchNameOrNamePlate(String nameOrNamePlate)
	{
		viewModel.setFilterString(nameOrNamePlate);

		filterVehicleList();
	}

	private void filterVehicleList()
	{
		// Filter.filter takes a single CharSequence, so both criteria are joined with fixed
		// prefixes that the adapter's filter must split on. For example, ordinal 1 and text "ab"
		// give
		// "device_vehicle_category_filter_prefix1device_vehicle_name_or_plate_filter_prefixab". A
		// null filter string (nothing typed yet) is appended as "".
		String filterString =
			"device_vehicle_category_filter_prefix" +
			viewModel.getFilterOptions().ordinal() +
			"device_vehicle_name_or_plate_filter_prefix" +
			(viewModel.getFilterString() != null ? viewModel.getFilterString() : "");

		adapter.getFilter().filter(filterString);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_refresh:
				progressDialog.show();
				loadVehicles(true);
				return true;
			case R.id.filter_all:
				// Android does not toggle checked state on its own, so the tapped item is checked
				// here before filtering.
				item.setChecked(true);
				searchCategory(0);
				return true;
			case R.id.filter_pulling_unit:
				item.setChecked(true);
				searchCategory(1);
				return true;
			case R.id.filter_pulled_unit:
				item.setChecked(true);
				searchCategory(2);
				return true;
			default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == DATA_CHANGED)
		{
			// With forceRequest false, a non-empty cached list is only shown again, so a new
			// request goes out only when the cache is null or empty.
			loadVehicles(false);
		}
	}

	/**
	 * Requests from the web service when the cached list is null or empty, or when forced.
	 * Otherwise the cached list is shown (e.g. after recreation) and the loading dialog closed.
	 */
	private void loadVehicles(boolean forceRequest)
	{
		if (viewModel.getList() != null && (!viewModel.getList().isEmpty() && !forceRequest))
		{
			showVehiclesWithDevicesList();
			progressDialog.dismiss();
			return;
		}
		requestVehiclesWithDevicesFromWs();
	}

	private void showVehiclesWithDevicesList()
	{
		// Clearing first keeps rows from being duplicated when the cached list is shown again.
		adapter.clear();

		adapter.addAll(viewModel.getList());

		// Sorts by name ignoring case, for example "bus" comes before "Truck", whereas a plain
		// compareTo would put "Truck" first.
		adapter.sort(new Comparator<VehicleWithDevices>() {

			@Override
			public int compare(VehicleWithDevices lhs, VehicleWithDevices rhs) {
				return lhs.getName().compareToIgnoreCase(rhs.getName());
			}
		});

		adapter.notifyDataSetChanged();
	}

	private void requestVehiclesWithDevicesFromWs()
	{
		progressDialog.show();
		// Emptied before the request, so stale rows are not shown while it is pending.
		adapter.clear();
		Response.Listener<VehicleWithDevicesListResponse> listener = new Response.Listener<VehicleWithDevicesListResponse>()
		{
			public void onResponse(VehicleWithDevicesListResponse response)
			{
				LogEx.v("onResponse");

				// The list and dialog are updated only for a non-null response; in any other case,
				// closing the dialog is left to the request manager, which holds it.
				if (response != null)
				{
					// Storing the result in the ViewModel is what lets loadVehicles(false) reuse
					// it after recreation.
					viewModel.setList(response.getData());
					showVehiclesWithDevicesList();
					progressDialog.dismiss() ;
				}
			}
		};

		volleyRequestManager.requestVehiclesWithDevicesList(listener, progressDialog);
		
	}

}
