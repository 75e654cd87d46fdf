/*
 * Models a driver that Gson fills from the Id, FirstName, LastName and Pin JSON fields and that
 * acts as a selectable leaf of the named-entity tree. All display names come from getDriverName,
 * which works on the trimmed name parts. getName, getAlternativeName and
 * getNameBasedOnUserSettings differ only in the order they pass. The settings path turns the
 * cached DriverDisplaySetting into a NameOrder by constant name. The selection flag is parcelled
 * with the other fields, so a selection survives passing a driver between components.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.ArrayList;

/**
 * A single driver used as a leaf in the named-entity tree, like Vehicle. Id 0 means "no driver".
 * getName() is "FirstName LastName", getAlternativeName() is "LastName, FirstName"; the user's
 * choice between the two is the VEHICLE_OVERVIEW_NAME_ORDER setting. Equality depends on the id
 * alone.
 */
public class Driver implements Parcelable, INamedEntity {

    @SerializedName("Id")
    private int id;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("Pin")
    private String pin;

    /**
     * Selection state for the tree or list UI, changed through setSelected and written into the
     * Parcel as the last value.
     */
    private boolean isSelected;

    public Driver() {
    }

    /**
     * Must match writeToParcel in order.
     */
    protected Driver(Parcel in) {
        this.id = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.pin = in.readString();
        this.isSelected = ParcelHelper.readBoolean(in);
    }

    // NAMES --------------------------------------------------------------------------------------

    /**
     * Joins the names in the given order, "First Last" or "Last, First". A missing part is left
     * out, so the result is never null (empty when both names are missing).
     */
    public String getDriverName(NameOrder nameOrder) {
        // Null names count as empty, and trimming makes a whitespace-only name count as missing
        // too; for example, first " Ann " and last "Lee" become "Ann Lee" or "Lee, Ann".
        String first = firstName != null ? firstName.trim() : "";
        String last = lastName != null ? lastName.trim() : "";
        // With one part empty the order does not matter and no separator is added: first null and
        // last "Lee" give "Lee".
        if (first.isEmpty()) {
            return last;
        }
        if (last.isEmpty()) {
            return first;
        }
        // Any other order, including a null nameOrder, falls through to first-then-last, because
        // == on null simply yields false.
        if (nameOrder == NameOrder.LastNameFirstName) {
            return last + ", " + first;
        }
        return first + " " + last;
    }

    /**
     * Returns the name in the order the user chose in the settings (cached by PrefsCache).
     */
    public String getNameBasedOnUserSettings(Context context) {
        // PrefsCache supplies a DriverDisplaySetting, which toNameOrder maps onto the NameOrder
        // constant of the same name.
        return getDriverName(PrefsCache.getDriverDisplaySetting(context).toNameOrder());
    }

    @Override
    public String getName() {
        return getDriverName(NameOrder.FirstNameLastName);
    }

    @Override
    public String getAlternativeName() {
        return getDriverName(NameOrder.LastNameFirstName);
    }

    // GETTERS & SETTERS --------------------------------------------------------------------------

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    // INamedEntity -------------------------------------------------------------------------------

    @Override
    public ArrayList<INamedEntity> getChildren() {
        // The leaf signals "no children" with null rather than an empty list, so iterating the
        // result directly would throw a NullPointerException.
        return null;
    }

    @Override
    public int getCount() {
        // A leaf always counts as exactly one entity.
        return 1;
    }

    @Override
    public GroupTypes getGroupContentType() {
        return GroupTypes.None;
    }

    @Override
    public boolean isDriver() {
        return true;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isVehicle() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Two drivers are equal when their ids match, whatever their names or selection state.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Driver))
            return false;
        // Because instanceof accepts subclasses, a Driver and a DriverData or DriverWithDetails
        // with the same id compare equal.
        return this.getId() == ((Driver) obj).getId();
    }

    @Override
    public int hashCode() {
        // Only the id, to stay consistent with equals.
        return 31 + this.getId();
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses (DriverData, DriverWithDetails) write their own layout, starting with the same
     * id, first name, last name and PIN.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSelected goes last through ParcelHelper, and the Parcel constructor reads it with
        // ParcelHelper.readBoolean at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.pin);
        ParcelHelper.writeBoolean(dest, isSelected);
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };

    // ENUMS --------------------------------------------------------------------------------------

    /**
     * Order of first and last name in a driver's display name. The constant names are the values
     * stored under Prefs.VEHICLE_OVERVIEW_NAME_ORDER.
     */
    public enum NameOrder {
        FirstNameLastName,
        LastNameFirstName;

        /**
         * Reads the stored order each time (not cached), so a changed setting shows at once. A
         * missing or unknown value gives FirstNameLastName.
         */
        public static NameOrder loadFromPref(Context context) {
            try {
                // valueOf throws IllegalArgumentException for a stored string that names no
                // constant, and NullPointerException if the read string were null; the catch turns
                // both into the default.
                return NameOrder.valueOf(PrefsHelper.readString(context, Prefs.VEHICLE_OVERVIEW_NAME_ORDER, FirstNameLastName.toString()));
            } catch (Exception e) {
                return FirstNameLastName;
            }
        }
    }

    /**
     * The same setting as NameOrder under the name PrefsCache uses; the constants match NameOrder
     * one to one.
     */
    public enum DriverDisplaySetting {
        FirstNameLastName,
        LastNameFirstName;

        public NameOrder toNameOrder() {
            // This relies on both enums declaring the same constant names; renaming a constant on
            // one side makes valueOf throw IllegalArgumentException.
            return NameOrder.valueOf(name());
        }
    }
}
