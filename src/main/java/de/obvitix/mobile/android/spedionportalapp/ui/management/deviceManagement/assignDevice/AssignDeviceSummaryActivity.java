/*
 * Reads the device and vehicle choice from a parcelled AssignDeviceViewModel in the intent, shows
 * both in a summary and, on the install button, sends the install request through
 * VolleyRequestManager. The view model is copied once into the instance from ViewModelProvider,
 * and installDevice reads it again, so the summary and the request use the same selection. A
 * ProgressDialog is shown while the request runs and is dismissed by the response listener. Every
 * reply, successful or not, is wrapped in an AssignDeviceResultViewModel and opens
 * AssignDeviceResultActivity, while Cancel and Up simply finish this screen.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceResultViewModel;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.device.IconLoader;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.text.MessageFormat;

/**
 * Last step of installing a device: shows the chosen device and vehicle side by side and, on
 * confirmation, installs the device in the vehicle. The server's answer is handed to
 * AssignDeviceResultActivity. Views are bound by AssignDeviceSummaryActivity_ViewBinding.
 */
public class AssignDeviceSummaryActivity extends AbstractObvitixPortalAppToolbarActivity {

    @BindView(R.id.installDeviceSummary_TextView_Header)
    TextView textDeviceCategoryAndTypeHeader;
    @BindView(R.id.installDeviceSummary_ImageView_DeviceCategoryAndType)
    ImageView imageViewDeviceCategoryAndType;
    @BindView(R.id.installDeviceSummary_TextView_DeviceCategoryAndType)
    TextView textDeviceCategoryAndType;
    @BindView(R.id.installDeviceSummary_TextView_DeviceName)
    TextView textDeviceName;
    @BindView(R.id.installDeviceSummary_TextView_InstalledInVehicle)
    TextView textInstalledInVehicle;
    @BindView(R.id.installDeviceSummary_Divider_DeviceToVehicle)
    View dividerDeviceToVehicle;
    @BindView(R.id.installDeviceSummary_TextView_VehicleHeader)
    TextView textVehicleHeader;
    @BindView(R.id.installDeviceSummary_TextView_VehicleName)
    TextView textVehicleName;
    @BindView(R.id.installDeviceSummary_TextView_VehicleSubcategory)
    TextView textVehicleSubcategory;
    @BindView(R.id.installDeviceSummary_TextView_VehicleInstalledDevices_Header)
    TextView textVehicleInstalledDevices;
    @BindView(R.id.installDeviceSummary_Button_ActionCancel)
    Button installDeviceSummaryButtonActionCancel;
    @BindView(R.id.installDeviceSummary_Button_ActionInstallDevice)
    Button installDeviceSummaryButtonActionInstallDevice;

    /**
     * Released in onDestroy to drop the ButterKnife view references.
     */
    private Unbinder unbinder;
    private AssignDeviceViewModel summaryViewModel;
    /**
     * Created in onCreate; it is shown before the request and also handed to VolleyRequestManager
     * together with the listener.
     */
    private ProgressDialog progressDialog;
    /**
     * Built during field initialisation, like in the other device screens.
     */
    private VolleyRequestManager volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_device_summary);
        unbinder = ButterKnife.bind(this);

        displayHomeAsUpIsEnabled();

        // Scoped to this activity, so the same instance comes back after a configuration change.
        summaryViewModel = new ViewModelProvider(this).get(AssignDeviceViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(AssignDeviceTags.KEY_NAME_VIEWMODEL_PARCELABLE)) {
            // The view model survives recreation; removing the extra keeps a recreated activity
            // from copying the original state over it again.
            summaryViewModel.copy((AssignDeviceViewModel) extras.getParcelable(AssignDeviceTags.KEY_NAME_VIEWMODEL_PARCELABLE));
            getIntent().removeExtra(AssignDeviceTags.KEY_NAME_VIEWMODEL_PARCELABLE);
        }

        // One dialog per activity instance, reused for every install attempt.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        installDeviceSummaryButtonActionCancel.setOnClickListener(v -> finish());
        // Each click starts a new install request from the current view model selection.
        installDeviceSummaryButtonActionInstallDevice.setOnClickListener(v -> installDevice());

        // Runs in every onCreate, including after recreation, and reads from the retained view
        // model.
        showSummary(summaryViewModel.getSelectedDeviceUnit(), summaryViewModel.getSelectedVehicleWithDevices());
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up returns to the vehicle choice, the same as back.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Device: type with its icon, name and the vehicle it is installed in now, if any. Vehicle:
     * name with number plate, and either the device of the same type it already holds or the
     * number of its devices.
     */
    private void showSummary(DeviceUnit device, VehicleWithDevices vehicle) {
        textDeviceCategoryAndTypeHeader.setText(getString(R.string.install_device_type));
        // The type may be null; then the type text and icon keep whatever the layout defines.
        if (device.getType() != null) {
            textDeviceCategoryAndType.setText(device.getType().getName());
            // The icon needs both the category and the name of the type; otherwise no drawable is
            // set.
            if (device.getType().getCategory() != null && device.getType().getName() != null) {
                imageViewDeviceCategoryAndType.setImageDrawable(new IconLoader(this).getDrawableForDeviceTypeAndCategory(device.getType()));
            }
        }
        textDeviceName.setText(device.getName());

        if (device.isInstalled()) {
            textInstalledInVehicle.setVisibility(View.VISIBLE);
            // An installed device without a vehicle name shows the generic unknown-vehicle text
            // instead of the formatted vehicle info.
            textInstalledInVehicle.setText(device.getVehicleName() != null
                    ? MessageFormat.format(getString(R.string.device_management_device_remove_from_vehicle), device.getVehicleInfoString(this))
                    : getString(R.string.unknown_vehicle));
        } else {
            // GONE rather than INVISIBLE, so the space closes up for a device that is not
            // installed.
            textInstalledInVehicle.setVisibility(View.GONE);
        }

        textVehicleHeader.setText(getString(R.string.vehicle));
        textVehicleName.setText(vehicle.getVehicleInfoString(this));
        // VehicleWithDevices carries no subcategory.
        textVehicleSubcategory.setVisibility(View.GONE);

        // The default text is filled with the number of devices the vehicle already holds.
        String installedDevicesText = MessageFormat.format(getString(R.string.device_management_assigned_devices), vehicle.getInstalledDevices().size());
        // A device of the same type can only be looked for when the chosen device's type is known.
        if (device.getType() != null) {
            for (SimpleDevice installedDevice : vehicle.getInstalledDevices()) {
                // Types are compared by id, and every match overwrites the text, so with several
                // matches the last one in list order is shown.
                if (installedDevice.getType() != null && installedDevice.getType().getId() == device.getType().getId()) {
                    installedDevicesText = MessageFormat.format(getString(R.string.device_management_devicetype_installed), installedDevice.getType().getName());
                }
            }
        }
        // Example: for a device of type id 5 and a vehicle holding devices of type ids 2 and 5,
        // the text names the type of the id-5 device instead of giving the count 2.
        textVehicleInstalledDevices.setText(installedDevicesText);
    }

    /**
     * POST Device?deviceID=&install=True&vehicleID=[&isStu=True]. Any reply opens the result
     * screen; it counts as successful only with code OK and data true. A network error stays here
     * with the error dialog VolleyRequestManager shows.
     */
    private void installDevice() {
        // Read from the view model at click time, so the listener captures the same pair the
        // summary showed.
        final DeviceUnit device = summaryViewModel.getSelectedDeviceUnit();
        final VehicleWithDevices vehicle = summaryViewModel.getSelectedVehicleWithDevices();

        Response.Listener<BooleanResponse> listener = response -> {
            LogEx.v("onResponse");
            // Dismissed first, so the dialog is gone before the next activity starts.
            progressDialog.dismiss();

            AssignDeviceResultViewModel result = new AssignDeviceResultViewModel(device, vehicle, AssignDeviceTags.DeviceTask.ASSIGN_DEVICE);
            // Boolean.TRUE.equals makes a null data value count as failure without unboxing.
            if (response != null && response.getResponseCode() == WebserviceResponseCode.OK && Boolean.TRUE.equals(response.getData())) {
                result.isTaskSuccessful(true);
            } else {
                // A null response still opens the result screen, with a null error description.
                result.addUriErrorResponse(response != null ? response.getErrorDesc() : null);
            }

            // This screen is not finished here, so it stays in the back stack below the result
            // screen.
            Intent intent = new Intent(this, AssignDeviceResultActivity.class);
            intent.putExtra(AssignDeviceTags.KEY_NAME_TASK_RESULT, result);
            startActivity(intent);
        };

        // Shown before the request is queued; VolleyRequestManager receives the same dialog as
        // well.
        progressDialog.show();
        volleyRequestManager.postRequestInstallDeviceInVehicle(device.getId(), vehicle.getId(), device.isStu(), listener, progressDialog);
    }
}
