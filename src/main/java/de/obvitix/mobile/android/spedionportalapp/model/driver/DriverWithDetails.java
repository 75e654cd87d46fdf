/*
 * Describes a driver with employment, licence, card and contact details, filled by Gson from the
 * JSON keys named on the fields and passed between Android components as a Parcel. The parcel
 * layout is flat and hand-written. The four inherited values id, first name, last name and pin
 * come first, then the detail fields. The Parcel constructor reads them back in exactly that
 * sequence, so a field added to or moved in one of the two methods must be changed in the other at
 * the same position. Dates are written and read through ParcelHelper, strings and the id through
 * the plain Parcel methods.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;

import java.util.Date;

public class DriverWithDetails extends Driver implements Parcelable
{
    /**
     * Declared on this class so that a parcel written here is read back as a DriverWithDetails
     * with its detail fields, instead of through the CREATOR that Driver provides.
     */
    public static final Parcelable.Creator<DriverWithDetails> CREATOR = new Creator<DriverWithDetails>()
    {
        @Override
        public DriverWithDetails createFromParcel(Parcel source)
        {
            return new DriverWithDetails(source);
        }

        @Override
        public DriverWithDetails[] newArray(int size)
        {
            return new DriverWithDetails[size];
        }
    };

    @SerializedName("ExitDate")
    private Date exitDate;
    @SerializedName("EntryDate")
    private Date entryDate;

    @SerializedName("BranchLocation")
    private String branchLocation;
    @SerializedName("DrivingLicenseNumberTag")
    private String drivingLicenseNumberTag;
    @SerializedName("DrivingLicenseNumber")
    private String drivingLicenseNumber;
    @SerializedName("PersonnelNumber")
    private String personnelNumber;
    @SerializedName("DriverCardExpiryDate")
    private Date driverCardExpiryDate;
    @SerializedName("TelephoneNumber")
    private String telephoneNumber;
    @SerializedName("InfoField")
    private String infoField;
    @SerializedName("CostCenter")
    private String costCenter;
    @SerializedName("DriverCardNumber")
    private String driverCardNumber;


    /**
     * Leaves every field at its default for Gson or the setters to fill; the detail fields start
     * as null.
     */
    public DriverWithDetails()
    {
    }

    /**
     * Runs the implicit no-argument Driver constructor rather than a parcel one. It then restores
     * the inherited id, first name, last name and pin through the setters and assigns the detail
     * fields directly. Every read must match the type and position of the write in writeToParcel:
     * a string read where a date was written shifts all later fields.
     */
    protected DriverWithDetails(Parcel in)
    {
        this.setId(in.readInt());
        this.setFirstName(in.readString());
        this.setLastName(in.readString());
        this.setPin(in.readString());
        // Dates use ParcelHelper because Parcel has no date methods; each call here pairs with a
        // ParcelHelper.writeDate at the same position.
        this.exitDate = ParcelHelper.readDate(in);
        this.entryDate = ParcelHelper.readDate(in);
        this.branchLocation = in.readString();
        this.drivingLicenseNumberTag = in.readString();
        this.drivingLicenseNumber = in.readString();
        this.personnelNumber = in.readString();
        this.driverCardExpiryDate = ParcelHelper.readDate(in);
        this.telephoneNumber = in.readString();
        this.infoField = in.readString();
        this.costCenter = in.readString();
        this.driverCardNumber = in.readString();
    }

    /**
     * These overrides, from getId through setPin, only delegate to Driver and add no behaviour of
     * their own.
     */
    @Override
    public int getId()
    {
        return super.getId();
    }

    @Override
    public void setId(int id)
    {
        super.setId(id);
    }

    @Override
    public String getFirstName()
    {
        return super.getFirstName();
    }

    @Override
    public void setFirstName(String firstName)
    {
        super.setFirstName(firstName);
    }

    @Override
    public String getLastName()
    {
        return super.getLastName();
    }

    @Override
    public void setLastName(String lastName)
    {
        super.setLastName(lastName);
    }

    @Override
    public String getPin()
    {
        return super.getPin();
    }

    @Override
    public void setPin(String pin)
    {
        super.setPin(pin);
    }

    public Date getExitDate()
    {
        return exitDate;
    }

    public void setExitDate(Date exitDate)
    {
        this.exitDate = exitDate;
    }

    public Date getEntryDate()
    {
        return entryDate;
    }

    public void setEntryDate(Date entryDate)
    {
        this.entryDate = entryDate;
    }

    public String getBranchLocation()
    {
        return branchLocation;
    }

    public void setBranchLocation(String branchLocation)
    {
        this.branchLocation = branchLocation;
    }

    public String getDrivingLicenseNumberTag()
    {
        return drivingLicenseNumberTag;
    }

    public void setDrivingLicenseNumberTag(String drivingLicenseNumberTag)
    {
        this.drivingLicenseNumberTag = drivingLicenseNumberTag;
    }

    public String getDrivingLicenseNumber()
    {
        return drivingLicenseNumber;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber)
    {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    public String getPersonnelNumber()
    {
        return personnelNumber;
    }

    public void setPersonnelNumber(String personnelNumber)
    {
        this.personnelNumber = personnelNumber;
    }

    public Date getDriverCardExpiryDate()
    {
        return driverCardExpiryDate;
    }

    public void setDriverCardExpiryDate(Date driverCardExpiryDate)
    {
        this.driverCardExpiryDate = driverCardExpiryDate;
    }

    public String getTelephoneNumber()
    {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber)
    {
        this.telephoneNumber = telephoneNumber;
    }

    public String getInfoField()
    {
        return infoField;
    }

    public void setInfoField(String infoField)
    {
        this.infoField = infoField;
    }

    public String getCostCenter()
    {
        return costCenter;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public String getDriverCardNumber()
    {
        return driverCardNumber;
    }

    public void setDriverCardNumber(String driverCardNumber)
    {
        this.driverCardNumber = driverCardNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The inherited values are taken through the super getters and written first. This order
        // is the contract with the Parcel constructor: swapping the exitDate and entryDate lines
        // here alone would silently exchange the two dates on the receiving side.
        parcel.writeInt(super.getId());
        parcel.writeString(super.getFirstName());
        parcel.writeString(super.getLastName());
        parcel.writeString(super.getPin());
        ParcelHelper.writeDate(parcel, this.exitDate);
        ParcelHelper.writeDate(parcel, this.entryDate);
        // The strings follow one after another, so a mistake here does not fail, it just moves
        // text into the wrong fields. For example, skipping branchLocation would put the licence
        // number tag into branchLocation when read back.
        parcel.writeString(this.branchLocation);
        parcel.writeString(this.drivingLicenseNumberTag);
        parcel.writeString(this.drivingLicenseNumber);
        parcel.writeString(this.personnelNumber);
        ParcelHelper.writeDate(parcel, this.driverCardExpiryDate);
        parcel.writeString(this.telephoneNumber);
        parcel.writeString(this.infoField);
        parcel.writeString(this.costCenter);
        // The last value written must remain the last one read, since nothing after it checks that
        // the parcel was fully consumed.
        parcel.writeString(this.driverCardNumber);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
 }
