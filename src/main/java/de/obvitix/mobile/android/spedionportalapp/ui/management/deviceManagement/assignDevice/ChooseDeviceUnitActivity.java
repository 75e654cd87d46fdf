/*
 * Shows a searchable list of device units for the device types chosen on the previous screen, lets
 * the user pick one, and hands over to vehicle selection. State lives in a view model that arrives
 * as a parcelable intent extra, and both back and forward navigation pass on a copy of it built
 * for the target screen. On creation the activity either reuses the unit list cached in the view
 * model or fetches one list per selected type. Each response is appended to both the cache and the
 * adapter, and the adapter is then sorted by name. The overflow menu drives a text filter on the
 * adapter and an installed-state option that forces a full reload, because that option is sent to
 * the server rather than applied to the loaded list.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceCategory;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnitListResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.DeviceUnitAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ChooseDeviceUnitActivity extends AbstractObvitixPortalAppToolbarActivity {
    /**
     * Request code that, when delivered to onActivityResult, triggers a full reload of the list;
     * the result code is not checked.
     */
    public static final int DATA_CHANGED = 475;

    /**
     * Created during field initialisation, before onCreate, with this activity as context and its
     * fragment manager; it performs the current list request.
     */
    private VolleyRequestManager volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());
    private final DeviceType DEFAULT_DEVICE_TYPE_TINYBOX_V2 = new DeviceType(82, "TinyBox V2 (Teltonika_FMB920)", new DeviceCategory(2, "Mhub"), null);
    private AssignDeviceViewModel chooseDeviceUnitViewModel;
    private ProgressDialog progressDialog;

    /**
     * Holds the units currently displayed; its text filter narrows the view without touching the
     * view model's cached list.
     */
    protected de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.DeviceUnitAdapter deviceAdapter;
    protected AssignDeviceTags.SelectionMethod selectedMethod;
    protected RefreshActionbarButtonController refreshActionbarButtonController;

    /**
     * Looks the view up on every call, so it only finds the list once setContentView has run in
     * onCreate.
     */
    public ListView getListView() {
        return (ListView) findViewById(R.id.deviceList);
    }

    /**
     * Shared by the system back gesture and the toolbar home button; it reopens the device type
     * screen with the view model state that screen needs.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        public void handleOnBackPressed() {
            Intent intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), ChooseDeviceTypeActivity.class);
            intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseDeviceUnitViewModel.getAssignDeviceViewModelForChooseDeviceType());
            // CLEAR_TOP reuses an existing type screen in the task and finishes the activities
            // above it, including this one, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps the same instance across configuration changes, so cached units
        // and filter choices survive a rotation.
        chooseDeviceUnitViewModel = new ViewModelProvider(this).get(AssignDeviceViewModel.class);

        // add correct on back pressedCallback for main activity
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // initialise viewModel from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("KEY_NAME_VIEWMODEL_PARCELABLE")) {
                chooseDeviceUnitViewModel.copy((AssignDeviceViewModel) extras.getParcelable("KEY_NAME_VIEWMODEL_PARCELABLE"));
                // Removing the extra after copying stops a recreated activity from overwriting the
                // retained view model with the older intent state.
                getIntent().removeExtra("KEY_NAME_VIEWMODEL_PARCELABLE");
            }
        }

        setContentView(R.layout.assign_device_choose_device);

        displayHomeAsUpIsEnabled();

        // progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Shown before any data is loaded; loadDataViewFromList dismisses it once units arrive.
        progressDialog.show();

        // get device adapter
        deviceAdapter = new DeviceUnitAdapter(this);
        // Makes adapter changes such as addAll, sort and clear refresh the list view without an
        // explicit notify.
        deviceAdapter.setNotifyOnChange(true);
        getListView().setAdapter(deviceAdapter);

        // add listener
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current, possibly text-filtered, contents.
                DeviceUnit deviceUnitAt = deviceAdapter.getItem(position);
                startNextActivitySelectingVehicle(deviceUnitAt);
            }
        });
        // An empty cache forces a network load; otherwise the cached units are shown without a
        // request.
        if (chooseDeviceUnitViewModel.getDeviceUnitList().isEmpty()) {
            loadDevices(true);
        } else {
            loadDevices(false);
        }
    }

    /** inflate menu layout */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.device_search_refresh_dropdown_filter, menu);

        // refresh button
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);

        // search view
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; filtering
                // already happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the adapter by the typed text; an empty string restores the full set.
                deviceAdapter.getFilter().filter(newText);
                return true;
            }
        });
        // Restores the stored query without submitting it; the listener is already attached at
        // this point.
        searchView.setQuery(chooseDeviceUnitViewModel.getSearchQuery(), false);
        // check filter Option
        switch (chooseDeviceUnitViewModel.getFilterOptionsDevice()) {
            case SHOW_ALL:
                menu.findItem(R.id.filter_show_all).setChecked(true);
                break;
            case DONT_SHOW_INSTALLED:
                menu.findItem(R.id.filter_dont_show_installed).setChecked(true);
                break;
            case SHOW_INSTALLED:
                menu.findItem(R.id.filter_show_installed).setChecked(true);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up navigation takes the same route as the back gesture.
                backPressedCallback.handleOnBackPressed();
                return true;
            case R.id.action_refresh:
                refresh();
                return true;
            case R.id.filter_show_all:
                // Each filter choice is stored, checked and then followed by a reload, because the
                // installed state is sent as a request parameter, not applied to the loaded list.
                chooseDeviceUnitViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.SHOW_ALL);
                menuItem.setChecked(true);
                refresh();
                return true;
            case R.id.filter_dont_show_installed:
                chooseDeviceUnitViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED);
                menuItem.setChecked(true);
                refresh();
                return true;
            case R.id.filter_show_installed:
                chooseDeviceUnitViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.SHOW_INSTALLED);
                menuItem.setChecked(true);
                refresh();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void refresh() {
        // Empties the visible list first so stale units are not shown while the new requests run.
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
        loadDevices(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result delivered for that request reloads the
        // list.
        if (requestCode == DATA_CHANGED) {
            refresh();
        }
    }

    /**
     * With reload false and a non-empty cache, the cached units are redisplayed; otherwise the
     * cache is reset and refilled from the server.
     */
    private void loadDevices(Boolean reload) {
        progressDialog.show();
        if (chooseDeviceUnitViewModel.getDeviceUnitList().isEmpty() || reload) {
            List<DeviceType> selectedDeviceTypes = chooseDeviceUnitViewModel.getSelectedDeviceTypes();
            // Resetting the cache before requesting keeps responses from stacking onto an earlier
            // load and duplicating units.
            chooseDeviceUnitViewModel.setDeviceUnitList(new LinkedList<DeviceUnit>());
            DeviceType deviceType;
            // One request per selected type; with two types, two requests run and their results
            // are appended independently in whatever order they arrive.
            for (int i = 0; i < selectedDeviceTypes.size(); i++) {
                deviceType = selectedDeviceTypes.get(i);
                // Types without a category are skipped, since the request needs both the category
                // id and the type id.
                if (deviceType != null&& deviceType.getCategory() != null) {
                    requestDeviceUnitListFromWs(deviceType.getCategory().getId(), deviceType.getId());
                }
            }
        } else {
            loadDataViewFromList(chooseDeviceUnitViewModel.getDeviceUnitList());
        }
    }

    /**
     * requestedDevice list from Deviceunit
     */
    private void requestDeviceUnitListFromWsOld(int idCategorie, int idType) {
        LogEx.v("loadDevices");
        // Every request asks for delivered units only; the installed-state parameter is appended
        // below depending on the filter option.
        Uri.Builder uriBuilder = UriBuilder.Create().appendPath("DeviceUnit").appendQueryParameter("DeviceCategory", idCategorie + "").appendQueryParameter("DeviceType", idType + "").appendQueryParameter("IsDelivered", "true");

        if (chooseDeviceUnitViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED) {
            uriBuilder.appendQueryParameter("IsInstalled", "false");
        }
        if (chooseDeviceUnitViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.SHOW_INSTALLED) {
            uriBuilder.appendQueryParameter("IsInstalled", "true");
        }
        if (chooseDeviceUnitViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.SHOW_ALL) {
            // Here the show-all option sends the literal text null as the parameter value.
            uriBuilder.appendQueryParameter("IsInstalled", "null");
        }

        String url = uriBuilder.toString();
        GsonRequestWithTokenAuth<DeviceUnitListResponse> gsonRequestDeviceList = new GsonRequestWithTokenAuth<DeviceUnitListResponse>(url, DeviceUnitListResponse.class, new Response.Listener<DeviceUnitListResponse>() {

            @Override
            public void onResponse(DeviceUnitListResponse response) {
                LogEx.v("onResponse");
                if (response != null) {
                    chooseDeviceUnitViewModel.addToDeviceUnitList(response.getData());
                    loadDataViewFromList(response.getData());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogEx.v("onError");
                progressDialog.dismiss();
                // The error dialog is shown only after the progress dialog is closed.
                VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, ChooseDeviceUnitActivity.this, "connection_error", getSupportFragmentManager());
            }
        });

        // Add request to queue
        ObvitixPortalApplication.getInstance().addToRequestQueue(gsonRequestDeviceList, "LOAD_DEVICES_FOR_USER");
    }

    /**
     * requestedDevice list from Deviceunit
     */
    private void requestDeviceUnitListFromWs(int idCategorie, int idType) {

        Response.Listener<DeviceUnitListResponse> deviceUnitListener = new Response.Listener<DeviceUnitListResponse>() {

            @Override
            public void onResponse(DeviceUnitListResponse response) {
                LogEx.v("onResponse");
                if (response != null) {
                    // The cache and the adapter both receive the same batch, so a later
                    // loadDevices(false) can redisplay it without a request; a null response
                    // changes nothing.
                    chooseDeviceUnitViewModel.addToDeviceUnitList(response.getData());
                    loadDataViewFromList(response.getData());
                }
            }
        };

        // Installed-state mapping: DONT_SHOW_INSTALLED gives false, SHOW_INSTALLED gives true, and
        // SHOW_ALL leaves null.
        Boolean isDelivered = true;
        Boolean isInstalled = null;
        if (chooseDeviceUnitViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED) {
            isInstalled = false;
        }
        if (chooseDeviceUnitViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.SHOW_INSTALLED) {
            isInstalled = true;
        }
        // The progress dialog is handed over along with the listener; only success is handled in
        // this activity.
        volleyRequestManager.requestDeviceUnitList(idCategorie, idType, isDelivered, isInstalled, deviceUnitListener, progressDialog);
    }

    private void loadDataViewFromList(List<DeviceUnit> deviceUnitList) {
        // Appends rather than replaces, so batches from several type requests accumulate in the
        // adapter.
        deviceAdapter.addAll(deviceUnitList);
        deviceAdapter.sort(new Comparator<DeviceUnit>() {

            @Override
            public int compare(DeviceUnit device1, DeviceUnit device2) {
                // Case-insensitive comparison by name, so "alpha" sorts before "Beta" even though
                // 'B' precedes 'a' in plain string order.
                return device1.getName().compareToIgnoreCase(device2.getName());
            }

        });
        deviceAdapter.notifyDataSetChanged();
        // Dismissed after each batch, so the dialog closes as soon as the first response is
        // displayed.
        progressDialog.dismiss();
    }

    private void startNextActivitySelectingVehicle(DeviceUnit deviceunit) {
        // Select device, call vehicle selection
        Intent intent = new Intent(this, ChooseVehicleActivity.class);
        // send parcelable ViewModel
        intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseDeviceUnitViewModel.getAssignDeviceViewModelForChooseVehicle(deviceunit));
        startActivity(intent);
    }
}
