/*
 * Builds the list rows for a vehicle's track clusters, each a driving or a stopped stretch with
 * start and end times, positions and optional calculations. getView inflates a row layout only
 * when the list hands it no recycled row, and caches the child views in a ViewHolder stored as the
 * row's tag. It then fills in the data: driving rows show a route from start to end, the
 * driving-data container and a green marker. Stop rows show the full end address, the start
 * odometer, the stop counter and a red marker.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

/**
 * The second type argument is the prepared filter value, here the lowercased constraint from
 * prepareFilter.
 */
public class VehicleClusterAdapter extends FilterableAdapter<VehicleCluster, String> {

    /**
     * Caches the row's child views so that a recycled row is refilled without calling findViewById
     * again.
     */
    static class ViewHolder {

        public TextView time;
        public TextView position;
        public TextView duration;
        public TextView distance;
        public TextView avgFuelConsumption;
        public TextView avgSpeed;
        public TextView odometer;
        public ImageView ivDistance;
        public ImageView ivDuration;
        public ImageView ivAvgSpeed;
        public ImageView ivAvgFuelConsumption;
        public View isDriving;
        public View drivingDataContainer;
        public View contOdometer;
        public TextView stopCounter;
    }


    private final Context context;
    /**
     * Marker colours are resolved once in the constructor and reused for every row. Their 0
     * default holds only until then.
     */
    private int green = 0;
    private int red = 0;

    public VehicleClusterAdapter(final Context context) {
        super(context, R.layout.vehicle_track_list_item);

        this.context = context;
        green = context.getResources().getColor(R.color.obvitix_green_marker);
        red = context.getResources().getColor(R.color.obvitix_red_marker);
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the root's layout_* attributes in the XML are
            // not resolved against the list.
            rowView = inflater.inflate(R.layout.vehicle_track_list_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.time = (TextView) rowView.findViewById(R.id.tvTime);
            viewHolder.position = (TextView) rowView.findViewById(R.id.tvPosition);
            viewHolder.duration = (TextView) rowView.findViewById(R.id.tvDuration);
            viewHolder.distance = (TextView) rowView.findViewById(R.id.tvDist);
            viewHolder.avgSpeed = (TextView) rowView.findViewById(R.id.tvAvgSpeed);
            viewHolder.avgFuelConsumption = (TextView) rowView.findViewById(R.id.tvAvgFuelConsumption);
            viewHolder.odometer = (TextView) rowView.findViewById(R.id.tvStartOdometer);

            viewHolder.ivDistance = (ImageView) rowView.findViewById(R.id.ivDist);
            viewHolder.ivDuration = (ImageView) rowView.findViewById(R.id.ivDuration);
            viewHolder.ivAvgSpeed = (ImageView) rowView.findViewById(R.id.ivAvgSpeed);
            viewHolder.ivAvgFuelConsumption = (ImageView) rowView.findViewById(R.id.ivAvgFuelConsumption);

            viewHolder.isDriving = rowView.findViewById(R.id.viewDrivingState);

            viewHolder.drivingDataContainer = rowView.findViewById(R.id.tvContDriving);
            viewHolder.contOdometer = rowView.findViewById(R.id.tvContOdometer);
            viewHolder.stopCounter = (TextView) rowView.findViewById(R.id.tvStopCount);

            // Every row that leaves this branch carries its holder, which is what lets the
            // unchecked cast of getTag() below succeed for recycled rows.
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        // A null item leaves the row as it came in, so a recycled row keeps the values it last
        // showed.
        VehicleCluster vehicleCluster = getItem(position);

        if (vehicleCluster != null) {
            // Time
            holder.time.setText(DateUtilities.toCurrentDateString(vehicleCluster.getStartTime()) + " \u2192 "
                                        + DateUtilities.toCurrentDateString(vehicleCluster.getEndTime()));

            // Example for a driving row whose end position has no city: start short address "A"
            // gives "A ⇾ ". The arrow is appended even when both ends are missing.
            String positionStr = "";
            // Position
            if (Boolean.TRUE.equals(vehicleCluster.getIsDriving())) {
                if (vehicleCluster.getStartPosition() != null && vehicleCluster.getStartPosition().getCity() != null) {
                    positionStr += vehicleCluster.getStartPosition().getShortAddressString();
                }
                positionStr += " \u21FE ";
                if (vehicleCluster.getEndPosition() != null && vehicleCluster.getEndPosition().getCity() != null) {
                    positionStr += vehicleCluster.getEndPosition().getShortAddressString();
                }

                holder.drivingDataContainer.setVisibility(View.VISIBLE);
                holder.contOdometer.setVisibility(View.GONE);
            } else {
                // Stop rows show only the end position, using the full address rather than the
                // short one. A position without a city contributes nothing.
                if (vehicleCluster.getEndPosition() != null && vehicleCluster.getEndPosition().getCity() != null) {
                    positionStr += vehicleCluster.getEndPosition().getAddressString();
                }

                holder.drivingDataContainer.setVisibility(View.GONE);

                // This is set visible first and then overridden below, so only the odometer check
                // decides the final state. For example, an odometer of 123456 shows "123456 km".
                holder.contOdometer.setVisibility(View.VISIBLE);
                if (vehicleCluster.getStartTelematicData() != null
                        && vehicleCluster.getStartTelematicData().getOdometer() != null) {

                    holder.contOdometer.setVisibility(View.VISIBLE);
                    holder.odometer.setText(vehicleCluster.getStartTelematicData().getOdometer() + " km");
                } else {
                    holder.contOdometer.setVisibility(View.GONE);
                }
            }

            holder.position.setText(positionStr);

            // Calculations loaded?
            if (vehicleCluster.getCalculations() != null) {
                // A non-null calculations object is assumed to carry a non-null duration, which is
                // not checked here.
                holder.duration.setText(vehicleCluster.getCalculations().getDuration().toHourAndMinuteString());

                // Distance (for stopping and driving)
                if ((vehicleCluster.getCalculations().getDistance() != null)) {
                    holder.distance.setText(vehicleCluster.getCalculations().getDistance() + " km");
                    setVisibility(holder.distance, holder.ivDistance, View.VISIBLE);
                } else {
                    setVisibility(holder.distance, holder.ivDistance, View.GONE);
                }

                // Average fuel consumption and speed are updated only for driving rows. A null
                // isDriving counts as not driving.
                if (Boolean.TRUE.equals(vehicleCluster.getIsDriving())) {
                    if (vehicleCluster.getCalculations().getAvgFuelConsumption() != null) {
                        holder.avgFuelConsumption.setText(vehicleCluster.getCalculations().getAvgFuelConsumption()
                                                                  + " l/100km");
                        setVisibility(holder.avgFuelConsumption, holder.ivAvgFuelConsumption, View.VISIBLE);
                    } else {
                        setVisibility(holder.avgFuelConsumption, holder.ivAvgFuelConsumption, View.GONE);
                    }

                    if (vehicleCluster.getCalculations().getAvgSpeed() != null) {
                        holder.avgSpeed.setText(vehicleCluster.getCalculations().getAvgSpeed() + " km/h");
                        setVisibility(holder.avgSpeed, holder.ivAvgSpeed, View.VISIBLE);
                    } else {
                        setVisibility(holder.avgSpeed, holder.ivAvgSpeed, View.GONE);
                    }
                }
            } else {
                // hide values
                setVisibility(holder.distance, holder.ivDistance, View.GONE);
                // AvgFuelConsumption and AvgSpeed extensions
                setVisibility(holder.avgFuelConsumption, holder.ivAvgFuelConsumption, View.GONE);
                setVisibility(holder.avgSpeed, holder.ivAvgSpeed, View.GONE);
                // The text is cleared as well as hidden, so a recycled row cannot later reveal a
                // previous cluster's duration or distance.
                holder.duration.setText("");
                holder.distance.setText("");
            }

            // is driving info
            if (vehicleCluster.getIsDriving() != null && vehicleCluster.getIsDriving()) {
                holder.isDriving.setBackgroundColor(green);
                holder.stopCounter.setVisibility(View.GONE);
            } else {
                holder.isDriving.setBackgroundColor(red);
                holder.stopCounter.setVisibility(View.VISIBLE);
                holder.stopCounter.setText("" + vehicleCluster.getStopCounter());
            }
        }
        return rowView;
    }

    /**
     * Shows or hides a value and its icon together, so an icon never stands without its value.
     */
    private void setVisibility(View textView, View image, int visible) {
        textView.setVisibility(visible);
        image.setVisibility(visible);
    }

    @Override
    protected boolean passesFilter(VehicleCluster item, String filter) {
        return false;
    }

    @Override
    protected String prepareFilter(CharSequence constraint) {
        // Lowercases with the device's default locale.
        return constraint.toString().toLowerCase();
    }
}
