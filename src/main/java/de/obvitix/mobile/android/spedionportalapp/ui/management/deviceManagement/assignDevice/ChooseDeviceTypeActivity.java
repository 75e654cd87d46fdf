/*
 * Lets the user pick a device type as a step in assigning a device, keeping the flow's state in an
 * AssignDeviceViewModel that can arrive through the intent and is passed on to the next screen.
 * onCreate restores that state and then either fetches device types through VolleyRequestManager
 * or reuses the list already held in the ViewModel. Fetched lists are stored back into the
 * ViewModel and shown sorted by name, or replaced by a placeholder when empty. The options menu
 * sets the installed-device filter, which changes the request parameters and forces a fresh fetch.
 * Tapping a type opens ChooseDeviceUnitActivity.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.AssignDeviceChooseDeviceCategoryBinding;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceTypeResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.DeviceTypeAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity: display available devices and provides resources for choosing desired device.
 */
public class ChooseDeviceTypeActivity extends AbstractObvitixPortalAppToolbarActivity {

    /**
     * Request code checked in onActivityResult; a result arriving with it forces the list to be
     * fetched again.
     */
    public static final int DATA_CHANGED = 475;

    private AssignDeviceChooseDeviceCategoryBinding binding;

    private DeviceTypeAdapter deviceTypeAdapter;

    private RefreshActionbarButtonController refreshActionbarButtonController;

    private ProgressDialog progressDialog;

    private VolleyRequestManager volleyRequestManager;

    /**
     * Holds the device type list, filter option and selection state shared by the steps of the
     * assign flow.
     */
    public AssignDeviceViewModel chooseDeviceTypeViewModel;

    public ChooseDeviceTypeActivity() {
        // Built in the constructor, so it exists before onCreate runs and before any request is
        // issued.
        volleyRequestManager = new VolleyRequestManager(this, this, this.getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chooseDeviceTypeViewModel = new ViewModelProvider(this).get(AssignDeviceViewModel.class);

        Bundle extras = this.getIntent().getExtras();
        // State handed over by another activity is copied into the ViewModel instance obtained
        // from ViewModelProvider.
        if (extras != null && extras.containsKey("KEY_NAME_VIEWMODEL_PARCELABLE")) {
            chooseDeviceTypeViewModel.copy((AssignDeviceViewModel) extras.getParcelable("KEY_NAME_VIEWMODEL_PARCELABLE"));
            // Removed after copying so a later read of this intent does not copy the passed state
            // over the ViewModel again.
            this.getIntent().removeExtra("KEY_NAME_VIEWMODEL_PARCELABLE");
        }

        binding = AssignDeviceChooseDeviceCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Shown before any data is known; it is dismissed in loadDataViewFromList once a list has
        // been displayed.
        progressDialog.show();

        deviceTypeAdapter = new DeviceTypeAdapter(ChooseDeviceTypeActivity.this);
        binding.deviceTypes.setAdapter(deviceTypeAdapter);

        binding.deviceTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen takes a list, so the single tapped type is wrapped in a
                // one-element list.
                List<DeviceType> selectedDeviceTypes = new LinkedList<>();
                selectedDeviceTypes.add(deviceTypeAdapter.getItem(position));
                startNextActivityDeviceTypesSelected(selectedDeviceTypes);
            }
        });

        // An empty list means nothing has been loaded yet, so the server is asked; otherwise the
        // stored state is restored, which may also jump ahead in the flow.
        if (chooseDeviceTypeViewModel.getDeviceTypeList().isEmpty()) {
            requestDeviceTypesFromWs();
        } else {
            loadViewFromViewModel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.device_category_refresh_dropdown_filter, menu);

        // Created here because it needs the inflated menu and the refresh item inside it.
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);

        // Checks the filter item that matches the filter stored in the ViewModel, so the menu
        // reflects state restored from the intent.
        switch (chooseDeviceTypeViewModel.getFilterOptionsDevice()) {
            case DONT_SHOW_INSTALLED:
                menu.findItem(R.id.filter_dont_show_installed).setChecked(true);
                break;
            case SHOW_INSTALLED:
                menu.findItem(R.id.filter_show_installed).setChecked(true);
                break;
            case SHOW_ALL:
                menu.findItem(R.id.filter_show_all).setChecked(true);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_refresh:
                // Forced refresh bypasses the cached list in the ViewModel.
                loadDeviceTypesList(true);
                return true;
            case R.id.filter_dont_show_installed:
            case R.id.filter_show_all:
            case R.id.filter_show_installed:
                // The filter is stored first because requestDeviceTypesFromWs reads it to build
                // the request; the reload is then forced because the cached list was fetched with
                // the old filter.
                switch (id) {
                    case R.id.filter_dont_show_installed:
                        chooseDeviceTypeViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED);
                        break;
                    case R.id.filter_show_installed:
                        chooseDeviceTypeViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.SHOW_INSTALLED);
                        break;
                    case R.id.filter_show_all:
                        chooseDeviceTypeViewModel.setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions.SHOW_ALL);
                        break;
                }
                item.setChecked(true);
                loadDeviceTypesList(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Runs each time the menu is about to be shown and makes filter items checkable based on
        // the current filter.
        switch (chooseDeviceTypeViewModel.getFilterOptionsDevice()) {
            case SHOW_ALL:
                menu.findItem(R.id.filter_show_all).setCheckable(true);
            case DONT_SHOW_INSTALLED:
                menu.findItem(R.id.filter_dont_show_installed).setCheckable(true);
                break;
            case SHOW_INSTALLED:
                menu.findItem(R.id.filter_show_installed).setCheckable(true);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == DATA_CHANGED){
                loadDeviceTypesList(true);
        }
    }

    private void loadViewFromViewModel(){

        // When types were already chosen in an earlier pass, this screen forwards straight on: to
        // the summary if both a device and a vehicle are selected, or to vehicle selection if only
        // a device is.
        if (chooseDeviceTypeViewModel.getSelectionMethod().equals(AssignDeviceTags.SelectionMethod.SELECTED_DEVICE_TYPES)) {
            if (chooseDeviceTypeViewModel.isDeviceSelected() && chooseDeviceTypeViewModel.isVehicleSelected()) {
                Intent intent = new Intent(this, AssignDeviceSummaryActivity.class);
                intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseDeviceTypeViewModel);
                startActivity(intent);
            } else if (chooseDeviceTypeViewModel.isDeviceSelected()) {

                Intent intent = new Intent(this, ChooseVehicleActivity.class);
                intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseDeviceTypeViewModel);
                startActivity(intent);
            }
        }

        // Runs whether or not another activity was started, so the list is filled in behind any
        // forwarded screen.
        loadDeviceTypesList(false);

    }

    private void loadDeviceTypesList(Boolean forceUpdated) {

        progressDialog.show();

        // Uses the cached list unless it is empty or the caller forces a refresh.
        if (chooseDeviceTypeViewModel.isDeviceTypeListEmpty() || forceUpdated) {
            requestDeviceTypesFromWs();
        } else {
            loadDataViewFromList(chooseDeviceTypeViewModel.getDeviceTypeList());
        }

    }

    private void loadDataViewFromList(List<DeviceType> list) {
        // With no types, the placeholder and notice are shown and the list is hidden; the adapter
        // is not cleared here, so earlier items stay in it while hidden.
        if (list.isEmpty()) {
            binding.installDeviceDeviceTypesPlaceholder.setVisibility(View.VISIBLE);
            binding.installDeviceNoDeliveredDevicesNotification.setVisibility(View.VISIBLE);
            binding.deviceTypesHeader.setVisibility(View.GONE);
            binding.deviceTypes.setVisibility(View.GONE);
            progressDialog.dismiss();
            return;
        }

        deviceTypeAdapter.clear();
        deviceTypeAdapter.addAll(list);

        // Case-insensitive order by name, e.g. "alpha" sorts before "Beta".
        deviceTypeAdapter.sort(new Comparator<DeviceType>() {
            @Override
            public int compare(DeviceType lhs, DeviceType rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        deviceTypeAdapter.notifyDataSetChanged();

        binding.installDeviceDeviceTypesPlaceholder.setVisibility(View.GONE);
        binding.installDeviceNoDeliveredDevicesNotification.setVisibility(View.GONE);
        binding.deviceTypesHeader.setVisibility(View.VISIBLE);
        binding.deviceTypes.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    private void requestDeviceTypesFromWs() {

        Response.Listener<DeviceTypeResponse> deviceTypeRequestListener = new Response.Listener<DeviceTypeResponse>() {
            @Override
            public void onResponse(DeviceTypeResponse response) {
                LogEx.v("onResponse");
                // A null response leaves the view and the cached list untouched.
                if (response != null) {
                    // Caching the data lets later non-forced loads skip the network.
                    chooseDeviceTypeViewModel.setDeviceTypeList(response.getData());
                    loadDataViewFromList(response.getData());
                }
            }
        };

        Boolean willBeDismantled;

        Boolean filterInstalled;
        // Maps the filter to the second request argument: DONT_SHOW_INSTALLED gives false,
        // SHOW_INSTALLED gives true, and SHOW_ALL gives null.
        if (chooseDeviceTypeViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED) {
            filterInstalled = false;
        } else {
            filterInstalled = null;
        }

        if (chooseDeviceTypeViewModel.getFilterOptionsDevice() == AssignDeviceTags.DevicesFilterOptions.SHOW_INSTALLED) {
            willBeDismantled = true;
        } else {
            willBeDismantled = filterInstalled;
        }

        // The progress dialog is also passed to the request manager along with the listener.
        volleyRequestManager.requestDeviceTypeList(true, willBeDismantled, deviceTypeRequestListener, progressDialog);
    }

    private void startNextActivityDeviceTypesSelected(List<DeviceType> deviceTypesSelected) {

        Intent intent = new Intent(this, ChooseDeviceUnitActivity.class);
        // The ViewModel builds the state for the next step from the chosen types, and that state
        // is sent as a parcelable extra.
        intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", chooseDeviceTypeViewModel.getAssignDeviceViewModelForChooseDeviceUnit(deviceTypesSelected));
        startActivity(intent);
    }

}
