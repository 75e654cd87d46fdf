package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

/**
 * Hosts VehicleGroupDetailFragment and forwards menu and yes/no dialog callbacks to it. The
 * dialogs report to this activity, but the fragment holds the logic.
 */
public class VehicleGroupDetailActivity extends AppCompatActivity implements VehicleGroupDetailFragment.Callbacks, YesNoDialogFragmentListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclegroup_detail);

        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        // For more information, see the Fragments API guide at:
        //
        // http://developer.android.com/guide/components/fragments.html
        //
        if (savedInstanceState == null) {
            // The group is passed from the intent to the fragment unchanged, even when the extra
            // is absent.
            VehicleGroupWithVehicles selectedGroup = getIntent().getParcelableExtra("vehicle_group");

            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Fragment fragment = VehicleGroupDetailFragment.newInstance(selectedGroup);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vehiclegroup_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation is decided by the fragment rather than by finishing here, so the fragment
        // can act first.
        if (id == android.R.id.home) {
            LogEx.v("HomeButton clicked");
            return getFragment().onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle bundle, String uuidAsTag) {
        getFragment().onPositiveClick(requestCode, bundle, uuidAsTag);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle bundle, String uuidAsTag) {
        getFragment().onNegativeClick(requestCode, bundle, uuidAsTag);
    }

    @Override
    public void onVehicleGroupUpdate(Integer vehicleGroupId) {

    }

    /**
     * Looks up the fragment by its container id. This only finds it once the transaction from
     * onCreate has been applied or the fragment was restored.
     */
    private VehicleGroupDetailFragment getFragment() {
        VehicleGroupDetailFragment vehicleFragment = (VehicleGroupDetailFragment)getSupportFragmentManager().findFragmentById(R.id.vehiclegroup_detail_container);
        return vehicleFragment;
    }
}
