/*
 * Result of sending a mobile control command: the numeric reference that
 * MobileControlSendCommandResponse carries as its payload, mapped from key CommandReference. It
 * round-trips through a parcel as one long value.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileControlCommandResult implements Parcelable {
    @SerializedName("CommandReference")
    private Long CommandReference;


    private MobileControlCommandResult(Parcel in) {

        // readLong autoboxes, so an instance rebuilt from a parcel always has a non-null
        // reference.
        CommandReference = in.readLong();

    }


    public Long getCommandReference() {
        return CommandReference;
    }

    public void setCommandReference(Long commandReference) {
        CommandReference = commandReference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing means the reference must be set before parceling; a null value cannot be
        // written as a long.
        dest.writeLong(this.CommandReference);
    }


    public static final Parcelable.Creator<MobileControlCommandResult> CREATOR = new Parcelable.Creator<MobileControlCommandResult>() {
        public MobileControlCommandResult createFromParcel(Parcel in) {
            return new MobileControlCommandResult(in);
        }

        public MobileControlCommandResult[] newArray(int size) {
            return new MobileControlCommandResult[size];
        }
    };
}
