/*
 * Shows the user's vehicle groups in an action-bar dropdown, with a vehicle list fragment and a
 * map fragment; phones switch between the list and the map, and tablets also show a detail pane.
 * reloadInformationFromService requests the group list, whose answer arrives as a sticky EventBus
 * event. That handler fills the dropdown, restores the user's saved group and requests vehicle
 * positions for the selected group. Network errors arrive as events too; they set a flag that
 * decides whether the empty list shows loading text or a reload button. A handler reschedules
 * automatic refreshes between onResume and onPause, and search, sort, map type, group, map
 * visibility and error state survive recreation through the saved-instance bundle.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.info.AppInfoHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOAnalysisResultList;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAInfo;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAPlannedRouteInfo;
import de.obvitix.mobile.android.spedionportalapp.model.event.RefreshVehiclePositions;
import de.obvitix.mobile.android.spedionportalapp.model.event.ResetSelectedVehicleEvent;
import de.obvitix.mobile.android.spedionportalapp.model.group.UserAndGroup;
import de.obvitix.mobile.android.spedionportalapp.model.systemstatus.SystemStatusResponse;
import de.obvitix.mobile.android.spedionportalapp.model.systemstatus.SystemStatusResponseLoader;
import de.obvitix.mobile.android.spedionportalapp.model.tour.TourCountInfoResult;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionResponse;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.login.IFCMCallback;
import de.obvitix.mobile.android.spedionportalapp.ui.map.VehicleMapFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractObvitixPortalAppNavDrawerEventBusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleGroupWithPullingUnitsResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.systemstatus.SystemStatusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleNaviInfosFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.device.NotificationHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity representing a list of Vehicles. On large screens (two-pane mode)
 * the list and the vehicle details are shown side by side; otherwise the list
 * can be toggled with the map.
 * <p/>
 * The list of items is a {@link VehicleListFragment}.
 * <p/>
 * This activity also implements the required
 * {@link VehicleListFragment.Callbacks} interface to listen for item selections.
 */
public class VehicleListActivity extends AbstractObvitixPortalAppNavDrawerEventBusActivity implements VehicleListFragment.Callbacks,
        ActionBar.OnNavigationListener,
        VehicleNaviInfosFragment.Callbacks, SwipeRefreshLayout.OnRefreshListener, IFCMCallback {
    /**
     * Bundle keys: onSaveInstanceState writes the UI state under them and onCreate reads it back.
     */
    private static final String SEARCH_STRING = "SearchString";
    public static final String SELECTED_GROUP = "SELECTED_GROUP";
    public static final String SELECTED_MAP_TYPE = "SELECTED_MAP_TYPE";
    private static final String SELECTED_VEHICLEGROUP = "SELECTED_VEHICLEGROUP";
    private static final String SELECTED_ORDER = "SELECTED_ORDER";
    private static final String IS_MAP_VISIBLE_IN_SINGLE_MODE = "IS_MAP_VISIBLE_IN_SINGLE_MODE";
    public static final String SELECTED_VEHICLE_ID = "SELECTED_VEHICLE_ID";
    /**
     * Intent extra holding an int vehicle id; onCreate selects that vehicle in the list and then
     * removes the extra.
     */
    public static final String PRESELECTED_VEHICLE = "PRESELECTED_VEHICLE";

    private static final String NETWORK_ERROR = "NETWORK_ERROR";

    /**
     * True only when the inflated layout contains vehicle_detail_container, which onCreate checks.
     */
    private boolean mTwoPane;

    /**
     * Null until onCreateOptionsMenu runs; setRefreshActionButtonState and the system status
     * handler skip their menu work while it is null.
     */
    private Menu optionsMenu;

    /**
     * Dropdown entry whose positions are requested; null until groups arrive or a saved state
     * restores it, and stored per user through saveGroupName.
     */
    private String selectedGroupName;

    /**
     * Backs the action-bar dropdown; it is refilled from each VehicleGroupWithVehiclesResponse.
     */
    private ArrayAdapter<String> vehicleGroupAdapter;

    protected TextView emptyListTextView;

    protected Button reloadButton;

    CustomSwipeRefreshLayout swipeRefresh;

    /**
     * Set by a RequestNetworkError and cleared by a successful group response or the reload
     * button; while set, starting a refresh shows the no-data screen instead of the loading text.
     */
    private boolean networkErrorFlag = false;

    /**
     * On a phone, back first switches from the map to the list and only finishes from the list; on
     * a tablet, back first hides an open detail pane.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!mTwoPane) {
                if (isMapVisible) {
                    setMapInvisible(optionsMenu.findItem(R.id.action_show_map));
                } else {
                    finish();
                }
            } else {
                if (findViewById(R.id.vehicle_detail_container).getVisibility() == View.VISIBLE) {
                    resetDetailView(true);
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Reloads and then calls initAutomaticRefresh, which posts this runnable again, so refreshes
     * repeat at the configured interval until onPause removes it.
     */
    private Runnable automaticRefreshRunnable = () -> {
        reloadInformationFromService(getApplicationContext());
        initAutomaticRefresh();
    };

    private Handler handler = new Handler();

    /**
     * The first onNavigationItemSelected call only records and stores the group, because the group
     * response handler already requests positions; later selections also reset the detail pane and
     * reload positions.
     */
    private boolean isFirstLoadOfGroupAdapter = true;

    /**
     * Initializes (or reinitializes) the automatic refresh-cycle
     */
    public void initAutomaticRefresh() {
        // Posts a single delayed run; the repeating comes from automaticRefreshRunnable calling
        // this method again.
        if (PrefsHelper.readBoolean(this, Prefs.AUTOMATIC_REFRESH_ENABLED)) {
            LogEx.v("Automatic Refresh enabled");
            handler.postDelayed(automaticRefreshRunnable, AppConstants.AUTOMATIC_REFRESH_INTERVALL);
        } else {
            LogEx.v("Automatic Refresh disabled");
        }
    }

    // Remember for onSaveInstance
    private String searchString = null;

    /**
     * Both hold menu item ids of the chosen sort order and map type, with 0 meaning none was
     * chosen; they are reapplied on recreation.
     */
    private int selectedOrder = 0;
    private int selectedMapType = 0;
    /**
     * On a phone, true while the map container con1 is shown instead of the list container con2;
     * two-pane mode starts it as true.
     */
    private boolean isMapVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogEx.v("GoBackTest 3");
        super.onCreate(savedInstanceState);

        reloadButton = (Button) findViewById(R.id.bttReload);
        emptyListTextView = (TextView) findViewById(R.id.empty_text);

        swipeRefresh = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Lets the swipe layout check the list fragment's list view for scroll position.
        swipeRefresh.setListView(getList().getListView());
        swipeRefresh.setOnRefreshListener(this);

        vehicleGroupAdapter = new ArrayAdapter<>(this, R.layout.actionbar_dropdown);
        vehicleGroupAdapter.setDropDownViewResource(R.layout.actionbar_dropdown_list_item);

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // List navigation turns the action bar title area into a dropdown fed by
            // vehicleGroupAdapter, and selections go to onNavigationItemSelected.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(vehicleGroupAdapter, this);
        }

        if (findViewById(R.id.vehicle_detail_container) != null) {
            // The detail container view is only present in the
            // large-screen layouts. If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
            // Default visible setting for tablet mode is set to true so we can toggle it.
            isMapVisible = true;
            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            ((VehicleListFragment) getSupportFragmentManager().findFragmentById(
                    R.id.vehicle_list)).setActivateOnItemClick(true);
        }

        // A restored activity does not request data here; onResume reloads when a group name was
        // restored. Sort and map type go to the fragments now, while the menu checks are restored
        // in onCreateOptionsMenu.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString(SEARCH_STRING, null);
            selectedOrder = savedInstanceState.getInt(SELECTED_ORDER);
            selectedMapType = savedInstanceState.getInt(SELECTED_MAP_TYPE);
            selectedGroupName = savedInstanceState.getString(SELECTED_VEHICLEGROUP);
            isMapVisible = savedInstanceState.getBoolean(IS_MAP_VISIBLE_IN_SINGLE_MODE);
            if (selectedOrder != 0) {
                sort(selectedOrder);
            }

            if (selectedMapType != 0) {
                setMapType(selectedMapType);
            }
            networkErrorFlag = savedInstanceState.getBoolean(NETWORK_ERROR);
        } else {
            // A fresh start requests the groups at once; the answer arrives via
            // onMessageEvent(VehicleGroupWithVehiclesResponse).
            reloadInformationFromService(this);
        }

        // EventBus delivers any cached sticky events, such as an earlier group list or system
        // status, to the sticky subscribers during registration.
        EventBus.getDefault().register(this);

        if (savedInstanceState == null) {
            // The device id and app version are reported only on a fresh start, not on recreation.
            sendAccountInformation();
        }
        LogEx.v("GoBackTest 4");

        if (getIntent() != null && getIntent().hasExtra(PRESELECTED_VEHICLE)) {
            ((VehicleListFragment) getSupportFragmentManager().findFragmentById(
                    R.id.vehicle_list)).selectVehicle(getIntent().getIntExtra(PRESELECTED_VEHICLE, -1));
            // Removing the extra keeps a later recreation with the same intent from selecting the
            // vehicle again.
            getIntent().removeExtra(PRESELECTED_VEHICLE);
        }

    }

    @Override
    protected void onDestroy() {
        LogEx.v("GoBackTest");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Until any group is loaded, the refresh indicator and the loading text are shown.
        if (vehicleGroupAdapter == null || vehicleGroupAdapter.isEmpty()) {
            setRefreshActionButtonState(true);
        }
        // Started here and stopped in both onPause and onStop.
        SystemStatusResponseLoader.startSystemStatusCheck(this);

        // This activity is the FCM callback; only onTaskNotSuccessful reacts, by showing a retry
        // notification.
        NotificationHelper.getInstance().startFCM(this, null, null, this);
    }

    /**
     * Sends a PUT to the User endpoint with the device unique id and app version as query
     * parameters; the response is only logged and no error listener is given.
     */
    private void sendAccountInformation() {
        LogEx.v("getDeviceUniqueId - " + AppInfoHelper.getDeviceUniqueId(this));
        String uri = UriBuilder.Create().appendPath("User").
                appendQueryParameter("uniqueId", AppInfoHelper.getDeviceUniqueId(this)).
                appendQueryParameter("appVersion", AppInfoHelper.getAppVersion(this)).toString();

        GsonRequestWithTokenAuth userReq = new GsonRequestWithTokenAuth<>(
                uri,
                Request.Method.PUT,
                null, null,
                response -> LogEx.v("onResponse"),
                null);
        ObvitixPortalApplication.getInstance().addToRequestQueue(userReq);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SEARCH_STRING, searchString);
        outState.putInt(SELECTED_ORDER, selectedOrder);
        outState.putInt(SELECTED_MAP_TYPE, selectedMapType);
        outState.putString(SELECTED_VEHICLEGROUP, selectedGroupName);
        outState.putBoolean(IS_MAP_VISIBLE_IN_SINGLE_MODE, isMapVisible);
        outState.putBoolean(NETWORK_ERROR, networkErrorFlag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SystemStatusResponseLoader.stopSystemStatusCheck();
    }

    /**
     * Hide the detail user interface elements of a vehicle (details and route information) for tablet layout.
     */
    private void resetDetailView(boolean resetMap) {
        // Only acts in two-pane mode: hides the detail pane, clears the list selection and
        // broadcasts ResetSelectedVehicleEvent. With resetMap, the event is posted again on a
        // later main-loop pass, and only if the map fragment exists then.
        if (mTwoPane) {
            findViewById(R.id.vehicle_detail_container).setVisibility(View.GONE);
            VehicleListFragment list = getList();
            if (list != null) {
                list.resetSelection();
            }
            EventBus.getDefault().post(new ResetSelectedVehicleEvent());
            if (resetMap) {
                handler.post(() -> {
                    if (getMap() != null) {
                        EventBus.getDefault().post(new ResetSelectedVehicleEvent());
                    }
                });
            }
        }
    }

    /**
     * @return name of currently selected vehicle group, null when no group is yet selected
     */
    public String getSelectedGroupName() {
        return selectedGroupName;
    }

    /**
     * @return menu item id of the chosen map type, 0 when none was chosen
     */
    public int getSelectedMapType() {
        return selectedMapType;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vehicle_position, menu);

        optionsMenu = menu;

        MenuItem showMapItem = menu.findItem(R.id.action_show_map);
        // The list/map toggle is only offered on phones; tablets show both at once.
        if (!mTwoPane) {
            showMapItem.setVisible(true);
        }

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not launch a
                // search intent; filtering already happens as the user types.
                hideKeyboard(searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogEx.v("Search:" + newText);
                // The list is filtered on every keystroke, and the text is kept for
                // onSaveInstanceState; returning false leaves SearchView's default handling in
                // place.
                searchString = newText;
                VehicleListFragment list = (VehicleListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.vehicle_list);
                if (list != null) {
                    list.search(newText);
                }
                return false;
            }
        });

        searchView.setQueryHint(getResources().getString(R.string.search));
        // Restores a saved query; setting the text runs onQueryTextChange, which filters the list
        // again, and submitting hides the keyboard.
        if (searchString != null && searchString.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchString, true);
        }

        // selectedOrder and selectedMapType are menu item ids, so findItem can check them
        // directly.
        if (selectedOrder != 0) {
            optionsMenu.findItem(selectedOrder).setChecked(true);
        }

        if (selectedMapType != 0) {
            optionsMenu.findItem(selectedMapType).setChecked(true);
        }

        // Reapplies a restored map view on a phone, which also swaps the toggle's icon and title.
        if (!mTwoPane && isMapVisible) {
            setMapVisible(optionsMenu.findItem(R.id.action_show_map));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        // When the given dropdown item is selected, show its contents in the
        // container view.

        String groupName = vehicleGroupAdapter.getItem(position);

        // When the group changes, the cached positions, drive and rest times and tour counts of the
        // previous group are dropped, so that later subscribers do not get them as sticky data.
        if (selectedGroupName == null || !selectedGroupName.equals(groupName)) {
            EventBus.getDefault().removeStickyEvent(VehiclePositionResponse.class);
            EventBus.getDefault().removeStickyEvent(DTCOAnalysisResultList.class);
            EventBus.getDefault().removeStickyEvent(TourCountInfoResult.class);
        }

        selectedGroupName = groupName;
        // Stores the choice for the current user so that setSavedGroupNavigation can restore it
        // after the next group load.
        saveGroupName(this, selectedGroupName);

        if (!isFirstLoadOfGroupAdapter) {
            resetDetailView(false);
            setRefreshActionButtonState(true);
            // Cancels queued requests tagged "VehiclePositionResponse" before asking for the new
            // group's positions.
            ObvitixPortalApplication.getInstance().cancelPendingRequests(r -> r.getTag().equals("VehiclePositionResponse"));
            // Publishes the cached positions for the group and requests new ones when the cached
            // response is older than RENEW_TIME_MS.
            VehiclePositionResponse.publishLastResponseAndRenewIfOlderThan(
                    getApplicationContext(),
                    selectedGroupName,
                    VehiclePositionResponse.RENEW_TIME_MS);
        }
        isFirstLoadOfGroupAdapter = false;

        return true;
    }

    /**
     * Pairs the group name with the loaded user's id and stores it; nothing is stored when no user
     * is loaded.
     */
    public void saveGroupName(ContextWrapper context, String groupName) {
        User user = User.load(this);
        if (user != null) {
            new UserAndGroup(user.getId(), groupName).saveGroup(this);
        }
    }

    public UserAndGroup getSavedGroupName(ContextWrapper context) {
        return new UserAndGroup().getSavedGroup(this);
    }

    /**
     * Restores the stored group only when it belongs to the current user. Example: the stored
     * group sits at index 2, so selectedGroupName is set and item 2 is selected; if the name is no
     * longer listed, item 0 is selected and selectedGroupName stays unchanged. With no stored
     * group or a different user, nothing is selected here.
     */
    private void setSavedGroupNavigation() {

        UserAndGroup savedGroup = getSavedGroupName(this);
        User user = User.load(this);

        if (savedGroup != null && user != null && savedGroup.getUserId() == user.getId()) {

            int indexOfSavedGroup = vehicleGroupAdapter.getPosition(savedGroup.getGroupName());

            if (indexOfSavedGroup != -1) {
                selectedGroupName = savedGroup.getGroupName();
                getSupportActionBar().setSelectedNavigationItem(indexOfSavedGroup);
            } else {
                getSupportActionBar().setSelectedNavigationItem(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_refresh:
                reloadInformationFromService(getApplicationContext());
                return true;
            // All five sort items share one path: the item's id is both the checked menu entry and
            // the order passed to the list.
            case R.id.sort_vehicle:
            case R.id.sort_driver:
            case R.id.sort_address:
            case R.id.sort_activity:
            case R.id.sort_drive_and_rest_daily:
                checkSubMenuItem(item);
                sort(item.getItemId());
                return true;
            case R.id.action_system_status:
                startSystemStatusActivity();
                return true;
            case R.id.map_normal:
                checkSubMenuItem(item);
                setMapType(R.id.map_normal);
                return true;
            case R.id.map_satelite:
                checkSubMenuItem(item);
                setMapType(R.id.map_satelite);
                return true;
            case R.id.map_with_traffic:
                checkSubMenuItem(item);
                setMapType(R.id.map_with_traffic);
                return true;
            // Toggles the phone view between map and list; on tablets the item stays hidden.
            case R.id.action_show_map:
                if (!isMapVisible) {
                    setMapVisible(item);
                } else {
                    setMapInvisible(item);
                }

                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the list container con2 and hides the map container con1; the menu item then offers to
     * show the map again.
     */
    private void setMapInvisible(MenuItem item) {
        View con1View = findViewById(R.id.con1);
        View con2View = findViewById(R.id.con2);
        isMapVisible = false;
        con1View.setVisibility(View.GONE);
        con2View.setVisibility(View.VISIBLE);
        item.setIcon(R.drawable.ic_globe_menu);
        item.setTitle(R.string.show_map);
    }

    private void setMapVisible(MenuItem item) {
        View con1View = findViewById(R.id.con1);
        View con2View = findViewById(R.id.con2);
        isMapVisible = true;
        con1View.setVisibility(View.VISIBLE);
        con2View.setVisibility(View.GONE);
        item.setIcon(R.drawable.ic_group_menu);
        item.setTitle(R.string.show_list);

        // Clears any vehicle selection when the map is brought up.
        EventBus.getDefault().post(new ResetSelectedVehicleEvent());
    }


    private void sort(int sortOrder) {
        // Stored even when the list fragment is missing, so it is saved and reapplied later.
        selectedOrder = sortOrder;
        VehicleListFragment list = getList();
        if (list != null) {
            list.sort(sortOrder);
        }
    }

    private void setMapType(int menuId) {
        selectedMapType = menuId;
        getMap().setMapType(menuId);
    }

    protected VehicleListFragment getList() {
        return (VehicleListFragment) getSupportFragmentManager().findFragmentById(R.id.vehicle_list);
    }

    protected VehicleMapFragment getMap() {
        return (VehicleMapFragment) getSupportFragmentManager().findFragmentById(R.id.vehicle_map_fragment);
    }

    protected VehicleDetailFragment getDetails() {
        return (VehicleDetailFragment) getSupportFragmentManager().findFragmentById(R.id.vehicle_detail_container);
    }

    protected void checkSubMenuItem(MenuItem item) {
        // Flips the check state; callers check the item before applying the choice.
        item.setChecked(!item.isChecked());
    }

    /**
     * Also used by code outside this class through the override. The action-bar spinner and swipe
     * state change only once the menu exists. Empty-view text: refreshing without error shows
     * loading, while refreshing after an error or finishing shows no data and the reload button.
     */
    @Override
    public void setRefreshActionButtonState(final boolean refreshing) {

        if (optionsMenu != null) {
            swipeRefresh.setRefreshing(refreshing);
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }


        if (refreshing) {
            if (networkErrorFlag) {
                setNoDataScreen();
            } else {
                setLoadingScreen();
            }
        } else {
            setNoDataScreen();
        }
    }

    @Override
    public void onShowEta(VehiclePosition vPos, ETAInfo etaInfo) {
        // The three ETA callbacks from the detail fragment are forwarded straight to the map
        // fragment.
        getMap().onShowEta(vPos, etaInfo);
    }

    @Override
    public void onShowEtaPlannedRoute(ETAPlannedRouteInfo routeInfo) {
        getMap().onShowEtaPlannedRoute(routeInfo);
    }

    @Override
    public void onRemoveEta(VehiclePosition vPos) {
        getMap().onRemoveEta(vPos);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first start onCreate has already requested the groups, and selectedGroupName is
        // still null, so no second request is made here.
        if (selectedGroupName != null) {
            reloadInformationFromService(getApplicationContext());
        }
        // Rescheduled on every resume; onPause removes the pending run.
        initAutomaticRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result for this request code reloads the groups, whatever resultCode is.
        if (requestCode == REQUEST_SHOULD_RELOAD_GROUPS) {
            reloadInformationFromService(getApplicationContext());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sticky, so the last group list is also delivered when this activity registers, and the
     * dropdown can be filled from cache before a new request answers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleGroupWithVehiclesResponse result) {
        networkErrorFlag = false;

        if (vehicleGroupAdapter == null)
            return;

        // clear notifies once; notifications are then off during the adds, and
        // notifyDataSetChanged at the end turns them back on, so the dropdown redraws once.
        vehicleGroupAdapter.clear();
        vehicleGroupAdapter.setNotifyOnChange(false);

        for (NamedEntityGroup group : result) {
            vehicleGroupAdapter.add(group.getName());
        }
        // Runs before the fallback below, so a stored group for the current user wins over the
        // first entry.
        setSavedGroupNavigation();
        // Without a saved group the list shows the first entry, so its positions are requested.
        if (selectedGroupName == null && !vehicleGroupAdapter.isEmpty()) {
            selectedGroupName = vehicleGroupAdapter.getItem(0);
        }

        ObvitixPortalApplication.getInstance().cancelPendingRequests(r -> r.getTag().equals("VehiclePositionResponse"));

        // With an empty group list, selectedGroupName may still be null when it is passed here.
        VehiclePositionResponse.publishLastResponseAndRenewIfOlderThan(
                getApplicationContext(),
                selectedGroupName,
                VehiclePositionResponse.RENEW_TIME_MS);
        vehicleGroupAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError error) {
        LogEx.v("onErrorResponse");
        networkErrorFlag = true;
        setRefreshActionButtonState(false);
        if (emptyListTextView != null) {
            setNoDataScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemStatusResponseLoader.stopSystemStatusCheck();
        // Removes the pending automatic refresh so no reload runs while the activity is paused.
        handler.removeCallbacks(automaticRefreshRunnable);
    }

    private void hideKeyboard(View searchview) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchview.getWindowToken(), 0);
    }

    @Override
    public void onVehicleListFiltered(ArrayList<VehiclePosition> vehicles) {
        VehicleMapFragment map = getMap();
        if (map != null) {
            // Filter results
            map.onVehicleListFiltered(vehicles);
        }
    }

    /**
     * Shows the system status menu item while the status is down, unless demo mode is enabled; a
     * null or healthy status hides it. Before the menu exists, the event changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SystemStatusResponse response) {

        LogEx.v("Perflog: response");
        LogEx.v("onResponse");
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.action_system_status);
            if (response != null && response.isStatusDown()) {
                LogEx.v("System status is DOWN: " + response.page.status);
                if (!AppConstants.DEMO_MODE_ENABLED) {
                    item.setVisible(true);
                    return;
                }
            }
            LogEx.v("System status is OK: ");
            item.setVisible(false);
        }
    }

    private void startSystemStatusActivity() {
        Intent mainIntent = new Intent(this, SystemStatusActivity.class);
        startActivity(mainIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshVehiclePositions event) {
        LogEx.v("RefreshVehiclePositions");
        reloadInformationFromService(this);
    }

    @Override
    protected int getActivtiyLayout() {
        return R.layout.activity_vehicle_list;
    }

    @Override
    protected void onVehicleGroupEditActivityFinished() {
        // Drops the cached group lists so no subscriber receives the lists from before the edit as
        // sticky data while the new request is running.
        EventBus.getDefault().removeStickyEvent(VehicleGroupWithPullingUnitsResponse.class);
        EventBus.getDefault().removeStickyEvent(VehicleGroupWithVehiclesResponse.class);
        reloadInformationFromService(getApplicationContext());
    }


    /**
     * First link of the load chain: show refreshing and request groups; the group response handler
     * then requests positions for the selected group.
     */
    private void reloadInformationFromService(Context context) {
        setRefreshActionButtonState(true);
        VehicleGroupWithVehiclesResponse.request(context);
    }

    public static void startActivity(Activity activity) {
        startActivity(activity, null);
    }

    public static void startActivity(Activity activity, Intent intent) {
        // A caller-supplied intent is used as given; otherwise a plain intent for this activity is
        // built.
        activity.startActivity(intent == null ? new Intent(activity, VehicleListActivity.class) : intent);
    }

    /**
     * Loading state: the empty view shows loading text and the reload button is hidden.
     */
    private void setLoadingScreen() {
        if (emptyListTextView != null) {
            emptyListTextView.setText(R.string.loading);
        }
        if (reloadButton != null) {
            reloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Also stops the swipe spinner, because this screen is shown whenever a refresh has ended or
     * failed.
     */
    private void setNoDataScreen() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (emptyListTextView != null) {
            emptyListTextView.setText(R.string.no_data_available);
        }
        if (reloadButton != null) {
            reloadButton.setVisibility(View.VISIBLE);
        }
    }

    public void onReloadClick(View v) {
        // Clearing the error flag first lets setRefreshActionButtonState show the loading text
        // instead of the no-data screen.
        networkErrorFlag = false;
        setLoadingScreen();
        reloadInformationFromService(this);
    }

    @Override
    public void onRefresh() {
        reloadInformationFromService(getApplicationContext());
    }

    @Override
    public void onTaskComplete() {

    }

    @Override
    public void onFailureRegisteringToken(VolleyError error) {

    }

    @Override
    public void onTaskNotSuccessful() {
        NotificationHelper.showRetryFCMNotification(this);
    }
}
