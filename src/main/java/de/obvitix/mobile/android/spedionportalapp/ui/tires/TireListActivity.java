/*
 * Lists the tires of one vehicle and opens the details of a tapped tire. The VehiclePosition read
 * from the intent supplies the title and the TireInfo, which TireListFragment fetches through the
 * Callbacks interface. When the layout has a detail container, the detail fragment is swapped into
 * it. Otherwise TireDetailActivity is started with the chosen tire and the vehicle.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.DisplayOnHelper;

import java.text.MessageFormat;

public class TireListActivity extends AbstractObvitixPortalAppToolbarActivity implements TireListFragment.Callbacks {

    /**
     * Intent key under which callers pass the VehiclePosition whose tires are listed.
     */
    public static final String VEHICLE_INTENT_EXTRA = "VEHICLE_INTENT_EXTRA";

    /**
     * Stays null when the extra, the vehicle or its tire info is missing; the list fragment then
     * shows its no-data text.
     */
    private TireInfo vehicleTireInfo = null;
    private VehiclePosition vehiclePosition = null;

    /**
     * Whether or not the activity is in two-pane mode.
     */
    private boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicletire_list);
        displayHomeAsUpIsEnabled();

        // Only the two-pane layout variant contains a detail container, so its presence decides
        // the mode used later by onItemSelected.
        if (findViewById(R.id.tire_detail_container) != null) {
            mTwoPane = true;
            TireListFragment tireListFragment = ((TireListFragment) getSupportFragmentManager().findFragmentById(R.id.tire_list));
            // Single choice mode keeps the tapped row marked while its details are shown beside
            // the list.
            tireListFragment.setActivateOnItemClick(true);
            if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }


        // Tire info is copied only when both the vehicle position and its tire info are present.
        if (getIntent().hasExtra(VEHICLE_INTENT_EXTRA)) {
            vehiclePosition = getIntent().getParcelableExtra(VEHICLE_INTENT_EXTRA);
            if (vehiclePosition != null)
                if (vehiclePosition.getTireInfo() != null) {
                    vehicleTireInfo = vehiclePosition.getTireInfo();
                }
        }

        if (vehiclePosition != null && vehiclePosition.getVehicle() != null) {
            setTitle(MessageFormat.format(getString(R.string.tireTitle), vehiclePosition.getVehicle().getName()));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        DisplayOnHelper.setDisplayOn(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public TireInfo getVehicleTireInfo() {
        return this.vehicleTireInfo;
    }

    @Override
    public void onItemSelected(TireState tire) {
        // In two-pane mode, replace swaps out any earlier detail fragment rather than stacking a
        // new one. In single-pane mode the tire goes under TIRE_INFO, and the vehicle goes along
        // so the detail screen can title itself with the vehicle name.
        if (mTwoPane) {
            TireDetailFragment fragment = TireDetailFragment.newInstance(tire);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tire_detail_container, fragment)
                    .commit();
        } else {
            Intent detailIntent = new Intent(this, TireDetailActivity.class);
            detailIntent.putExtra(TireDetailFragment.TIRE_INFO, tire);
            detailIntent.putExtra(TireDetailActivity.TIRES_EXTRA_NAME, this.vehiclePosition);
            startActivity(detailIntent);
        }
    }
}
