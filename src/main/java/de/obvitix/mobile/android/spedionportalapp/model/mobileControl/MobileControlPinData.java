/*
 * Payload holding a mobile control pin, mapped by Gson from the lowercase key pin, unlike the
 * capitalized keys of the other mobile control models. It round-trips through a parcel as one
 * string, and the only constructor is private.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileControlPinData implements Parcelable {
  @SerializedName("pin")
  private String pin;


  private MobileControlPinData(Parcel in) {

      pin = in.readString();

  }


  public String getPin() {
      return pin;
  }

  public void setPin(String pin) {
      this.pin = pin;
  }

  @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pin);
    }


    public static final Parcelable.Creator<MobileControlPinData> CREATOR = new Parcelable.Creator<MobileControlPinData>() {
        public MobileControlPinData createFromParcel(Parcel in) {
            return new MobileControlPinData(in);
        }

        public MobileControlPinData[] newArray(int size) {
            return new MobileControlPinData[size];
        }
    };

}
