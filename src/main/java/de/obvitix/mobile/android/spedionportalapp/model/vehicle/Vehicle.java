/*
 * Models a vehicle as Gson reads it from the service and as list screens show it through
 * INamedEntity. Display text depends on two switches: demo mode replaces the stored name and plate
 * with values keyed by id, and the user's display preference picks plate or name. Identity is the
 * numeric id alone, so equals and hashCode ignore every other field. isSelected is client-side
 * list state that carries no JSON key but is still parceled.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.PrefsCache;
import de.obvitix.mobile.android.spedionportalapp.utils.demo.DemoModelHelper;

import java.util.ArrayList;

public class Vehicle implements Parcelable, INamedEntity {

  @SerializedName("Id")
  private int id;
  @SerializedName("Name")
  private String name;
  @SerializedName("NumberPlate")
  private String numberPlate;
  @SerializedName("CategoryId")
  private Integer categoryId;
  @SerializedName("Subcategory")
  private VehicleSubcategory subcategory;

  /**
   * Selection flag for list UIs; it has no SerializedName and is changed only through constructors
   * and setSelected.
   */
  private boolean isSelected;

  public Vehicle(int id, String name, String numberPlate) {
    this.id = id;
    this.name = name;
    this.numberPlate = numberPlate;
    this.isSelected = false;
  }

  public Vehicle(int id, String name, String numberPlate, boolean isSelected) {
    this.id = id;
    this.name = name;
    this.numberPlate = numberPlate;
    this.isSelected = isSelected;
  }

  /**
   * Leaves id 0, the selection flag false and every reference field null until setters or
   * deserialization fill them.
   */
  public Vehicle() {

  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  public VehicleSubcategory getSubcategory() {
    return subcategory;
  }

  public void setSubcategory(VehicleSubcategory subcategory) {
    this.subcategory = subcategory;
  }

  /**
   * Returns the name of the vehicle based on the users settings
   */
  public String getNameBasedOnUserSettings(Context context) {
    VehicleDisplaySetting userChoice = PrefsCache.getVehicleDisplaySetting(context);
    if (userChoice == VehicleDisplaySetting.Numberplate && getNumberPlate() != null) {
      return getNumberPlate();
    } else {
      return getName();
    }
  }

  /**
   * Puts the preferred field first and appends the other after " - " when it is non-null. Example:
   * preference Numberplate, plate "AB 123", name "Truck 7" gives "AB 123 - Truck 7"; with name
   * null it gives "AB 123".
   */
  public String getVehicleAndNumberplateBasedOnUserSettings(Context context) {
    VehicleDisplaySetting userChoice = PrefsCache.getVehicleDisplaySetting(context);
    if (userChoice == VehicleDisplaySetting.Numberplate) {
      return getNumberPlate() + getValueOrDefault(getName());
    } else {
      return getName() + getValueOrDefault(getNumberPlate());
    }
  }

  private String getValueOrDefault(String value) {
    if (value != null) {
      return " - " + value;
    } else {
      return "";
    }
  }

  @Override
  public String getName() {
    // In demo mode the stored name is ignored and DemoModelHelper supplies one from the id;
    // setName still updates the field, which then has no visible effect.
    if (!AppConstants.DEMO_MODE_ENABLED) {
      return name;
    } else {
      return DemoModelHelper.getVehicleName(getId());
    }
  }

  @Override
  public String getAlternativeName() {
    return getNumberPlate();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNumberPlate() {
    // Same demo-mode substitution as getName, keyed by the same id.
    if (!AppConstants.DEMO_MODE_ENABLED) {
      return numberPlate;
    } else {
      return DemoModelHelper.getVehicleNumberplate(getId());
    }
  }

  public void setNumberPlate(String numberPlate) {
    this.numberPlate = numberPlate;
  }

  @Override
  public GroupTypes getGroupContentType() {
    return GroupTypes.None;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A vehicle is a leaf entry, so it reports no children, a count of 1 and not being a group or
   * driver.
   */
  @Override
  public ArrayList<INamedEntity> getChildren() {
    return null;
  }

  /**
   * Writes the raw fields, not the getters, so demo-mode substitutes never enter the parcel.
   * Order: id, name, plate, selection flag, optional category, subcategory; the Parcel constructor
   * reads in this same order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.numberPlate);
    ParcelHelper.writeBoolean(dest, isSelected);
    // categoryId is nullable, so a presence byte precedes the int; 0 means null.
    if (categoryId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(categoryId);
    }
    // Written with writeParcelable, so the reader supplies VehicleSubcategory's class loader to
    // resolve the stored class name.
    dest.writeParcelable(subcategory, flags);
  }

  public Vehicle(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.numberPlate = in.readString();
    this.isSelected = ParcelHelper.readBoolean(in);
    if (in.readByte() == 0) {
      this.categoryId = null;
    } else {
      this.categoryId = in.readInt();
    }
    this.subcategory = in.readParcelable(VehicleSubcategory.class.getClassLoader());
  }

  /**
   * Two vehicles are equal whenever their ids match, even if names, plates or selection differ;
   * hashCode uses only the id as well, which keeps hashed collections consistent.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Vehicle))
      return false;
    Vehicle otherVehicle = (Vehicle)obj;
    return this.getId() == otherVehicle.getId();
  }

  @Override
  public int hashCode() {
    // With id 5 the hash is 31 * 1 + 5 = 36.
    final int prime = 31;
    int result = 1;
    result = prime * result + this.getId();
    return result;
  }

  public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
    @Override
    public Vehicle createFromParcel(Parcel source) {
      return new Vehicle(source);
    }

    @Override
    public Vehicle[] newArray(int size) {
      return new Vehicle[size];
    }
  };

  @Override
  public boolean isVehicle() {
    return true;
  }

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public boolean isSelected() {
    return this.isSelected;
  }

  @Override
  public void setSelected(boolean selected) {
    this.isSelected = selected;
  }

  @Override
  public boolean isGroup() {
    return false;
  }

  @Override
  public boolean isDriver() {
    return false;
  }

  /**
   * True only for a non-null category id of 2, and isTruck only for 1; VehicleCategoryHelper maps
   * these same two numbers to display names.
   */
  public boolean isTrailer() {
    return this.categoryId != null && this.categoryId == 2;
  }

  public boolean isTruck() {
    return this.categoryId != null && this.categoryId == 1;
  }

  public enum VehicleDisplaySetting {
    Name,
    Numberplate
  }
}
