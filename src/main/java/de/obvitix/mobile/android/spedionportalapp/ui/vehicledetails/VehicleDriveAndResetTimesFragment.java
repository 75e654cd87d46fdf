/*
 * Shows a vehicle's drive and rest time analysis as a header plus a grid of result entries.
 * newInstance checks the user right first, onCreateView inflates the layout, and onViewCreated
 * builds the adapter and sets one or two columns before handing over to the superclass. When the
 * base class reports a changed vehicle position, updateData and loadDriveAndRestTimes either clear
 * the header and adapter or fill the header from the position's DTCO analysis result and add its
 * entries to the grid. The adapter field is shared by all these steps and is only created in
 * onViewCreated.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.AbstractDtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

public class VehicleDriveAndResetTimesFragment extends AbstractVehicleDetailsFragment implements IFragmentWithTitle {

    private DriveAndRestTimesAdapter adapter;

    //Note: Use static newInstance()
    public VehicleDriveAndResetTimesFragment() {
        super();
    }

    /**
     * Use this method to get a new instance; returns a no-rights fragment if the user lacks the drive and rest right.
     */
    public static AbstractVehicleDetailsFragment newInstance(int fragmentWidth, ContextWrapper contextWrapper) {
        // Without the right, callers get a different fragment type, which is why the return type
        // is the abstract base class.
        if (UserRightsHelper.isDriveAndRestAllowed()) {
            VehicleDriveAndResetTimesFragment fragment = new VehicleDriveAndResetTimesFragment();
            Bundle args = new Bundle();
            // The width goes into the arguments bundle so that it is still there when the
            // framework re-creates the fragment.
            args.putInt("FRAGMENT_WIDTH", fragmentWidth);
            fragment.setArguments(args);
            return fragment;
        } else {
            return NoRightsVehicleFragment.newInstance(contextWrapper.getString(R.string.drive_and_rest_times));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicle_drive_and_reset_times, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final GridView gridView = (GridView) view.findViewById(R.id.gridView1);
        adapter = new DriveAndRestTimesAdapter(getActivity());

        // The grid's column count and the adapter's flag are always set together, so the adapter
        // lays out items for the same number of columns the grid shows.
        if (isTwoColumFragment()) {
            gridView.setNumColumns(2);
            adapter.setIsTwoColumFragment(true);
        } else {
            gridView.setNumColumns(1);
            adapter.setIsTwoColumFragment(false);
        }
        gridView.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState); //must be executed at the end
    }

    @Override
    protected void onChangedVehiclePosition() {
        // Only position changes refresh this view; cluster and track info changes are ignored.
        updateData();
    }

    @Override
    protected void onChangedVehicleCluster() {
    }

    @Override
    protected void onChangedVehicleTrackInfo() {
    }

    private void updateData() {
        // This only checks for a missing analysis result or view; loadDriveAndRestTimes makes the
        // finer checks on the driver and the validity flag.
        if (vehiclePosition.getDtcoAnalysisResult() == null || getView() == null) {
            resetData();
        } else {
            loadDriveAndRestTimes();
        }
    }

    private void resetData() {
        if (getView() != null) {
            setHeaderNoData(getView());
        }
        // The adapter is cleared even when there is no view, so onViewCreated must have created it
        // before any position change arrives.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle(ContextWrapper contextWrapper) {
        return contextWrapper.getString(R.string.drive_and_rest_times);
    }

    public void loadDriveAndRestTimes() {
        if (vehiclePosition != null) {
            // There are three outcomes: no driver resets, a missing analysis or a validity flag
            // that is null or false resets, and only valid activity data fills the header and
            // grid.
            if (vehiclePosition.getDriver() == null) {
                resetData();
            } else if (vehiclePosition.getDtcoAnalysisResult() == null || vehiclePosition.getDtcoAnalysisResult().getHasValidActivityData() == null
                    || !vehiclePosition.getDtcoAnalysisResult().getHasValidActivityData()) {
                resetData();
            } else {
                // Old entries are removed first so that a refresh replaces the list instead of
                // appending to it.
                adapter.clear();

                setDriverName(vehiclePosition);
                setLastRefresh(vehiclePosition);
                setState(vehiclePosition);
                setLastActivity(vehiclePosition);
                showDivider1(getView());

                // The percentage is calculated before the entries are collected and before the
                // adapter is notified.
                vehiclePosition.getDtcoAnalysisResult().calcRemainingDrivingPausePercentage();
                // entries are added until the first null result
                for (AbstractDtcoAnalysisResult result : vehiclePosition.getDtcoAnalysisResult().getAll()) {
                    // For example, results [a, b, null, c] add only a and b.
                    if (result != null) {
                        adapter.add(result);
                    } else {
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setDriverName(VehiclePosition vehiclePosition) {
        Driver driver = vehiclePosition.getDriver();
        if (driver != null) {
            // Plain string concatenation is used, so a null first or last name shows up as the
            // text "null".
            setHeaderInfo1(driver.getFirstName() + " " + driver.getLastName(), getView());
        }
    }

    private void setLastRefresh(VehiclePosition vehiclePosition) {
        setHeaderLastRefresh(vehiclePosition.getDtcoAnalysisResult().getLastUpdateOfActivityList(), getView());
    }

    private void setState(VehiclePosition vehiclePosition) {
        setHeaderState(vehiclePosition.getDtcoAnalysisResult().getStateDrawable(), getView());
    }

    private void setLastActivity(VehiclePosition vehiclePosition) {
        // The chain expects the last activity and its type to be non-null, because nothing checks
        // them on this path.
        setHeaderInfo2(vehiclePosition.getDtcoAnalysisResult().getLastDtcoActivity().getActType().getNameResId(), getView());
    }
}
