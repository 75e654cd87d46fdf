/*
 * Describes one source of a vehicle's data: its type, whether it is primary and active, and when
 * it last sent a message. Gson fills it from the *Field JSON keys. Parcelable support writes and
 * reads the four fields in the same fixed order, with each nullable Boolean stored as a
 * three-state byte. getIconIntForDeviceType maps the source type to a drawable resource.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Date;

public class DataSource implements Parcelable {

    @SerializedName("SourceTypeField")
    private DataSourceType sourceType;
    @SerializedName("IsPrimarySourceField")
    private Boolean isPrimarySource;
    @SerializedName("IsActiveField")
    private Boolean isActive;

    @SerializedName("LastMessageTimestampField")
    private Date lastMessageTimestamp;

    /************************************************************************
     * Parcelable Implementation
     ************************************************************************/

    public static final Creator<DataSource> CREATOR = new Creator<DataSource>() {
        @Override
        public DataSource createFromParcel(Parcel in) {
            return new DataSource(in);
        }

        @Override
        public DataSource[] newArray(int size) {
            return new DataSource[size];
        }
    };

    private DataSource(Parcel in) {

        // Reads must follow exactly the order used in writeToParcel: enum, primary byte, active
        // byte, date.
        sourceType = ParcelHelper.readEnum(in, DataSourceType.class);
        byte isPrimarySourceValue = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other value restores false. For example,
        // Boolean.FALSE is written as 2 and read back as false, because 2 is neither 0 nor 1.
        isPrimarySource = isPrimarySourceValue == 0 ? null : isPrimarySourceValue == 1;
        byte isActiveValue = in.readByte();
        isActive = isActiveValue == 0 ? null : isActiveValue == 1;
        lastMessageTimestamp = ParcelHelper.readDate(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelHelper.writeEnum(dest, sourceType);
        // Three-state encoding for a nullable Boolean: null becomes 0, true becomes 1, false
        // becomes 2. A plain boolean could not carry the null case.
        dest.writeByte((byte)(isPrimarySource == null ? 0 : isPrimarySource ? 1 : 2));
        dest.writeByte((byte)(isActive == null ? 0 : isActive ? 1 : 2));
        ParcelHelper.writeDate(dest, getLastMessageTimestamp());

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /************************************************************************
     * Getters and Setters
     ************************************************************************/

    public DataSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(DataSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public Boolean getPrimarySource() {
        return isPrimarySource;
    }

    public void setPrimarySource(Boolean primarySource) {
        isPrimarySource = primarySource;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Date getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public void setLastMessageTimestamp(Date lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    /************************************************************************
     * Methoden
     ************************************************************************/


    public int getIconIntForDeviceType() {

        // sourceType must be non-null here, because a Java switch on a null enum throws
        // NullPointerException.
        switch (getSourceType()) {
            case Android:
                return R.drawable.ic_products_android;
            case TruckBox:
                return R.drawable.ic_products_truckbox_01;
            // Every type other than Android and TruckBox gets the tinybox icon. This includes
            // TrailerBox, MHub, ExternalTelematic, CopyMessage and Unknown.
            default:
                return R.drawable.ic_products_tinybox_01;
        }
    }
}
