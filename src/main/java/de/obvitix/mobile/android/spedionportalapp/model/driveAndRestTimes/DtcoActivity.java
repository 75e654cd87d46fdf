/*
 * One recorded activity, with a start, an end, an activity type, a card slot, a card state and a
 * few other values, all filled by Gson from capitalized JSON keys. It is Parcelable so it can
 * travel inside an analysis result. writeToParcel and the Parcel constructor walk the seven fields
 * in the same fixed order, passing dates and the enum through ParcelHelper and strings through the
 * Parcel directly. Any added field must be written and read at matching positions.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.Date;

public class DtcoActivity implements Parcelable {

    @SerializedName ("Start")
    private Date            start;
    @SerializedName ("End")
    private Date            end;
    /**
     * Gson matches the JSON value against the DtcoActivityType constant names.
     */
    @SerializedName ("ActType")
    private DtcoActivityType actType;
    @SerializedName ("State")
    private String          state;
    @SerializedName ("D8")
    private Boolean         d8;
    @SerializedName ("CardSlot")
    private String          cardSlot;
    @SerializedName ("CardState")
    private String          cardState;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public DtcoActivityType getActType() {
        return actType;
    }

    public void setActType(DtcoActivityType actType) {
        this.actType = actType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getD8() {
        return d8;
    }

    public void setD8(Boolean d8) {
        this.d8 = d8;
    }

    public String getCardSlot() {
        return cardSlot;
    }

    public void setCardSlot(String cardSlot) {
        this.cardSlot = cardSlot;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    // Parcel
    // -------------------------------------------------------------------------
    public static final Parcelable.Creator<DtcoActivity> CREATOR = new Parcelable.Creator<DtcoActivity>() {
                                                                     // Static creator that Android needs to rebuild
                                                                     // instances from a parcel.
                                                                     public DtcoActivity createFromParcel(Parcel in) {
                                                                         return new DtcoActivity(in);
                                                                     }

                                                                     public DtcoActivity[] newArray(int size) {
                                                                         return new DtcoActivity[size];
                                                                     }
                                                                 };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is start, end, type, state, d8, slot, card state, and the constructor
        // below must read in exactly this sequence.
        ParcelHelper.writeDate(out, getStart());
        ParcelHelper.writeDate(out, getEnd());
        ParcelHelper.writeEnum(out, actType);
        // Parcel.writeString accepts null, so the plain string fields need no helper.
        out.writeString(this.state);
        ParcelHelper.writeBoolean(out, this.d8);
        out.writeString(this.cardSlot);
        out.writeString(this.cardState);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and the enum is resolved
     * through the class passed to readEnum.
     */
    public DtcoActivity(Parcel parcel) {
        this.start = ParcelHelper.readDate(parcel);
        this.end = ParcelHelper.readDate(parcel);
        this.actType = ParcelHelper.readEnum(parcel, DtcoActivityType.class);
        this.state = parcel.readString();
        this.d8 = ParcelHelper.readBoolean(parcel);
        this.cardSlot = parcel.readString();
        this.cardState = parcel.readString();
    }

}
