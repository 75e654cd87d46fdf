/*
 * Hosts the vehicle detail screen. On first creation it adds a VehicleDetailFragment built from
 * the intent's position extra, then restores the chosen map type and reads the selected vehicle id
 * and group from the intent. While resumed it asks for fresh vehicle positions for the group and,
 * if the automatic-refresh preference is on, reschedules itself through a Handler until onPause
 * removes the pending runnable. Each incoming VehiclePositionResponse is scanned for the selected
 * vehicle, and its position is republished as a sticky NavInfoSelectedVehicle for the fragment.
 * Map-type menu choices and ETA callbacks from the navigation page are forwarded to the
 * VehicleMapFragment in the layout.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAInfo;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAPlannedRouteInfo;
import de.obvitix.mobile.android.spedionportalapp.model.event.ResetSelectedVehicleEvent;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionResponse;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.map.VehicleMapFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleNaviInfosFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleDetailActivity extends EventBusActivity implements VehicleNaviInfosFragment.Callbacks {

    /**
     * 0 means no map type has been chosen; any other value is a menu item id (R.id.map_*), used
     * both for menu.findItem and for VehicleMapFragment.setMapType.
     */
    private int selectedMapType = 0;
    /**
     * Compared against String.valueOf of each vehicle's id, so a vehicle id 42 matches "42"; while
     * null, no position is republished and the refresh runnable does not reschedule itself.
     */
    private String selectedVehicleId;
    /**
     * Group whose positions are renewed; when null, onResume skips the immediate renewal.
     */
    private String selectedGroup;

    /**
     * Leaving posts a reset and removes the sticky NavInfoSelectedVehicle before finishing, so a
     * later subscriber does not receive the old selection.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            EventBus.getDefault().post(new ResetSelectedVehicleEvent());
            EventBus.getDefault().removeStickyEvent(NavInfoSelectedVehicle.class);
            finish();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        displayHomeAsUpIsEnabled();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putParcelable(VehicleDetailFragment.VEHICLE_POSITON_DATA,
                    getIntent().getParcelableExtra(VehicleDetailFragment.VEHICLE_POSITON_DATA));
            VehicleDetailFragment fragment = new VehicleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vehicle_detail_container, fragment).commit();
            // On first creation the map type comes from the intent; after recreation it comes from
            // the bundle written in onSaveInstanceState under the same key.
            this.selectedMapType = getIntent().getIntExtra("SELECTED_MAP_TYPE", 0);
        } else {
            this.selectedMapType = savedInstanceState.getInt("SELECTED_MAP_TYPE");
        }

        if (selectedMapType != 0) {
            // setMapType needs the map fragment to be present in the inflated layout, because
            // getMap looks it up by id and the result is used without a null check.
            setMapType(selectedMapType);
        }

        // Id and group are read from the intent on every creation, including recreation, because
        // they are not put into the saved state.
        if (getIntent().hasExtra("SELECTED_VEHICLE_ID")) {
            selectedVehicleId = getIntent().getExtras().getString("SELECTED_VEHICLE_ID");
        }

        if (getIntent().hasExtra("SELECTED_GROUP")) {
            selectedGroup = getIntent().getExtras().getString("SELECTED_GROUP");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogEx.v("GoBackTest 2");
    }

    /**
     * Runs on the main thread. For every position whose vehicle id matches, a sticky
     * NavInfoSelectedVehicle is posted, but only while something subscribes to it; sticky delivery
     * lets a subscriber that registers later still get the latest match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehiclePositionResponse response) {
        // only on valid selection
        if (selectedVehicleId != null) {
            for (VehiclePosition vehiclePosition : response) {
                // find selected vehicle
                if (vehiclePosition != null && vehiclePosition.getVehicle() != null
                        && String.valueOf(vehiclePosition.getVehicle().getId()).equals(selectedVehicleId)) {
                    if (EventBus.getDefault().hasSubscriberForEvent(NavInfoSelectedVehicle.class)) {
                        // read updated
                        final NavInfoSelectedVehicle navInfoSelectedVehicle = new NavInfoSelectedVehicle(vehiclePosition);
                        EventBus.getDefault().postSticky(navInfoSelectedVehicle);
                    }
                }
            }
        }
    }

    /**
     * Overridden empty so the base activity shows no refresh indicator on this screen.
     */
    @Override
    protected void setRefreshActionButtonState(final boolean refreshing) {
        // no refreshing here
    }

    /**
     * Created during construction of the activity, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * One refresh tick: cancel queued position requests tagged with VehiclePositionResponse's
     * simple name so they do not pile up, ask for a renewal if the last response is older than
     * RENEW_TIME_MS, then schedule the next tick, which forms a loop.
     */
    private Runnable automaticRefreshRunnable = () -> {
        // clear old responses
        ObvitixPortalApplication.getInstance().cancelPendingRequests(request -> request.getTag().equals(VehiclePositionResponse.class.getSimpleName()));
        if (selectedVehicleId != null) {
            VehiclePositionResponse.publishLastResponseAndRenewIfOlderThan(getApplicationContext(), selectedGroup, VehiclePositionResponse.RENEW_TIME_MS);
            initAutomaticRefresh();
        }
    };

    /**
     * The preference is read again on every call, so switching automatic refresh off ends the loop
     * at the next tick without removing anything.
     */
    public void initAutomaticRefresh() {
        boolean bAutoRefresh = PrefsHelper.readBoolean(getApplicationContext(), Prefs.AUTOMATIC_REFRESH_ENABLED);
        if (bAutoRefresh) {
            LogEx.v("Automatic Refresh enabled");
            handler.postDelayed(automaticRefreshRunnable, AppConstants.AUTOMATIC_REFRESH_INTERVALL);
        } else {
            LogEx.v("Automatic Refresh disabled");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore the map type and onCreateOptionsMenu can check the
        // matching item after rotation.
        outState.putInt("SELECTED_MAP_TYPE", selectedMapType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vehicle_position_detail, menu);

        // Marks the restored map type as checked; this relies on selectedMapType being an item id
        // inside R.menu.vehicle_position_detail.
        if (selectedMapType != 0) {
            MenuItem item = menu.findItem(selectedMapType);
            item.setChecked(true);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the sticky VehiclePosition and the pending refresh so no request runs while the
        // screen is hidden; onResume restarts the loop.
        EventBus.getDefault().removeStickyEvent(VehiclePosition.class);
        handler.removeCallbacks(automaticRefreshRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renews immediately on every resume, cancelling stale requests first, instead of waiting
        // one full interval for the first tick.
        if (selectedGroup != null) {
            LogEx.d("renew");
            // clear old responses
            ObvitixPortalApplication.getInstance().cancelPendingRequests(request -> request.getTag().equals(VehiclePositionResponse.class.getSimpleName()));
            VehiclePositionResponse.publishLastResponseAndRenewIfOlderThan(getApplicationContext(), selectedGroup, VehiclePositionResponse.RENEW_TIME_MS);
        }
        initAutomaticRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation reuses the back callback, so it also posts the reset and clears the
            // sticky selection before finishing.
            backPressedCallback.handleOnBackPressed();
            return true;
        } else if (itemId == R.id.map_normal) {
            checkSubMenuItem(item);
            setMapType(R.id.map_normal);
            return true;
        } else if (itemId == R.id.map_satelite) {
            checkSubMenuItem(item);
            setMapType(R.id.map_satelite);
            return true;
        } else if (itemId == R.id.map_with_traffic) {
            checkSubMenuItem(item);
            setMapType(R.id.map_with_traffic);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips the item's own checked flag; it does not change any other item in the menu.
     */
    protected void checkSubMenuItem(MenuItem subMenuItem) {
        if (subMenuItem.isChecked()) {
            subMenuItem.setChecked(false);
        } else {
            subMenuItem.setChecked(true);
        }
    }

    /**
     * Stores the type first, so a later save or menu rebuild reflects it, then applies it to the
     * map fragment.
     */
    private void setMapType(int mapType) {
        selectedMapType = mapType;
        VehicleMapFragment vehicleMapFragment = getMap();
        vehicleMapFragment.setMapType(mapType);
    }

    protected VehicleMapFragment getMap() {
        return (VehicleMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.vehicle_map_fragment);
    }

    /**
     * ETA requests from the navigation page are drawn on the map fragment; this and the two
     * callbacks below only forward to it.
     */
    @Override
    public void onShowEta(VehiclePosition currentPosition, ETAInfo eTAInfo) {
        getMap().onShowEta(currentPosition, eTAInfo);
    }

    @Override
    public void onShowEtaPlannedRoute(ETAPlannedRouteInfo etaPlannedRouteInfo) {
        getMap().onShowEtaPlannedRoute(etaPlannedRouteInfo);
    }

    @Override
    public void onRemoveEta(VehiclePosition currentPosition) {
        getMap().onRemoveEta(currentPosition);
    }
}
