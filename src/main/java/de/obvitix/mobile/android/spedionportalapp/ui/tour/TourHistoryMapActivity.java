/*
 * Full-screen map screen for a tour's history, opened by TourHistoryAdapter when no map fragment
 * sits next to the list. onCreate copies the tour, the vehicle and the marker title, subtitle and
 * position from the intent extras into fields, and the getters expose them. The refresh spinner
 * shares the sticky RefreshActionbarButtonController in the same way as TourHistoryActivity. The
 * refresh item only turns the spinner on and returns false, so the menu event passes on to the
 * fragments.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;

import org.greenrobot.eventbus.EventBus;

public class TourHistoryMapActivity extends EventBusActivity {

	/**
	 * Extra keys that TourHistoryAdapter fills when it starts this activity.
	 */
	public static String TAG_MARKER_TITLE = "TAG_MARKER_TITLE";
	public static String TAG_MARKER_SUBTITLE = "TAG_MARKER_SUBTITLE";
	public static String TAG_MARKER_POSITION = "TAG_MARKER_POSITION";
	private AndroidTourShortInfo androidTourShortInfo;

	private RefreshActionbarButtonController refreshActionbarButtonController;
	private Vehicle vehicle;
	private String markerTitle;
	private String markerSubtitle;
	private LatLng latLngCurrent;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_tour_map);

		displayHomeAsUpIsEnabled();
		// Each extra is optional, and any absent one leaves its field null.
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (intent.hasExtra(TourHistoryActivity.TAG_ANDROID_TOUR_SHORT_INFO)) {
				androidTourShortInfo = intent.getExtras().getParcelable(TourHistoryActivity.TAG_ANDROID_TOUR_SHORT_INFO);
			}
			if (intent.hasExtra(TourHistoryActivity.TAG_ANDROID_VEHICLE)) {
				vehicle = intent.getExtras().getParcelable(TourHistoryActivity.TAG_ANDROID_VEHICLE);
			}
			if (getIntent().hasExtra(TAG_MARKER_TITLE)) {
				markerTitle = intent.getExtras().getString(TAG_MARKER_TITLE);
			}
			if (getIntent().hasExtra(TAG_MARKER_SUBTITLE)) {
				markerSubtitle = intent.getExtras().getString(TAG_MARKER_SUBTITLE);
			}
			// The adapter adds a position only when the tapped entry had both coordinates, so
			// latLngCurrent may be null.
			if (getIntent().hasExtra(TAG_MARKER_POSITION)) {
				latLngCurrent = intent.getExtras().getParcelable(TAG_MARKER_POSITION);
			}
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		displayHomeAsUpIsEnabled();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.tour_history_activity_menu, menu);
		if (refreshActionbarButtonController == null) {
			// instantiate the controller
			refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);
		}
		// get a possible existing controller from event bus
		final RefreshActionbarButtonController stickyRefreshActionbarButtonController = EventBus.getDefault()
				.getStickyEvent(RefreshActionbarButtonController.class);
		// Same handover as in TourHistoryActivity: take the state of an existing sticky
		// controller, otherwise start as refreshing, then post this controller as the new sticky
		// event.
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
			// Returning false lets Android pass the item on to the fragments'
			// onOptionsItemSelected, where the actual reload happens. The controller is non-null
			// here because the menu was built before any item could be selected.
			case R.id.action_refresh:
				refreshActionbarButtonController.setState(true);
				return false;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public String getMarkerTitle() {
		return markerTitle;
	}
	public String getMarkerSubtitle() {
		return markerSubtitle;
	}
	public LatLng getLatLngCurrent() {
		return latLngCurrent;
	}

	@Override
	protected void setRefreshActionButtonState(final boolean refreshing) {
		// Updates both the sticky controller and this activity's own, which are usually one object
		// after onCreateOptionsMenu.
		final RefreshActionbarButtonController stickyRefreshActionbarButtonController = EventBus.getDefault()
				.getStickyEvent(RefreshActionbarButtonController.class);
		if (stickyRefreshActionbarButtonController != null) {
			stickyRefreshActionbarButtonController.setState(refreshing);
		}
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(refreshing);
		}
	}

}
