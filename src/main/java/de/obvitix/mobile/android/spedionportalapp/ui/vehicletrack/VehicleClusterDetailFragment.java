/*
 * Shows the details of one vehicle cluster: a header with a driving or stop label and a route or
 * address, and an HTML body with Start, End and Summary sections. It also shows the data source. A
 * cluster arrives through setSelectedVehicleCluster, either from the sticky EventBus event read in
 * onViewCreated or as a main-thread event subscriber. That method stores the cluster in the
 * inherited vehicleCluster field and re-renders it through onChangedVehicleCluster. Rendering
 * needs rootView, which onCreateView sets before onViewCreated runs, so the sticky cluster is
 * drawn as soon as the view exists.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSourceType;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Position;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.TelematicData;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractVehicleDetailsFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.String.SF;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleClusterDetailFragment
        extends AbstractVehicleDetailsFragment
{

    /**
     * The fragment argument key for the vehicle cluster.
     */
    public static final String VEHICLE_CLUSTER = "VEHICLE_CLUSTER";
    public static final String VEHICLE_TRACK = "VEHICLE_TRACK";

    /**
     * This is set in onCreateView and is null before it. onChangedVehicleCluster uses it to decide
     * whether there is anything to draw into.
     */
    private View rootView;

    @Override protected void onChangedVehicleCluster()
    {
        // A cluster delivered before the view exists is stored but not drawn. It appears once
        // another call arrives, such as the sticky lookup in onViewCreated.
        if (rootView != null)
        {
            // sb collects HTML for the body, with <b> headings and <br/> breaks, and is rendered
            // with Html.fromHtml at the end. The header builder holds the driving route text.
            StringBuilder sb = new StringBuilder();
            StringBuilder header = new StringBuilder();

            if (vehicleCluster != null)
            {
                if (Boolean.TRUE.equals(vehicleCluster.getIsDriving()))
                {
                    // For the driving header, a null end position reads as the "no location found"
                    // string, for example "Berlin → " followed by that string.
                    setHeaderInfo1(getActivity().getString(R.string.driving), rootView);
                    header.append(getStringForPosition(vehicleCluster.getStartPosition()))
                            .append(" " + (char) 0x2192 + " ")
                            .append(getStringForPosition(vehicleCluster.getEndPosition()));
                    setHeaderInfo2(header.toString(), rootView);
                }
                else
                {
                    // For the stop header the label carries the counter, for example "Stop 3". A
                    // null end position leaves the second header line empty.
                    setHeaderInfo1(getActivity().getString(R.string.stop) + " " + vehicleCluster.getStopCounter(),
                            rootView);
                    setHeaderInfo2((vehicleCluster.getEndPosition() != null ?
                                           vehicleCluster.getEndPosition().getShortAddressString() :
                                           ""), rootView);
                }


                // Details
                sb.append("<b>" + getString(R.string.start) + "</b><br/>");
                sb.append(de.obvitix.mobile.base.utils.datetime.DateUtilities.toString(vehicleCluster.getStartTime()))
                        .append("<br/>");
                if (vehicleCluster.getStartPosition() != null)
                {
                    sb.append(vehicleCluster.getStartPosition().getAddressString()).append("<br/>");
                }
                // The telematic block is added only when the data object exists. Its individual
                // values may still be null and are defaulted by SF.
                if (vehicleCluster.getStartTelematicData() != null)
                    addTelematicData(sb, ": ", vehicleCluster.getStartTelematicData());
                sb.append("<br/><b>" + getString(R.string.end) + "</b><br/>");
                sb.append(de.obvitix.mobile.base.utils.datetime.DateUtilities.toString(vehicleCluster.getEndTime()))
                        .append("<br/>");
                if (vehicleCluster.getEndPosition() != null)
                {
                    sb.append(vehicleCluster.getEndPosition().getAddressString()).append("<br/>");
                }
                if (vehicleCluster.getEndTelematicData() != null)
                    addTelematicData(sb, ": ", vehicleCluster.getEndTelematicData());


                sb.append("<br/><b>" + getString(R.string.summary) + "</b><br/>");
                // The Summary heading is written even when calculations are missing, leaving that
                // section empty.
                if (vehicleCluster.getCalculations() != null)
                {
                    // The duration is dereferenced without a check, so non-null calculations must
                    // hold a duration.
                    sb.append(getString(R.string.duration)).append(": ")
                            .append(SF.getValueOrDefault(
                                    vehicleCluster.getCalculations()
                                            .getDuration()
                                            .toHourAndMinuteString()))
                            .append("<br/>");

                    // The unit is appended after SF.getValueOrDefault, so the fallback value also
                    // carries " km".
                    sb.append(getString(R.string.distance)).append(": ")
                            .append(SF.getValueOrDefault(vehicleCluster.getCalculations()
                                    .getDistance()) + " km")
                            .append("<br/>");

                    sb.append(getString(R.string.fuel_consumption)).append(": ")
                            .append(SF.getValueOrDefault(
                                    vehicleCluster.getCalculations().getFuelConsumption())
                                    + " l")
                            .append("<br/>");

                    sb.append(getString(R.string.avg_fuel_comsumption)).append(": ")
                            .append(
                                    SF.getValueOrDefault(
                                            vehicleCluster.getCalculations().getAvgFuelConsumption())
                                            + " l/100km")
                            .append("<br/>");

                    sb.append(getString(R.string.avg_speed)).append(": ")
                            .append(SF.getValueOrDefault(vehicleCluster.getCalculations().getAvgSpeed())
                                    + " km/h").append("<br/>");
                }
            }
            else
            {
                // With no cluster, sb stays empty, so the body text set below is cleared as well.
                setHeaderNoData(getView());
            }

            // data source
            if (vehicleTrack != null && vehicleTrack.getDataSource() != null)
            {
                // The track's own data source takes precedence. In the fallback branch,
                // DataSourceType.valueOf throws IllegalArgumentException for a name that is no
                // constant, and missing arguments pass null.
                setCustomDataSource(vehiclePosition, vehicleTrack.getDataSource(), getView());
            }
            else
            {
                // Falls back to the type chosen on the phone list screen, else to the active one.
                setCustomDataSource(vehiclePosition, getArguments() != null && getArguments().getString(VehicleClusterDetailActivity.VEHICLE_CLUSTER_EXTRA_NAME) != null ? DataSourceType.valueOf(getArguments().getString(VehicleClusterDetailActivity.VEHICLE_CLUSTER_EXTRA_NAME)) : null, getView());
            }

            ((TextView) rootView.findViewById(R.id.vehiclecluster_detail)).setText(Html.fromHtml(sb.toString()));
        }
    }

    /**
     * Only cluster changes re-render this screen. Position and track-info changes are dropped.
     */
    @Override protected void onChangedVehiclePosition()
    {
        // ignore
    }

    @Override protected void onChangedVehicleTrackInfo()
    {
        // ignore
    }

    /**
     * A null position yields the localized "no location found" text. Otherwise the position's
     * short address is returned.
     */
    private String getStringForPosition(Position vehiclePosition)
    {
        String ret = "";
        if (vehiclePosition == null)
        {
            ret = getActivity().getResources().getString(R.string.no_location_found);
        }
        else
        {
            ret += vehiclePosition.getShortAddressString();
        }
        return ret;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VehicleClusterDetailFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // This reads the most recent sticky VehicleCluster. If none was posted, the null is
        // ignored and the view stays unfilled until an event arrives.
        setSelectedVehicleCluster(EventBus.getDefault().getStickyEvent(VehicleCluster.class));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vehiclecluster_detail, container, false);
        return rootView;
    }

    /**
     * Delivery on the main thread lets the handler touch views directly. Null events are ignored,
     * so the previous cluster stays shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectedVehicleCluster(VehicleCluster vehicleCluster)
    {
        if (vehicleCluster != null)
        {
            this.vehicleCluster = vehicleCluster;
            onChangedVehicleCluster();
        }
    }

    /**
     * This appends three label/value lines: odometer in km, total fuel in l and fuel level in %.
     * The separator goes between label and value, and callers pass ": ". drivingData must be
     * non-null, which both callers check first.
     */
    private void addTelematicData(StringBuilder sb, String separator, TelematicData drivingData)
    {
        sb.append(getString(R.string.odometer)).append(separator)
                .append(SF.getValueOrDefault(drivingData.getOdometer()) + " km").append("<br/>");
        sb.append(getString(R.string.total_fuel)).append(separator)
                .append(SF.getValueOrDefault(drivingData.getTotalFuel()) + " l").append("<br/>");
        sb.append(getString(R.string.fuel_level)).append(separator)
                .append(SF.getValueOrDefault(drivingData.getFuelLevel()) + " %").append("<br/>");
    }
}
