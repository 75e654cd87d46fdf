/*
 * Vehicle attached to a ticker push message, identified by number plate, pin and numeric id. Keys
 * absent from the JSON leave fields null.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushVehicle {
    @Expose
    @SerializedName("numberplate")
    public String numberplate;

    @Expose
    @SerializedName("pin")
    public String pin;

    @Expose
    @SerializedName("id")
    public Integer id;
}
