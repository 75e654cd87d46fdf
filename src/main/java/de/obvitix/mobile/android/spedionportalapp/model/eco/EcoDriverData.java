/*
 * Holds one Driver with a start and end time, filled by Gson from the StartTime, EndTime and
 * Driver JSON keys.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eco;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;

import java.util.Date;

public class EcoDriverData {

    @SerializedName ( "StartTime" )
    private Date startTime;

    @SerializedName ( "EndTime" )
    private Date endTime;

    @SerializedName ( "Driver" )
    private Driver driver;

}
