/*
 * State record of a message holding an id, a change time and an int state code. Gson fills it from
 * Id, StateChangeTime and State, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor both go through ParcelHelper in the order id, date,
 * state; that order must stay identical on both sides or fields are read from the wrong positions.
 * CREATOR is the static hook Android uses to rebuild instances.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.Date;

public class MessageState implements Parcelable {

    @SerializedName("Id")
    private Long id;
    @SerializedName("StateChangeTime")
    private Date stateChangeTime;
    @SerializedName("State")
    private int state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStateChangeTime() {
        return stateChangeTime;
    }

    public void setStateChangeTime(Date stateChangeTime) {
        this.stateChangeTime = stateChangeTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeLong(dest, id);
        ParcelHelper.writeDate(dest, stateChangeTime);
        // state is a primitive int but goes through the same helper as the nullable fields,
        // keeping the write symmetric with the read in the constructor.
        ParcelHelper.writeInt(dest, state);
    }

    public MessageState(Parcel in) {
        this.id = ParcelHelper.readLong(in);
        this.stateChangeTime = ParcelHelper.readDate(in);
        this.state = ParcelHelper.readInt(in);
    }

    public static final Parcelable.Creator<MessageState> CREATOR = new Parcelable.Creator<MessageState>() {
        public MessageState createFromParcel(Parcel in) {
            return new MessageState(in);
        }

        public MessageState[] newArray(int size) {
            return new MessageState[size];
        }
    };
}
