/*
 * Shows one vehicle, passed in as a parcelable under KEY_NAME_VEHICLE, with its installed devices,
 * and lets the user remove a device from it. The vehicle lives in a GenericViewModel. loadViews
 * rebuilds the whole list from it, and requestVehicleFromWs replaces it from the web service and
 * rebuilds again, both for the refresh action and after a removal. A removal runs from a card
 * button to a yes/no dialog carrying the device, then through onPositiveClick,
 * postRequestRemoveDevice and showRemoveDeviceDialogResult. Back and the home button both return
 * to VehicleListActivity with a refresh flag.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.AssignDeviceStartBinding;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesResponse;
import de.obvitix.mobile.android.spedionportalapp.model.viewModel.GenericViewModel;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.DeviceManagementRecyclerViewAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.device.IconLoader;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.text.MessageFormat;
import java.util.List;

public class VehicleDetailsActivity extends AbstractObvitixPortalAppToolbarActivity implements YesNoDialogFragmentListener {
    /**
     * Bundle key under which the device to remove travels through the yes/no dialog and back to
     * onPositiveClick.
     */
    private static String TAG_ON_DEVICE_PRESSED = "SELECTED_DEVICE";
    private AssignDeviceStartBinding binding;
    private ProgressDialog progressDialog;
    private GenericViewModel<VehicleWithDevices> viewModel;
    private int DATA_CHANGED = 325;
    private RefreshActionbarButtonController refreshActionbarButtonController;
    /**
     * Shared by requestVehicleFromWs and postRequestRemoveDevice to send the reload and removal
     * requests.
     */
    VolleyRequestManager volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());
    private String filterString = null;
    /**
     * Enabled from the start, so it replaces the default back handling, and the home button calls
     * it too. FLAG_ACTIVITY_CLEAR_TOP brings an existing VehicleListActivity back to the top and
     * finishes the activities above it, this one included. The KEY_NAME_REFRESH extra is set to
     * true for that screen.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override public void handleOnBackPressed() {
            Context context = ObvitixPortalApplication.getInstance().getApplicationContext();

            Intent i = new Intent(context, VehicleListActivity.class);
            i.putExtra("KEY_NAME_REFRESH", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AssignDeviceStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // A class literal cannot carry a type argument, so the raw class is used, and the data is
        // cast to VehicleWithDevices where it is set.
        viewModel = new ViewModelProvider(this).get(GenericViewModel.class);
        Bundle extras = getIntent().getExtras();
        // The vehicle from the intent fills the view model before loadViews runs, which reads it
        // without a null check.
        if (extras != null && extras.containsKey("KEY_NAME_VEHICLE")) {
            viewModel.setData((VehicleWithDevices) extras.getParcelable("KEY_NAME_VEHICLE"));
            getIntent().removeExtra("KEY_NAME_VEHICLE");
        }
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        loadViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refresh, menu);
        // Wraps the action_refresh item with the indeterminate-progress layout.
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu,
                R.id.action_refresh,
                R.layout.actionbar_indeterminate_progress);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                backPressedCallback.handleOnBackPressed();
                return true;
            case R.id.action_refresh:
                refresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void refresh() {
        requestVehicleFromWs();
    }

    /**
     * Builds a new adapter from the current view-model vehicle: a title, then the name and number
     * plate on two lines. An installed-devices title follows only when at least one device exists,
     * then one card per device whose button opens the removal dialog; with two devices that makes
     * five rows. It ends by dismissing the progress dialog, which also closes the one shown by
     * requestVehicleFromWs.
     */
    private void loadViews() {
        VehicleWithDevices vehicleWithDevices = viewModel.getData();
        DeviceManagementRecyclerViewAdapter adapter = new DeviceManagementRecyclerViewAdapter(this);
        adapter.addTitle(getString(R.string.title_vehicle_detail));
        adapter.addText(vehicleWithDevices.getName() + "\n" + vehicleWithDevices.getNamePlate());
        IconLoader iconLoader = new IconLoader(this);
        List<SimpleDevice> installedDevices = vehicleWithDevices.getInstalledDevices();
        if (installedDevices.size() > 0) {
            adapter.addTitle(getString(R.string.install_device_installed_devices));
        }
        for (SimpleDevice device : installedDevices) {
            adapter.list.size();

            // Each card shows the device type name above the device name, with an icon that
            // IconLoader picks from the device type and its category.
            adapter.addCardviewAndTextItemSmall(device.getType().getName() + "\n" + device.getName(),
                    iconLoader.getIconIntForDeviceTypeAndCategory(device.getType()),
                    getString(R.string.install_device_remove_device),
                    R.drawable.ic_close,
                    view -> showRemoveDeviceDialog(device));
        }

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(llm);
        progressDialog.dismiss();
    }

    /**
     * Reloads this vehicle by its id. A non-null reply replaces the view model data and rebuilds
     * the list, and the progress dialog is dismissed either way; the dialog is also handed to the
     * request manager.
     */
    private void requestVehicleFromWs() {
        progressDialog.show();
        Response.Listener listener = new Response.Listener<VehicleWithDevicesResponse>() {
            @Override public void onResponse(VehicleWithDevicesResponse vehicleWithDevices) {
                LogEx.v("onResponse");
                if (vehicleWithDevices != null) {
                    viewModel.setData((VehicleWithDevices) vehicleWithDevices.getData());
                    loadViews();
                }
                progressDialog.dismiss();
            }
        };

        volleyRequestManager.requestVehicleWithDevices(viewModel.getData().getId(), listener, progressDialog);
    }

    /**
     * The device goes into the dialog's bundle so onPositiveClick can recover it. The string
     * resource install_device_remove_device serves as both title and dialog id, and
     * onPositiveClick checks for that id.
     */
    private void showRemoveDeviceDialog(SimpleDevice simpleDevice) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_ON_DEVICE_PRESSED, simpleDevice);
        YesNoDialogFragment.newInstance(R.string.install_device_remove_device, R.string.install_device_remove_device,
                MessageFormat.format(getString(R.string.remove_device_message), simpleDevice.getName()), R.string.yes, R.string.no, bundle)
                .show(getSupportFragmentManager(), "REMOVE_DEVICE");
    }

    /**
     * Chooses the message from the server flag and from whether the device is in the view model's
     * installed list: true and listed gives the success text, true and not listed gives the
     * delayed-success text, and false gives the error text.
     */
    private void showRemoveDeviceDialogResult(SimpleDevice simpleDevice, boolean result) {
        refresh();
        boolean b = viewModel.getData().getInstalledDevices().contains(simpleDevice);
        ErrorDialogFragment.newInstance(R.string.install_device_remove_device, result ? b ? MessageFormat.format(getString(R.string.remove_device_message_success), simpleDevice.getName()) :
                MessageFormat.format(getString(R.string.remove_device_message_success_delayed), simpleDevice.getName()) :
                getString(R.string.remove_device_message_error)).show(getSupportFragmentManager(), getString(R.string.install_device_remove_device));
    }

    /**
     * Only confirmations of the removal dialog whose bundle still carries the device start the
     * removal request; other dialog ids are ignored.
     */
    @Override public void onPositiveClick(int dialogID, Bundle bundle, String tag) {
        if (dialogID == R.string.install_device_remove_device && bundle.containsKey(TAG_ON_DEVICE_PRESSED)) {
            postRequestRemoveDevice((SimpleDevice) bundle.getParcelable(TAG_ON_DEVICE_PRESSED));
        }
    }

    @Override public void onNegativeClick(int dialogID, Bundle bundle, String tag) {

    }

    /**
     * Posts the removal with the device id and its isStu flag. A non-null BooleanResponse leads to
     * the result dialog and a reload; a null reply shows nothing.
     */
    private void postRequestRemoveDevice(SimpleDevice simpleDevice) {
        Response.Listener listener = new Response.Listener<BooleanResponse>() {
            @Override public void onResponse(BooleanResponse booleanResponse) {
                LogEx.v("onResponse");
                if (booleanResponse != null) {
                    showRemoveDeviceDialogResult(simpleDevice, booleanResponse.getData());
                }
            }
        };
        volleyRequestManager.postRequestRemoveDeviceFromVehicle(simpleDevice.getId(), simpleDevice.isStu(), listener, progressDialog);
    }
}
