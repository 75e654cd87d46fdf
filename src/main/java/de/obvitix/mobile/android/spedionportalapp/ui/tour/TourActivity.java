/*
 * Hosts the tour screen: a tour list, a search panel that can be toggled, and the stop list of a
 * chosen tour, shown either in a second pane or in place of the list. Most coordination runs
 * through the default EventBus. Requests, responses, search state, search type, filter and
 * time-span events arrive as subscriptions, and several are read back as sticky events to rebuild
 * menu state after recreation. Menu items exist only after onCreateOptionsMenu, so the handlers
 * that touch them check for null. The static startActivity clears the related sticky events before
 * launching, so a new visit does not pick up results, filters or time span from an earlier one.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourWithHistoryResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourActivity extends EventBusActivity implements ObvitixTimePeriodDialogFragment.OnTimePeriodDialogListener {
	/**
	 * Key of the Parcelable Vehicle extra; a missing extra leaves vehicle null, which loadTours
	 * passes on unchanged.
	 */
	public static final String VEHICLE_DATA_INTENT_EXTRA = "VEHICLE_DATA_INTENT_EXTRA";
	/**
	 * Back stack name used for stop lists placed into the history pane in two-pane layouts.
	 */
	public static final String TAG_FRAGMENT_HISTORY = "FRAGMENT_HISTORY";

	/**
	 * Created once per activity in onCreateOptionsMenu and published as a sticky event, so other
	 * components can switch the same spinner.
	 */
	private RefreshActionbarButtonController refreshActionbarButtonController;
	private MenuItem searchMenuItem;
	private MenuItem timeSpanMenuItem;
	/**
	 * Null when started without a vehicle; only then can an empty search result open the search
	 * panel.
	 */
	private Vehicle vehicle;
	private MenuItem openHistory;
	private MenuItem filterMenuItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour);
		displayHomeAsUpIsEnabled();
		vehicle = getIntent().getParcelableExtra(VEHICLE_DATA_INTENT_EXTRA);
		// Only a fresh start requests tours; after recreation, the sticky subscription to
		// TourSearchResultResponse can receive the last response instead.
		if (savedInstanceState == null) {
			loadTours();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list fragment is looked up by its class-name tag, so a fragment restored by the
		// fragment manager is reused rather than added twice.
		ToursListFragment listFragment = (ToursListFragment) getSupportFragmentManager().findFragmentByTag(ToursListFragment.class.getSimpleName());
		if (listFragment == null) {
			listFragment = new ToursListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment, ToursListFragment.class.getSimpleName()).commit();
			// When the list is first added, the search panel and the result fragment are hidden,
			// so only the list is visible.
			showSearchFragment(false);
			TourSearchResultFragment searchFragment = (TourSearchResultFragment) getSupportFragmentManager().findFragmentByTag(TourSearchResultFragment.class.getSimpleName());
			searchFragment.showFragment(false);
		}
		// Also for a restored list fragment, which does not keep the vehicle.
		if (!(vehicle == null)) {
			listFragment.setVehicle(vehicle);
		}

	}

	/**
	 * Builds a request for the current vehicle (null if none) and hands it to
	 * TourSearchResultResponse.request with this activity as context.
	 */
	public void loadTours() {
		TourSearchRequest tourSearchRequest = new TourSearchRequest(vehicle);
		TourSearchResultResponse.request(this, tourSearchRequest);
	}

	@Override
	public boolean onSupportNavigateUp() {
		return super.onSupportNavigateUp();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tour_activity_menu, menu);
		// Keeps one controller across repeated menu creation instead of replacing it each time the
		// menu is rebuilt.
		if (refreshActionbarButtonController == null) {
			refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);
		}
		// Copies the spinner state from the sticky controller, which may still belong to an
		// earlier instance, then replaces the sticky with this one.
		RefreshActionbarButtonController stickyController = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
		if (stickyController != null) {
			refreshActionbarButtonController.setState(stickyController.getState());
		} else {
			refreshActionbarButtonController.setState(false);
		}
		EventBus.getDefault().postSticky(refreshActionbarButtonController);


		// These items must be assigned before showFilters runs, because it returns early while
		// timeSpanMenuItem, filterMenuItem or openHistory is null.
		searchMenuItem = menu.findItem(R.id.action_search);
		setTourSearchColor();

		timeSpanMenuItem = menu.findItem(R.id.action_select_timespan);
		setTimePickerColor(TimeSpanPickerDialogEvent.getSticky());

		filterMenuItem = menu.findItem(R.id.action_filter);

		openHistory = menu.findItem(R.id.action_open_history);
		// A missing sticky FilterEvent is treated as a new default FilterEvent inside
		// setFilterPickerColor.
		setFilterPickerColor(EventBus.getDefault().getStickyEvent(FilterEvent.class));



		// Replays the sticky time span through the subscriber, so the icon tint matches it.
		TimeSpanPickerDialogEvent timeSpanPickerDialogEvent = EventBus.getDefault().getStickyEvent(TimeSpanPickerDialogEvent.class);
		if (timeSpanPickerDialogEvent != null) {
			onMessageEvent(timeSpanPickerDialogEvent);
		}

		showFilters(checkShowFilters());

		return true;
	}

	/**
	 * Decides whether the time span, filter and history items are shown. With the search panel
	 * open, they show only when the selected type is not TOUR; with it closed, they also show when
	 * no search is active. Example: panel closed, search enabled, type TOUR gives false; the same
	 * with search disabled gives true.
	 */
	private boolean checkShowFilters() {
		if (isTourSearchVisible()) {
			return !isTourSearchSelected();
		} else {
			return !isTourSearchActive() || !isTourSearchSelected();
		}
	}

	private boolean isTourSearchActive(){
		TourSearchStateEvent tourSearchStateEvent =	EventBus.getDefault().getStickyEvent(TourSearchStateEvent.class);
		return  (tourSearchStateEvent != null && tourSearchStateEvent.isEnabled());
	}

	/**
	 * A missing sticky SearchTypeEvent counts as TOUR being selected.
	 */
	private boolean isTourSearchSelected(){
		SearchTypeEvent searchTypeEvent = EventBus.getDefault().getStickyEvent(SearchTypeEvent.class);
		return (searchTypeEvent == null || searchTypeEvent.getSearchType() == SearchTypeEvent.Type.TOUR);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_refresh:
				// Turns the spinner on before reloading; a later TourSearchResultResponse or
				// RequestNetworkError turns it off.
				refreshActionbarButtonController.setState(true);
				loadTours();
				return false;
			case R.id.action_search:
				showHideSearchFragment();
				return true;
			case R.id.action_select_timespan:
				TimeSpanPickerDialogEvent.openTimeSpanPickerDialog(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Because && binds before ||, filters show when the panel is being hidden with no active
	 * search, or whenever the type is not TOUR. Example: show true with type TOUR gives false.
	 */
	public void showSearchFragment(boolean show) {
		boolean displaySearchFilter = !show && !isTourSearchActive() || !isTourSearchSelected();
		showFilters(displaySearchFilter);

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tour_search);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The slide animation is used only once a fragment occupies the main container.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top);
		}
		if (show) {
			transaction.show(fragment);
		} else {
			transaction.hide(fragment);
		}
		transaction.commit();
	}

	/**
	 * Shows the panel if it is hidden, and hides it otherwise.
	 */
	private void showHideSearchFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tour_search);
		showSearchFragment(fragment.isHidden());
	}

	/**
	 * A TourStopsListFragment posted on the bus is itself the event; it is placed into the
	 * matching pane on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TourStopsListFragment fragment) {
		replaceStopListFragment(fragment);
	}

	private void replaceStopListFragment(Fragment fragment) {
		// Pops the previously stacked stop list first, so repeated selections replace it instead
		// of piling up back stack entries.
		getSupportFragmentManager().popBackStack();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Two-pane layouts keep the list visible and put the stops into fragment_history;
		// single-pane layouts replace the list, so Back returns to it.
		if (isTwoPane()) {
			transaction
					.addToBackStack(TAG_FRAGMENT_HISTORY)
					.replace(R.id.fragment_history, fragment);
		} else {
			transaction
					.addToBackStack(null)
					.replace(R.id.fragment_container, fragment);
		}
		transaction.commit();
		showSearchFragment(false);
	}

	/**
	 * Two-pane mode is detected by whether the inflated layout contains the fragment_history view.
	 */
	private boolean isTwoPane() {
		View fragmentContainer2 = findViewById(R.id.fragment_history);
		return fragmentContainer2 != null;
	}


	/**
	 * This sticky subscription receives the last posted response on registration, and priority 1
	 * makes it run before default-priority subscribers.
	 */
	@Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TourSearchResultResponse response) {
		setRefreshActionButtonState(false);
		// A result that is present but empty, for a search without a vehicle, opens the search
		// panel.
		if (!(response.getData() == null) && response.getCount() == 0 && vehicle == null) {
			showSearchFragment(true);
		}
	}

	/**
	 * Removes sticky results, history, time span, search state, request and filter before
	 * launching; the vehicle may be null.
	 */
	public static void startActivity(Activity startingActivity, Vehicle vehicle) {
		EventBus.getDefault().removeStickyEvent(TourSearchResultResponse.class);
		EventBus.getDefault().removeStickyEvent(AndroidTourWithHistoryResponse.class);
		EventBus.getDefault().removeStickyEvent(TimeSpanPickerDialogEvent.class);
		EventBus.getDefault().removeStickyEvent(TourSearchStateEvent.class);
		EventBus.getDefault().removeStickyEvent(TourSearchRequest.class);
		EventBus.getDefault().removeStickyEvent(FilterEvent.class);
		Intent intent = new Intent(startingActivity, TourActivity.class);
		intent.putExtra(VEHICLE_DATA_INTENT_EXTRA, vehicle);
		startingActivity.startActivity(intent);
	}

	public static void startActivity(Activity startingActivity) {
		startActivity(startingActivity, null);
	}

	/**
	 * Updates both the sticky controller and this activity's own one. Before onCreateOptionsMenu,
	 * the sticky one may belong to an earlier instance and the own one may not exist yet.
	 */
	@Override
	protected void setRefreshActionButtonState(boolean state) {
		RefreshActionbarButtonController refreshActionbarButtonController = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(state);
		}
		if (this.refreshActionbarButtonController != null) {
			this.refreshActionbarButtonController.setState(state);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TourSearchStateEvent event) {
		setTourSearchColor();
		showFilters(checkShowFilters());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SearchTypeEvent event) {
		showFilters(checkShowFilters());
	}

	/**
	 * Has no effect until the menu exists. The history item also needs a TourStopsListFragment in
	 * the pane that holds stops: fragment_history in two-pane mode, fragment_container otherwise.
	 */
	private void showFilters(boolean show) {
		if (timeSpanMenuItem == null || filterMenuItem == null || openHistory == null) {
			return;
		}
		timeSpanMenuItem.setVisible(show);
		filterMenuItem.setVisible(show);
		// Only a shown stop list handles the history item.
		openHistory.setVisible(show && getSupportFragmentManager().findFragmentById(isTwoPane() ? R.id.fragment_history : R.id.fragment_container) instanceof TourStopsListFragment);
	}

	/**
	 * The search icon is red while a search is active and white otherwise; nothing happens before
	 * the menu exists.
	 */
	private void setTourSearchColor() {
		if (searchMenuItem != null) {
			if (isTourSearchActive()) {
				tintMenuIcon(this, searchMenuItem, R.color.obvitix_red);
			} else {
				tintMenuIcon(this, searchMenuItem, R.color.obvitix_white);
			}
		}
	}


	public Vehicle getVehicle() {
		return vehicle;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TourSearchRequest tourSearchRequest) {
		setRefreshActionButtonState(true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FilterEvent tourFilterEvent) {
		setFilterPickerColor(tourFilterEvent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TimeSpanPickerDialogEvent tourFilterEvent) {
		setTimePickerColor(tourFilterEvent);
	}

	/**
	 * White marks the ALL filter state and any other state is red; a null event counts as a new
	 * FilterEvent.
	 */
	private void setFilterPickerColor(FilterEvent event) {
		if (timeSpanMenuItem == null) return;
		if (event == null) event = new FilterEvent();
		if (event.getFilterState() == FilterEvent.FilterState.ALL) {
			tintMenuIcon(this, filterMenuItem, R.color.obvitix_white);
		} else {
			tintMenuIcon(this, filterMenuItem, R.color.obvitix_red);
		}
	}

	/**
	 * White marks the default period, red a chosen one.
	 */
	private void setTimePickerColor(TimeSpanPickerDialogEvent event) {
		if (timeSpanMenuItem != null) {
			if (event.isDefault()) {
				tintMenuIcon(this, timeSpanMenuItem, R.color.obvitix_white);
			} else {
				tintMenuIcon(this, timeSpanMenuItem, R.color.obvitix_red);
			}
		}
	}

	@Override
	public void onTimePeriodChosen(Date from, Date to) {
		TimeSpanPickerDialogEvent timeSpanPickerDialogEvent = new TimeSpanPickerDialogEvent(from, to);
		EventBus.getDefault().postSticky(timeSpanPickerDialogEvent);
	}

	@Override
	public void onTimePeriodBackClicked() {

	}


	/**
	 * color is a color resource id resolved against context; the icon is wrapped by DrawableCompat
	 * so the tint also applies on older platform versions.
	 */
	public static void tintMenuIcon(Context context, MenuItem item, int color) {
		Drawable drawable = DrawableCompat.wrap(item.getIcon());
		DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
		item.setIcon(drawable);
	}

	/**
	 * Returns false both when the panel fragment is absent and when it is hidden.
	 */
	public boolean isTourSearchVisible() {
		Fragment searchfragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tour_search);
		return searchfragment != null && !searchfragment.isHidden();

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RequestNetworkError e) {
		setRefreshActionButtonState(false);
	}
}
