package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.os.Bundle;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivityErrorHandlingOnly;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.DisplayOnHelper;

/**
 * Hosts a VehicleClusterDetailFragment in a single container and handles Up navigation.
 */
public class VehicleClusterDetailActivity
        extends EventBusActivityErrorHandlingOnly
{

    public static String VEHICLE_CLUSTER_EXTRA_NAME = "VEHICLE_CLUSTER_EXTRA_NAME";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclecluster_detail);

        // Show the Up button in the action bar.
        displayHomeAsUpIsEnabled();

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null)
        {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();


            // The data source type chosen on the list screen is passed on to the fragment under the
            // same key.
            arguments.putString(VEHICLE_CLUSTER_EXTRA_NAME,
                    getIntent().getStringExtra(VEHICLE_CLUSTER_EXTRA_NAME));

            VehicleClusterDetailFragment fragment = new VehicleClusterDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vehiclecluster_detail_container, fragment)
                    .commit();
        }
    }

    @Override protected void onStart()
    {
        super.onStart();
        // Runs on every start, so the display setting is applied each time the activity becomes
        // visible again.
        DisplayOnHelper.setDisplayOn(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // This ID represents the Home or Up button; close this activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty because this screen shows no refresh state.
     */
    @Override protected void setRefreshActionButtonState(boolean refreshing)
    {
        // ignore
    }
}
