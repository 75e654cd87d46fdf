/*
 * Fills a header and one line of summary text from the track and position held by the base class
 * whenever onChangedVehicleTrackInfo is called. The header spans from the first trip to the end of
 * the last cluster. The text joins odometer distance, fuel used, average consumption and average
 * speed, and each part appears only when its inputs are present.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSourceType;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractVehicleDetailsFragment;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;
import de.obvitix.mobile.base.utils.round.RoundHelper;

import java.text.DecimalFormat;

/**
 * VehicleTrackSummaryFragment
 * Shows a summary of the vehicle track (distance, fuel consumption, average speed).
 */
public class VehicleTrackSummaryFragment extends AbstractVehicleDetailsFragment {

	@Override
	public void onChangedVehicleTrackInfo() {
		if (vehicleTrack != null) {
			setHeaderInfo1(getActivity().getString(R.string.summary) + " " + vehicleTrack.getVehicle().getNameBasedOnUserSettings(getContext()), getView());
			setCustomDataSource(vehiclePosition, vehicleTrack.getDataSource(), getView());
			if (vehicleTrack.getVehicleCluster() != null && vehicleTrack.getVehicleCluster().size() > 0) {
				// When the first cluster is a stop and more follow, the second cluster is used as
				// the start; for stop, drive, stop, the span and the odometer and fuel differences
				// begin at index 1.
				VehicleCluster tmpCluster = vehicleTrack.getVehicleCluster().get(0);
				if (!Boolean.TRUE.equals(tmpCluster.getIsDriving()) && vehicleTrack.getVehicleCluster().size() > 1) {
					tmpCluster = vehicleTrack.getVehicleCluster().get(1);
				}
				// The last cluster is used whether it is a stop or a trip.
				VehicleCluster tmpClusterLast = vehicleTrack.getVehicleCluster().get(vehicleTrack.getVehicleCluster().size() - 1);
				setHeaderInfo2(DateUtilities.toCurrentDateString(tmpCluster.getStartTime()) + " \u2192 " + DateUtilities.toCurrentDateString(tmpClusterLast.getEndTime()), getView());

				StringBuilder summaryString = new StringBuilder();
				// "0.###" prints at most three decimals without trailing zeros, so 12.5 becomes
				// "12.5".
				DecimalFormat decimalFormat = new DecimalFormat("0.###");

				long totalTime = 0;
				double totalDistance = 0;
				Double distance = null;
				// Only driving clusters with calculations count toward the totals, and those
				// totals feed only the average speed.
				for (VehicleCluster cluster : vehicleTrack.getVehicleCluster()) {
					if (Boolean.TRUE.equals(cluster.getIsDriving()) && cluster.getCalculations() != null) {
						if (cluster.getCalculations().getDuration() != null) {
							totalTime += cluster.getCalculations().getDuration().getDuration();
						}
						if (cluster.getCalculations().getDistance() != null) {
							totalDistance += cluster.getCalculations().getDistance();
						}
					}
				}

				if (tmpCluster.getStartTelematicData() != null && tmpCluster.getStartTelematicData().getOdometer() != null
					&& tmpClusterLast.getEndTelematicData() != null && tmpClusterLast.getEndTelematicData().getOdometer() != null) {
					// The distance is the difference between the odometer readings, which is
					// separate from the summed cluster distances.
					distance = tmpClusterLast.getEndTelematicData().getOdometer() - tmpCluster.getStartTelematicData().getOdometer();

					summaryString.append(getString(R.string.distance))
						.append(": ").append(decimalFormat.format(distance) + " km").append(" | ");
				}

				if (tmpCluster.getStartTelematicData() != null && tmpCluster.getStartTelematicData().getTotalFuel() != null
					&& tmpClusterLast.getEndTelematicData() != null && tmpClusterLast.getEndTelematicData().getTotalFuel() != null) {
					double fuelConsumtion = tmpClusterLast.getEndTelematicData().getTotalFuel() - tmpCluster.getStartTelematicData().getTotalFuel();
					summaryString.append(getString(R.string.fuel_consumption))
							.append(": ").append(decimalFormat.format(fuelConsumtion) + " l").append(" | ");
					// Requires more than 0.1 km of distance to keep the division meaningful: 30 l
					// over 100 km gives 30 / 100 * 100 = 30.0 l/100 km.
					if (distance != null && distance > 0.1) {
						double avgConsumtion = fuelConsumtion / distance * 100.0;
						avgConsumtion = RoundHelper.round(avgConsumtion, 1);
						summaryString.append(getString(R.string.avg_fuel_comsumption))
								.append(": ").append(decimalFormat.format(avgConsumtion) + " l/100 km").append(" | ");
					}
				}

				// Since totalTime is a long, "> 0.1" means at least 1. For example, 150 km over a
				// duration of 2 hours gives 75 km/h before rounding.
				if (totalDistance > 0.1 && totalTime > 0.1) {
					double avgSpeed = totalDistance / new Duration(totalTime).getTotalHours();
					avgSpeed = RoundHelper.round(avgSpeed);
					summaryString.append(getString(R.string.avg_speed))
							.append(": ").append(decimalFormat.format(avgSpeed) + " km/h");
				}
				TextView textView = getView().findViewById(R.id.textView1);
				textView.setText(summaryString.toString());
			}
		}
	}

	/**
	 * The summary reacts only to track changes, so this and the position hook do nothing.
	 */
	@Override
	protected void onChangedVehicleCluster() {
	}

	@Override
	protected void onChangedVehiclePosition() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_vehicletrack_summary,
				container, false);
		return view;
	}

	/**
	 * Changes only the data source label in the header; the summary is not recomputed.
	 */
	public void setHeaderDataSource(DataSourceType source){
		setCustomDataSource(vehiclePosition, source, getView());
	}
}
