/*
 * Holds trailer data that Gson fills from JSON keys such as IsAttached and Numberplate, and lets
 * Android pass it between components as a Parcelable. CREATOR rebuilds an instance through the
 * protected Parcel constructor. That constructor must read values in exactly the order
 * writeToParcel writes them: first the attachment flag byte, then Id, Name, Numberplate and
 * SubCategory. The nullable Boolean is packed into one byte so that null survives the round trip.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VehiclePositionTrailer implements Parcelable {
    public static final Creator<VehiclePositionTrailer> CREATOR = new Creator<VehiclePositionTrailer>() {
        @Override
        public VehiclePositionTrailer createFromParcel(Parcel in) {
            return new VehiclePositionTrailer(in);
        }

        @Override
        public VehiclePositionTrailer[] newArray(int size) {
            return new VehiclePositionTrailer[size];
        }
    };
    /**
     * Nullable Boolean whose three states, null, true and false, are kept apart in the parcel as
     * the bytes 0, 1 and 2.
     */
    @SerializedName("IsAttached")
    private Boolean isAttached;
    @SerializedName("AttachmentTimestamp")
    private Date attachmentTimestamp;
    @SerializedName("DetachmentTimestamp")
    private Date detachmentTimestamp;
    @SerializedName("Id")
    private String Id;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Numberplate")
    private String Numberplate;
    @SerializedName("SubCategory")
    private String SubCategory;

    protected VehiclePositionTrailer(Parcel in) {
        byte tmpIsAttached = in.readByte();
        // Any byte other than 0 yields a Boolean. 1 gives true, and 2, the value written for
        // false, fails the comparison and gives false.
        isAttached = tmpIsAttached == 0 ? null : tmpIsAttached == 1;
        // The strings follow the flag in the same order writeToParcel uses. Swapping two reads
        // would silently put, for example, the Name into Id, with no error raised.
        Id = in.readString();
        Name = in.readString();
        Numberplate = in.readString();
        SubCategory = in.readString();
    }

    public Boolean getIsAttached() {
        return isAttached;
    }

    public void setIsAttached(Boolean isAttached) {
        this.isAttached = isAttached;
    }

    public Date getAttachmentTimestamp() {
        return attachmentTimestamp;
    }

    public void setAttachmentTimestamp(Date attachmentTimestamp) {
        this.attachmentTimestamp = attachmentTimestamp;
    }

    public Date getDetachmentTimestamp() {
        return detachmentTimestamp;
    }

    public void setDetachmentTimestamp(Date detachmentTimestamp) {
        this.detachmentTimestamp = detachmentTimestamp;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumberplate() {
        return Numberplate;
    }

    public void setNumberplate(String numberplate) {
        Numberplate = numberplate;
    }

    public String getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(String subCategory) {
        SubCategory = subCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three states in one byte: null writes 0, true writes 1 and false writes 2.
        // The Parcel constructor decodes it with the same mapping.
        dest.writeByte((byte) (isAttached == null ? 0 : isAttached ? 1 : 2));
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Numberplate);
        dest.writeString(SubCategory);
    }
}
