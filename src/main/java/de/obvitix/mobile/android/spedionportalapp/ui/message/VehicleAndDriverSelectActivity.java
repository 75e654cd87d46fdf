/*
 * Lets the user pick vehicles, vehicle groups, drivers and driver groups from one searchable list,
 * then passes the picks back through HolderINamedEntity. Intent extras decide single or multiple
 * selection, the menu, and whether groups and drivers appear. loadData fires requests whose
 * responses arrive as sticky EventBus events; each handler stores its response and rebuilds the
 * list in setAdapterData. Two selection stores are kept: selectedListEntities holds pre-selected
 * entities and sets the checked state on each rebuild, while selectedReceiversList gathers the
 * picks for the subtitle count and the result.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivitySelectVehicleBinding;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverComparator;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDriversResponse;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverListResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntityComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectNamedEntityAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleAndDriverSelectActivity extends AbstractSelectActivity<VehicleGroupWithVehiclesResponse, INamedEntity, INamedEntityComparator> {

    /**
     * View binding for the activity layout; it supplies the search field, while the list itself is
     * looked up by android.R.id.list.
     */
    private ActivitySelectVehicleBinding binding;

    /**
     * Bundle key under which searchString is saved and restored.
     */
    private static final String SEARCH_STRING = "SearchString";
    private String searchString = null;
    /**
     * Result extra set to true once the picks have been written to HolderINamedEntity.
     */
    public static final String VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER = "VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER";
    public static final String VEHICLE_SHOW_GROUPS = "VEHICLE_SHOW_GROUPS";
    public static final String VEHICLE_HIDE_DRIVERS = "VEHICLE_HIDE_DRIVERS";
    public static final String VEHICLE_SHOW_PULLED_UNITS = "VEHICLE_SHOW_PULLED_UNITS";

    /**
     * Marks that pre-selected entities wait in HolderINamedEntity; checked in
     * addPreselectedVehicles and written in onSaveInstanceState.
     */
    public static final String VEHICLE_SELECTED_ENTITIES = "VEHICLE_SELECTED_ENTITIES";

    /**
     * Extra whose int value, when equal to SINGLE_SELECTION_INTENT_REQUEST_CODE, turns on single
     * selection.
     */
    public static final String SINGLE_SELECTION_TAG = "SINGLE_SELECTION_TAG";

    private VehicleGroupWithVehiclesResponse vehicleGroupsWithVehicles;
    private DriverListResponse driverResponse;
    private SelectNamedEntityAdapter adapter;
    /**
     * Menu resource id chosen in loadResourcesByRequestCode and inflated in onCreateOptionsMenu.
     */
    private int menu;

    private DriverGroupWithDriversResponse driverGroupsWithDrivers;

    /**
     * This list restores the selected MessageReceivers.
     * <p>
     * In some cases there are not all MessageReceivers shown on the list (e.g. filter or replaceAll in adapter) and therefore we need a storage for all selected MessageReceivers.
     * It is similar to a Set to avoid problems with multiple VehicleGroupWithVehicles.
     */
    private MessageReceiverList selectedReceiversList;

    /**
     * Pre-selected entities that isMarkAsSelected checks, by equals, each time setAdapterData
     * rebuilds the list.
     */
    private ArrayList<INamedEntity> selectedListEntities = new ArrayList<>();

    public static final int VEHICLE_SELECT_INTENT_REQUEST_CODE = 4587;
    public static final int SINGLE_SELECTION_INTENT_REQUEST_CODE = 4787;
    private boolean showGroupsInList = false;
    /**
     * Set from intent extras in loadResourcesByRequestCode and loadData; until then drivers count
     * as shown and groups as hidden.
     */
    private boolean showDriversInList = true;
    private boolean singleSelection = false;

    @SuppressWarnings("ConstantConditions")
    @Override
    public ListView getListView() {
        return (ListView) findViewById(android.R.id.list);
    }

    @Override
    protected void setRefreshActionButtonState(boolean refreshing) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding's layout is set before super.onCreate, so getListView can find the list from
        // then on.
        binding = ActivitySelectVehicleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        binding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the adapter with the current text; the adapter itself
                // is created later in onCreate by loadResourcesByRequestCode.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Must exist before addPreselectedVehicles, which adds the pre-selected entities to it.
        selectedReceiversList = new MessageReceiverList(this);
        setTitle();
        // Each Call of onCreate should result in a new data set. there can't be any relevance of old data (no search text or no selected items).
        clearData();
        /* Load all pre-selected MessageReceivers from HolderINamedEntity. */
        addPreselectedVehicles();
        // Creates the adapter, picks the menu and selection mode, and sets showGroupsInList from
        // the extras.
        loadResourcesByRequestCode();
        // setAdapterData fills rows only if a response is already stored; otherwise the sticky
        // events delivered on registration in onStart fill them.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString(SEARCH_STRING, null);
            setAdapterData();
        }
        getListView().setAdapter(this.adapter);
        getListView().setOnItemClickListener((parent, view, position, id) -> {
            INamedEntity clickedElement = adapter.getItem(position);
            // In single-selection mode, picking a new entity first clears every check and both
            // selection stores, so at most one stays selected; tapping the selected one again just
            // deselects it.
            if (!clickedElement.isSelected() && singleSelection) {
                // Only relevant in case of a single selection, otherwise don't do this. We need to remove formerly selected entities.
                adapter.uncheckAll();
                selectedListEntities.clear();
                selectedReceiversList.reset();
            }
            // The toggle is applied to the entity object itself and then mirrored into both
            // selection stores.
            clickedElement.setSelected(!clickedElement.isSelected());
            if (clickedElement.isSelected()) {
                selectedReceiversList.addReceiverAndSetSelected(clickedElement);
                setEntitySelected(clickedElement, true);
            } else {
                selectedReceiversList.removeSelectedEntity(clickedElement);
                setEntitySelected(clickedElement, false);
            }
            adapter.notifyDataSetChanged();
            setTitleCount();
        });
        binding.searchView.setOnFocusChangeListener((v, hasFocus) -> {
            // Hides the soft keyboard once the search field loses focus.
            if (v.getId() == R.id.searchView && !hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * Drops every loaded response and the pre-selection list; passing null to updateVehicleGroups
     * just sets the vehicle groups to null.
     */
    private void clearData() {
        // Each Call of onCreate should result in a new data set. there can't be any relevance of old data (no search text or no selected items).
        selectedListEntities = new ArrayList<>();

        this.driverResponse = null;
        updateVehicleGroups(null);
        this.driverGroupsWithDrivers = null;
    }

    /**
     * Uses the receivers title while drivers are shown and the vehicle title otherwise, reading
     * showDriversInList as it stands at the call.
     */
    private void setTitle() {
        // Title depends on usage of activity.
        if (showDriversInList) {
            this.setTitle(getString(R.string.title_activity_receivers_select));
        } else {
            this.setTitle(getString(R.string.title_activity_vehicle_select));
        }
    }

    /**
     * Acts only on entities already in selectedListEntities, found by equals: selecting marks the
     * stored instance, deselecting removes it, and an entity not in the list is left alone.
     */
    private void setEntitySelected(INamedEntity entity, boolean isSelected) {
        int index = this.selectedListEntities.indexOf(entity);
        if (index != -1) {
            if (isSelected) {
                this.selectedListEntities.get(index).setSelected(true);
            } else {
                this.selectedListEntities.remove(index);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(this.menu, menu);
        return true;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while registration lasts until onDestroy,
        // so the check keeps EventBus from rejecting a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds all rows from the stored responses and does nothing until at least one has arrived.
     * Rows come in a fixed order: vehicle groups, driver groups, vehicles of the all-vehicle
     * group, then drivers; each block is sorted in place and checked by isMarkAsSelected.
     */
    private void setAdapterData() {
        if (this.adapter != null) {
            this.adapter.clear();

            if ((this.vehicleGroupsWithVehicles != null) || (this.driverGroupsWithDrivers != null) || (this.driverResponse != null)) {
                VehicleGroupWithVehicles allVehicles = null;
                // The first group is the fallback, and any group flagged as the all-vehicle group
                // replaces it, the last flagged one winning; for groups [A, B] with B flagged, B's
                // vehicles are listed, and with none flagged, A's.
                if (this.vehicleGroupsWithVehicles != null && !this.vehicleGroupsWithVehicles.isEmpty()) {
                    allVehicles = this.vehicleGroupsWithVehicles.get(0);
                    for (VehicleGroupWithVehicles group : this.vehicleGroupsWithVehicles) {
                        if (group.getIsAllVehicleGroup()) {
                            allVehicles = group;
                        }
                    }
                }
                // Groups Vehicles
                if (this.vehicleGroupsWithVehicles != null && showGroupsInList) {
                    Collections.sort(this.vehicleGroupsWithVehicles, new VehicleGroupComparator());
                    for (VehicleGroupWithVehicles entity : this.vehicleGroupsWithVehicles) {
                        entity.setSelected(isMarkAsSelected(entity));
                    }
                    this.adapter.addAll(this.vehicleGroupsWithVehicles);
                }

                // Driver Groups
                if (this.driverGroupsWithDrivers != null && showDriversInList && showGroupsInList) {
                    // Driver groups are listed only when both groups and drivers are shown.
                    Collections.sort(this.driverGroupsWithDrivers, new VehicleGroupComparator());
                    for (DriverGroupWithDrivers entity : this.driverGroupsWithDrivers) {
                        entity.setSelected(isMarkAsSelected(entity));
                    }
                    this.adapter.addAll(this.driverGroupsWithDrivers);
                }

                // Note: With the statement allVehicles.getVehicles() is a list added to this.adapter instead of a ArrayList of MessageReceiver.
                if (allVehicles != null) {
                    // Single vehicles come only from the chosen group, never from the other
                    // groups.
                    ArrayList<Vehicle> vehicles = allVehicles.getVehicles();
                    Collections.sort(vehicles, new INamedEntityComparator());
                    for (Vehicle entity : vehicles) {
                        entity.setSelected(isMarkAsSelected(entity));
                    }
                    this.adapter.addAll(vehicles);
                }

                if ((this.driverResponse != null) && showDriversInList) {
                    // The driver list is cast to ArrayList and sorted in place; drivers are left
                    // out entirely when hidden.
                    ArrayList<Driver> drivers = (ArrayList<Driver>) this.driverResponse.getData();
                    Collections.sort(drivers, new DriverComparator(this));
                    for (Driver entity : drivers) {
                        entity.setSelected(isMarkAsSelected(entity));
                    }
                    this.adapter.addAll(drivers);
                }
                setTitleCount();
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses contains, hence equals, so a freshly loaded entity equal to a pre-selected one shows as
     * checked.
     */
    private boolean isMarkAsSelected(INamedEntity entity) {
        return this.selectedListEntities.contains(entity);
    }

    /**
     * Sticky subscription: the last posted response is delivered right after register in onStart,
     * so data loaded earlier shows without a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VehicleGroupWithVehiclesResponse vehicleGroupsWithVehicles) {
        updateVehicleGroups(vehicleGroupsWithVehicles);
        setAdapterData();
    }

    private void updateVehicleGroups(VehicleGroupWithVehiclesResponse vehicleGroupsWithVehicles) {
        if (vehicleGroupsWithVehicles != null) {
            // Groups without children are dropped, so groups with 3, 0 and 2 members leave two; a
            // null response is stored as null.
            vehicleGroupsWithVehicles.removeIf(vehicleGroup -> vehicleGroup.getChildren().isEmpty());
        }
        this.vehicleGroupsWithVehicles = vehicleGroupsWithVehicles;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(DriverGroupWithDriversResponse driverGroupsWithDrivers) {
        if (driverGroupsWithDrivers != null) {
            driverGroupsWithDrivers.removeIf(driverGroup -> driverGroup.getChildren().isEmpty());
        }
        this.driverGroupsWithDrivers = driverGroupsWithDrivers;
        setAdapterData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(DriverListResponse driverListResponse) {
        // Driver lists arriving while drivers are hidden are ignored and driverResponse stays
        // unset.
        if (showDriversInList) {
            this.driverResponse = driverListResponse;
            setAdapterData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VehicleGroupWithPullingUnitsResponse vehicleGroupWithPullingUnitsResponse) {
        // Pulling-unit groups go into the same field as vehicle groups, so whichever of the two
        // responses arrives last is the one shown.
        updateVehicleGroups(vehicleGroupWithPullingUnitsResponse);
        setAdapterData();
    }

    private void setTitleCount() {
        int count = 0;
        if (getSupportActionBar() != null) {
            if (selectedReceiversList != null) {
                // The count comes from selectedReceiversList rather than from the checked rows,
                // and stays 0 while that list is null.
                count = selectedReceiversList.countEntities();
            }
            getSupportActionBar().setSubtitle(count + " " + getString(R.string.selected));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Select all checks and adds only the rows currently displayed, so an active filter limits
        // what gets added.
        if (itemId == R.id.action_all) {
            if (this.adapter != null) {
                this.adapter.checkAll();
                ArrayList<INamedEntity> all = this.adapter.getAllDisplayed();
                if (this.selectedReceiversList != null) {
                    this.selectedReceiversList.addReceiversAndSetSelected(all, true);
                }
                setTitleCount();
            }
            return true;
        }
        if (itemId == R.id.action_clear_all) {
            if (this.adapter != null) {
                // Clear all unchecks the rows and empties selectedReceiversList.
                this.adapter.uncheckAll();

                if (this.selectedReceiversList != null) {
                    this.selectedReceiversList.reset();
                }
                setTitleCount();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.selectedReceiversList != null) {
            // The picks go to the holder with their selected mark set, so the recreated activity
            // can take them up again.
            HolderINamedEntity.setDataAndMarkSelected(this.selectedReceiversList.getSelectedItems());
            //Not decoupled. Selected items are known through the holder but we need to tell the AbstractSelectActivity, that there are selected items.
            outState.putString(VEHICLE_SELECTED_ENTITIES, VEHICLE_SELECTED_ENTITIES);
        }
        outState.putString(SEARCH_STRING, searchString);
    }

    //Template methods AbstractSelectActivity
    @Override
    public AbstractSelectAdapter<INamedEntity> constructAdapter() {
        return new SelectNamedEntityAdapter(this);
    }

    @Override
    public INamedEntityComparator constructComparator() {
        return new INamedEntityComparator();
    }

    /**
     * Reads the extras again and fires the data requests, so the intent must carry extras. Exactly
     * one vehicle group request is made, chosen by VEHICLE_SHOW_PULLED_UNITS, and its result comes
     * back through the onMessageEvent handlers.
     */
    @Override
    public void loadData() {
        this.showGroupsInList = getIntent().getExtras().getBoolean(VEHICLE_SHOW_GROUPS);
        this.showDriversInList = !getIntent().getExtras().getBoolean(VEHICLE_HIDE_DRIVERS);
        if (getIntent().getExtras().getBoolean(VEHICLE_SHOW_PULLED_UNITS)) {
            VehicleGroupWithVehiclesResponse.request(this);
        } else {
            VehicleGroupWithPullingUnitsResponse.request(this);
        }
        if (showDriversInList) {
            DriverListResponse.request(this);
        }
        if (showGroupsInList && showDriversInList) {
            DriverGroupWithDriversResponse.request(this);
        } else {
            // Without a driver group request, any earlier driver groups are dropped so
            // setAdapterData won't list them.
            this.driverGroupsWithDrivers = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that lands outside the focused text field clears its focus and hides the
        // keyboard; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The visible rect and the raw coordinates are both in screen space, so they can
                // be compared directly.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    hideKeyboard(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishPressed() {
        Intent returnIntent = new Intent();
        if (this.selectedReceiversList != null) {
            // The intent carries only a flag; the caller reads the picks themselves from
            // HolderINamedEntity.
            HolderINamedEntity.setData(this.selectedReceiversList.getSelectedItems());
            returnIntent.putExtra(VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER, true);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void loadResourcesByRequestCode() {
        // Decide on the menu and on showing groups in the list.
        this.adapter = new SelectNamedEntityAdapter(this);
        if (getIntent().hasExtra(SINGLE_SELECTION_TAG)) {
            // The extra's value, not only its presence, turns on single selection; any other
            // value, or the default -1 when it isn't found as an int, keeps multiple selection
            // with the normal menu.
            if (getIntent().getIntExtra(VehicleAndDriverSelectActivity.SINGLE_SELECTION_TAG, -1) == SINGLE_SELECTION_INTENT_REQUEST_CODE) {
                // SINGLE_SELECTION_INTENT_REQUEST_CODE
                this.singleSelection = true;
                this.menu = R.menu.single_vehicle_or_group_select;
            } else {
                this.menu = R.menu.vehicle_select_without_search;
            }
        } else {
            this.menu = R.menu.vehicle_select_without_search;
        }

        // Net effect: showGroupsInList equals the VEHICLE_SHOW_GROUPS extra, or false when that
        // extra is absent.
        if (getIntent().getExtras().getBoolean(VEHICLE_SHOW_GROUPS)) {
            this.showGroupsInList = getIntent().getExtras().getBoolean(VEHICLE_SHOW_GROUPS);
        } else {
            this.showGroupsInList = false;
        }
    }

    private void addPreselectedVehicles() {
        if (getIntent().hasExtra(VEHICLE_SELECTED_ENTITIES)) {
            // Pre-selected entities go into both stores; duplicates are skipped in
            // selectedListEntities, and a null list adds nothing there.
            ArrayList<INamedEntity> entities = HolderINamedEntity.getDataAndResetHolder();
            this.selectedReceiversList.addReceiversAndSetSelected(entities, true);
            if (entities != null) {
                for (INamedEntity entity : entities) {
                    if (!this.selectedListEntities.contains(entity)) {
                        this.selectedListEntities.add(entity);
                    }
                }
            }
        }
    }
}
