/*
 * Lets the user pick drivers, and optionally driver groups, and hands the picks back through
 * HolderDriverListData. loadData requests the driver list and, when SHOW_GROUPS is set, the
 * groups. Both answers arrive as sticky EventBus events on the main thread, and each rebuilds the
 * adapter from whatever has arrived so far. selectedEntityList holds the current picks: taps,
 * select all and clear all update it, setAdapterData restores flags from it, and it survives
 * recreation by being parked in HolderDriverListData. Finishing returns the selected entries plus
 * the children of selected groups.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverComparator;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDriversResponse;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverListResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderDriverListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntityComparator;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDriverActivity extends AbstractSelectActivity<DriverListResponse, INamedEntity, INamedEntityComparator> {


    private ArrayList<INamedEntity> selectedEntityList;
    private SelectNamedEntityAdapter adapter;
    private DriverListResponse driverResponse;
    private DriverGroupWithDriversResponse driverGroupsWithDrivers;
    /**
     * Read from the SHOW_GROUPS extra. When false, groups are neither requested nor shown.
     */
    private boolean showGroupsInList = false;

    public static final String DRIVER_SELECT_REQUEST_CODE = "DRIVER_SELECT_REQUEST_CODE";
    public static final String SELECTED_ENTITIES_TAG = "SELECTED_ENTITIES_TAG";
    public static final String SHOW_GROUPS = "SHOW_GROUPS";
    public static final String SELECTED_DRIVERS = "SELECTED_DRIVERS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(de.obvitix.mobile.android.spedionportalapp.R.layout.activity_vehicle_select);
        super.onCreate(savedInstanceState);
        this.adapter = new SelectNamedEntityAdapter(this);
        selectedEntityList = new ArrayList<>();
        clearData();
        // onSaveInstanceState put the picks into HolderDriverListData and left this marker.
        // Copying the marker into the intent makes addPreselectedDrivers read the picks back as if
        // a caller had passed them.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_ENTITIES_TAG)) {
            getIntent().putExtra(SELECTED_ENTITIES_TAG, SELECTED_ENTITIES_TAG);
        }
        addPreselectedDrivers();
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras. A missing SHOW_GROUPS reads as false.
        showGroupsInList = extras.getBoolean(SHOW_GROUPS);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener((parent, view, position, id) -> {
            INamedEntity entity = adapter.getItem(position);
            // Toggle the "checked" attribute of the clicked item
            entity.setSelected(!entity.isSelected());

            // Selecting appends the entity. Unselecting removes its first match by equals here,
            // and setEntitySelected then removes a second match if one is present.
            if(entity.isSelected()){
                selectedEntityList.add(entity);
                setEntitySelected(entity, true);
            } else {
                int pos = selectedEntityList.indexOf(entity);
                if(pos != -1) {
                    selectedEntityList.remove(pos);
                }
                setEntitySelected(entity, false);
            }
            adapter.notifyDataSetChanged();
            setTitleCount();
        });
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        showGroupsInList = extras.getBoolean(SHOW_GROUPS);
        DriverListResponse.request(this);
        if(showGroupsInList) DriverGroupWithDriversResponse.request(this);
    }

    /**
     * Sticky, so a response posted before registration in onStart is still delivered once this
     * activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DriverGroupWithDriversResponse response) {
        LogEx.d("response DriverGroupWithDriversResponse");
        if (response != null) {
            driverGroupsWithDrivers = response;
            setAdapterData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DriverListResponse response) {
        LogEx.d("response DriverGroupWithDriversResponse");
        if (response != null) {
            driverResponse = response;
            setAdapterData();
        }
    }

    /**
     * Rebuilds the whole list each time: groups first, when shown, sorted by
     * INamedEntityComparator, then drivers sorted by DriverComparator. Both sorts reorder the
     * response data in place. Each entity's selected flag is reset from selectedEntityList, so
     * picks persist whichever response arrives second.
     */
    private void setAdapterData() {
        // Reset the adapter
        if (adapter == null) {
            return;
        }
        adapter.clear();
        // Return if there is no response.
        if(( driverGroupsWithDrivers == null) && (driverResponse == null)){
            return;
        }

        if(driverGroupsWithDrivers != null && showGroupsInList){
            Collections.sort(driverGroupsWithDrivers, new INamedEntityComparator());
            for(INamedEntity entity: driverGroupsWithDrivers){
                entity.setSelected(isMarkAsSelected(entity));
            }
            adapter.addAll(driverGroupsWithDrivers);
        }

        if(driverResponse != null){
            ArrayList<Driver> drivers = driverResponse.getData();
            Collections.sort(drivers, new DriverComparator(this));
            for(INamedEntity entity: drivers){
                entity.setSelected(isMarkAsSelected(entity));
            }
            adapter.addAll(drivers);
        }

        setTitleCount();
        // Notify the adapter about the new data
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == de.obvitix.mobile.android.spedionportalapp.R.id.action_all) {
            if (adapter != null) {
                adapter.checkAll();
                // The selection is replaced, not merged: it becomes exactly the entries
                // getAllDisplayed returns, so under an active filter only the visible rows count
                // as selected.
                ArrayList<INamedEntity> allDrivers = adapter.getAllDisplayed();
                selectedEntityList = new ArrayList<>();
                for(INamedEntity entity: allDrivers){
                    entity.setSelected(true);
                    selectedEntityList.add(entity);
                }
                setTitleCount();

            }
            return true;
        }

        if (id == de.obvitix.mobile.android.spedionportalapp.R.id.action_clear_all) {
            if (adapter != null) {
                // Only displayed entries lose their flag, but the selection list is emptied
                // entirely.
                adapter.uncheckAll();
                if(selectedEntityList != null) {
                    selectedEntityList = new ArrayList<>();
                }
                setTitleCount();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFinishPressed() {
        // A selected group adds itself and then each of its children, so the result can hold
        // drivers that were not ticked one by one. Only entries whose flag is still set are taken.
        ArrayList<INamedEntity> selectedVehicles;
        Intent intent = new Intent();
        selectedVehicles = new ArrayList<>();
        // Selected groups also contribute their children
        if(selectedEntityList != null) {
            for (INamedEntity entity : selectedEntityList) {
                if (entity.isSelected()) {
                    selectedVehicles.add(entity);
                    if(entity.isGroup()) {
                        if(entity.getChildren().size() > 0) {
                            selectedVehicles.addAll(entity.getChildren());
                        }
                    }
                }
            }
        }
        // The picks travel through the static HolderDriverListData, not the intent. The
        // SELECTED_DRIVERS extra only tells the caller to read them from there.
        HolderDriverListData.setEntityData(selectedVehicles);
        intent.putExtra(SELECTED_DRIVERS , SELECTED_DRIVERS );
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after each stop, and EventBus throws on a second registration, so the
        // check is needed. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Selects or unselects the given entity in selectedEntities
    private void setEntitySelected(INamedEntity entity, boolean selected) {
        int pos = selectedEntityList.indexOf(entity);
        if (pos != -1) {
            if (selected) {
                // Select it
                selectedEntityList.get(pos).setSelected(true);
            } else {
                // Unselect it
                selectedEntityList.remove(pos);
            }
        }
    }

    // Set the title count in the top
    private void setTitleCount() {
        if (getSupportActionBar() != null) {
            int selected = 0;
            if(selectedEntityList != null){
                selected = selectedEntityList.size();
            }
            // Shows the pick count followed by the selected string: 3 picks give 3, a space and
            // that text.
            getSupportActionBar().setSubtitle(String.valueOf(selected) + " " + getString(de.obvitix.mobile.android.spedionportalapp.R.string.selected));
        }
    }

    /**
     * contains compares by equals, so an entity from a new response counts as picked only if it
     * equals a stored entry.
     */
    private boolean isMarkAsSelected(INamedEntity entity) {
        return selectedEntityList.contains(entity);
    }

    private void clearData(){
        selectedEntityList = new ArrayList<>();
        driverResponse = null;
        driverGroupsWithDrivers = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // HolderDriverListData is cleared first and then given the current picks. The Bundle
        // carries only a marker string, not the entities.
        if (selectedEntityList != null) {
            HolderDriverListData.resetHolder();
            HolderDriverListData.setEntityData(selectedEntityList);
            outState.putString(SELECTED_ENTITIES_TAG, SELECTED_ENTITIES_TAG);
        }
    }

    private void addPreselectedDrivers() {
        if (getIntent().hasExtra(SELECTED_ENTITIES_TAG)) {
            // Reading also empties the holder, so the picks are taken once. Only entries with
            // their flag set are kept.
            ArrayList<INamedEntity> list = HolderDriverListData.getDataAndResetHolder();
            if (list != null) {
                for (INamedEntity entity : list) {
                    if (entity.isSelected()) {
                        selectedEntityList.add(entity);
                    }
                }
            }
        }
        // At this point clearData has emptied both responses, so this only clears the adapter. The
        // rows arrive later with the responses.
        setAdapterData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public AbstractSelectAdapter<INamedEntity> constructAdapter() {
        return new SelectDriverAdapter(this);
    }

    @Override
    public AbstractSelectAdapter<INamedEntity> getAdapter() {
        if(adapter != null){
            return adapter;
        }else{
            return super.getAdapter();
        }
    }

    @Override
    public INamedEntityComparator constructComparator() {
        return new INamedEntityComparator();
    }
}
