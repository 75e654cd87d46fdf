/*
 * Gson-mapped remote-download setting: whether remote download is on and whether the user may
 * change that, read from the annotated JSON keys or set through the two-argument constructor.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicleSettings;

import com.google.gson.annotations.SerializedName;

public class RemoteDownloadSetting {

    @SerializedName("IsRemoteDownloadEnabled")
    public boolean isRemoteDownloadEnabled;

    @SerializedName("CanUserChangeSetting")
    public boolean canUserChangeSetting;

    public RemoteDownloadSetting() {
    }

    public RemoteDownloadSetting(boolean isRemoteDownloadEnabled, boolean canUserChangeSetting) {
        this.isRemoteDownloadEnabled = isRemoteDownloadEnabled;
        this.canUserChangeSetting = canUserChangeSetting;
    }
}
