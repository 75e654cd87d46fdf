/*
 * Renders the telematic details tab for one vehicle as HTML text. Each position change arrives
 * through the onChangedVehiclePosition hook, which rebuilds the whole text from the shared
 * vehiclePosition field by calling setVehicleData. That method collects driver and time info,
 * telematic readings, trailers, position and data sources in StringBuilders, using <br/> as the
 * line break, and passes the result through Html.fromHtml. Depending on isTwoColumFragment, the
 * text is split across the telematicData and telematicData2 views or put wholly into
 * telematicData. The appendTelematicDataValue overloads and toRoundedString turn optional readings
 * into "label: value unit" lines and skip missing ones.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSource;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionTrailer;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

public class VehicleTelematicDataFragment extends AbstractVehicleDetailsFragment implements IFragmentWithTitle
{
    /**
     * Keeps the width in the arguments bundle under FRAGMENT_WIDTH, which the system hands back
     * when it re-creates the fragment through the no-argument constructor.
     */
    public static VehicleTelematicDataFragment newInstance(int fragmentWidth)
    {
        VehicleTelematicDataFragment vehicleTelematicDataFragment = new VehicleTelematicDataFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_WIDTH", fragmentWidth);
        vehicleTelematicDataFragment.setArguments(args);
        return vehicleTelematicDataFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Only inflates the layout; the text views keep what the layout defines until setVehicleData
     * fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogEx.v("onCreateView");
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vehicle_telematic_data, container, false);
    }

    /**
     * Track-info and cluster changes leave this tab untouched; only a position change redraws it.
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
        LogEx.v("onVehiclePositionUpdate");
        LogEx.v("Set via Update");
        // getView() is null before onCreateView and after the view is destroyed; setVehicleData
        // then builds nothing and reads nothing from vehiclePosition.
        setVehicleData(vehiclePosition, getView());
    }

    /**
     * Every line break in the built text uses this tag, because Html.fromHtml renders plain
     * newlines as spaces.
     */
    public static final String NEWLINE = "<br/>";
    private static final String ADDITIONAL_VALUE_PREFIX = ": ";

    /**
     * Section order is driver, time, telematic data, trailers, position, data sources. Everything
     * sits inside the view != null check, so without a view no header is set and no view is
     * touched.
     */
    protected void setVehicleData(VehiclePosition vehiclePosition, View view)
    {
        LogEx.v("setVehicleData");
        // There are two builders so the text can be split in two-column mode: telematicData2Sb
        // collects the first part and is later re-pointed at the still empty telematicDataSb for
        // the rest.
        StringBuilder telematicDataSb = new StringBuilder();
        StringBuilder telematicData2Sb = new StringBuilder();
        if (view != null)
        {
            setHeaderInfo1(vehiclePosition.getVehicle().getName(), view);
            // A missing or empty number plate hides the second header line instead of showing a blank one.
            if (vehiclePosition.getVehicle().getNumberPlate() != null && !vehiclePosition.getVehicle().getNumberPlate().isEmpty())
                setHeaderInfo2(vehiclePosition.getVehicle().getNumberPlate(), view);
            else
                hideHeaderInfo2(view);
            setHeaderLastRefresh(vehiclePosition.getTimestamp(), view);
            setHeaderDataSource(vehiclePosition, view);

            // The driver header is always written; a null driver gives a single "no driver" line
            // instead of the name, PIN and sign-in lines.
            telematicData2Sb.append("<b>" + getString(R.string.driver) + "</b> " + NEWLINE);
            Driver driver = vehiclePosition.getDriver();
            if (driver != null)
            {

                telematicData2Sb.append(getString(R.string.name)).append(ADDITIONAL_VALUE_PREFIX).append(driver.getFirstName()).append(" ").append(driver.getLastName()).append(NEWLINE);
                telematicData2Sb.append(getString(R.string.pin)).append(ADDITIONAL_VALUE_PREFIX).append(driver.getPin()).append(NEWLINE);
                // The signed-in line needs a non-null Boolean; null leaves the line out rather
                // than showing "no".
                if (vehiclePosition.getIsDriverSignedIn() != null)
                    telematicData2Sb.append(getString(R.string.LoggedIn)).append(ADDITIONAL_VALUE_PREFIX).append(getString(vehiclePosition.getIsDriverSignedIn() ? R.string.yes : R.string.no)).append(NEWLINE);
            } else
                telematicData2Sb.append(getString(R.string.no_driver_available)).append(NEWLINE);

            telematicData2Sb.append(NEWLINE).append("<b>" + getString(R.string.time) + "</b>" + NEWLINE);
            // Departure times not later than the cutoff parsed by toGermanDate count as unset and
            // are skipped. For example, a Date whose getTime() is 0 falls below the cutoff.
            if (vehiclePosition.getDailyDepartureTime() != null && vehiclePosition.getDailyDepartureTime().getTime() > DateUtilities.toGermanDate("01.01.2000 00:00:00").getTime())
            {
                telematicData2Sb.append(getString(R.string.daily_departure_time)).append(ADDITIONAL_VALUE_PREFIX).append(DateUtilities.toCurrentDateString(vehiclePosition.getDailyDepartureTime())).append(NEWLINE);
            }
            // The activity line needs both a description and a time past the same cutoff; the time
            // is read from the lastActivityTime field directly.
            if (vehiclePosition.getLastActivityFormDesc() != null && vehiclePosition.lastActivityTime != null && vehiclePosition.lastActivityTime.getTime() > DateUtilities.toGermanDate("01.01.2000 00:00:00").getTime())
            {
                telematicData2Sb.append(getString(R.string.activtiy)).append(ADDITIONAL_VALUE_PREFIX).append(vehiclePosition.getLastActivityFormDesc()).append(" ").append(getString(R.string.since)).append(" ").append(DateUtilities.toCurrentDateString( vehiclePosition.lastActivityTime)).append(NEWLINE);
            }

            // In two-column mode the driver and time part is complete here and goes to
            // telematicData, and re-pointing the variable to the empty builder sends every later
            // section to telematicData2. In single-column mode one extra break separates the parts
            // in the same builder.
            if (isTwoColumFragment())
            {
                ((TextView) view.findViewById(R.id.telematicData)).setText(Html.fromHtml(telematicData2Sb.toString()));
                telematicData2Sb = telematicDataSb;
            } else
            {
                telematicData2Sb.append(NEWLINE);
            }
            telematicData2Sb.append("<b>").append(getString(R.string.telematic_data)).append("</b>").append(NEWLINE);

            if (vehiclePosition.getTelematicData() != null)
            {
                // The last argument is the number of decimal places. For example, an odometer
                // value of 123456.7 with 0 places shows as 123457, and a fuel level of 37.25 with
                // 1 place shows as 37.3, with the decimal separator of the default locale.
                appendTelematicDataValue(telematicData2Sb, getString(R.string.odometer), vehiclePosition.getTelematicData().getOdometer(), "km", 0);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.speed), vehiclePosition.getTelematicData().getSpeed(), "km/h", 0);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.fuel_level), vehiclePosition.getTelematicData().getFuelLevel(), "%", 1);
                // Calls without a place count go to the Object overload. A Double there is rounded
                // to one place, so 45.0 shows as 45.0; any other type is appended in its string
                // form.
                appendTelematicDataValue(telematicData2Sb, getString(R.string.fuel_level2), vehiclePosition.getTelematicData().fuelLevel2, "%");
                appendTelematicDataValue(telematicData2Sb, getString(R.string.fuel_level_adblue), vehiclePosition.getTelematicData().fuelLevelAdBlue, "%");
                appendTelematicDataValue(telematicData2Sb, getString(R.string.total_fuel), vehiclePosition.getTelematicData().getTotalFuel(), "l", 1);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.service_in), vehiclePosition.getTelematicData().getServiceDistance(), "km", 0);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.vehicle_on_board_system_voltage), vehiclePosition.getTelematicData().vehicleOnBoardSystemVoltage, "V", 1);

                appendTelematicDataValue(telematicData2Sb, getString(R.string.electric_vehicle_remaining_charge_percentage), vehiclePosition.getTelematicData().electricVehicleRemainingChargePercentage, "%");
                // An empty unit still adds a trailing space before the break, which HTML rendering
                // drops.
                appendTelematicDataValue(telematicData2Sb, getString(R.string.electric_vehicle_charging_state), vehiclePosition.getTelematicData().electricVehicleChargingState, "");
                appendTelematicDataValue(telematicData2Sb, getString(R.string.electric_vehicle_estimated_remaining_distance_in_km), vehiclePosition.getTelematicData().electricVehicleEstimatedRemainingDistanceInKm, "km", 0);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.electric_vehicle_total_energy_throughput_in_kwh), vehiclePosition.getTelematicData().electricVehicleTotalEnergyThroughputInKWh, "kWh", 0);
                appendTelematicDataValue(telematicData2Sb, getString(R.string.electric_vehicle_charge_rate_in_kw), vehiclePosition.getTelematicData().electricVehicleChargeRateInKW, "kW");

                // The device battery lines need the nested info object; a null object leaves out
                // both lines.
                if (vehiclePosition.getTelematicData().telematicDeviceBatteryInfo != null)
                {
                    appendTelematicDataValue(telematicData2Sb, getString(R.string.telematic_device_battery_info_voltage), vehiclePosition.getTelematicData().telematicDeviceBatteryInfo.voltage, "V", 1);
                    appendTelematicDataValue(telematicData2Sb, getString(R.string.telematic_device_battery_info_battery_level_in_percent), vehiclePosition.getTelematicData().telematicDeviceBatteryInfo.batteryLevelInPercent, "%");
                }

                // The FMS time is formatted first, so it reaches the Object overload as a String
                // and is appended unchanged.
                if (vehiclePosition.getTelematicData().fmsTimestamp != null)
                    appendTelematicDataValue(telematicData2Sb, getString(R.string.last_refresh), DateUtilities.toCurrentDateString(vehiclePosition.getTelematicData().fmsTimestamp), "");

            } else
            {
                telematicData2Sb.append(getString(de.obvitix.mobile.android.spedionportalapp.R.string.no_available_data_description)).append(NEWLINE);
            }

            // The trailer block appears only for a non-empty list. A trailer's name line starts
            // with its own break, and the attached line is written for every trailer.
            if (vehiclePosition.getTrailers() != null && vehiclePosition.getTrailers().size() > 0)
            {
                telematicData2Sb.append("<br/> <b>" + getString(R.string.vehicleTelematicDataFragmentTrailer) + "</b>");

                for (VehiclePositionTrailer trailer : vehiclePosition.getTrailers())
                {
                    if (trailer.getName() != null)
                        telematicData2Sb.append(NEWLINE).append(getString(R.string.name)).append(": ").append(trailer.getName()).append(" ").append(NEWLINE);
                    if (trailer.getNumberplate() != null)
                        telematicData2Sb.append(getString(R.string.numberplate)).append(": ").append(trailer.getNumberplate()).append(" ").append(NEWLINE);
                    if (trailer.getAttachmentTimestamp() != null)
                    {
                        telematicData2Sb.append(getString(R.string.vehicleTelematicDataFragmentTrailerAttachmentDate)).append(": ").append(DateUtilities.toCurrentDateString(trailer.getAttachmentTimestamp())).append(" ").append(NEWLINE);
                    }
                    if (trailer.getDetachmentTimestamp() != null)
                    {
                        telematicData2Sb.append(getString(R.string.vehicleTelematicDataFragmentTrailerDetachmentDate)).append(": ").append(DateUtilities.toCurrentDateString(trailer.getDetachmentTimestamp())).append(" ").append(NEWLINE);
                    }
                    telematicData2Sb.append(getString(R.string.vehicleTelematicDataFragmentTrailerIsAttached)).append(": ");
                    if(trailer.getIsAttached())
                        telematicData2Sb.append(getString(R.string.vehicleTelematicDataFragmentTrailerIsAttachedTrue));
                    else
                        telematicData2Sb.append(getString(R.string.vehicleTelematicDataFragmentTrailerIsAttachedFalse));
                    telematicData2Sb.append(NEWLINE);
                }
            }

            telematicData2Sb.append(NEWLINE).append("<b>" + getString(R.string.position) + "</b>" + NEWLINE);


            if (vehiclePosition.getPosition() != null)
            {
                // Coordinates use Java's default double-to-string form, for example 48.1 / 11.5;
                // the address string already contains its own <br/> breaks, so none is added after
                // it.
                telematicData2Sb.append(vehiclePosition.getPosition().getLatitude() + " / " + vehiclePosition.getPosition().getLongitude()).append(NEWLINE);
                telematicData2Sb.append(vehiclePosition.getPosition().getAddressStringWithHtmlLineBreaks());
            } else
            {
                telematicData2Sb.append(getString(de.obvitix.mobile.android.spedionportalapp.R.string.no_position_data)).append(NEWLINE);

            }
            //Data Source

            if (vehiclePosition.getDataSources() != null)
            {
                // This header appears whenever the source list exists, even when neither an active
                // nor an alternative source is set.
                telematicData2Sb.append("<br/><br/> <b>" + getString(R.string.vehicleTelematicDataFragmentDataSource) + "</b> <br/>");
                // an offline vehicle has no active source
                if (vehiclePosition.getActiveDataSource() != null)
                    telematicData2Sb.append(getString(R.string.vehicleTelematicActiveDataFragmentDataSource)).append(": ").append(vehiclePosition.getActiveDataSource().getSourceType()).append(" ").append(NEWLINE).append(getString(R.string.vehicleTelematicLastMessageTimeStamp)).append(": ").append(DateUtilities.toCurrentDateString(vehiclePosition.getActiveDataSource().getLastMessageTimestamp())).append(NEWLINE);
                // The alternative source uses the same two-line format as the active one: its
                // type, then its last message time.
                DataSource alternateDataSource = vehiclePosition.getAlternativeDataSource();
                if (alternateDataSource != null)
                {
                    telematicData2Sb.append(getString(R.string.vehicleTelematicAlternativeDataFragmentDataSource)).append(": ").append(alternateDataSource.getSourceType()).append(" ").append(NEWLINE).append(getString(R.string.vehicleTelematicLastMessageTimeStamp)).append(": ").append(DateUtilities.toCurrentDateString(alternateDataSource.getLastMessageTimestamp())).append(NEWLINE);

                }
            }

            // In single-column mode telematicData2 is set to GONE, so it takes no space in the
            // layout.
            if (isTwoColumFragment())
            {
                ((TextView) view.findViewById(R.id.telematicData2)).setText(Html.fromHtml(telematicData2Sb.toString()));
            } else
            {
                ((TextView) view.findViewById(R.id.telematicData)).setText(Html.fromHtml(telematicData2Sb.toString()));
                TextView telematicData2TextField = view.findViewById(R.id.telematicData2);
                telematicData2TextField.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a format such as "%.2f" from the place count and returns null for a null value.
     * String.format rounds half-up and uses the default locale, so 3.14159 with 2 places gives
     * 3.14.
     */
    private String toRoundedString(Double value, int decimalPlaces)
    {
        if (value != null)
        {
            String formatIdentifier = "%." + decimalPlaces + "f";
            return String.format(formatIdentifier, value);
        } else return null;
    }

    /**
     * Skips null readings. Otherwise it rounds the value and hands the text to the Object
     * overload, which appends it as a String.
     */
    private void appendTelematicDataValue(StringBuilder builder, String description, Double value, String unitText, int decimalLength)
    {
        if (value != null)
        {
            appendTelematicDataValue(builder, description, toRoundedString(value, decimalLength), unitText);
        }
    }


    /**
     * Appends "description: value unit" plus a break; a null value adds nothing. A Double is sent
     * back to the rounding overload with one decimal place. Its String result then takes the else
     * branch, so the two overloads call each other at most once per value.
     */
    private void appendTelematicDataValue(StringBuilder builder, String description, Object value, String unitText)
    {
        if (value != null)
        {
            if (value instanceof Double)
                appendTelematicDataValue(builder, description, (Double) value, unitText, 1);
            else
                builder.append(description).append(": ").append(value).append(" ").append(unitText).append(NEWLINE);
        }
    }



    @Override
    public void onDetach()
    {
        super.onDetach();
    }


    @Override
    public String getTitle(ContextWrapper contextWrapper)
    {
        // Uses the same string resource as the telematic data section header.
        return contextWrapper.getString(de.obvitix.mobile.android.spedionportalapp.R.string.telematic_data);
    }
}
