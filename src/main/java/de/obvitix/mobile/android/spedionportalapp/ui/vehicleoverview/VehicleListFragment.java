/*
 * Shows the vehicles of a position response as a list, adds drive and rest time results, tire info
 * and tour counts to each entry, and turns a selection into a detail view, either in a second pane
 * or in a separate activity. A sticky VehiclePositionResponse refills the adapter, applies cached
 * drive-time and tire data, restores the selection and then requests fresh drive-time and tire
 * data. The drive-time handler then requests tour counts, and the tour count handler turns the
 * host's refresh indicator off. The adapter, the selected index, the driver and vehicle lookup
 * maps and the two caches are shared by the load methods and the event handlers. The host activity
 * must implement Callbacks, and the fragment listens on the bus from onViewCreated to
 * onDestroyView.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOAnalysisResultList;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.event.RefreshVehiclePositions;
import de.obvitix.mobile.android.spedionportalapp.model.event.ResetSelectedVehicleEvent;
import de.obvitix.mobile.android.spedionportalapp.model.event.VehicleSelectedEvent;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfoList;
import de.obvitix.mobile.android.spedionportalapp.model.tires.VehiclesTiresResponse;
import de.obvitix.mobile.android.spedionportalapp.model.tour.TourCountInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tour.TourCountInfoResult;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleMarkersBitmapCache;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionResponse;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleListFragment extends ListFragment {

    /**
     * Bundle key under which mActivatedPosition is saved and restored across state loss.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    public static final String TAG_VEHICLE_POSITION = "TAG_VEHICLE_POSITION";
    private static final String TAG_VEHICLE_DETAILS = "TAG_VEHICLE_DETAILS";
    /**
     * Driver id to the vehicle position that driver was last seen in, filled by
     * loadDriveAndRestData and read when drive and rest results arrive; a repeated driver id
     * overwrites the older entry.
     */
    private final HashMap<Integer, VehiclePosition> driverVehicleMap = new HashMap<>();
    /**
     * Vehicle id to vehicle position, filled by loadTireData and read when tire results arrive.
     */
    private final HashMap<Integer, VehiclePosition> vehicleMap = new HashMap<>();
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    /**
     * Id of the tapped vehicle as a string, passed to the detail activity as SELECTED_VEHICLE_ID.
     */
    private String vehicleListSelected;
    /**
     * Starts as the no-op callbacks so calls made before onAttach or after onDetach do nothing.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * Adapter index of the selected row, or INVALID_POSITION for none; it is only stored in
     * two-pane mode, where the list and the detail pane are shown together.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    private VehiclePosition selectedVehiclePosition;
    /**
     * Menu id handed to adapter.sort, kept so every data refresh re-sorts in the order the user
     * last chose.
     */
    private int sortOrder = R.id.sort_vehicle;
    /**
     * Last received vehicle list, kept so the drive-time handler can request tour counts for it.
     */
    private VehiclePositionResponse vehiclePositionResponse;
    /**
     * Last drive and rest result per driver id, applied to freshly received vehicles so rows show
     * known values before new results arrive.
     */
    private HashMap<Integer, DtcoAnalysisResult> driverLastDriveAndRestTimesCache = new HashMap<>();
    /**
     * Last tire info per vehicle id, used the same way as the drive-time cache.
     */
    private HashMap<Integer, TireInfo> tiresCache = new HashMap<>();
    private VehiclePositionAdapter adapter = null;
    /**
     * Vehicle id requested through selectVehicle before that vehicle was in the list; the next
     * position response that contains it selects it and clears this field.
     */
    private Integer preselectedVehicleId;
    /**
     * Runs after each filter pass and reports the rows now displayed to the host.
     */
    private Filter.FilterListener listFilterListner = new Filter.FilterListener() {
        public void onFilterComplete(int count) {
            LogEx.v("Filter Complete " + count);

            checkFilterResults();

        }
    };

    public VehicleListFragment() {
    }

    /**
     * No-op implementation used while no activity is attached.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onVehicleListFiltered(ArrayList<VehiclePosition> vehiclePositions) {
        }

        @Override
        public void setRefreshActionButtonState(boolean refreshing) {

        }
    };

    /**
     * The adapter is created once per fragment instance rather than per view, so its rows outlive
     * a recreated view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.v("GoBackTest " + this);

        adapter = new VehiclePositionAdapter(getActivity());

        adapter.setFilterListener(listFilterListner);


        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicle_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogEx.v("GoBackTest " + this);
        super.onViewCreated(view, savedInstanceState);
        // The bus throws if a subscriber registers twice, hence the check; registering delivers
        // the latest sticky position, drive-time and tire events at once, so the list fills as
        // soon as the view exists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        LogEx.v("GoBackTest " + this);
        // Paired with the registration in onViewCreated, so no events reach a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogEx.v("GoBackTest 5 - " + mActivatedPosition);
        // save selection
        outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogEx.v("GoBackTest " + this);
        // Only the two-pane layout restores the saved row; in single-pane mode the details live in
        // another activity, so the selection is cleared.
        if (isTwoPane()) {
            if (savedInstanceState != null
                    && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
                // Restore the previously serialized activated item position.
                setActivatedPosition(savedInstanceState
                        .getInt(STATE_ACTIVATED_POSITION));
            }
        } else {
            mActivatedPosition = ListView.INVALID_POSITION;
        }
    }

    /**
     * Selects every list entry with this id, each with a 100 ms scroll; when none is present the
     * id is remembered and the next position response selects it.
     */
    public void selectVehicle(int vehicleId) {
        boolean vehicleFound = false;
        for (VehiclePosition vehiclePosition : adapter.getAllVehicles()) {
            int id = vehiclePosition.getVehicle().getId();
            if (id == vehicleId) {
                vehicleFound = true;
                selectItem(vehiclePosition, 100);
            }
        }
        if (!vehicleFound) {
            this.preselectedVehicleId = vehicleId;
        }
    }

    /**
     * Copies the cached drive and rest result into a new vehicle position by driver id; positions
     * without a driver or without a cached entry are left as they are.
     */
    private void addDriveAndRestTimesFromCache(VehiclePosition vehiclePosition) {
        Driver driver = vehiclePosition.getDriver();
        if (driverLastDriveAndRestTimesCache != null) {
            if (driver != null) {
                if (driverLastDriveAndRestTimesCache.containsKey(driver.getId())) {
                    vehiclePosition.setDtcoAnalysisResult(driverLastDriveAndRestTimesCache.get(driver.getId()));
                }
            }
        }
    }

    /**
     * Copies the cached tire info into a new vehicle position by vehicle id; positions without a
     * vehicle or a cache entry stay unchanged.
     */
    private void addTireInfoFromCache(VehiclePosition vehiclePosition) {
        Vehicle vehicle = vehiclePosition.getVehicle();
        if (tiresCache != null) {
            if (vehicle != null) {
                if (tiresCache.containsKey(vehicle.getId())) {
                    vehiclePosition.setTireInfo(tiresCache.get(vehicle.getId()));
                }
            }
        }
    }

    //Sollte dann auch alle Fahrer aus der Liste enthalten. Es gibt aber auch Fahrer die in Vehicle Liste sind und nicht in driverLastDriveAndRestTimesCache
    private void setDriveAndResttimestCache(DTCOAnalysisResultList analysisResultList) {
        // The cache is replaced, not merged, so a driver missing from the latest result loses the
        // value cached for them earlier.
        driverLastDriveAndRestTimesCache.clear();
        for (DtcoAnalysisResult resultEntry : analysisResultList.getResults()) {
            driverLastDriveAndRestTimesCache.put(resultEntry.getDriverID(), resultEntry);
        }
    }

    private void setTiresDataToCache(TireInfoList tireInfoList) {
        // Replaced rather than merged, like the drive-time cache.
        tiresCache.clear();
        for (TireInfo tireInfo : tireInfoList.getTireInfo()) {
            tiresCache.put(tireInfo.getVehicleId(), tireInfo);
        }
    }

    /**
     * Looks up the selected row before updating, then writes each result into the vehicle position
     * of its driver; results for drivers not in driverVehicleMap are skipped. For example, if
     * driver 7 maps to vehicle 12 and vehicle 12 is the selected row, the result is set and a new
     * sticky NavInfoSelectedVehicle is posted so detail views get the new values.
     */
    private void setDtcoDataToVehicles(DTCOAnalysisResultList dtcoAnalysisResultList) {
        VehiclePosition currentSelectedVehicle = null;
        if (mActivatedPosition != ListView.INVALID_POSITION && adapter != null) {
            currentSelectedVehicle = adapter.getItem(mActivatedPosition);
        }
        for (DtcoAnalysisResult resultEntry : dtcoAnalysisResultList.getResults()) {
            if (driverVehicleMap.containsKey(resultEntry.getDriverID())) {
                VehiclePosition vehiclePosition = driverVehicleMap.get(resultEntry.getDriverID());
                vehiclePosition.setDtcoAnalysisResult(resultEntry);
                // update currently selected  vehicle
                if (currentSelectedVehicle != null && vehiclePosition.getVehicle().getId() == currentSelectedVehicle.getVehicle().getId()) {
                    NavInfoSelectedVehicle navInfoSelectedVehicle = new NavInfoSelectedVehicle(vehiclePosition);
                    EventBus.getDefault().postSticky(navInfoSelectedVehicle);
                }
            }
        }
    }

    /**
     * Same flow as setDtcoDataToVehicles, keyed by vehicle id through vehicleMap, reposting the
     * selected vehicle when its tire info changes.
     */
    private void setTireDataToVehicles(TireInfoList tireInfoList) {
        VehiclePosition currentSelectedVehicle = null;
        if (mActivatedPosition != ListView.INVALID_POSITION && adapter != null) {
            currentSelectedVehicle = adapter.getItem(mActivatedPosition);
        }
        for (TireInfo tireEntry : tireInfoList.getTireInfo()) {
            if (vehicleMap.containsKey(tireEntry.getVehicleId())) {
                VehiclePosition vehiclePosition = vehicleMap.get(tireEntry.getVehicleId());
                vehiclePosition.setTireInfo(tireEntry);
                // update currently selected  vehicle
                if (currentSelectedVehicle != null && vehiclePosition.getVehicle().getId() == currentSelectedVehicle.getVehicle().getId()) {
                    NavInfoSelectedVehicle navInfoSelectedVehicle = new NavInfoSelectedVehicle(vehiclePosition);
                    EventBus.getDefault().postSticky(navInfoSelectedVehicle);
                }
            }
        }
    }

    private void checkFilterResults() {
        // Copies the displayed rows into a new list, so the host does not get the adapter's own
        // list.
        VehiclePositionResponse filteredVehiclePositionList = new VehiclePositionResponse();
        filteredVehiclePositionList.addAll(adapter.getAllDisplayedVehicles());
        mCallbacks.onVehicleListFiltered(filteredVehiclePositionList);
    }

    public void search(final String search) {
        // Android filtering finishes asynchronously, so the host is told about the result only
        // through the listener's onFilterComplete.
        adapter.getFilter().filter(search, listFilterListner);
    }

    public void sort(int order) {
        // Stored first so that later data refreshes keep this order.
        sortOrder = order;
        adapter.sort(order);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement Callbacks; any other activity fails fast here.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }


        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The listener is kept in a field so onDetach can unregister it; SharedPreferences only
        // holds listeners weakly, so without this reference it could be collected.
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals(Prefs.VEHICLE_OVERVIEW_NAME_ORDER)) {
                    // A changed name order is handled in the adapter and redrawn at once; a
                    // changed display-name setting drops the cached marker bitmaps and asks for
                    // fresh positions, since markers show those names.
                    adapter.onDriverOrderChange();
                    adapter.notifyDataSetChanged();
                } else if (key.equals(Prefs.VEHICLE_DISPLAY_NAME_SETTING)) {
                    EventBus.getDefault().removeStickyEvent(VehicleMarkersBitmapCache.class);
                    EventBus.getDefault().post(new RefreshVehiclePositions());
                }


            }
        });

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener);
            listener = null;
        }
        // Back to the no-op callbacks, so late events cannot reach a detached activity.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        if (position != ListView.INVALID_POSITION) {

            // A tap, or a performItemClick from selectItem, posts the chosen vehicle as a sticky
            // event for the detail views and opens the details.
            selectedVehiclePosition = adapter.getItem(position);

            if (selectedVehiclePosition != null) {
                NavInfoSelectedVehicle navInfo = new NavInfoSelectedVehicle(selectedVehiclePosition);
                EventBus.getDefault().postSticky(navInfo);

                vehicleListSelected = String.valueOf(selectedVehiclePosition.getVehicle().getId());
                openVehicleDetails();
            }


            // Only two-pane mode keeps the index; in single-pane mode the list is left with no
            // selection.
            if (isTwoPane()) {
                mActivatedPosition = position;

            }
        }
    }

    /**
     * Requires selectedVehiclePosition to be set. In two-pane mode it shows the detail container,
     * reposts the vehicle and adds a VehicleDetailFragment only if none is tagged yet; otherwise
     * it starts VehicleDetailActivity.
     */
    private void openVehicleDetails() {

        LogEx.v("GoBackTest");

        if (isTwoPane()) {

            getActivity().findViewById(R.id.vehicle_detail_container).setVisibility(View.VISIBLE);
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(TAG_VEHICLE_DETAILS);
            NavInfoSelectedVehicle postEvent = new NavInfoSelectedVehicle(selectedVehiclePosition);
            EventBus.getDefault().postSticky(postEvent);


            if (fragment == null) {
                VehicleDetailFragment vehicleDetailFragment = new VehicleDetailFragment();

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.vehicle_detail_container, vehicleDetailFragment, TAG_VEHICLE_DETAILS)
                        .commit();

            }
        } else {
            Intent detailIntent = new Intent(getActivity(), VehicleDetailActivity.class);

            // The vehicle id, group and map type extras are added only when the host is a
            // VehicleListActivity.
            if (getActivity() instanceof VehicleListActivity) {
                detailIntent.putExtra("SELECTED_VEHICLE_ID", vehicleListSelected);
                detailIntent.putExtra("SELECTED_GROUP", ((VehicleListActivity) getActivity()).getSelectedGroupName());
                detailIntent.putExtra(VehicleListActivity.SELECTED_MAP_TYPE, ((VehicleListActivity) getActivity()).getSelectedMapType());
            }

            startActivity(detailIntent);

        }

    }

    /**
     * Two-pane mode is detected by whether the activity layout has a detail container, so this may
     * only be called while an activity is attached.
     */
    private boolean isTwoPane() {

        return (getActivity().findViewById(R.id.vehicle_detail_container) != null);

    }

    /**
     * With CHOICE_MODE_NONE the rows get no activated state and taps leave no highlighted row.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the previous row; a valid index selects that row through
     * selectItem with a 500 ms scroll, and an index beyond the adapter count is only logged. The
     * index is stored only in two-pane mode.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            if (position < adapter.getCount()) {
                selectItem(adapter.getItem(position), 500);
            } else {
                LogEx.e("select invalid pos " + position);
            }
        }
        LogEx.v("GoBackTest 8 - " + mActivatedPosition);
        if (isTwoPane()) {

            mActivatedPosition = position;
        }

    }

    /**
     * Clears the stored index, the checked row and the focus of the list.
     */
    public void resetSelection() {
        LogEx.v("");
        setActivatedPosition(ListView.INVALID_POSITION);
        getListView().clearChoices();
        getListView().clearFocus();
    }

    /**
     * Runs the same click path as a tap, so selecting also posts the vehicle and opens its
     * details, then scrolls the row into view.
     */
    public void selectItem(VehiclePosition vehiclePosition, int duration) {
        final int position = adapter.getPosition(vehiclePosition);
        getListView().performItemClick(
                null,
                position,
                adapter.getItemId(position));

        // Places the row at 40 percent of the list height from the top, using integer division;
        // for a list 1000 px high that is 500 - 100 = 400 px.
        final int y = getListView().getHeight() / 2 - getListView().getHeight() / 10;
        smoothScrollToPositionFromTopWithBugWorkAround(getListView(), position, y, duration);
    }

    /**
     * Scrolls once, then, when the list first reaches idle, scrolls to the same target a second
     * time and removes its listener. This replaces any scroll listener already set on the list.
     */
    void smoothScrollToPositionFromTopWithBugWorkAround(
            final AbsListView listView, final int position, final int y, final int duration) {
        listView.smoothScrollToPositionFromTop(position, y, duration);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    listView.setOnScrollListener(null);

                    // Fix for scrolling bug
                    listView.smoothScrollToPositionFromTop(position, y, duration);

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

        });
    }

    /**
     * Fills driverVehicleMap and requests drive and rest results for all drivers of the response,
     * reusing a response up to 60 seconds old; vehicles without a driver are skipped.
     */
    public void loadDriveAndRestData(VehiclePositionResponse vehiclePositionResponse) {
        ArrayList<Integer> driverIdList = new ArrayList<Integer>();
        for (VehiclePosition vehicle : vehiclePositionResponse) {
            Driver driver = vehicle.getDriver();
            if (driver != null) {
                driverVehicleMap.put(driver.getId(), vehicle);
                driverIdList.add(driver.getId());
            }
        }
        int cacheSeconds = 60;
        DTCOAnalysisResultList.publishLastResponseAndRenewIfOlderThan(getContext(), driverIdList, cacheSeconds);
    }

    /**
     * Fills vehicleMap and requests tire data for every vehicle id in the response.
     */
    public void loadTireData(VehiclePositionResponse vehiclePositionResponse) {
        ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
        for (VehiclePosition vehicle : vehiclePositionResponse) {
            Vehicle v = vehicle.getVehicle();
            if (v != null) {
                vehicleMap.put(v.getId(), vehicle);
                vehicleIdList.add(v.getId());
            }
        }
        VehiclesTiresResponse.request(getContext(), null, vehicleIdList);
    }

    public void loadTourCountData(VehiclePositionResponse vehiclePositionResponse) {
        // Without the tour-viewing right or a received position list, no request is sent and the
        // refresh indicator is turned off here directly.
        if (UserRightsHelper.isTourViewingAllowed() && vehiclePositionResponse != null) {
            ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
            for (VehiclePosition vehiclePosition : vehiclePositionResponse) {
                vehicleIdList.add(vehiclePosition.getVehicle().getId());
            }
            int cacheSeconds = 60;
            // The age limit is passed in milliseconds here: 60 * 1000 = 60000.
            TourCountInfoResult.publishLastResponseAndRenewIfOlderThan(getContext(), vehicleIdList, cacheSeconds * 1000);
        } else {
            mCallbacks.setRefreshActionButtonState(false);
        }
    }

    /**
     * Sticky, so the last posted results arrive on registration; after applying them it requests
     * tour counts, which makes the tour count handler the last step of a refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DTCOAnalysisResultList dtcoAnalysisResultList) {
        LogEx.w("Tour Drive And Rest EVent");
        setDriveAndRestData(dtcoAnalysisResultList);
        loadTourCountData(vehiclePositionResponse);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehiclesTiresResponse vehiclesTiresResponse) {
        // A response without data leaves the current tire values unchanged.
        if (vehiclesTiresResponse.getData() != null) {
            setTiresData(vehiclesTiresResponse.getData());
        }
    }

    /**
     * Not sticky, so only counts posted while the fragment is registered are applied. Vehicles
     * missing from the map get a null count; for example a map holding only vehicle 4 gives
     * vehicle 4 its count and every other vehicle null. The refresh indicator is cleared even
     * without an adapter.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TourCountInfoResult tourCountInfoResult) {
        HashMap<Integer, TourCountInfo> tourCountInfoHashMap = tourCountInfoResult.getTourCountHashMap();
        if (adapter != null && adapter.getAllVehicles() != null) {
            for (VehiclePosition vehicle : adapter.getAllVehicles()) {
                if (tourCountInfoHashMap.containsKey(vehicle.getVehicle().getId())) {
                    TourCountInfo tourCountInfo = tourCountInfoHashMap.get(vehicle.getVehicle().getId());
                    vehicle.setTourCount(tourCountInfo.count);
                } else {
                    vehicle.setTourCount(null);
                }
            }
            adapter.notifyDataSetChanged();
        }
        mCallbacks.setRefreshActionButtonState(false);
    }

    /**
     * Nothing is applied while the adapter does not exist, and then the cache is not updated
     * either; otherwise the list is re-sorted in the stored order and redrawn.
     */
    private void setDriveAndRestData(DTCOAnalysisResultList dtcoAnalysisResultList) {
        if (dtcoAnalysisResultList != null) {
            if (adapter != null) {
                setDtcoDataToVehicles(dtcoAnalysisResultList);
                adapter.sort(sortOrder);
                adapter.notifyDataSetChanged();
                setDriveAndResttimestCache(dtcoAnalysisResultList);
            }
        }
    }


    /**
     * Unlike drive and rest data, tire data is applied without re-sorting or redrawing the list.
     */
    private void setTiresData(TireInfoList tireInfoList) {
        if (tireInfoList != null) {
            setTireDataToVehicles(tireInfoList);
            setTiresDataToCache(tireInfoList);
        }
    }

    /**
     * Rebuilds the adapter from scratch for each response. Cached drive-time and tire values are
     * applied first, a pending preselection is matched and consumed, and after sorting the
     * selection goes either to the preselected vehicle or back to the previously stored index.
     * Then fresh drive-time and tire data are requested.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehiclePositionResponse vehiclePositionResponse) {
        if (vehiclePositionResponse != null) {
            this.vehiclePositionResponse = vehiclePositionResponse;
            if (adapter != null) {
                adapter.clear();
                VehiclePosition matchingPreselectedVehiclePosition = null;
                for (VehiclePosition vehicle : vehiclePositionResponse) {
                    addDriveAndRestTimesFromCache(vehicle);
                    addTireInfoFromCache(vehicle);
                    adapter.add(vehicle);
                    if (preselectedVehicleId != null && preselectedVehicleId == vehicle.getVehicle().getId()) {
                        preselectedVehicleId = null;
                        matchingPreselectedVehiclePosition = vehicle;

                    }
                }
                adapter.sort(sortOrder);
                adapter.notifyDataSetChanged();
                if (matchingPreselectedVehiclePosition != null) {
                    // Uses the position after sorting, since sort can move the matched vehicle.
                    setActivatedPosition(adapter.getPosition(matchingPreselectedVehiclePosition));
                } else if (mActivatedPosition != ListView.INVALID_POSITION) {

                    setActivatedPosition(mActivatedPosition);
                }
                loadDriveAndRestData(vehiclePositionResponse);
                loadTireData(vehiclePositionResponse);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetSelectedVehicleEvent event) {
        // The selection is dropped only while this list is in front without an open detail pane;
        // a map that cannot show the selected vehicle resets too, and the detail screens read it.
        View detailContainer = getActivity() != null ? getActivity().findViewById(R.id.vehicle_detail_container) : null;
        if (isResumed() && (detailContainer == null || detailContainer.getVisibility() != View.VISIBLE)) {
            EventBus.getDefault().removeStickyEvent(NavInfoSelectedVehicle.class);
        }
        // The stored index is cleared in every case, and the host is told the current displayed
        // list again.
        mActivatedPosition = ListView.INVALID_POSITION;
        checkFilterResults();
        LogEx.v("GoBackTest 6 - " + mActivatedPosition + " " + this);

    }

    /**
     * Selects the vehicle from the event through the same click path as a tap, with a 500 ms
     * scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleSelectedEvent event) {
        selectItem(event.selectedVehicle, 500);
    }

    /**
     * Contract the host activity must implement: it receives the filtered vehicle list and
     * controls the refresh indicator.
     */
    public interface Callbacks {

        void onVehicleListFiltered(ArrayList<VehiclePosition> filteredVehicles);

        void setRefreshActionButtonState(boolean refreshing);

    }

}
