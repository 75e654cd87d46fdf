/*
 * Driver attached to a ticker push message. Every field is a reference type, so a key missing from
 * the JSON leaves it null.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushDriver {

    @Expose
    @SerializedName("lastName")
    public String lastName;

    @Expose
    @SerializedName("firstName")
    public String firstName;

    @Expose
    @SerializedName("pin")
    public String pin;

    @Expose
    @SerializedName("id")
    public Integer id;
}
