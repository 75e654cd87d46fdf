/*
 * Describes the running app build and is sent as the AppVersionInfo object in the login and
 * token-renewal requests. getInstance fills it for the current app from AppInfoHelper, with the
 * platform fixed to Android. The Parcel constructor and writeToParcel move the three strings in
 * the same order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.info.AppInfoHelper;

public class AppVersionParams implements Parcelable {

    @SerializedName("AppPlatform")
    private String appPlatform;

    @SerializedName("AppVersion")
    private String appVersion;

    @SerializedName("AppBuildVersion")
    private String appBuildVersion;

    // METHODS ------------------------------------------------------------------------------------

    public static AppVersionParams getInstance(Context context) {
        // String.valueOf turns the integer version code into text, for example 42 into "42", so it
        // fits the String field.
        return new AppVersionParams("Android", AppInfoHelper.getAppVersion(context), String.valueOf(AppInfoHelper.getAppVersionCode(context)));
    }

    // CONSTRUCTORS -------------------------------------------------------------------------------

    public AppVersionParams(String appPlatform, String appVersion, String appBuildVersion) {
        this.appPlatform = appPlatform;
        this.appVersion = appVersion;
        this.appBuildVersion = appBuildVersion;
    }

    protected AppVersionParams(Parcel in) {
        // Reads platform, version and build version in the order writeToParcel writes them;
        // changing one side alone garbles restored objects.
        appPlatform = in.readString();
        appVersion = in.readString();
        appBuildVersion = in.readString();
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<AppVersionParams> CREATOR = new Creator<AppVersionParams>() {
        @Override
        public AppVersionParams createFromParcel(Parcel in) {
            return new AppVersionParams(in);
        }

        @Override
        public AppVersionParams[] newArray(int size) {
            return new AppVersionParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appPlatform);
        dest.writeString(appVersion);
        dest.writeString(appBuildVersion);
    }
}
