/*
 * Holds a telematics device battery reading that Gson fills from the BatteryLevelInPercent and
 * Voltage JSON keys; either value stays null when its key is absent.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import com.google.gson.annotations.SerializedName;

public class BatteryInfo {
    @SerializedName("BatteryLevelInPercent")
    public Integer batteryLevelInPercent;
    @SerializedName("Voltage")
    public Double voltage;
}
