/*
 * Lets the user pick the vehicle that a device unit should be assigned to, using an
 * AssignDeviceViewModel that arrives as a parcelable extra and holds the selected unit, the
 * vehicle list, the search query and the category filter. On start, the device unit is either
 * fetched from the web service or taken from the view model. The list of vehicles with devices is
 * then loaded the same way and narrowed by category and by name-or-plate search. Tapping a vehicle
 * forwards a summary view model to AssignDeviceSummaryActivity. Back and Up both go to the screen
 * matching how the device was selected.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.AssignDeviceChooseVehicleBinding;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnitResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesListResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.VehicleWithDevicesAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

public class ChooseVehicleActivity extends AbstractObvitixPortalAppToolbarActivity {
    /**
     * Request code handled in onActivityResult; a result with this code reloads the vehicle list,
     * reusing the cached list when it is non-empty.
     */
    public static final int DATA_CHANGED = 475;
    private AssignDeviceChooseVehicleBinding binding;
    private VehicleWithDevicesAdapter adapter;
    private ProgressDialog progressDialog;
    private AssignDeviceViewModel chooseVehicleViewModel;
    /**
     * Built as a field initializer, so it exists before onCreate; every web request in this
     * activity goes through it together with progressDialog.
     */
    private VolleyRequestManager volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());
    protected RefreshActionbarButtonController refreshActionbarButtonController;
    /**
     * Created enabled, so it replaces the default back behaviour; the Up button in
     * onOptionsItemSelected calls it directly as well.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent;
            // QR-code and typed-serial-number selections return to DeviceManagementActivity. Any
            // other method returns to ChooseDeviceUnitActivity, with a view model rebuilt from the
            // selected device types.
            switch (chooseVehicleViewModel.getSelectionMethod()) {
                case QR_CODE:
                    intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), DeviceManagementActivity.class);
                    break;
                case SERIALNUMBER_TEXT_INPUT:
                    intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), DeviceManagementActivity.class);
                    break;
                default:
                    intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), ChooseDeviceUnitActivity.class);
                    List<DeviceType> deviceTypes = chooseVehicleViewModel.getSelectedDeviceTypes();
                    intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseVehicleViewModel.getAssignDeviceViewModelForChooseDeviceUnit(deviceTypes));
                    break;
            }

            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it, this one included, are closed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ChooseVehicleActivity.this.startActivity(intent);
        }
    };

    /**
     * Looks the list up by id on each call instead of going through the binding.
     */
    public ListView getListView() {
        return findViewById(R.id.listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AssignDeviceChooseVehicleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // Scoped to this activity, so its state outlives configuration changes while the activity
        // is recreated.
        chooseVehicleViewModel = new ViewModelProvider(this).get(AssignDeviceViewModel.class);
        // createListAdapter later replaces this adapter and its click listener, choosing the
        // adapter flag from whether a device unit is selected.
        adapter = new VehicleWithDevicesAdapter(this, true);
        adapter.setNotifyOnChange(true);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // start assign activity
                VehicleWithDevices item = adapter.getItem(position);
                startNextActivity(adapter.getItem(position));
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_NAME_VIEWMODEL_PARCELABLE")) {
            // Removing the extra afterwards means a later onCreate with this same intent, such as
            // after a configuration change, keeps the retained view model instead of copying the
            // original state again.
            chooseVehicleViewModel.copy((AssignDeviceViewModel) extras.getParcelable("KEY_NAME_VIEWMODEL_PARCELABLE"));
            getIntent().removeExtra("KEY_NAME_VIEWMODEL_PARCELABLE");

            // A vehicle category id of -1 means the device type fixes no category; any other id
            // presets the list filter to it.
            if (chooseVehicleViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryId() != -1) {
                searchCategory(chooseVehicleViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryId());
            }
        }
        // Must exist before loadDevice, which shows it at once; showVehiclesWithDevicesList
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        // Order matters: the adapter depends on the selected unit copied from the extras, and
        // loadDevice needs the progress dialog created above.
        createListAdapter();
        loadDevice(false);
        if (chooseVehicleViewModel.getSelectedDeviceUnit() != null && chooseVehicleViewModel.getSelectedDeviceUnit().getType() != null && chooseVehicleViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryId() != -1) {
            filterVehicleList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vehicle_search_refresh_dropdown_filter, menu);

        // setup action bar refresh button with progress bar
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu,
                R.id.action_refresh,
                R.layout.actionbar_indeterminate_progress);

        // search
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Get the SearchView and set the searchable configuration
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Both submitting and every keystroke re-filter immediately; returning true marks the
        // event as handled here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchNameOrNamePlate(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchNameOrNamePlate(newText);
                return true;
            }
        });
        searchView.setQuery(chooseVehicleViewModel.getSearchQuery(), false);

        // Checks the menu item that matches the stored filter, so the shown selection agrees with
        // the filter in the view model.
        switch (chooseVehicleViewModel.getFilterOptionsVehicle()) {
            case SHOW_ALL:
                menu.findItem(R.id.filter_all).setChecked(true);
                break;
            case SHOW_PULLING_UNIT:
                menu.findItem(R.id.filter_pulling_unit).setChecked(true);
                break;
            case SHOW_PULLED_UNIT:
                menu.findItem(R.id.filter_pulled_unit).setChecked(true);
                break;
        }

        // When the device type presets a category, the filter menu is hidden so the user cannot
        // switch away from that category.
        if(chooseVehicleViewModel.getSelectedDeviceUnit() != null && chooseVehicleViewModel.getSelectedDeviceUnit().getType() != null && chooseVehicleViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryId() != -1){
            MenuItem item = menu.findItem(R.id.action_filter);
            item.setVisible(false);
        }
        return true;
    }

    /**
     * Category codes follow onOptionsItemSelected: 0 all, 1 pulling unit, 2 pulled unit. The new
     * category is combined with the current search query.
     */
    private void searchCategory(int category) {
        chooseVehicleViewModel.setFilterOptionsVehicle(category);
        filterVehicleList();
    }

    private void searchNameOrNamePlate(String query) {
        chooseVehicleViewModel.setSearchQuery(query);
        filterVehicleList();
    }

    private void filterVehicleList() {
        // Both criteria travel in one string that the adapter's filter must split on these
        // markers; category 1 with query "AB" gives
        // "device_vehicle_category_filter_prefix1device_vehicle_name_or_plate_filter_prefixAB".
        String filterString = "device_vehicle_category_filter_prefix" + chooseVehicleViewModel.getFilterOptionsVehicleInt() + "device_vehicle_name_or_plate_filter_prefix" + chooseVehicleViewModel.getSearchQuery();
        adapter.getFilter().filter(filterString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Forces a fresh device request; its response in turn forces the vehicle list to
            // reload.
            case R.id.action_refresh:
                loadDevice(true);
                return true;
            case R.id.filter_all:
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
            // Up navigation reuses the back logic, so both lead to the same screen.
            case android.R.id.home:
                backPressedCallback.handleOnBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DATA_CHANGED:
                loadVehiclesWithDevices(false);
                break;
        }
    }

    /**
     * With a selected unit, the adapter gets flag true plus the unit's type id; otherwise it gets
     * flag false. Replacing the adapter drops any filter already applied to the old one.
     */
    private void createListAdapter() {
        if (chooseVehicleViewModel.getSelectedDeviceUnit() != null) {
            adapter = new VehicleWithDevicesAdapter(this, true);
            adapter.setDeviceType(chooseVehicleViewModel.getSelectedDeviceUnit().getType().getId());
        } else {
            adapter = new VehicleWithDevicesAdapter(this, false);
        }

        adapter.setNotifyOnChange(true);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleWithDevices item = adapter.getItem(position);

                startNextActivity(adapter.getItem(position));
            }
        });
    }

    /**
     * Fetches the device when none is selected in the view model or a reload is forced. Otherwise
     * it shows the stored unit and loads vehicles without forcing, which reuses a non-empty cached
     * list.
     */
    private void loadDevice(boolean forceReload) {
        progressDialog.show();

        if (!chooseVehicleViewModel.isDeviceSelected() || forceReload) {
            requestDeviceUnitFromWs();
        } else {
            showSelectedDeviceData(chooseVehicleViewModel.getSelectedDeviceUnit());
            loadVehiclesWithDevices(false);
        }
    }

    /**
     * Fills the install_device_choose_vehicle text through MessageFormat with the unit's info
     * string and makes the banner visible. With a null unit, it reloads from the service only when
     * a serial-number search string exists; otherwise the banner is left as it is.
     */
    private void showSelectedDeviceData(DeviceUnit deviceUnit) {
        if (deviceUnit != null) {

            String deviceInfoString = deviceUnit.getDeviceInfoString(this);
            String deviceInfo = MessageFormat.format(getString(R.string.install_device_choose_vehicle), deviceInfoString);
            binding.selectedDeviceInfo.setVisibility(View.VISIBLE);
            binding.selectedDeviceInfo.setText(deviceInfo);
        } else {
            if (chooseVehicleViewModel.getDeviceSerialnumberSearchString() != null) {
                // reload the device from the web service
                loadDevice(true);
            }
        }
    }

    /**
     * Queries the service by the current unit's name, category id and type id, the ids sent as
     * strings. A usable response replaces the selected unit in the view model; a null response or
     * null data closes the activity.
     */
    private void requestDeviceUnitFromWs() {
        Response.Listener<DeviceUnitResponse> listener = new Response.Listener<DeviceUnitResponse>() {
            @Override
            public void onResponse(DeviceUnitResponse response) {
                LogEx.v("onResponse");
                // check/get response
                if (response != null && response.getData() != null) {
                    chooseVehicleViewModel.setSelectedDeviceUnit(response.getData());

                    showSelectedDeviceData(response.getData());
                    if (chooseVehicleViewModel.getSelectedDeviceUnit() != null) {
                        // Only categories 1 and 2 change the filter; any other category id leaves
                        // the current filter unchanged.
                        switch (chooseVehicleViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryId()) {
                            case 2:
                                searchCategory(2);
                                adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                searchCategory(1);
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }
                    // The vehicle list is always re-fetched after a fresh device response instead
                    // of reusing the cache.
                    loadVehiclesWithDevices(true);

                } else {
                    // we have a problem, close this activity
                    finish();
                }
            }
        };

        volleyRequestManager.requestDeviceUnit(chooseVehicleViewModel.getSelectedDeviceUnit().getName(), "" + chooseVehicleViewModel.getSelectedDeviceUnit().getType().getCategory().getId(),
                "" + chooseVehicleViewModel.getSelectedDeviceUnit().getType().getId(), listener, progressDialog);
    }

    private void loadVehiclesWithDevices(boolean forceReload) {
        // Clearing first keeps rows from the previous load off screen while a request is pending.
        adapter.clear();
        // A null or empty cached list is treated as not loaded, so an empty server result is
        // requested again on each call.
        if (chooseVehicleViewModel.getVehicleWithDevicesList() == null
                || chooseVehicleViewModel.getVehicleWithDevicesList().isEmpty()
                || forceReload) {
            requestVehiclesWithDevicesFromWs();
        } else {
            showVehiclesWithDevicesList();
        }
    }

    private void showVehiclesWithDevicesList() {
        adapter.clear();
        adapter.addAll(chooseVehicleViewModel.getVehicleWithDevicesList());
        // Sorts by name ignoring case, with null names treated as empty so they come first; "bus",
        // null, "Actros" sort to null, "Actros", "bus".
        adapter.sort(new Comparator<VehicleWithDevices>() {
            @Override
            public int compare(VehicleWithDevices o1, VehicleWithDevices o2) {
                return (o1.getName() == null ? "" : o1.getName()).compareToIgnoreCase(o2.getName() == null ? "" : o2.getName());
            }
        });
        adapter.notifyDataSetChanged();
        // Ends the progress shown by loadDevice on the cached path and after a fetched list
        // arrives.
        progressDialog.dismiss();
    }

    private void requestVehiclesWithDevicesFromWs() {
        // success callback
        Response.Listener<VehicleWithDevicesListResponse> listener = new Response.Listener<VehicleWithDevicesListResponse>() {
            @Override
            public void onResponse(VehicleWithDevicesListResponse response) {
                LogEx.v("onResponse");
                // A null response leaves the view model list unchanged and the adapter as
                // loadVehiclesWithDevices cleared it.
                if (response != null) {
                    // The previous list is emptied before the reference is replaced with the
                    // response data.
                    chooseVehicleViewModel.getVehicleWithDevicesList().clear();
                    chooseVehicleViewModel.setVehicleWithDevicesList(response.getData());
                    showVehiclesWithDevicesList();
                }
            }
        };

        volleyRequestManager.requestVehiclesWithDevicesList(listener, progressDialog);
    }

    /**
     * Passes a view model derived for the summary screen with the tapped vehicle. No flags are
     * set, so this activity stays on the back stack.
     */
    private void startNextActivity(VehicleWithDevices selectedVehicleWithDevices) {
        // go to device assignment summary activity
        Intent intent = new Intent(this, AssignDeviceSummaryActivity.class);
        intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseVehicleViewModel.getAssignDeviceViewModelForSummary(selectedVehicleWithDevices));
        startActivity(intent);
    }

    /**
     * Builds a multi-line message with serial number and type name. For an installed unit with a
     * vehicle name, it adds the removal notice with that vehicle, plus the number plate when
     * present. The message is shown in an ErrorDialogFragment tagged "Scan Result".
     */
    private void showQRCodeScanResult(DeviceUnit deviceUnit) {
        String message = getResources().getString(R.string.install_device_serial_number) + ":\n\t" + deviceUnit.getName() + "\n\n" +
                getResources().getString(R.string.install_device_type) + ":\n\t" + deviceUnit.getType().getName();

        if (deviceUnit.isInstalled() && deviceUnit.getVehicleName() != null) {
            message += "\n\n" + getResources().getString(R.string.device_management_device_remove_from_vehicle) + "\n\t" + deviceUnit.getVehicleName();
            if (deviceUnit.getVehicleNumberPlate() != null) {
                message += "\n" + getResources().getString(R.string.numberplate) + ":\n\t" + deviceUnit.getVehicleNumberPlate();
            }
        }

        // showing dialog to provide feedback to a user
        ErrorDialogFragment newFragment = ErrorDialogFragment.newInstance(
                R.string.dialog_title_scan_result, message);
        newFragment.show(getSupportFragmentManager(), "Scan Result");
    }
}
