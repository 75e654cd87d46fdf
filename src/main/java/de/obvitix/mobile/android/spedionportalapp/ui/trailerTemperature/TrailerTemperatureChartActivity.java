/*
 * Hosts the trailer temperature chart fragment under a toolbar with up navigation, and passes the
 * time span chosen in the period dialog on to it as a sticky EventBus event. The fragment is added
 * only on first creation. It reads the vehicle from this activity's intent under the extra key
 * declared here.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature;

import android.os.Bundle;

import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TimeSpanPickerDialogEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TrailerTemperatureChartActivity extends AbstractObvitixPortalAppToolbarActivity implements ObvitixTimePeriodDialogFragment.OnTimePeriodDialogListener {

    /**
     * Intent extra key under which the fragment looks up the Vehicle whose name goes into the
     * title.
     */
    public static final String TEMPERATURE_INTENT_EXTRA = "TEMPERATURE_INTENT_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_temperature_chart);
        displayHomeAsUpIsEnabled();
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // too would stack a second chart in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TrailerTemperatureChartFragment())
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTimePeriodChosen(Date from, Date to) {
        TimeSpanPickerDialogEvent event = new TimeSpanPickerDialogEvent(from, to);
        // Posting sticky keeps the event stored after delivery, so the fragment's
        // onCreateOptionsMenu can also fetch it later with getStickyEvent.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onTimePeriodBackClicked() {

    }

}
