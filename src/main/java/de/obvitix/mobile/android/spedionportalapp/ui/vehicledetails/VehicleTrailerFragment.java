/*
 * Shows trailer details for the vehicle in the shared vehiclePosition field. On each position
 * change, onChangedVehiclePosition either requests trailer details for that vehicle's id through
 * TrailerDetailsResponse.request, or clears the text and marks the header as having no data via
 * resetData. Responses come in as TrailerDetailsResponse events in onMessageEvent, which checks
 * that they belong to the shown vehicle. setTrailerData then builds HTML sections for
 * temperatures, state, attached trailers or pulling unit, and weights. The format helpers supply
 * locale-aware numbers with units and time-of-day strings.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.AddInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Trailer;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.TrailerDetailsResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithAttachmentInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleTrailerFragment extends AbstractVehicleDetailsFragment implements IFragmentWithTitle
{
    /**
     * Keeps the width in the arguments bundle under FRAGMENT_WIDTH, which the system hands back
     * when it re-creates the fragment; only the width is stored there.
     */
    public static AbstractVehicleDetailsFragment newInstance(int vehicleFragmentWidth,
                                                             ContextWrapper contextWrapper)
    {
        AbstractVehicleDetailsFragment fragment = new VehicleTrailerFragment();

        Bundle args = new Bundle();
        args.putInt("FRAGMENT_WIDTH", vehicleFragmentWidth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only position changes matter to this tab; track-info and cluster changes do nothing.
     */
    @Override
    protected void onChangedVehicleTrackInfo()
    {

    }

    @Override
    protected void onChangedVehicleCluster()
    {

    }

    @Override
    protected void onChangedVehiclePosition()
    {
        // Details are requested only when the position reports trailer data. The vehicle id sent
        // here is the key that onMessageEvent later matches. The else branch goes through
        // resetData, which works on getView(), so it expects the view to exist.
        if (vehiclePosition != null && vehiclePosition.getHasTrailerData())
            TrailerDetailsResponse.request(getContext(), vehiclePosition.getVehicle().getId());
        else
            resetData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vehicle_trailer_data, container, false);
    }

    /**
     * Sticky delivery also hands over the last posted response when this subscriber registers, so
     * a response posted earlier is still shown when it belongs to the shown vehicle. MAIN is
     * required because views are updated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrailerDetailsResponse trailerDetailsResponse)
    {
        // Matching the vehicle id drops responses for any other vehicle, for example a sticky one
        // left from the vehicle shown before. Before any position is known, nothing is drawn.
        if (vehiclePosition != null && trailerDetailsResponse.getData().getVehicleId() == vehiclePosition.getVehicle().getId())
            setTrailerData(trailerDetailsResponse.getData(), getView());
    }

    /**
     * Rebuilds the whole text on each response, so values that turned null since the last one
     * disappear. A section is written only when at least one of its values exists. With a null
     * view the builder stays empty and no view is touched.
     */
    protected void setTrailerData(Trailer trailer, View view)
    {
        StringBuilder telematicDataSb = new StringBuilder();
        if (view != null)
        {
            //Name
            setHeaderInfo1(this.vehiclePosition.getVehicle().getName(), getView());
            // The header shows the vehicle name, and its refresh time below is the temperature
            // reading time rather than the position timestamp.
            hideDivider1(getView());
            // Timestamp
            setHeaderLastRefresh(trailer.getTemperatureTimestamp(), getView());

            //Temperature Data
            if (trailer.getTemp1() != null || trailer.getTemp2() != null ||
                    trailer.getTemp3() != null || trailer.getTemp4() != null)
            {
                // Set points and the temperature time sit inside this block, so they appear only
                // when at least one of the four temperatures exists.
                telematicDataSb.append("<b>").append(getString(R.string.temperature_title)).append("</b>").append("<br/>");
                if (trailer.getTemp1() != null)
                {
                    // A custom sensor name replaces the generic short label and number, for
                    // example "Cargo: 4.5 °C". The double space after the colon collapses to one
                    // in HTML rendering.
                    if (trailer.getTemp1CustomName() != null)
                        telematicDataSb.append(trailer.getTemp1CustomName()).append(":  ");
                    else
                    {
                        telematicDataSb.append(getString(R.string.temperature_short));
                        telematicDataSb.append(" 1: ");
                    }
                    telematicDataSb.append(formatTemperature(trailer.getTemp1()));
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getTemp2() != null)
                {
                    if (trailer.getTemp2CustomName() != null)
                        telematicDataSb.append(trailer.getTemp2CustomName()).append(":  ");
                    else
                    {
                        telematicDataSb.append(getString(R.string.temperature_short));
                        telematicDataSb.append(" 2: ");
                    }
                    telematicDataSb.append(formatTemperature(trailer.getTemp2()));
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getTemp3() != null)
                {
                    if (trailer.getTemp3CustomName() != null)
                        telematicDataSb.append(trailer.getTemp3CustomName()).append(":  ");
                    else
                    {
                        telematicDataSb.append(getString(R.string.temperature_short));
                        telematicDataSb.append(" 3: ");
                    }
                    telematicDataSb.append(formatTemperature(trailer.getTemp3()));
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getTemp4() != null)
                {
                    if (trailer.getTemp4CustomName() != null)
                        telematicDataSb.append(trailer.getTemp4CustomName()).append(":  ");
                    else
                    {
                        telematicDataSb.append(getString(R.string.temperature_short));
                        telematicDataSb.append(" 4: ");
                    }
                    telematicDataSb.append(formatTemperature(trailer.getTemp4()));
                    telematicDataSb.append("<br/>");
                }

                // Set points are appended in their own string form; unlike the temperatures they
                // don't go through formatTemperature and get no unit.
                if (trailer.getSetPoint1() != null)
                {
                    telematicDataSb.append(getString(R.string.set_point));
                    telematicDataSb.append(" 1: ");
                    telematicDataSb.append(trailer.getSetPoint1());
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getSetPoint2() != null)
                {
                    telematicDataSb.append(getString(R.string.set_point));
                    telematicDataSb.append(" 2: ");
                    telematicDataSb.append(trailer.getSetPoint2());
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getSetPoint3() != null)
                {
                    telematicDataSb.append(getString(R.string.set_point));
                    telematicDataSb.append(" 3: ");
                    telematicDataSb.append(trailer.getSetPoint3());
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getSetPoint4() != null)
                {
                    telematicDataSb.append(getString(R.string.set_point));
                    telematicDataSb.append(" 4: ");
                    telematicDataSb.append(trailer.getSetPoint4());
                    telematicDataSb.append("<br/>");
                }

                // Only the time of day is shown here, via formatTimeStamp.
                if (trailer.getTemperatureTimestamp() != null)
                {
                    telematicDataSb.append(getString(R.string.temperature_timestamp));
                    telematicDataSb.append(": ");
                    telematicDataSb.append(formatTimeStamp(trailer.getTemperatureTimestamp()));
                    telematicDataSb.append("<br/>");
                }
            }

            //State
            if (trailer.getCoupled() != null ||
                    trailer.getIgnitionOn() != null ||
                    trailer.getDoorOneOpen() != null ||
                    trailer.getDoorTwoOpen() != null ||
                    (trailer.getAdditionals() != null && trailer.getAdditionals().size() != 0))
            {

                // The state block opens when any flag is non-null or the additionals list has
                // entries; a non-null but empty list does not open it on its own.
                telematicDataSb.append("<br/><b>").append(getString(R.string.state)).append("</b>").append("<br/>");


                if (trailer.getCoupled() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_is_coupled));
                    telematicDataSb.append(": ");
                    // Each flag renders as the localized yes or no string; a null flag skips its
                    // line.
                    String coupledValue = trailer.getCoupled() ? getString(R.string.yes) : getString(R.string.no);
                    telematicDataSb.append(coupledValue);
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getIgnitionOn() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_is_ignition_on));
                    telematicDataSb.append(": ");
                    String ignitionOnValue = trailer.getIgnitionOn() ? getString(R.string.yes) : getString(R.string.no);
                    telematicDataSb.append(ignitionOnValue);
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getDoorOneOpen() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_is_door1_open));
                    telematicDataSb.append(": ");
                    String doorOneOpenValue = trailer.getDoorOneOpen() ? getString(R.string.yes) : getString(R.string.no);
                    telematicDataSb.append(doorOneOpenValue);
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getDoorTwoOpen() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_is_door2_open));
                    telematicDataSb.append(": ");
                    String doorTwoOpenValue = trailer.getDoorTwoOpen() ? getString(R.string.yes) : getString(R.string.no);
                    telematicDataSb.append(doorTwoOpenValue);
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getAdditionals() != null)
                {
                    // Additional entries are written as "key: value" in list order; the key is
                    // shown as delivered, without a string resource.
                    for (AddInfo info : trailer.getAdditionals())
                    {
                        telematicDataSb.append(info.getKey());
                        telematicDataSb.append(": ");
                        telematicDataSb.append(info.getValue());
                        telematicDataSb.append("<br/>");
                    }
                }
            }

            //Trailer
            if (trailer.getAttachedTrailersForRequestedPullingVehicle() != null &&
                    trailer.getAttachedTrailersForRequestedPullingVehicle().size() > 0)
            {
                // Lists the vehicles from getAttachedTrailersForRequestedPullingVehicle, one line
                // each with the name and whether it is currently attached.
                telematicDataSb.append("<br/><b>").append(getString(R.string.trailer_object)).append(": ").append("</b>").append("<br/>");
                for (VehicleWithAttachmentInfo vehicle : trailer.getAttachedTrailersForRequestedPullingVehicle())
                {
                    telematicDataSb.append("- ");
                    telematicDataSb.append(vehicle.getName());
                    String coupledTrailer = " | " + getString(R.string.trailer_coupled);
                    telematicDataSb.append(coupledTrailer);
                    telematicDataSb.append(": ");
                    telematicDataSb.append(vehicle.getCurrentlyAttached() ? getString(R.string.yes) : getString(R.string.no));
                    telematicDataSb.append("  ");
                    telematicDataSb.append("<br/>");
                }
            }

            if (trailer.getPullingUnitForRequestedTrailer() != null)
            {
                // The pulling-unit block gives the name of the unit from
                // getPullingUnitForRequestedTrailer and, on the next line, whether it is currently
                // attached.
                telematicDataSb.append("<br/><b>").append(getString(R.string.trailer_pulling_unit_request)).append(": ").append("</b>").append("<br/>");
                telematicDataSb.append(trailer.getPullingUnitForRequestedTrailer().getName());
                telematicDataSb.append("<br/>");
                String coupledTrailer = getString(R.string.trailer_is_coupled);
                telematicDataSb.append(coupledTrailer);
                telematicDataSb.append(": ");
                telematicDataSb.append(trailer.getPullingUnitForRequestedTrailer().getCurrentlyAttached() ? getString(R.string.yes) : getString(R.string.no));
                telematicDataSb.append("<br/>");
            }

            //Weight
            if (trailer.getWeight1() != null ||
                    trailer.getWeight2() != null ||
                    trailer.getWeight3() != null ||
                    trailer.getWeight4() != null)
            {
                telematicDataSb.append("<br/><b>").append(getString(R.string.trailer_weights)).append(": ").append("</b>").append("<br/>");

                // Weights go through formatWeight, so each shows at most one decimal place
                // followed by kg.
                if (trailer.getWeight1() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_weight));
                    telematicDataSb.append(" 1: ");
                    telematicDataSb.append(formatWeight(trailer.getWeight1()));
                    telematicDataSb.append("<br/>");
                }
                if (trailer.getWeight2() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_weight));
                    telematicDataSb.append(" 2: ");
                    telematicDataSb.append(formatWeight(trailer.getWeight2()));
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getWeight3() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_weight));
                    telematicDataSb.append(" 3: ");
                    telematicDataSb.append(formatWeight(trailer.getWeight3()));
                    telematicDataSb.append("<br/>");
                }

                if (trailer.getWeight4() != null)
                {
                    telematicDataSb.append(getString(R.string.trailer_weight));
                    telematicDataSb.append(" 4: ");
                    telematicDataSb.append(formatWeight(trailer.getWeight4()));
                    telematicDataSb.append("<br/>");
                }
            }
        }

        // The text is set only when a view exists; without one the builder stays empty anyway.
        if (view != null)
        {
            TextView textView = view.findViewById(R.id.trailerDetailText);
            textView.setText(Html.fromHtml(telematicDataSb.toString()));
        }
    }

    /**
     * getNumberInstance supplies the default locale's separators, and applyPattern("#.#") keeps at
     * most one fraction digit and drops a zero one. So 4.0 gives "4 °C" and 12.34 gives "12.3 °C".
     * setTrailerData checks for null first, so the "-" result is not reached from there.
     */
    private String formatTemperature(Double value)
    {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance();
        df.applyPattern("#.#");
        return (value != null) ? df.format(value) + " °C" : "-";
    }

    private String formatWeight(Double value)
    {
        // Same pattern as formatTemperature but with kg. The pattern has no grouping, so 2500.0
        // gives "2500 kg" without a thousands separator.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance();
        df.applyPattern("#.#");
        return (value != null) ? df.format(value) + " kg" : "-";
    }

    private String formatTimeStamp(Date value)
    {
        // Formats only the time of day in the default time zone; the date part is dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(value);
    }

    /**
     * Clears the detail text and switches the header to its no-data state. Both steps call
     * getView(), so this must run while the view exists.
     */
    private void resetData()
    {
        TextView textView = getView().findViewById(R.id.trailerDetailText);
        textView.setText(Html.fromHtml(""));
        setHeaderNoData(getView());
    }

    @Override
    public String getTitle(ContextWrapper contextWrapper)
    {
        // The tab title comes from the trailer data string resource.
        return contextWrapper.getString(R.string.trailer_data);
    }
}
