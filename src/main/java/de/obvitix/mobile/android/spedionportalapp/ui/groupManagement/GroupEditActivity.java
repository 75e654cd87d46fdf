/*
 * Shows a vertical list of two cards, one for vehicle groups and one for driver groups. Tapping a
 * card opens the matching list activity. Each card's text, icon and click action are assembled
 * here as GroupEditCardViewObject values, and GroupRecyclerViewAdapter renders them. The nested
 * MenuItem enum supplies the localized card titles and numeric ids.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.GroupEditBinding;
import de.obvitix.mobile.android.spedionportalapp.model.group.GroupEditCardViewObject;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup.DriverGroupListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupListActivity;

import java.util.ArrayList;

public class GroupEditActivity extends AbstractObvitixPortalAppToolbarActivity {
    private GroupEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GroupEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();

        // The order in which the cards are added is the order in which they appear on screen.
        ArrayList<GroupEditCardViewObject> arrayList = new ArrayList<>();
        /**
         * card view#vehiclegroup
         */
        arrayList.add(new GroupEditCardViewObject(MenuItem.ManageVehicles
                .getName(this), R.drawable.ic_truck,
                view -> startActivity(new Intent(this, VehicleGroupListActivity.class))));

        /**
         * card view#drivergroup
         */
        arrayList.add(new GroupEditCardViewObject(MenuItem.ManageDrivers
                .getName(this), R.drawable.ic_group,
                view -> startActivity(new Intent(this, DriverGroupListActivity.class))));


        GroupRecyclerViewAdapter groupAdapter = new GroupRecyclerViewAdapter(this, arrayList);
        // The list never changes after setup, so a fixed size lets the RecyclerView skip layout
        // passes when the adapter content changes.
        binding.recyclerViewGroupEditor.setHasFixedSize(true);

        binding.recyclerViewGroupEditor.setAdapter(groupAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerViewGroupEditor.setLayoutManager(layoutManager);
    }

    /**
     * Each constant has its own id and title string. The default branches return 0 and an empty
     * string, and are reached only if a constant without a case is added.
     */
    public enum MenuItem {
        ManageVehicles,
        ManageDrivers;

        public int getId() {
            switch (this) {
                case ManageVehicles:
                    return 1;
                case ManageDrivers:
                    return 2;
                default:
                    return 0;
            }
        }

        /**
         * Takes a ContextWrapper so the title is resolved from string resources, and therefore
         * follows the device locale.
         */
        public String getName(ContextWrapper cw) {
            switch (this) {
                case ManageVehicles:
                    return cw.getString(R.string.vehicle_group_edit_title);
                case ManageDrivers:
                    return cw.getString(R.string.drivers_group_edit_title);
                default:
                    return "";
            }
        }
    }
}
