/*
 * Gson-mapped pair of an FMS manager type and a flag for whether the user may change it, filled
 * from JSON or built directly by the two-argument constructor.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings;

import com.google.gson.annotations.SerializedName;

public class FMSSetting {

    @SerializedName("FMSManagerType")
    public int fmsManagerType;

    @SerializedName("CanUserChangeSetting")
    public boolean canUserChangeSetting;

    public FMSSetting() {
    }

    public FMSSetting(int fmsManagerType, boolean canUserChangeSetting) {
        this.fmsManagerType = fmsManagerType;
        this.canUserChangeSetting = canUserChangeSetting;
    }

}
