/*
 * Hosts the tour history screen. onCreate reads a tour summary parcel from the launching intent
 * and keeps the vehicle it carries. onStart adds a TourHistoryFragment once and passes the tour id
 * in the fragment's arguments. The refresh spinner in the action bar is a
 * RefreshActionbarButtonController posted as a sticky EventBus event, so the fragment and the map
 * screen read and drive that same controller. A network error event switches the spinner off. The
 * fragment reads the vehicle through getVehicle when its view is created, so onCreate has to run
 * before that.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourHistoryActivity extends EventBusActivity {

	/**
	 * Intent extra keys that TourHistoryAdapter and TourHistoryMapActivity also use. Changing a
	 * value breaks the handoff of data between these screens.
	 */
	public static String TAG_ANDROID_TOUR_SHORT_INFO = "TAG_ANDROID_TOUR_SHORT_INFO";
	public static String TAG_ANDROID_VEHICLE = "TAG_ANDROID_VEHICLE";

	private RefreshActionbarButtonController refreshActionbarButtonController;
	private AndroidTourShortInfo androidTourShortInfo;
	private Vehicle vehicle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_tour);

		// If the extra is missing or the parcel is null, both fields stay null. The fragment is
		// then added without arguments and its tour id keeps its default of -1.
		if (getIntent().hasExtra(TAG_ANDROID_TOUR_SHORT_INFO)) {
			androidTourShortInfo = getIntent().getExtras().getParcelable(TAG_ANDROID_TOUR_SHORT_INFO);
			if (androidTourShortInfo != null) {
				vehicle = androidTourShortInfo.getVehicle();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		displayHomeAsUpIsEnabled();
		// The fragment is looked up by tag first. A restored fragment, or one added by an earlier
		// onStart, is reused instead of a second one being stacked into the container.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("TourHistoryFragment");
		if (null == fragment) {
			fragment = new TourHistoryFragment();
			if (androidTourShortInfo != null) {
				Bundle bundle = new Bundle();
				// This literal key must equal TourHistoryFragment.TOUR_ID_TAG, which the fragment
				// reads in onCreateView.
				bundle.putLong("TOUR_ID_TAG", androidTourShortInfo.getId());
				fragment.setArguments(bundle);
			}
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_history_container, fragment, "TourHistoryFragment")
					.commit();
		}
	}

	/**
	 * Updates the sticky controller, which another screen may have posted, as well as this
	 * activity's own. They are usually the same object, because onCreateOptionsMenu posts its own
	 * controller as the sticky event.
	 */
	@Override
	protected void setRefreshActionButtonState(final boolean refreshing) {
		final RefreshActionbarButtonController stickyRefreshActionbarButtonController = EventBus.getDefault()
				.getStickyEvent(RefreshActionbarButtonController.class);
		if (stickyRefreshActionbarButtonController != null) {
			stickyRefreshActionbarButtonController.setState(refreshing);
		}
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(refreshing);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.tour_history_activity_menu, menu);
		// The controller is built only on the first call, so it stays bound to the menu passed the
		// first time.
		if (refreshActionbarButtonController == null) {
			// instantiate the controller
			refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);
		}
		// get a possible existing controller from event bus
		final RefreshActionbarButtonController stickyRefreshActionbarButtonController = EventBus.getDefault()
				.getStickyEvent(RefreshActionbarButtonController.class);
		// A sticky controller left by another screen hands over its state, for example "not
		// refreshing" after a load has finished. With none, the spinner starts in the refreshing
		// state. The post that follows replaces the sticky event with this controller, so the
		// fragment picks up this instance.
		if (stickyRefreshActionbarButtonController != null) {
			// take over state
			refreshActionbarButtonController.setState(stickyRefreshActionbarButtonController.getState());
		}
		else {
			refreshActionbarButtonController.setState(true);
		}
		EventBus.getDefault().postSticky(refreshActionbarButtonController);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Only this activity's own controller is switched off here, not the sticky one.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final RequestNetworkError requestError) {
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(false);
		}
	}

	public AndroidTourShortInfo getAndroidTourShortInfo() {
		return androidTourShortInfo;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

}
