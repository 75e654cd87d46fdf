/*
 * Represents a vehicle or driver group that Gson reads from JSON and that is passed between
 * components as a Parcel. The alternate JSON keys let the same fields take either vehicle-group or
 * driver-group flags, and the nullable flags are read through helpers that treat null as false. As
 * a list entry it reports itself as a group with a count of one, no children and no content type.
 * Two groups are equal when their ids match.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.util.ArrayList;

public class NamedEntityGroup implements Parcelable, INamedEntity {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    /**
     * Filled from IsAllVehicleGroup or, for driver groups, IsAllDriverGroup; null when the JSON
     * has neither key.
     */
    @SerializedName(value = "IsAllVehicleGroup", alternate = "IsAllDriverGroup")
    private Boolean isAllVehicleGroup;
    @SerializedName(value = "IsVirtual", alternate = "IsVirtualDriverGroup")
    private Boolean isVirtual;
    /**
     * Selection flag set through setSelected and carried through the Parcel as its last value.
     */
    boolean selected;
    public boolean getIsAllVehicleGroup() {
        if(isAllVehicleGroup == null) {
            return false;
        }
        return isAllVehicleGroup;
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
    public NamedEntityGroup() {
    }
    /**
     * A group is editable only when it is neither virtual nor the all-entities group, and a
     * missing flag counts as false; for example, isVirtual null with isAllVehicleGroup true gives
     * false.
     */
    public boolean isEditableByUser() {
        return (isVirtual == null || !isVirtual) && (isAllVehicleGroup == null || !isAllVehicleGroup);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // missing flags are written as false
        dest.writeByte((byte) (Boolean.TRUE.equals(this.isAllVehicleGroup) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(this.isVirtual) ? 1 : 0));
        ParcelHelper.writeBoolean(dest, this.selected);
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
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedEntityGroup)) {
            return false;
        }
        NamedEntityGroup entityGroup = (NamedEntityGroup) obj;
        // Compares ids only, so two groups with the same id but different names are equal.
        return this.getId() == entityGroup.getId();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; after this, neither flag is
     * null.
     */
    public NamedEntityGroup(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isAllVehicleGroup = in.readByte() != 0;
        this.isVirtual = in.readByte() != 0;
        this.selected = ParcelHelper.readBoolean(in);
    }

    public static final Creator<NamedEntityGroup> CREATOR = new Creator<NamedEntityGroup>() {
        @Override
        public NamedEntityGroup createFromParcel(Parcel source) {
            return new NamedEntityGroup(source);
        }

        @Override
        public NamedEntityGroup[] newArray(int size) {
            return new NamedEntityGroup[size];
        }
    };

    @Override
    public GroupTypes getGroupContentType() {
        return GroupTypes.None;
    }

    @Override
    public int describeContents() {
        return 0;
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
