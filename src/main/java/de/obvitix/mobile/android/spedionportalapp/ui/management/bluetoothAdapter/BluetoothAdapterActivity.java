/*
 * Shows a searchable list of vehicles, each labelled with the name of the Bluetooth adapter
 * assigned to it. Loading is a two-step chain: the vehicle request sorts its result and only then
 * starts the device request, whose response copies each device's name onto the vehicle with the
 * matching id before filling the list adapter. Typing in the search box filters the adapter, and
 * tapping a row opens the detail screen with the device list and the chosen vehicle; returning
 * from it reloads both lists. The refresh controller exists only once the options menu is built,
 * which is also where the first load starts.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.bluetoothAdapter;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.base.portal.volley.GsonRequest;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothDevice;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothDeviceResponse;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicleResponse;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserCredentials;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.comparator.BluetoothVehicleComparator;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;
import java.util.Collections;

@Deprecated
public class BluetoothAdapterActivity extends AppCompatActivity {
	/**
	 * Holds the rows on screen and applies the search filter; it is filled only after both
	 * requests have answered.
	 */
	private BluetoothVehicleAdapter adapter;
	/**
	 * Device list from the last device response, passed to the detail screen; null until the first
	 * device response arrives.
	 */
	private ArrayList<BluetoothDevice> devices;
	/**
	 * Sorted vehicles from the last vehicle response, which the device callback annotates with
	 * adapter names.
	 */
	private ArrayList<BluetoothVehicle> vehicles;
    /**
     * Created in onCreateOptionsMenu, so it is null before the menu exists; loadBluetoothVehicles
     * checks for that before using it.
     */
    private RefreshActionbarButtonController refreshActionbarButtonController;

    /**
     * Last query text, kept so a rebuilt options menu can restore the search.
     */
    private String searchString;

	/**
	 * Request code for the detail screen; any result returned under it triggers a reload.
	 */
	public static final int DATA_CHANGED = 475;

	//region getters

	public ListView getListView()
	{
		// Looked up again on each call rather than cached.
		return  (ListView)this.findViewById(R.id.ListView);
	}

	//endregion

	//region Override

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bluetooth_adapter_vehicle_activity);

		ButterKnife.bind(this);

		// Created before the click listener and before any load, because both the listener and the
		// loaders use it.
		this.adapter = new BluetoothVehicleAdapter(this);

		ListView lv = this.getListView();

		lv.setAdapter(this.adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

				BluetoothVehicle vehicle = adapter.getItem(index);

				Intent intent = new Intent(BluetoothAdapterActivity.this, BluetoothVehicleDetail.class);
				// The device list from the last load goes along so the detail screen can offer it;
				// it is null if no device response has arrived yet.
				intent.putExtra("devices", devices);
				intent.putExtra("vehicle", vehicle);

				// The result comes back in onActivityResult, which reloads the list.
				startActivityForResult(intent, DATA_CHANGED);
			}
		});

		// No data has been requested at this point; loading starts from onCreateOptionsMenu.
		LogEx.v("Vehicles and Devices Loaded");
	}

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.vehicle_search, menu);

        // While loading, the controller replaces the refresh item with the progress layout.
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                LogEx.v("Search:" + newText);
                // Stored so the query can be restored when the menu is rebuilt.
                searchString = newText;
                adapter.getFilter().filter(newText);

                // Returning false leaves SearchView to carry out its default handling of the
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard(searchView);

                // Returning true marks the submit as handled, so SearchView does not launch its
                // own search; submitting only hides the keyboard.
                return true;
            }
        });
        // Restores the previous query. Setting it fires the text listener again, which reapplies
        // the filter, and passing true also runs onQueryTextSubmit.
        if(searchString != null && searchString.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchString, true);
        }
        searchView.setQueryHint(this.getResources().getString(R.string.search));

        // Each time the menu is created, both lists are fetched again.
        loadBluetoothVehicles();

        return true;
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Empties the visible list at once; loadBluetoothVehicles clears it again before
            // requesting.
            adapter.clear();
            adapter.notifyDataSetChanged();
            loadBluetoothVehicles();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

	//endregion

	public void loadBluetoothVehicles()
	{
		LogEx.v("loadBluetoothVehicles");
        // Null when this runs before the options menu has been built.
        if(refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(true);
        }

		// The list stays empty until the device response arrives, because rows are added only
		// there.
		adapter.clear();

		String url = UriBuilder.Create().
				appendPath("Vehicle") .
                toString();

		GsonRequest<BluetoothVehicleResponse> jsObjRequest = new GsonRequest<BluetoothVehicleResponse>(
                url,
                UserCredentials.load(this),
                BluetoothVehicleResponse.class,
                new Response.Listener<BluetoothVehicleResponse>() {
                    @Override
                    public void onResponse(BluetoothVehicleResponse response) {
                        LogEx.v("onResponse");
                        if(response != null) {
                            // The cast expects getData to return an ArrayList. The list is sorted
                            // in place with BluetoothVehicleComparator, so rows appear in that
                            // order.
                            vehicles = (ArrayList<BluetoothVehicle>)response.getData();
                            Collections.sort(vehicles, new BluetoothVehicleComparator());
                            // Devices are requested only after the vehicles have arrived, so the
                            // matching step has vehicles to annotate. On a null response the chain
                            // stops here.
                            loadBluetoothDevices();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onError");
                        refreshActionbarButtonController.setState(false);
                        // Turns the progress indicator off and shows an error dialog tagged
                        // "connection_error" through the support fragment manager.
                        VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, BluetoothAdapterActivity.this, "connection_error", getSupportFragmentManager());
                    }
                });

        // The tag names this request within the application's request queue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(jsObjRequest, "LOAD_VEHICLES_FOR_USER");
	}

	public void loadBluetoothDevices()
	{
		LogEx.v("loadBluetoothDevices");
        // Sets the progress state again, because this also runs as the second step of the chain.
        refreshActionbarButtonController.setState(true);

		// Requests devices filtered by the deviceCategory query parameter.
		String url = UriBuilder.Create().
				appendPath("Device") .
				appendQueryParameter("deviceCategory", "104").toString();

		GsonRequest<BluetoothDeviceResponse> jsObjRequest = new GsonRequest<BluetoothDeviceResponse>(
                url,
                UserCredentials.load(this),
                BluetoothDeviceResponse.class,
                new Response.Listener<BluetoothDeviceResponse>() {
                    @Override
                    public void onResponse(BluetoothDeviceResponse response) {
                        LogEx.v("onResponse");
                        if(response != null) {
                            devices = (ArrayList<BluetoothDevice>)response.getData();

                            // For each device, every vehicle with an equal id gets that device's
                            // name. If two devices carry the same vehicle id, the later one in the
                            // list wins. Vehicles with no matching device keep whatever
                            // AdapterName they already had.
                            if(devices != null && vehicles != null) {
                                for (BluetoothDevice device : devices) {
                                    for (BluetoothVehicle vehicle : vehicles) {
                                        if (device.getVehicleId() == vehicle.getId()) {
                                            vehicle.AdapterName = device.getName();
                                        }
                                    }
                                }
                                // If either list is null nothing is added, so the list stays
                                // empty.
                                adapter.addAll(vehicles);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Runs whether or not the response was null, so progress always stops
                        // after a device answer.
                        refreshActionbarButtonController.setState(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onError");
                        refreshActionbarButtonController.setState(false);
                        VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, BluetoothAdapterActivity.this, "connection_error", getSupportFragmentManager());
                    }
                });

        ObvitixPortalApplication.getInstance().addToRequestQueue(jsObjRequest, "LOAD_DEVICES_FOR_USER");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads for any result code under this request, including a cancelled return.
		if(requestCode ==  DATA_CHANGED)
			this.loadBluetoothVehicles();
	}
}
