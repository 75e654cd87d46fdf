/*
 * Gson-mapped tire event holding state, code and description strings, made parcelable so it can be
 * carried inside TireInfo's event list.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tires;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TireEvent implements Parcelable {

	/**
	 * Reads the three strings in exactly the order writeToParcel writes them; changing one side
	 * without the other shifts every field.
	 */
	protected TireEvent(Parcel in) {
		setTireState(in.readString());
		setStateCode(in.readString());
		setStateDescription(in.readString());
	}

	/**
	 * The JSON keys are capitalised, so these annotations map them onto the lowercase fields.
	 */
	@SerializedName("TireState")
	private String tireState;

	@SerializedName("StateCode")
	private String stateCode;

	@SerializedName("StateDescription")
	private String stateDescription;

	public String getTireState() {
		return tireState;
	}

	public void setTireState(String tireState) {
		this.tireState = tireState;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTireState());
		dest.writeString(getStateCode());
		dest.writeString(getStateDescription());
	}

	/**
	 * Used by Parcel to rebuild events, including the readList call in TireInfo that restores its
	 * event list.
	 */
	public static final Parcelable.Creator<TireEvent> CREATOR = new Parcelable.Creator<TireEvent>() {
		public TireEvent createFromParcel(Parcel in) {
			return new TireEvent(in);
		}

		public TireEvent[] newArray(int size) {
			return new TireEvent[size];
		}
	};
}
