/*
 * Carries one driver's full record as received in JSON through Gson field names, extending the
 * basic Driver with personnel, licence, card and contact details, and can be passed between
 * Android components as a Parcelable. Date fields are kept as strings and parsed on demand by the
 * helpers at the end. Each helper reads its field with one fixed pattern in the device time zone
 * and can then format the result for display. writeToParcel and the Parcel constructor must list
 * the same fields in the same order, since a Parcel stores values without names.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;
import java.util.TimeZone;

public class DriverData extends Driver implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel: createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<DriverData> CREATOR = new Creator<DriverData>() {
        @Override
        public DriverData createFromParcel(Parcel in) {
            return new DriverData(in);
        }

        @Override
        public DriverData[] newArray(int size) {
            return new DriverData[size];
        }
    };

    /**
     * Date values are stored as the raw JSON strings; the conversion methods below parse them on
     * each call.
     */
    @SerializedName("ExitDate")
    private String exitDate;

    @SerializedName("EntryDate")
    private String entryDate;

    @SerializedName("BranchLocation")
    private String branchLocation;

    @SerializedName("DrivingLicenseNumberTag")
    private String drivingLicenseNumberTag;

    @SerializedName("DrivingLicenseNumber")
    private String drivingLicenseNumber;

    @SerializedName("DriverCardExpiryDateUpdateTimestamp")
    private String driverCardExpiryDateUpdateTimestamp;

    @SerializedName("PersonnelNumber")
    private String personnelNumber;

    @SerializedName("DriverCardExpiryDate")
    private String driverCardExpiryDate;

    @SerializedName("TelephoneNumber")
    private String telephoneNumber;

    @SerializedName("InfoField")
    private String infoField;

    /**
     * A boxed Boolean, so an absent JSON value stays null and is distinct from false; the Parcel
     * code keeps this third state.
     */
    @SerializedName("IsAdmin")
    private Boolean isAdmin;

    @SerializedName("CostCenter")
    private String costCenter;

    @SerializedName("DriverCardNumber")
    private String driverCardNumber;

    public DriverData() {
        super();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value onto the wrong field.
     */
    protected DriverData(Parcel in) {
        // The inherited Driver fields come first and are set through the setters because they
        // belong to the base class.
        setId(in.readInt());
        setFirstName(in.readString());
        setLastName(in.readString());
        setPin(in.readString());
        this.exitDate = in.readString();
        this.entryDate = in.readString();
        this.branchLocation = in.readString();
        this.drivingLicenseNumberTag = in.readString();
        this.drivingLicenseNumber = in.readString();
        this.driverCardExpiryDateUpdateTimestamp = in.readString();
        this.personnelNumber = in.readString();
        this.driverCardExpiryDate = in.readString();
        this.telephoneNumber = in.readString();
        this.infoField = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false, so a written 2 reads back as false.
        byte tmpIsAdmin = in.readByte();
        this.isAdmin = tmpIsAdmin == 0 ? null : tmpIsAdmin == 1;
        this.costCenter = in.readString();
        this.driverCardNumber = in.readString();
    }

    /**
     * These overrides of the Driver accessors only delegate to the base class.
     */
    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public String getFirstName() {
        return super.getFirstName();
    }

    @Override
    public void setFirstName(String firstName) {
        super.setFirstName(firstName);
    }

    @Override
    public String getLastName() {
        return super.getLastName();
    }

    @Override
    public void setLastName(String lastName) {
        super.setLastName(lastName);
    }

    @Override
    public String getPin() {
        return super.getPin();
    }

    @Override
    public void setPin(String pin) {
        super.setPin(pin);
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getBranchLocation() {
        return branchLocation;
    }

    public void setBranchLocation(String branchLocation) {
        this.branchLocation = branchLocation;
    }

    public String getDrivingLicenseNumberTag() {
        return drivingLicenseNumberTag;
    }

    public void setDrivingLicenseNumberTag(String drivingLicenseNumberTag) {
        this.drivingLicenseNumberTag = drivingLicenseNumberTag;
    }

    public String getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber) {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    public String getDriverCardExpiryDateUpdateTimestamp() {
        return driverCardExpiryDateUpdateTimestamp;
    }

    public void setDriverCardExpiryDateUpdateTimestamp(String driverCardExpiryDateUpdateTimestamp) {
        this.driverCardExpiryDateUpdateTimestamp = driverCardExpiryDateUpdateTimestamp;
    }

    public String getPersonnelNumber() {
        return personnelNumber;
    }

    public void setPersonnelNumber(String personnelNumber) {
        this.personnelNumber = personnelNumber;
    }

    public String getDriverCardExpiryDate() {
        return driverCardExpiryDate;
    }

    public void setDriverCardExpiryDate(String driverCardExpiryDate) {
        this.driverCardExpiryDate = driverCardExpiryDate;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getInfoField() {
        return infoField;
    }

    public void setInfoField(String infoField) {
        this.infoField = infoField;
    }

    /**
     * Returns null when the admin flag was not supplied, so a caller that unboxes it to boolean
     * needs a null check first.
     */
    public Boolean getAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getDriverCardNumber() {
        return driverCardNumber;
    }

    public void setDriverCardNumber(String driverCardNumber) {
        this.driverCardNumber = driverCardNumber;
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields are written first, in the order the Parcel constructor reads them
        // back.
        dest.writeInt(super.getId());
        dest.writeString(super.getFirstName());
        dest.writeString(super.getLastName());
        dest.writeString(super.getPin());
        dest.writeString(this.exitDate);
        dest.writeString(this.entryDate);
        dest.writeString(this.branchLocation);
        dest.writeString(this.drivingLicenseNumberTag);
        dest.writeString(this.drivingLicenseNumber);
        dest.writeString(this.driverCardExpiryDateUpdateTimestamp);
        dest.writeString(this.personnelNumber);
        dest.writeString(this.driverCardExpiryDate);
        dest.writeString(this.telephoneNumber);
        dest.writeString(this.infoField);
        // Encodes the nullable Boolean in one byte: null becomes 0, true becomes 1 and false
        // becomes 2, because a plain boolean would lose the null case.
        dest.writeByte((byte) (this.isAdmin == null ? 0 : this.isAdmin ? 1 : 2));
        dest.writeString(this.costCenter);
        dest.writeString(this.driverCardNumber);
    }

    // ==============================================================
    // DATE UTILS
    // ==============================================================

    public Date getExitDateToDate() {
        // Parses with a fixed pattern that has seconds precision and a literal T separator, read
        // in the device's default time zone, so the same string can give different instants on
        // devices set to different zones.
        return DateUtilities.toDate(exitDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    public Date getEntryDateToDate() {
        return DateUtilities.toDate(entryDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    public Date getDriverCardExpiryDateToDate() {
        return DateUtilities.toDate(driverCardExpiryDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    public Date getDriverCardExpiryDateUpdateTimestampToDate() {
        return DateUtilities.toDate(driverCardExpiryDateUpdateTimestamp, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    /**
     * Each of these four string methods chains its matching ...ToDate call into
     * DateUtilities.toDateString for display.
     */
    public String getExitDateToDateString() {
        return DateUtilities.toDateString(getExitDateToDate());
    }

    public String getEtryDateToDateString() {
        return DateUtilities.toDateString(getEntryDateToDate());
    }

    public String getDriverCardExpiryDateToDateString() {
        return DateUtilities.toDateString(getDriverCardExpiryDateToDate());
    }

    public String getDriverCardExpiryDateUpdateTimestampToDateString() {
        return DateUtilities.toDateString(getDriverCardExpiryDateUpdateTimestampToDate());
    }
}
