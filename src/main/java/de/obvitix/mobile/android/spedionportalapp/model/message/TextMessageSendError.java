/*
 * Describes one failed delivery from a send attempt: an error message plus the driver id and
 * vehicle id, read from the JSON keys ErrorMessage, DriverId and VehicleId. It can also be passed
 * between Android components as a Parcelable through CREATOR.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TextMessageSendError implements Parcelable {

    @SerializedName("ErrorMessage")
    private String errorMessage;

    @SerializedName("DriverId")
    private int driverId;

    @SerializedName("VehicleId")
    private int vehicleId;

    /**
     * Reads driverId, then vehicleId, then errorMessage, which is the order writeToParcel uses
     * rather than the field declaration order. Both sides must change together.
     */
    protected TextMessageSendError(Parcel in) {
        driverId = in.readInt();
        vehicleId = in.readInt();
        errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(driverId);
        dest.writeInt(vehicleId);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextMessageSendError> CREATOR = new Creator<TextMessageSendError>() {
        @Override
        public TextMessageSendError createFromParcel(Parcel in) {
            return new TextMessageSendError(in);
        }

        @Override
        public TextMessageSendError[] newArray(int size) {
            return new TextMessageSendError[size];
        }
    };
}
