/*
 * Models a named group of drivers as delivered by the web service, with the driver list filled by
 * Gson from the "Driver" key. The group exposes its drivers both directly and as generic
 * named-entity children, with a count, for the group handling in NamedEntityGroup. Through a
 * Parcel it writes the parent's data first and then the typed driver list, and the Parcel
 * constructor reads them in that order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;

import java.util.ArrayList;

public class DriverGroupWithDrivers extends NamedEntityGroup implements Parcelable
{
    public static final Creator<DriverGroupWithDrivers> CREATOR = new Creator<DriverGroupWithDrivers>()
    {
        @Override
        public DriverGroupWithDrivers createFromParcel(Parcel in)
        {
            return new DriverGroupWithDrivers(in);
        }

        @Override
        public DriverGroupWithDrivers[] newArray(int size)
        {
            return new DriverGroupWithDrivers[size];
        }
    };
    @SerializedName("Driver")
    private ArrayList<Driver> drivers;

    /**
     * The driver list stays null here until Gson or setDrivers fills it; getDriverCount, getCount
     * and getChildren all allow for that.
     */
    public DriverGroupWithDrivers()
    {
        // empty for gson
    }

    public ArrayList<Driver> getDrivers()
    {
        return drivers;
    }

    public void setDrivers(ArrayList<Driver> val)
    {
        this.drivers = val;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public int getDriverCount()
    {
        if (getDrivers() != null)
        {
            return getDrivers().size();
        }
        return 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Must stay after the parent's data, because the constructor reads the typed list only
        // after super(in).
        dest.writeTypedList(drivers);
    }

    public DriverGroupWithDrivers(Parcel in)
    {
        super(in);
        // A fresh list is needed because readTypedList fills an existing list. After unparceling,
        // drivers is never null, even for a group that had none.
        drivers = new ArrayList<Driver>();
        in.readTypedList(drivers, Driver.CREATOR);
    }

    @Override
    public int getCount()
    {
        // With no list the count falls back to the parent's value rather than 0.
        if (drivers != null)
        {
            return drivers.size();
        }
        return super.getCount();
    }

    @Override
    public GroupTypes getGroupContentType()
    {
        return GroupTypes.Drivers;
    }

    @Override
    public boolean isGroup()
    {
        return super.isGroup();
    }

    @Override
    public ArrayList<INamedEntity> getChildren()
    {
        // Builds a new list, so adding to or removing from the result does not change the group.
        // Without drivers it returns an empty list, not null.
        return this.drivers != null ? new ArrayList<INamedEntity>(this.drivers) : new ArrayList<INamedEntity>();
    }
}
