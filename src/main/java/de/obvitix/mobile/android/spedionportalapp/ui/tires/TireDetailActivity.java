/*
 * Shows the detail screen for one tire when the tire list runs in single-pane mode. The TireState
 * comes from the intent under TireDetailFragment.TIRE_INFO and is handed to a TireDetailFragment
 * placed in the detail container. The optional VehiclePosition extra only supplies the vehicle
 * name for the title.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;

import java.text.MessageFormat;

public class TireDetailActivity extends AbstractObvitixPortalAppToolbarActivity {

    /**
     * Intent key for the VehiclePosition that TireListActivity passes along with the selected
     * tire.
     */
    public static String TIRES_EXTRA_NAME = "TIRES_EXTRA_NAME";

    private VehiclePosition vehiclePosition = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_detail);
        displayHomeAsUpIsEnabled();

        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores the existing one and a second add would stack another copy in the container.
        if (savedInstanceState == null) {
            TireState tireInfo = getIntent().getParcelableExtra(TireDetailFragment.TIRE_INFO);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tire_detail_container, TireDetailFragment.newInstance(tireInfo))
                    .commit();
        }

        if (getIntent().hasExtra(TIRES_EXTRA_NAME)) {
            vehiclePosition = getIntent().getParcelableExtra(TIRES_EXTRA_NAME);
        }

        // The title is replaced only when a vehicle is known; otherwise the activity keeps its
        // default title.
        if (vehiclePosition != null && vehiclePosition.getVehicle() != null) {
            setTitle(MessageFormat.format(getString(R.string.tireDetailsTitle), vehiclePosition.getVehicle().getName()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation reports RESULT_OK and closes this screen, and the event is still passed to
        // the superclass, whose return value is returned.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up whichever fragment currently occupies the detail container and casts it to
     * TireDetailFragment.
     */
    private TireDetailFragment getFragment() {
        return (TireDetailFragment) getSupportFragmentManager().findFragmentById(R.id.tire_detail_container);
    }

}
