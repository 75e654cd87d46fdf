/*
 * Send status of a mobile control command as returned by the service, mapped from key
 * CommandSendStatus. The status is kept as a plain string. It round-trips through a parcel as that
 * one string, read in the private constructor in the same order writeToParcel writes it, so
 * outside code gets instances through CREATOR or deserialization.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileControlGetSendStatusOfCommandResult implements Parcelable {
    @SerializedName("CommandSendStatus")
    private String CommandSendStatus;


    /**
     * Private, so instances come only from CREATOR or from Gson.
     */
    private MobileControlGetSendStatusOfCommandResult(Parcel in) {

        CommandSendStatus = in.readString();

    }


    public String getCommandSendStatus() {
        return CommandSendStatus;
    }

    public void setCommandSendStatus(String commandSendStatus) {
        CommandSendStatus = commandSendStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CommandSendStatus);
    }


    public static final Parcelable.Creator<MobileControlGetSendStatusOfCommandResult> CREATOR = new Parcelable.Creator<MobileControlGetSendStatusOfCommandResult>() {
        public MobileControlGetSendStatusOfCommandResult createFromParcel(Parcel in) {
            return new MobileControlGetSendStatusOfCommandResult(in);
        }

        public MobileControlGetSendStatusOfCommandResult[] newArray(int size) {
            return new MobileControlGetSendStatusOfCommandResult[size];
        }
    };
}
