/*
 * Shows a vertical list of management cards, one for each area (vehicles, drivers, devices) that
 * UserRightsHelper reports the user may edit. Each card's click starts the matching management
 * activity. The nested MenuItem enum supplies each area's localized label and a numeric id.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ManagementOverviewBinding;
import de.obvitix.mobile.android.spedionportalapp.model.management.ManagementCardViewObject;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.DeviceManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement.DriverManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.VehicleManagementActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;
import java.util.List;

public class ManagementOverviewActivity extends AbstractObvitixPortalAppToolbarActivity {
    private ManagementOverviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated through view binding and set as the content view before any of
        // its views are touched below.
        binding = ManagementOverviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.displayHomeAsUpIsEnabled();
        // Cards appear in the order they are added. If the user has none of the three rights, the
        // list stays empty and the screen shows no cards.
        List<ManagementCardViewObject> list = new ArrayList<>();

        if(UserRightsHelper.isEditVehiclesAllowed()){
            // The click lambda captures the activity as the Context for the Intent, so the new
            // screen is started from this activity.
            list.add(new ManagementCardViewObject(MenuItem.ManageVehicles.getName(this), R.drawable.ic_truck, view -> {
                startActivity(new Intent(this, VehicleManagementActivity.class));
            }));
        }

        if(UserRightsHelper.isEditDriverAllowed()){
            list.add(new ManagementCardViewObject(MenuItem.ManageDrivers.getName(this), R.drawable.ic_person_grey_24dp, view -> {
                startActivity(new Intent(this, DriverManagementActivity.class));
            }));
        }

        if(UserRightsHelper.isDeviceEditAllowed()){
            list.add(new ManagementCardViewObject(MenuItem.DeviceManagement.getName(this), R.drawable.ic_products_tinybox_01, view -> {
                startActivity(new Intent(this, DeviceManagementActivity.class));
            }));
        }

        ManagementRecyclerViewAdapter adapter = new ManagementRecyclerViewAdapter(this, list);
        // This tells RecyclerView that adapter content changes do not change the view's own size,
        // which lets it skip re-measuring itself.
        binding.recyclerViewManagementOptions.setHasFixedSize(true);
        binding.recyclerViewManagementOptions.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerViewManagementOptions.setLayoutManager(linearLayoutManager);
    }

    /**
     * BluetoothAdapter has an id and a label but gets no card on this screen.
     */
    public enum MenuItem {

        ManageVehicles,
        BluetoothAdapter,
        ManageDrivers,
        DeviceManagement;

        /**
         * Ids run from 1 to 4 in declaration order, e.g. DeviceManagement gives 4. The 0 after the
         * switch is reached only by a constant that has no case.
         */
        public int getId() {
            switch (this) {
                case ManageVehicles:
                    return 1;
                case BluetoothAdapter:
                    return 2;
                case ManageDrivers:
                    return 3;
                case DeviceManagement:
                    return 4;
            }

            return 0;
        }

        /**
         * Resolves the label from string resources through the given ContextWrapper; an activity
         * such as this one can be passed. Returns an empty string for a constant that has no case.
         */
        public String getName(ContextWrapper contextWrapper) {
            switch (this) {
                case ManageVehicles:
                    return contextWrapper.getString(R.string.management_manage_vehicles);
                case BluetoothAdapter:
                    return contextWrapper.getString(R.string.bluetooth_adapter);
                case ManageDrivers:
                    return contextWrapper.getString(R.string.management_edit_drivers);
                case DeviceManagement:
                    return contextWrapper.getString(R.string.management_device);
            }

            return "";
        }
    }

}
