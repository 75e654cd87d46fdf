/*
 * Presents the device-assignment start menu and turns the user's choice into the next step of
 * assigning a device to a vehicle. Three menu cards record a selection method on the shared
 * AssignDeviceViewModel. QR scanning and serial-number entry both end in requestDeviceFromWs,
 * which looks the unit up by name, stores it in the view model and opens ChooseVehicleActivity.
 * List selection goes straight to ChooseDeviceTypeActivity. The view model travels between
 * activities as a parcelable extra under KEY_NAME_VIEWMODEL_PARCELABLE and is copied back in
 * onCreate; scanning needs the camera permission, so both onScanQRCodePressed and
 * onRequestPermissionsResult can start the scan.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.AssignDeviceStartBinding;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnitResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters.DeviceManagementRecyclerViewAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseDeviceTypeActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.assignDevice.ChooseVehicleActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel.AssignDeviceViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.EditTextDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.IEditTextDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.text.MessageFormat;

public class DeviceManagementActivity extends AbstractObvitixPortalAppToolbarActivity implements IEditTextDialogFragmentListener {
    /**
     * Request code that ties the camera permission request in onScanQRCodePressed to its answer in
     * onRequestPermissionsResult; any other code falls through to the default branch there.
     */
    private static final int CAMERA_BAR_CODE_REQUEST_CODE = 781;
    public static final int DATA_CHANGED = 475;
    /**
     * Error description the web service returns when a name matches more than one unit;
     * requestDeviceFromWs compares it case-insensitively to choose between the two error dialogs.
     */
    private static String MULTIPLE_DEVICES_ERROR_DESC = "Multiple devices found.";
    private AssignDeviceViewModel assignDeviceViewModel;
    /**
     * ZXing scanner helper, limited to QR codes in onCreate; its scan result comes back through
     * onActivityResult.
     */
    public IntentIntegrator integrator;
    /**
     * Loading dialog shown while a device lookup runs; it is dismissed once a non-null reply or a
     * network error arrives.
     */
    private ProgressDialog progressDialog;
    private AssignDeviceStartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AssignDeviceStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();
        // The view model is scoped to this activity; when a parcelled view model arrives in the
        // extras, its state is copied into this instance so earlier selections carry over.
        assignDeviceViewModel = new ViewModelProvider(this).get(AssignDeviceViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_NAME_VIEWMODEL_PARCELABLE")) {
            assignDeviceViewModel.copy((AssignDeviceViewModel) extras.getParcelable("KEY_NAME_VIEWMODEL_PARCELABLE"));
            extras.remove("KEY_NAME_VIEWMODEL_PARCELABLE");
        }

        // The integrator is built here, before any card can be tapped, so onScanQRCodePressed and
        // the permission callback can call initiateScan directly.
        integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats("QR_CODE");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        // Rows in build order: the AssignDevice title, then the QR scan, list selection and
        // serial-number search cards, then the DeviceManagement title with the vehicle list card;
        // each card's lambda calls the matching handler below.
        DeviceManagementRecyclerViewAdapter adapter = new DeviceManagementRecyclerViewAdapter(this);
        adapter.addTitle(MenuItem.AssignDevice.getName(this));
        adapter.addCardviewItem(MenuItem.QRCodeScan.getName(this), R.drawable.ic_qr_code, view -> onScanQRCodePressed());
        adapter.addCardviewItem(MenuItem.ListSelection.getName(this), R.drawable.ic_baseline_view_list_48dp_grey, view -> onSelectDeviceListViewPressed());
        adapter.addCardviewItem(MenuItem.SerialnumberSearch.getName(this), R.drawable.ic_search_menu_grey, view -> onSerialnumberSearchedPressed());
        adapter.addTitle(MenuItem.DeviceManagement.getName(this));
        adapter.addCardviewItem(MenuItem.ViewVehiclesWithDevices.getName(this), R.drawable.ic_truck_group, view -> onManagementDevicesListVehiclesPressed());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recyclerView.setLayoutManager(llm);
    }

    /**
     * Looks up a unit by name at DeviceUnit/ByName with the name as the Unit query parameter,
     * using token authentication. For example, a scanned code "X1" that matches one unit is stored
     * via addQRCodeResult and ChooseVehicleActivity opens. A reply without data but with the
     * multiple-devices description shows the multiple-devices dialog. Any other reply without data
     * shows the not-found dialog with "X1" filled in. Network failures go to
     * VolleyErrorDialogFragment.
     */
    private void requestDeviceFromWs(String deviceSN, DeviceNameStringInput inputType) {
        LogEx.v("requestDeviceFromWs");
        progressDialog.show();
        Uri.Builder builder = UriBuilder.Create()
                .appendPath("DeviceUnit").appendPath("ByName")
                .appendQueryParameter("Unit", deviceSN);
        GsonRequestWithTokenAuth<DeviceUnitResponse> volleyRequest = new GsonRequestWithTokenAuth<>(builder.toString(),
                DeviceUnitResponse.class,
                new Response.Listener<DeviceUnitResponse>() {
                    @Override
                    public void onResponse(DeviceUnitResponse deviceUnitResponse) {
                        LogEx.v("onResponse");
                        if (deviceUnitResponse != null) {
                            DeviceUnit deviceUnit = deviceUnitResponse.getData();
                            if (deviceUnit != null) {
                                DeviceManagementActivity.this.progressDialog.dismiss();
                                // Both branches continue to ChooseVehicleActivity; they differ
                                // only in which view model setter records the unit, which keeps QR
                                // and text-input results apart.
                                switch (inputType) {
                                    case QRCode:
                                        DeviceManagementActivity.this.assignDeviceViewModel.addQRCodeResult(deviceUnit);
                                        startNextActivityDeviceSelected();
                                        break;
                                    case TextInput:
                                        DeviceManagementActivity.this.assignDeviceViewModel.addSerialnumberTextInput(deviceUnit);
                                        startNextActivityDeviceSelected();
                                        break;
                                }
                            } else {
                                DeviceManagementActivity.this.progressDialog.dismiss();
                                // The null check guards equalsIgnoreCase, and a missing
                                // description counts as "not found".
                                if (deviceUnitResponse.getErrorDesc() != null && deviceUnitResponse.getErrorDesc().equalsIgnoreCase(MULTIPLE_DEVICES_ERROR_DESC)) {
                                    tooManyDeviceFoundMessage(deviceSN);
                                } else {
                                    deviceNotFoundMessage(deviceSN);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onError");
                        DeviceManagementActivity.this.progressDialog.dismiss();
                        VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, DeviceManagementActivity.this, "connection_error", DeviceManagementActivity.this.getSupportFragmentManager());
                    }
                }
        );

        // The request is queued on the application-wide queue under the tag LOAD_DEVICES_FOR_USER;
        // Volley delivers the reply on the main thread, so the listeners can touch dialogs
        // directly.
        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, "LOAD_DEVICES_FOR_USER");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, so those
        // results, like a cancelled scan, are passed to the superclass.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null && resultCode == Activity.RESULT_OK) {
            // The QR content is used unchanged as the device name for the lookup.
            String deviceName = result.getContents();
            requestDeviceFromWs(deviceName, DeviceNameStringInput.QRCode);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Passes the whole view model, now holding the looked-up unit, to the vehicle selection step.
     */
    public void startNextActivityDeviceSelected() {
        Intent intent = new Intent(DeviceManagementActivity.this, ChooseVehicleActivity.class);
        intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", assignDeviceViewModel);
        startActivity(intent);
    }

    /**
     * The string resource is used as a MessageFormat pattern with the serial number as argument 0;
     * both error dialogs share the fragment tag "Scan Error".
     */
    private void deviceNotFoundMessage(String sn) {
        ErrorDialogFragment.newInstance(R.string.error_unknown_sn_scanned, MessageFormat.format(getResources().getString(R.string.install_device_device_not_found), sn)).
                show(getSupportFragmentManager(), "Scan Error");
    }

    private void tooManyDeviceFoundMessage(String sn) {
        ErrorDialogFragment.newInstance(R.string.error_multiple_devices_scanned, MessageFormat.format(getResources().getString(R.string.install_device_multiple_devices_found), sn)).
                show(getSupportFragmentManager(), "Scan Error");
    }

    public void onDocuPagePressed() {
    }

    /**
     * The selection method is recorded before the permission check, so it is already set when the
     * scan starts later from onRequestPermissionsResult.
     */
    public void onScanQRCodePressed() {
        assignDeviceViewModel.setSelectionMethod(AssignDeviceTags.SelectionMethod.QR_CODE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            integrator.initiateScan();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_BAR_CODE_REQUEST_CODE);
        }
    }

    /**
     * List selection needs no lookup here; the view model, with its selection method, goes
     * straight to the device-type step.
     */
    public void onSelectDeviceListViewPressed() {
        assignDeviceViewModel.setSelectionMethod(AssignDeviceTags.SelectionMethod.SELECTED_DEVICE_TYPES);

        Intent intent = new Intent(DeviceManagementActivity.this, ChooseDeviceTypeActivity.class);
        intent.putExtra("KEY_NAME_VIEWMODEL_PARCELABLE", assignDeviceViewModel);
        startActivity(intent);
    }

    /**
     * Unlike the assignment steps, no view model is passed to the vehicle list.
     */
    public void onManagementDevicesListVehiclesPressed() {
        Intent intent = new Intent(DeviceManagementActivity.this, VehicleListActivity.class);
        startActivity(intent);
    }

    /**
     * Callback from the EditTextDialogFragment opened in openSerialnumberSearchDialog; the entered
     * text is looked up the same way as a scanned code.
     */
    @Override
    public void onTextFinished(String sn) {
        requestDeviceFromWs(sn, DeviceNameStringInput.TextInput);
    }

    public void onSerialnumberSearchedPressed() {
        assignDeviceViewModel.setSelectionMethod(AssignDeviceTags.SelectionMethod.SERIALNUMBER_TEXT_INPUT);
        openSerialnumberSearchDialog();
    }

    /**
     * The entered serial number comes back through onTextFinished.
     */
    private void openSerialnumberSearchDialog() {
        EditTextDialogFragment.newInstance(R.string.install_device_serial_number_search, R.string.install_device_serial_number_search_text, null).
                show(getSupportFragmentManager(), "SerialnumberSearch");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_BAR_CODE_REQUEST_CODE:
                LogEx.d("resquest permission");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    integrator.initiateScan();
                } else {
                    // shouldShowRequestPermissionRationale returns false after the user denies
                    // with "don't ask again", so only then does the dialog offer the app's
                    // settings page; after an ordinary denial nothing is shown and the next tap
                    // asks again.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.message_write_activity_camera_dialog_message))
                                .setTitle(getString(R.string.message_write_activity_camera_dialog_title))
                                .setPositiveButton(getString(R.string.action_settings), (dialog, which) -> startInstalledAppDetailsActivity(DeviceManagementActivity.this))
                                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                }).create().show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system app-details screen for this package so the camera permission can be granted
     * there. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the
     * recents list. A result with request code 100 ends up in the superclass through
     * onActivityResult.
     */
    private void startInstalledAppDetailsActivity(final AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Tells requestDeviceFromWs which view model setter receives the looked-up unit.
     */
    private enum DeviceNameStringInput {
        QRCode,
        TextInput
    }

    /**
     * Entries of the start menu; getName resolves each one to its display string, and the numeric
     * id is read only through getId.
     */
    public enum MenuItem {
        Docupage(1),
        QRCodeScan(2),
        ListSelection(3),
        SerialnumberSearch(4),
        AssignDevice(5),
        DeviceManagement(6),
        ViewVehiclesWithDevices(7);

        private int id;

        MenuItem(int i) {
            id = i;
        }

        public int getId() {
            return id;

        }

        /**
         * Maps each constant to a string resource through the given context; every constant has a
         * case, so the trailing empty string is reached only if a constant is added without one.
         */
        public String getName(ContextWrapper contextWrapper) {
            switch (this) {
                case Docupage:
                    return contextWrapper.getString(R.string.install_device_instructions_website);
                case QRCodeScan:
                    return contextWrapper.getString(R.string.install_device_qr_scanner);
                case ListSelection:
                    return contextWrapper.getString(R.string.install_device_manually);
                case SerialnumberSearch:
                    return contextWrapper.getString(R.string.install_device_serial_number_search);
                case AssignDevice:
                    return contextWrapper.getString(R.string.install_device);
                case DeviceManagement:
                    return contextWrapper.getString(R.string.management_device);
                case ViewVehiclesWithDevices:
                    return contextWrapper.getString(R.string.title_vehicle_list);
            }
            return "";
        }
    }
}
