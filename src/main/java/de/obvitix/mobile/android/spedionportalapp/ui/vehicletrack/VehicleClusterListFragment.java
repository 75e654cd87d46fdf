/*
 * Shows one vehicle's track as a list of clusters for a date range, which defaults to midnight
 * today through midnight tomorrow. On a fresh start, onCreate requests the track through
 * VehicleTrackInfo.request. The answer arrives as a VehicleTrackInfo event on the main thread,
 * which refills the adapter and numbers the stops. The vehicle comes from the sticky
 * NavInfoSelectedVehicle event, or from the position restored from the bundle; when neither
 * exists, the activity is finished. A long press prepares a report intent and asks for
 * confirmation in a child dialog, and a tap posts the chosen cluster as a sticky event.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSourceType;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.report.ReportActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.logging.CrashHandler;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ProgressDialogFragment;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleClusterListFragment extends ListFragment implements VehicleClusterListReportDialogFragment.ReportDialogListener {
	private static final String STATE_SELECTED_VEHICLE = "STATE_SELECTED_VEHICLE";
	private static final String START_DATE = "START_DATE";
	private static final String END_DATE = "END_DATE";
    private static final String TAG_VEHICLE_CLUSTER_LIST_REPORT_DIALOG_FRAGMENT = "TAG_VEHICLE_CLUSTER_LIST_REPORT_DIALOG_FRAGMENT";

    private VehicleClusterAdapter adapter = null;

	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private int mActivatedPosition = ListView.INVALID_POSITION;

	/**
	 * The range covers exactly one calendar day, from midnight of the current day to midnight of
	 * the next.
	 */
	private Date start = DateUtilities.toDateAtMidnight(DateUtilities.getActDateTime());
	private Date end = DateUtilities.toDateAtMidnight(DateUtilities.addDays(DateUtilities.getActDateTime(), 1));
	private VehiclePosition savedVehiclePosition = null;
	
	/**
	 * The sticky selection takes precedence over the restored position. The result is never null:
	 * when no position or vehicle is found, it leaves breadcrumbs, finishes the activity and
	 * returns a placeholder vehicle with id -1, so callers keep running while the activity closes.
	 */
	public Vehicle getVehicle() {
		
		VehiclePosition position = null;
		final NavInfoSelectedVehicle navInfoSelectedVehicle = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
		if (navInfoSelectedVehicle != null){
			position = navInfoSelectedVehicle.getSelectedVehicle();
		} else if (savedVehiclePosition != null){
			position = savedVehiclePosition;
		}

		if (position == null || position.getVehicle() == null){
			if (navInfoSelectedVehicle != null){
				CrashHandler.getInstance().addBreadcrumb("SelectedVehicle : " + navInfoSelectedVehicle.getSelectedVehicle());
			} else {
				CrashHandler.getInstance().addBreadcrumb("No selected Vehicle");
			}
			CrashHandler.getInstance().addBreadcrumb("NullPosition: " + position);
			CrashHandler.getInstance().logWarning("Closed activity VehicleClusterList (CAUSE: no valid VehiclePosition)");
			getActivity().finish();
			return new Vehicle(-1, "", "");
		} else {
			return position.getVehicle();
		}
	}

	/**
	 * Uses the same lookup as getVehicle but only needs a position, not a vehicle on it. It
	 * finishes the activity and returns null when none is found.
	 */
	private VehiclePosition getVehiclePosition() {
		VehiclePosition position = null;
		final NavInfoSelectedVehicle navInfoSelectedVehicle = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
		if (navInfoSelectedVehicle != null){
			position = navInfoSelectedVehicle.getSelectedVehicle();
		} else if (savedVehiclePosition != null){
			position = savedVehiclePosition;
		}

		if(position == null){
			CrashHandler.getInstance().logWarning("Closed activity VehicleClusterList (CAUSE: no valid VehiclePosition)");
			getActivity().finish();
			return null;
		}else {
			return position;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new VehicleClusterAdapter(getActivity());
		setListAdapter(adapter);
		// On restore, only the range is read back and no request is sent; the list is rebuilt from
		// the sticky track in onViewCreated.
		if (savedInstanceState != null){
			start = new Date(savedInstanceState.getLong(VehicleClusterListFragment.START_DATE));
			end = new Date(savedInstanceState.getLong(VehicleClusterListFragment.END_DATE));
		} else {
			// Drops any sticky track left from an earlier load before the new request is sent.
			EventBus.getDefault().removeStickyEvent(VehicleTrackInfo.class);
			VehiclePosition position = getVehiclePosition();
			// Requests data from the position's active data source when its type is known;
			// otherwise uses the default request.
			if(position != null && position.getActiveDataSource() != null && position.getActiveDataSource().getSourceType() != null){
				loadVehicleTrack(position.getActiveDataSource().getSourceType());
			} else {
				loadVehicleTrack();
			}
		}
        // Stays registered until onDestroy, which covers both the track answer and network errors.
        EventBus.getDefault().register(this);
    }

	/**
	 * Built on each long press and kept until the dialog answers, so only the most recent press is
	 * reported.
	 */
	private Intent reportIntent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The report range is the pressed cluster's start and end when the item is a
        // VehicleCluster; otherwise it is the fragment's whole range. Returning true consumes the
        // press, so no click follows it.
        getListView().setOnItemLongClickListener((adapterView, view, i, l) -> {
			reportIntent = new Intent(getContext(), ReportActivity.class);
			if (getVehicle() != null) {
				reportIntent.putExtra(ReportActivity.TAG_VEHICLE, getVehicle().getId());
			}
			if (adapterView.getAdapter().getItem(i) != null && adapterView.getAdapter().getItem(i) instanceof VehicleCluster) {
				reportIntent.putExtra(ReportActivity.TAG_START_DATE, ((VehicleCluster) adapterView.getAdapter().getItem(i)).getStartTime());
			} else {
				reportIntent.putExtra(ReportActivity.TAG_START_DATE, start);
			}
			if (adapterView.getAdapter().getItem(i) != null && adapterView.getAdapter().getItem(i) instanceof VehicleCluster) {
				reportIntent.putExtra(ReportActivity.TAG_END_DATE, ((VehicleCluster) adapterView.getAdapter().getItem(i)).getEndTime());
			} else {
				reportIntent.putExtra(ReportActivity.TAG_END_DATE, end);
			}
			VehicleClusterListReportDialogFragment dialogFragment = new VehicleClusterListReportDialogFragment();
			// The child fragment manager makes this fragment the dialog's parent, which the dialog
			// casts to ReportDialogListener.
			dialogFragment.show(getChildFragmentManager(), TAG_VEHICLE_CLUSTER_LIST_REPORT_DIALOG_FRAGMENT);
			return true;
		});
    }

    @Override
    public void onAgree() {
		// Stays null when the dialog is answered without an earlier long press.
		if(reportIntent != null) {
            startActivity(reportIntent);
        }
    }

    @Override
    public void onDisagree() {
    }

	@Override
	public void onDestroy() {
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The answer's start and end are overwritten with this fragment's range. Clusters that are not
	 * driving (false or null) get stop numbers from 1 in list order, so the sequence drive, stop,
	 * drive, stop numbers its stops 1 and 2. A null event can arrive from the sticky replay in
	 * onViewCreated.
	 */
	@Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleTrackInfo event) {
		LogEx.v("onResponse");
	    if(event != null && adapter!=null) {
	    	adapter.clear();
	    	event.setStart(start);
	    	event.setEnd(end);
			if(event.getVehicleCluster() != null && event.getVehicleCluster().size() > 0) {
				int stopCounter = 1;
		    	for (VehicleCluster cluster :event.getVehicleCluster()){
		    		if (!Boolean.TRUE.equals(cluster.getIsDriving())){
		    			cluster.setStopCounter(stopCounter);
		    			stopCounter++;
					}
		    		adapter.add(cluster);
		    	}
			} else {
				// The empty text names the vehicle and the start date of the requested range.
				setEmptyText(MessageFormat.format(getActivity().getString(R.string.no_track_data_available_for_vehicle), getVehicle().getNameBasedOnUserSettings(getContext()), DateUtilities.toDateString(start)));
			}
            adapter.notifyDataSetChanged();
		} else if (getVehicle() != null){
			setEmptyText(MessageFormat.format(getActivity().getString(R.string.no_track_data_available_for_vehicle), getVehicle().getNameBasedOnUserSettings(getContext()), DateUtilities.toDateString(start)));
		} else {
			setEmptyText(getString(R.string.no_data_available));
		}
		// Every branch dismisses the progress dialog, if one is showing.
		stopProgress();
	}
	
	/**
	 * A failed request only closes the progress dialog; the list keeps its contents.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RequestNetworkError event){
		stopProgress();
	}

	/**
	 * Both overloads request the current getStart and getEnd range; the answer comes back through
	 * onMessageEvent.
	 */
	public void loadVehicleTrack() {
		VehicleTrackInfo.request(getContext(), getVehicle(), getStart(), getEnd());
	}
	
	public void loadVehicleTrack(DataSourceType dataSource) {
		VehicleTrackInfo.request(getContext(), getVehicle(), getStart(), getEnd(), dataSource);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pending track loads are cancelled on every stop except a configuration change, whose
		// recreated fragment receives the answer. Nothing here requests again on restart.
		if (getActivity() == null || !getActivity().isChangingConfigurations()) {
			ObvitixPortalApplication.getInstance().cancelPendingRequests(VehicleTrackInfo.class.getSimpleName());
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The saved vehicle position is read here, after onCreate, and it serves getVehicle
		// whenever no sticky selection exists.
		if (savedInstanceState!=null){
			if (savedInstanceState.containsKey(STATE_SELECTED_VEHICLE)) {
				savedVehiclePosition = savedInstanceState.getParcelable(STATE_SELECTED_VEHICLE);
			}
			if (savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
				setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		    	// onSaveInstanceState always stores the activated position, so every restore
		    	// replays the sticky track, which may be null.
		    	onMessageEvent(EventBus.getDefault().getStickyEvent(VehicleTrackInfo.class));
			}
		}
	}

	/**
	 * The dialog is tagged "progress" in the activity's fragment manager, which is the tag
	 * stopProgress looks up.
	 */
	private void startProgress(){
		ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(null, true);
		dialog.show(getActivity().getSupportFragmentManager(), "progress");
	}

	private void stopProgress(){
		DialogFragment dialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("progress");
		if (dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
				
		// Posting sticky lets subscribers that register later still receive the tapped cluster.
		EventBus.getDefault().postSticky(adapter.getItem(position));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dates are stored as epoch milliseconds and read back in onCreate. getVehiclePosition may
		// finish the activity here and store null.
		outState.putLong(VehicleClusterListFragment.START_DATE, start.getTime());
		outState.putLong(VehicleClusterListFragment.END_DATE, end.getTime());
		outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		outState.putParcelable(STATE_SELECTED_VEHICLE, getVehiclePosition());
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

    /**
     * INVALID_POSITION unchecks the previously activated row; any other value checks that row.
     * Either way it becomes the stored position.
     */
    public void setActivatedPosition(int position) {
    	if (position == ListView.INVALID_POSITION) {
    		getListView().setItemChecked(mActivatedPosition, false);
    	} else {
    		getListView().setItemChecked(position, true);
    	}
    	mActivatedPosition = position;
    }

    /**
     * Clears the checked rows on the list but leaves mActivatedPosition as it was.
     */
    public void resetSelection(){
    	getListView().clearChoices();
    	getListView().clearFocus();
    }

    /**
     * @return the start
     */
    public Date getStart() {
		return start;
	}

	/**
	 * @param startToSet the start to set
	 */
	public void setStart(Date startToSet) {
		start = startToSet;
	}

	/**
	 * @return the end
	 */
	public Date getEnd() {
		return end;
	}

	/**
	 * @param endToSet the end to set
	 */
	public void setEnd(Date endToSet) {
		end = endToSet;
	}

}
