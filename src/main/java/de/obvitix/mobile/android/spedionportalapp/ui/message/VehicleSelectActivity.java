/*
 * Lets the user pick vehicles, and optionally whole vehicle groups, from group lists delivered as
 * sticky EventBus events, then returns the choice through static holders and a result intent.
 * Intent extras fix the selection mode, the menu, whether group entries are listed and which of
 * the two responses is used. The set of selected ids is the shared state: taps, select-all,
 * clear-all, group switching and saved state all read or write it, and entity flags are reset from
 * it whenever a group is shown. Finishing builds both results from that set.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderVehicleAndGroupsData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderVehicleListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectVehicleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleSelectActivity extends AbstractSelectActivity<VehicleGroupWithVehiclesResponse, INamedEntity, VehicleComparator> implements
        ActionBar.OnNavigationListener {

	/**
	 * Boolean extra: when true, the pulling-unit response is requested and handled instead of the
	 * full vehicle response.
	 */
	public static final String VEHICLE_SELECT_INTENT_ONLY_PULLING_UNITS = "VEHICLE_SELECT_INTENT_ONLY_PULLING_UNITS";
	/**
	 * Int extra: only SINGLE_SELECTION_INTENT_REQUEST_CODE switches to single selection, and any
	 * other value or no value keeps multi selection.
	 */
	public static final String VEHICLE_SELECT_TYPE_REQUEST_CODE = "VEHICLE_SELECT_TYPE_REQUEST_CODE";
	/**
	 * Boolean extra: when true and the first group is the all-vehicles group, the other groups
	 * become selectable entries in the list.
	 */
	public static final String VEHICLE_SHOW_GROUPS = "VEHICLE_SHOW_GROUPS";
	public static final int VEHICLE_SELECT_INTENT_REQUEST_CODE = 4587;
	public static final int SINGLE_SELECTION_INTENT_REQUEST_CODE = 4787;
	/**
	 * Result flags set to true on finish, and the data itself goes into HolderVehicleListData and
	 * HolderVehicleAndGroupsData. The second flag is also read on a fresh start to preload a
	 * previous selection.
	 */
	public static final String VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER="VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER";
	public static final String VEHICLE_SELECTED_VEHICLES_AND_GROUPS = "VEHICLE_SELECTED_VEHICLES_AND_GROUPS";

	private static final String SELECTED_GROUP_ID = "SELECTED_GROUP_ID";
	private static final String SEARCH_STRING = "SearchString";
	private static final String SELECTED_VEHICLE_LIST = "SELECTED_VEHICLE_LIST";

	private SelectVehicleAdapter adapter;

	private VehicleGroupWithVehiclesResponse vehicleGroupsWithVehicles;

	private ArrayAdapter<VehicleGroupWithVehicles> vehicleGroupAdapter;

	/**
	 * Ids of all selected entries across every group, vehicles and group entries alike. This set
	 * survives group switching and filtering, while entity flags reflect only the list currently
	 * built.
	 */
	private HashSet<Integer> allSelectedVehicles = new HashSet<Integer>();
	/**
	 * Holds the dropdown position last chosen, which is saved and restored with instance state.
	 */
	private int selectedGroupId = 0;
	private String searchString = null;
	private boolean showGroupsInList = false;
	private boolean singleSelection =false;
	/**
	 * Menu resource id that loadResourcesByRequestCode sets before onCreateOptionsMenu inflates
	 * it.
	 */
	private int menu;

	@Override
	public ListView getListView() {
		return (ListView) findViewById(android.R.id.list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vehicle_select);
		super.onCreate(savedInstanceState);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// The dropdown starts empty, and setVehicleGroups fills it once a response arrives.
		vehicleGroupAdapter = new ArrayAdapter<VehicleGroupWithVehicles>(this, R.layout.actionbar_dropdown);
		vehicleGroupAdapter.setDropDownViewResource(R.layout.actionbar_dropdown_list_item);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(vehicleGroupAdapter, this);

		setTitleCount(0);
		// Must run before the restore branch and the click listener, since both use the adapter it
		// creates and the mode it sets.
		loadResourcesByRequestCode();

		// On recreation the saved id set is used, and the holder preselection is read only on a
		// fresh start.
		if (savedInstanceState != null) {
			if (savedInstanceState.getIntegerArrayList(SELECTED_VEHICLE_LIST) != null) {
				allSelectedVehicles = new HashSet<Integer>(savedInstanceState.getIntegerArrayList(SELECTED_VEHICLE_LIST));
			}

			selectedGroupId = savedInstanceState.getInt(SELECTED_GROUP_ID);
			searchString = savedInstanceState.getString(SEARCH_STRING, null);

			LogEx.v("selectedGroup " + selectedGroupId);
			actionBar.setSelectedNavigationItem(selectedGroupId);

			// Fills the list only if a response is already held; otherwise the sticky delivery on
			// registration below does it.
			setVehicleGroups();
			setTitleCount(adapter.getNrOfCheckedItems());
		} else {
			addPreselectedVehicles();
		}

		getListView().setAdapter(adapter);
		// In single selection, tapping an unselected entry first clears every check and the whole
		// id set, so at most one id remains; tapping a selected entry just deselects it. Example:
		// with ids {3, 7} selected in single mode, tapping id 9 leaves {9}.
		getListView().setOnItemClickListener((parent, view, position, id) -> {
            // The item that was clicked
            INamedEntity project = adapter.getItem(position);
            if(!project.isSelected() && singleSelection){
                adapter.uncheckAll();
                allSelectedVehicles.clear();
            }
            project.setSelected(!project.isSelected());

            if (project.isSelected()) {
                allSelectedVehicles.add(project.getId());
            } else {
                allSelectedVehicles.remove(project.getId());
            }

            adapter.notifyDataSetChanged();
            setTitleCount(adapter.getNrOfCheckedItems());
        });

		// Registering delivers any sticky response already posted to the matching subscriber, so
		// it comes last, after the adapter and listener exist.
		EventBus.getDefault().register(this);
	}

	/**
	 * Reads the holder only when the intent carries the flag extra, adding each held entity's id
	 * to the set.
	 */
	private void addPreselectedVehicles() {
		if (getIntent().hasExtra(VehicleSelectActivity.VEHICLE_SELECTED_VEHICLES_AND_GROUPS)) {
			ArrayList<INamedEntity> data = HolderVehicleAndGroupsData.getDataAndResetHolder();
			if (data != null) {
				for (INamedEntity entity : data) {
					allSelectedVehicles.add(entity.getId());
				}
			}
		}
	}

	private boolean loadOnlyPullingUnits() {
		return getIntent().getBooleanExtra(VehicleSelectActivity.VEHICLE_SELECT_INTENT_ONLY_PULLING_UNITS, false);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the bus from holding and calling a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void setRefreshActionButtonState(final boolean refreshing) {

	}

	/**
	 * Refills the dropdown from the held response and always shows position 0. Does nothing while
	 * no non-empty response is held.
	 */
	private void setVehicleGroups() {
		if (vehicleGroupAdapter != null && vehicleGroupsWithVehicles != null && !vehicleGroupsWithVehicles.isEmpty()) {
			vehicleGroupAdapter.clear();
			for (VehicleGroupWithVehicles vehicleGroup : vehicleGroupsWithVehicles) {
				vehicleGroupAdapter.add(vehicleGroup);
			}

			setVehiclesForSelectedGroup(0);
			vehicleGroupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the list from the group at the given position, setting each vehicle's flag from the
	 * id set first so checks survive switching groups.
	 */
	private void setVehiclesForSelectedGroup(final int position) {
		VehicleGroupWithVehicles vehicleGroup = vehicleGroupAdapter.getItem(position);

		adapter.clear();
		if (vehicleGroup != null && vehicleGroup.getVehicles() != null) {
			for (INamedEntity vehicle : vehicleGroup.getVehicles()) {
				keepCheckedIfVehicleIsInAllVehiclesArray(vehicle, allSelectedVehicles);
			}

			adapter.addAll(vehicleGroup.getVehicles());
			adapter.sort(new VehicleComparator());
		}
		LogEx.d("group selection");
		// Because each group is inserted at index 0, groups at positions 1, 2, 3 end up listed as
		// 3, 2, 1, above the sorted vehicles.
		if (vehicleGroup != null && vehicleGroup.getIsAllVehicleGroup() && showGroupsInList) {
			for (int i = 1; i < vehicleGroupsWithVehicles.size(); i++) {
				INamedEntity vehicleGroupAdapterItem = vehicleGroupAdapter.getItem(i);
				if(vehicleGroupAdapterItem!=null){
				keepCheckedIfVehicleIsInAllVehiclesArray(vehicleGroupAdapterItem, allSelectedVehicles);}
				adapter.insert(vehicleGroupAdapterItem, 0);
			}
		}
		adapter.notifyDataSetChanged();
		setTitleCount(adapter.getNrOfCheckedItems());
	}

	/**
	 * Sets the flag both ways, so an entity left checked from an earlier list is cleared once its
	 * id leaves the set.
	 */
	private void keepCheckedIfVehicleIsInAllVehiclesArray(final INamedEntity vehicle, final HashSet<Integer> allSelectedVehicles) {
		if (allSelectedVehicles.contains(vehicle.getId())) {
			vehicle.setSelected(true);
		} else {
			vehicle.setSelected(false);
		}
	}

	/**
	 * Sticky, main-thread delivery means a response posted before registration still arrives and
	 * updates the UI safely on the main thread. Each handler ignores the response not matching the
	 * pulling-unit extra, so only one of them drives the list.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VehicleGroupWithVehiclesResponse res) {
		if (loadOnlyPullingUnits()) {
			return;
		}
		vehicleGroupsWithVehicles = res;
		setVehicleGroups();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VehicleGroupWithPullingUnitsResponse res) {
		if (!loadOnlyPullingUnits()) {
			return;
		}
		vehicleGroupsWithVehicles = res;
		setVehicleGroups();
	}

	private void setTitleCount(int count) {
		if (getSupportActionBar() != null) {
			// The subtitle shows the checked count of the list being shown, not the size of the
			// whole id set.
			getSupportActionBar().setSubtitle(count + " " + getString(R.string.selected));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Whichever menu was chosen must contain an action_search item, or the lookup below has no
		// view.
		getMenuInflater().inflate(this.menu, menu);

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Assumes current activity is the searchable activity
		if (searchManager != null) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				hideKeyboard(searchView);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				LogEx.v("Search:" + newText);
				searchString = newText;
				adapter.getFilter().filter(newText);
				return false;
			}
		});

		// After recreation the restored text is set and submitted again, so the filter is
		// reapplied.
		if (searchString != null && searchString.length() > 0) {
			searchView.setIconified(false);
			searchView.setQuery(searchString, true);
		}
		searchView.setQueryHint(getResources().getString(R.string.search));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		int itemId = item.getItemId();
		// Select-all and clear-all act only on entries the adapter reports as displayed. Entries
		// hidden by the filter or in other groups keep their state.
		if (itemId == R.id.action_all) {
			adapter.checkAll();

			for (INamedEntity currentItem : adapter.getAllDisplayed()) {
				allSelectedVehicles.add(currentItem.getId());
			}

			setTitleCount(adapter.getNrOfCheckedItems());
			return true;
		}
		if (itemId == R.id.action_clear_all) {
			adapter.uncheckAll();

			for (INamedEntity currentItem : adapter.getAllDisplayed()) {
				allSelectedVehicles.remove(currentItem.getId());
			}

			setTitleCount(adapter.getNrOfCheckedItems());
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int countEntries() {
		return getSelectedItems().size();
	}

	/**
	 * Collects the first group's vehicles whose id is in the set, plus, when groups are listed,
	 * every vehicle of each checked group. Example: vehicle 4 selected and a checked group holding
	 * 4 and 5 yields 4 and 5.
	 */
	public ArrayList<Vehicle> getAllVehiclesSelected(){
		ArrayList<Vehicle> result = new ArrayList<Vehicle>();
			if(vehicleGroupsWithVehicles!=null && !vehicleGroupsWithVehicles.isEmpty()) {
				if (vehicleGroupsWithVehicles.get(0)!=null) {
				for (Vehicle vehicle : vehicleGroupsWithVehicles.get(0).getVehicles()) {
					if (allSelectedVehicles.contains(vehicle.getId())) {
						result.add(vehicle);
					}
				}
					for (int i = 1; showGroupsInList && i < vehicleGroupsWithVehicles.size(); i++) {
						VehicleGroupWithVehicles vehicleGroup = vehicleGroupsWithVehicles.get(i);
						// A checked group is found through the same id set as vehicles, so it
						// counts even when not displayed, then every vehicle in it is added.
						if (vehicleGroup != null && allSelectedVehicles.contains(vehicleGroup.getId())) {
							for (Vehicle vehicle : vehicleGroup.getVehicles()) {
								result.add(vehicle);
							}
						}
					}
				}
			}

		// LinkedHashSet drops entries equal by equals and hashCode and keeps the first of each,
		// before sorting.
		Set<Vehicle> hashSet = new LinkedHashSet<Vehicle>(result);
		result = new ArrayList<>(hashSet);

		Collections.sort(result, new VehicleComparator());
		return result;
	}

	/**
	 * Unlike getAllVehiclesSelected, a checked group counts as one entry. The result is the first
	 * group's selected vehicles plus every checked entry the adapter currently holds, with
	 * duplicates removed and sorted.
	 */
	public ArrayList<INamedEntity> getSelectedItems() {
		ArrayList<INamedEntity> result = new ArrayList<INamedEntity>();
			if(vehicleGroupsWithVehicles!=null && !vehicleGroupsWithVehicles.isEmpty()) {
				if (vehicleGroupsWithVehicles.get(0)!=null) {
				for (Vehicle vehicle : vehicleGroupsWithVehicles.get(0).getVehicles()) {
					if (allSelectedVehicles.contains(vehicle.getId())) {
						result.add(vehicle);
					}
				}
					for (int i = 0; i < adapter.getCount(); i++) {
						if (adapter.getItem(i).isSelected()) {
							result.add(adapter.getItem(i));
						}
					}
				}
			}

		Set<INamedEntity> hashSet = new LinkedHashSet<INamedEntity>(result);
		result = new ArrayList<>(hashSet);

		Collections.sort(result, new VehicleComparator());
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stored as a list because Bundle has no set type, and onCreate rebuilds the set from it.
		outState.putIntegerArrayList(SELECTED_VEHICLE_LIST, new ArrayList<Integer>(allSelectedVehicles));
		outState.putInt(SELECTED_GROUP_ID, selectedGroupId);
		outState.putString(SEARCH_STRING, searchString);
	}

	@Override
	public AbstractSelectAdapter<INamedEntity> constructAdapter() {
		return new SelectVehicleAdapter(this);
	}

	@Override
	public VehicleComparator constructComparator() {
		return new VehicleComparator();
	}

	@Override
	public void loadData() {
		// Requests data only when no matching response is already sticky on the bus; the answer
		// then arrives through the matching onMessageEvent.
		if (loadOnlyPullingUnits()) {
			if (EventBus.getDefault().getStickyEvent(VehicleGroupWithPullingUnitsResponse.class) == null) {
				VehicleGroupWithPullingUnitsResponse.request(this);
			}
		} else {
			if (EventBus.getDefault().getStickyEvent(VehicleGroupWithVehiclesResponse.class) == null) {
				VehicleGroupWithVehiclesResponse.request(this);
			}
		}
	}

	@Override
	protected void onFinishPressed() {
		Intent intent = new Intent();
			// The intent carries only true flags marking that the holders were filled, while the
			// lists themselves stay in the holders.
			HolderVehicleListData.setData(getAllVehiclesSelected());
			intent.putExtra(VehicleSelectActivity.VEHICLE_SELECT_RESULT_SAVED_TO_HOLDER,true);

			HolderVehicleAndGroupsData.setData(getSelectedItems());
			intent.putExtra(VehicleSelectActivity.VEHICLE_SELECTED_VEHICLES_AND_GROUPS,true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The list is rebuilt before the position is recorded for onSaveInstanceState.
		setVehiclesForSelectedGroup(itemPosition);
		selectedGroupId = itemPosition;

		return true;
	}

	private void hideKeyboard(final View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Creates the adapter and picks the mode and menu: the single-selection code selects single
	 * mode and its menu, and every other case uses the multi-selection menu.
	 */
	private void loadResourcesByRequestCode(){
		adapter = new SelectVehicleAdapter(this);
		if(getIntent().hasExtra(VEHICLE_SELECT_TYPE_REQUEST_CODE)){
			if(getIntent().getExtras().getInt(VEHICLE_SELECT_TYPE_REQUEST_CODE)==SINGLE_SELECTION_INTENT_REQUEST_CODE){
				singleSelection=true;
				menu= R.menu.single_vehicle_or_group_select;
			}else{
			  menu= R.menu.vehicle_select;
			}
		}else{
			 menu= R.menu.vehicle_select;
		}
		if(getIntent().getBooleanExtra(VEHICLE_SHOW_GROUPS, false)){
			showGroupsInList = getIntent().getExtras().getBoolean(VEHICLE_SHOW_GROUPS);
		}else{
			showGroupsInList=false;
		}
	}
}
