/*
 * One command a vehicle accepts, paired with its display translation, filled by Gson from the keys
 * Command and Translation and passed between components as a Parcelable. The only constructor is
 * private and reads from a parcel, so outside code gets instances through CREATOR or through
 * deserialization. Command is read before translation, matching the order writeToParcel uses, and
 * both fields may be null on either side.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileControlAvalaibleCommandsField implements Parcelable {

  @SerializedName("Command")
    private String command;
    @SerializedName("Translation")
    private String translation;

    private MobileControlAvalaibleCommandsField(Parcel in) {
        command = in.readString();
        translation = in.readString();
    }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.command);
    out.writeString(this.translation);
  }
  public static final Parcelable.Creator<MobileControlAvalaibleCommandsField> CREATOR = new Parcelable.Creator<MobileControlAvalaibleCommandsField>() {
    public MobileControlAvalaibleCommandsField createFromParcel(Parcel in) {
      return new MobileControlAvalaibleCommandsField(in);
    }

    public MobileControlAvalaibleCommandsField[] newArray(int size) {
      return new MobileControlAvalaibleCommandsField[size];
    }
  };

  public String getCommand() {
      return command;
  }

  /**
   * Setter for the same field that getCommand returns, despite the differing name.
   */
  public void setCommandField(String command) {
      this.command = command;
  }

  public String getTranslation() { return translation; }

  public void setTranslation(String translation) { this.translation = translation; }

}
