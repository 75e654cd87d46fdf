/*
 * Shows the outcome of a device task for one vehicle: a success or error text, plus the vehicle
 * with its first installed device. onCreate shows a progress dialog and copies the task result,
 * passed as a parcel in the intent, into a ViewModel. It then calls loadData, which either fetches
 * fresh vehicle data through Volley, whose listener calls showVehicleResultData, or shows the held
 * vehicle at once. The OK button always leads to device management; back and the toolbar home
 * button do so only for ASSIGN_DEVICE tasks and otherwise finish this screen.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.AssignDeviceResultBinding;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceResultViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.device.IconLoader;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.VolleyRequestManager;

import java.util.ArrayList;

public class AssignDeviceResultActivity extends AbstractObvitixPortalAppToolbarActivity {

    public static final int TASK_SUCCESSFUL = 1050;
    private AssignDeviceResultBinding binding;
    private AssignDeviceResultViewModel resultData;
    private VolleyRequestManager volleyRequestManager = new VolleyRequestManager(this, this, getSupportFragmentManager());
    private ProgressDialog progressDialog;

    /**
     * Registered in onCreate and also called directly by the toolbar home button, so both paths
     * behave alike.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            //wurde die Activity beim Einbau eines Geräts aufgerufen, so wird
            //zurück in die Geräteverwaltung gewechselt, sonst wird sie beendet
            if (resultData.getTask() == AssignDeviceTags.DeviceTask.ASSIGN_DEVICE) {
                Intent intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), DeviceManagementActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing device management screen back and
                // removes the screens stacked above it, including this one, instead of stacking a
                // new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Shown before any data is loaded; either showVehicleResultData or the Volley listener
        // dismisses it.
        progressDialog.show();

        binding = AssignDeviceResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Kept invisible until showResultText fills it in.
        binding.installDeviceResultText.setVisibility(View.INVISIBLE);

        resultData = new ViewModelProvider(this).get(AssignDeviceResultViewModel.class);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_NAME_TASK_RESULT")) {
            AssignDeviceResultViewModel data = extras.getParcelable("KEY_NAME_TASK_RESULT");
            resultData.copy(data);
            // Removing the extra keeps a recreated activity, which gets the same intent back, from
            // copying the old parcel over the state the ViewModel has retained.
            getIntent().removeExtra("KEY_NAME_TASK_RESULT");
        }

        // Must run after the copy, since it reads the selected vehicle and device from the
        // ViewModel.
        loadData();

        binding.installDeviceResultButtonOK.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_assignment, 0, 0, 0);
        binding.installDeviceResultButtonOK.setOnClickListener(this::onInstallDeviceResultButtonOKPressed);
    }

    /**
     * Success only when the server said so; otherwise its error text, or a generic one.
     */
    private void showResultText() {
        binding.installDeviceResultText.setVisibility(View.VISIBLE);
        String resultText = resultData.isUriResponse() ? getString(R.string.install_device_success)
                : (resultData.getUriErrorMessage() != null && !resultData.getUriErrorMessage().isEmpty() ? resultData.getUriErrorMessage() : getString(R.string.save_error));
        binding.installDeviceResultText.setText(resultText);
    }

    public void loadData() {
        try {
            // If the held vehicle does not yet list the chosen device, the vehicle is fetched
            // again from the server; otherwise the held data is shown directly.
            if (!resultData.getSelectedVehicle().isDeviceInstalled(resultData.getSelectedDevice().getId())) {
                updateVehicleData();
            } else {
                showVehicleResultData();
            }
            // Runs right after the request is sent, so the result text can appear before the
            // refreshed vehicle data arrives.
            showResultText();
        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(), DeviceManagementActivity.class));
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            backPressedCallback.handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateVehicleData() {
        Response.Listener<VehicleWithDevicesResponse> responseListener = new Response.Listener<VehicleWithDevicesResponse>() {
            @Override
            public void onResponse(VehicleWithDevicesResponse response) {
                LogEx.v("onResponse");
                // A null response leaves the vehicle area unfilled, but the dialog is still
                // dismissed below.
                if (response != null) {
                    resultData.setSelectedVehicle(response.getData());
                    showVehicleResultData();
                }

                progressDialog.dismiss();
            }
        };

        volleyRequestManager.requestVehicleWithDevices(resultData.getSelectedVehicle().getId(), responseListener, progressDialog);
    }

    public ImageView imageViewVehicleInstalledDeviceA;
    public TextView textViewVehicleInstalledDeviceA;
    public LinearLayout linearVehicleInstalledDeviceA;

    public TextView resultText;
    public TextView textVehicleName;

    public Button installDeviceResultButtonOK;

    public void onInstallDeviceResultButtonOKPressed(View view) {
        Intent intent = new Intent(ObvitixPortalApplication.getInstance().getApplicationContext(), DeviceManagementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showVehicleResultData() {
        IconLoader iconLoader = new IconLoader(getBaseContext());

        StringBuffer vehicleNameBoxText = new StringBuffer(resultData.getSelectedVehicle().getName());
        if (resultData.getSelectedVehicle().getNamePlate() != null) {
            vehicleNameBoxText.append("\n" + resultData.getSelectedVehicle().getNamePlate());
        }
        binding.installDeviceResultTextViewVehicleName.setText(vehicleNameBoxText.toString());
        // Zuerst vorhandene Geräte durchsuchen
        if (resultData.getSelectedVehicle().getInstalledDevices().size() > 1) {
            ArrayList<SimpleDevice> vehicleDevices = new ArrayList<>();
            for (SimpleDevice curDev : resultData.getSelectedVehicle().getInstalledDevices()) {
                //wenn dieses Device das ist, das gerade installiert wurde...
                if (curDev.getId() == resultData.getSelectedDevice().getId()) {
                    vehicleDevices.add(0, curDev);
                } else {
                    vehicleDevices.add(curDev);
                }
            }
            // The reordered list is written back into the ViewModel's vehicle, so later calls see
            // the same order.
            resultData.getSelectedVehicle().setInstalledDevices(vehicleDevices);
        }
        // Geräteanzeigefeld A: falls ein Gerät vorhanden ist, dieses anzeigen
        if (resultData.getSelectedVehicle().getInstalledDevices().size() > 0) {
            SimpleDevice device = resultData.getSelectedVehicle().getInstalledDevices().get(0);
            binding.installDeviceResultLinearVehicleInstalledDeviceA.setVisibility(View.VISIBLE);
            binding.installDeviceResultImageViewVehicleInstalledDeviceA.setVisibility(View.VISIBLE);
            binding.installDeviceResultTextViewVehicleInstalledDeviceA.setVisibility(View.VISIBLE);
            binding.installDeviceResultImageViewVehicleInstalledDeviceA.setImageDrawable(iconLoader.getDrawableForDeviceTypeAndCategory(device.getType()));
            binding.installDeviceResultTextViewVehicleInstalledDeviceA.setText(device.getName() + " (" + device.getType().getName() + ")");
        }
        // Dismissed here as well because this method also runs without any server request when the
        // device was already listed.
        progressDialog.dismiss();
    }
}
