/*
 * Models a vehicle group that is read from JSON through the Gson field names and passed between
 * Android components as a Parcelable. Its two flags are nullable Booleans: getIsAllVehicleGroup
 * treats null as false, while isEditableByUser needs both flags to be present and false.
 * writeToParcel and the Parcel constructor must keep the same field order: id, name, the two flags
 * as bytes, then the selection state. Equality depends only on the id. The INamedEntity methods
 * mark it as a group with no children and a count of 1.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.ArrayList;

public class VehicleGroup implements Parcelable, INamedEntity {
    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    @SerializedName("IsAllVehicleGroup")
    private Boolean isAllVehicleGroup;

    @SerializedName("IsVirtual")
    private Boolean isVirtual;

    /**
     * The selection state has no JSON mapping, so it travels only through the parcel.
     */
    boolean selected;

    public boolean getIsAllVehicleGroup() {
        // A missing flag reads as false: null gives false and TRUE gives true.
        return this.isAllVehicleGroup == null ? false : this.isAllVehicleGroup;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlternativeName() {
        return getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public VehicleGroup(){ }

    /**
     * Check if the group is editable, that is to say it is an actual group that
     * of which the user can choose and edit members.
     * @return true if the group is editable by the user, false otherwise
     */
    public boolean isEditableByUser() {
        // A null in either flag makes the group not editable. Only isVirtual false together with
        // isAllVehicleGroup false returns true.
        return isVirtual != null
                && !isVirtual
                && isAllVehicleGroup != null
                && !isAllVehicleGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Each nullable flag is written as one byte, -1 for null, 1 for true and 0 for false,
        // which readFlag turns back into a Boolean.
        dest.writeByte((byte) (this.isAllVehicleGroup == null ? -1 : this.isAllVehicleGroup ? 1 : 0));
        dest.writeByte((byte) (this.isVirtual == null ? -1 : this.isVirtual ? 1 : 0));
        ParcelHelper.writeBoolean(dest, this.selected);
    }
    public VehicleGroup(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Flags restored from a parcel keep a missing flag as null, so getIsAllVehicleGroup and
        // isEditableByUser see stored values.
        this.isAllVehicleGroup = readFlag(in);
        this.isVirtual = readFlag(in);
        this.selected = ParcelHelper.readBoolean(in);
    }

    private static Boolean readFlag(Parcel in) {
        byte value = in.readByte();
        // Any negative byte gives null and any non-zero byte gives true, so -1 gives null, 1 gives
        // true and 0 gives false.
        return value < 0 ? null : Boolean.valueOf(value != 0);
    }
    public static final Creator<VehicleGroup> CREATOR = new Creator<VehicleGroup>() {
        @Override
        public VehicleGroup createFromParcel(Parcel source) {
            return new VehicleGroup(source);
        }
        @Override
        public VehicleGroup[] newArray(int size) {
            return new VehicleGroup[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object mVehicleGroup) {
        // Two groups with the same id are equal even if their names or flags differ.
        return mVehicleGroup instanceof VehicleGroup && getId() == (((VehicleGroup) mVehicleGroup).getId());
    }

    @Override
    public ArrayList<INamedEntity> getChildren() {
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public GroupTypes getGroupContentType() {
        return GroupTypes.None;
    }

    @Override
    public boolean isDriver() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isVehicle() {
        return false;
    }
}
