/*
 * Gson-mapped pair of a vehicle id and a count, read from the JSON keys VehilceID and Count.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourCountInfo {
    @Expose
    @SerializedName("VehilceID")
    public Integer vehilceID;

    @Expose
    @SerializedName("Count")
    public Integer count;
}
