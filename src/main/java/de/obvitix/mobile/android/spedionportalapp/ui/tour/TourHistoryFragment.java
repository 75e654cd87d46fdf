/*
 * Shows the history list of one tour. The tour id comes from the fragment arguments and is -1 when
 * there are none. AndroidTourWithHistoryResponse.request starts the load, and the result arrives
 * as a sticky EventBus event, which stores the data and binds TourHistoryAdapter. A
 * RequestNetworkError event shows a no-connection message instead. While loading, an empty-state
 * TextView in the activity layout shows a loading text and the list is hidden. The refresh spinner
 * is the sticky RefreshActionbarButtonController posted by the host activity, and the fragment's
 * refresh item requests the data again.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourWithHistoryResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.SimpleDividerItemDecoration;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * {@link Fragment} with {@link AndroidTourWithHistoryResponse}
 */
public class TourHistoryFragment extends EventBusFragment {

	public static final String TOUR_ID_TAG = "TOUR_ID_TAG";

	private RecyclerView tourHistoryRecyclerView;

	private TourHistoryAdapter tourHistoryAdapter;

	private AndroidTourShortInfo androidTourShortInfoWithHistory;

	private Vehicle vehicle;

	private RefreshActionbarButtonController refreshActionbarButtonController;

	/**
	 * Stays -1 when the fragment has no arguments and is then passed to the request unchanged.
	 */
	private long tourId = -1;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.tour_history_fragment, container, false);
		tourHistoryRecyclerView = view.findViewById(R.id.tourHistoryRecyclerView);

		final Bundle args = getArguments();
		if (args != null) {
			// Bundle.getLong returns 0 if the bundle exists but lacks this key.
			tourId = args.getLong(TOUR_ID_TAG);
		}

		// The cast requires TourHistoryActivity as the host. vehicle stays null when that activity
		// had no tour info.
		if(((TourHistoryActivity)getActivity()).getVehicle() != null)
			vehicle = ((TourHistoryActivity)getActivity()).getVehicle();
		setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Takes the controller the activity posted as the sticky event. The spinner is switched
		// off each time the menu is built.
		refreshActionbarButtonController = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
		setRefreshButtonState(false);

	}
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A request is made only when no data is held yet. getData then binds whatever is already
		// stored, for example when the view is recreated for the same fragment instance.
		if (androidTourShortInfoWithHistory == null) {
			requestTourHistory();
		}
		getData();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_refresh) {
			requestTourHistory();
			// Handled here, so the map fragment of the two-pane layout does not request the same tour again.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter is created once and reused. Each call sets it on the RecyclerView again, with a
	 * new StickyHeaderLayoutManager and a divider decoration.
	 */
	public void getData() {
		if (androidTourShortInfoWithHistory != null) {
			if (tourHistoryAdapter == null) {
				tourHistoryAdapter = new TourHistoryAdapter(getContext(), androidTourShortInfoWithHistory, vehicle, getActivity());
			}
			// put the data into the adapter
			tourHistoryAdapter.setAndroidTourInfo(androidTourShortInfoWithHistory);

			tourHistoryRecyclerView.setAdapter(tourHistoryAdapter);
			tourHistoryRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
			tourHistoryRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
			tourHistoryAdapter.notifyDataSetChanged();

			// getNumberOfSections is 0 only when the tour has no place list. In that case the "no
			// data" text replaces the list.
			if(tourHistoryAdapter.getNumberOfSections() > 0)
				showRecyclerView();
			else
				noItems(getString(R.string.no_data_available));
			updateTitle();
		}
	}

	/**
	 * The empty-state view is looked up in the activity, not in this fragment's view, so
	 * R.id.empty_stop_list_item must be in the activity layout.
	 */
	private void showRecyclerView() {
		TextView noStationsTextView = getActivity().findViewById(R.id.empty_stop_list_item);
		noStationsTextView.setText("");
		noStationsTextView.setVisibility(View.GONE);
		tourHistoryRecyclerView.setVisibility(View.VISIBLE);
	}

	private TextView noItems(String message){
		TextView noStationsTextView = getActivity().findViewById(R.id.empty_stop_list_item);
		noStationsTextView.setText(message);
		tourHistoryRecyclerView.setVisibility(View.GONE);
		noStationsTextView.setVisibility(View.VISIBLE);
		return noStationsTextView;
	}
	/**
	 * The {@link AndroidTourWithHistoryResponse} can change over the lifetime, so check for every change
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final AndroidTourWithHistoryResponse androidTourWithHistoryResponse) {
		if(androidTourWithHistoryResponse != null){
			showRecyclerView();
			androidTourShortInfoWithHistory = androidTourWithHistoryResponse.getData();
			getData();
		}else {
			noItems(getString(R.string.no_data_available));
		}
		setRefreshButtonState(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final RequestNetworkError requestError) {
		setRefreshButtonState(false);
		noItems(getString(R.string.volley_error_title_no_network_connection));
	}

	private void updateTitle(){
		if (androidTourShortInfoWithHistory != null){
			final String name = MessageFormat.format(getString(R.string.tour_historyFragment_title),
					androidTourShortInfoWithHistory.getNr());
			getActivity().setTitle(name);
		}
	}

	/**
	 * The request is asynchronous. The loading text and spinner stay until a response or error
	 * event turns them off.
	 */
	private void requestTourHistory() {
		AndroidTourWithHistoryResponse.request(getActivity(), tourId);
		noItems(getString(R.string.loading));
		setRefreshButtonState(true);
	}
	private void setRefreshButtonState(final boolean onOff){
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(onOff);
		}
	}

}
