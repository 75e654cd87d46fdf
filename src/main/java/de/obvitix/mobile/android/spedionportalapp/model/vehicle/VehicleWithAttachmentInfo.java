/*
 * Holds a vehicle's id, name and number plate and whether it is currently attached, filled by Gson
 * from JSON and passed between Android components as a Parcelable. The Parcel constructor reads
 * id, name, numberPlate and then the attachment byte, the same order writeToParcel uses. Any
 * change to one of them must be made in the other.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleWithAttachmentInfo implements Parcelable {

    public static final Creator<VehicleWithAttachmentInfo> CREATOR = new Creator<VehicleWithAttachmentInfo>() {
        @Override
        public VehicleWithAttachmentInfo createFromParcel(Parcel in) {
            return new VehicleWithAttachmentInfo(in);
        }

        @Override
        public VehicleWithAttachmentInfo[] newArray(int size) {
            return new VehicleWithAttachmentInfo[size];
        }
    };
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("NumberPlate")
    private String numberPlate;
    /**
     * Nullable, so null, true and false are parcelled as the bytes 0, 1 and 2.
     */
    @SerializedName("IsCurrentlyAttached")
    private Boolean isCurrentlyAttached;

    protected VehicleWithAttachmentInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        numberPlate = in.readString();
        byte tmpIsCurrentlyAttached = in.readByte();
        // Decodes the byte written by writeToParcel: 0 restores null, 1 gives true, and 2 gives
        // false because it is non-zero but not 1.
        isCurrentlyAttached = tmpIsCurrentlyAttached == 0 ? null : tmpIsCurrentlyAttached == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String value) {
        this.numberPlate = value;
    }

    public Boolean getCurrentlyAttached() {
        return isCurrentlyAttached;
    }

    public void setCurrentlyAttached(Boolean isCurrentlyAttached) {
        this.isCurrentlyAttached = isCurrentlyAttached;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(numberPlate);
        dest.writeByte((byte) (isCurrentlyAttached == null ? 0 : isCurrentlyAttached ? 1 : 2));
    }
}
