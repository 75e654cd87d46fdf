/*
 * Minimal concrete map fragment with no setup of its own and default info windows; it provides the
 * base map to callers such as ChoosePositionFromMapActivity through getMap.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleMapFragment extends AbstractMapFragment {

    public SimpleMapFragment() {
    }

    @Override
    protected void onMapReady() {

    }

    @Override
    protected boolean useCustomInfoWindows() {
        return false;
    }

    /**
     * Receives VehiclePosition events from the EventBus on the main thread and ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehiclePosition position) {

    }
}
