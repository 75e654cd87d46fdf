/*
 * Carries the settings for a PDF editor screen between Android components as a Parcelable, and
 * also supports Java serialization. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. A nullable Integer gets a presence byte before its int, and a
 * nullable Boolean is a single byte: 0 null, 1 true, 2 false. Nested configs use their own
 * Parcelable or Serializable handling.
 */
package de.obvitix.mobile.android.base.model.pdfeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PdfEditorConfig implements Parcelable, Serializable {

	private static final long serialVersionUID = 2594362104752119020L;

	public static String EXTRA_PDF_EDITOR_CONFIG = "EXTRA_PDF_EDITOR_CONFIG";

	public String driverName;
	public Integer customerId;
	public String customerName;
	public Integer vehicleId;
	public Boolean readOnly;
	public Boolean disableShareButton;
	public Boolean disablePrinting;
	public Boolean disableAnnotating;
	public PdfEditorValidationConfig validationConfig;
	public PdfEditorToolbarConfig toolbarConfig;
	public String branding;
	public PdfEditorPencilConfig pencilConfig;
	public PdfEditorCustomButtonConfig customButtonConfig;
	public String resultFileName;

	protected PdfEditorConfig(Parcel in) {
		driverName = in.readString();
		// This is a presence byte: 0 means the writer had null and no int follows. Reading an int
		// anyway would shift every later field.
		if (in.readByte() == 0) {
			customerId = null;
		} else {
			customerId = in.readInt();
		}
		customerName = in.readString();
		if (in.readByte() == 0) {
			vehicleId = null;
		} else {
			vehicleId = in.readInt();
		}
		byte tmpReadOnly = in.readByte();
		// Any byte other than 0 or 1 decodes as false, so the 2 written for false round-trips.
		readOnly = tmpReadOnly == 0 ? null : tmpReadOnly == 1;
		byte tmpDisableShareButton = in.readByte();
		disableShareButton = tmpDisableShareButton == 0 ? null : tmpDisableShareButton == 1;
		byte tmpDisablePrinting = in.readByte();
		disablePrinting = tmpDisablePrinting == 0 ? null : tmpDisablePrinting == 1;
		byte tmpDisableAnnotating = in.readByte();
		disableAnnotating = tmpDisableAnnotating == 0 ? null : tmpDisableAnnotating == 1;
		// Read with readSerializable to mirror writeSerializable. The cast needs the stored object
		// to be a PdfEditorValidationConfig.
		validationConfig = (PdfEditorValidationConfig) in.readSerializable();
		// Each nested type's class loader lets the Parcel find its CREATOR.
		toolbarConfig = in.readParcelable(PdfEditorToolbarConfig.class.getClassLoader());
		branding = in.readString();
		pencilConfig = in.readParcelable(PdfEditorPencilConfig.class.getClassLoader());
		customButtonConfig = in.readParcelable(PdfEditorCustomButtonConfig.class.getClassLoader());
		resultFileName = in.readString();
	}

	public PdfEditorConfig() {
	}

	public static final Creator<PdfEditorConfig> CREATOR = new Creator<PdfEditorConfig>() {
		@Override
		public PdfEditorConfig createFromParcel(Parcel in) {
			return new PdfEditorConfig(in);
		}

		@Override
		public PdfEditorConfig[] newArray(int size) {
			return new PdfEditorConfig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(driverName);
		if (customerId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(customerId);
		}
		dest.writeString(customerName);
		if (vehicleId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(vehicleId);
		}
		// For example, readOnly true writes 1, false writes 2, and null writes 0.
		dest.writeByte((byte) (readOnly == null ? 0 : readOnly ? 1 : 2));
		dest.writeByte((byte) (disableShareButton == null ? 0 : disableShareButton ? 1 : 2));
		dest.writeByte((byte) (disablePrinting == null ? 0 : disablePrinting ? 1 : 2));
		dest.writeByte((byte) (disableAnnotating == null ? 0 : disableAnnotating ? 1 : 2));
		dest.writeSerializable(validationConfig);
		dest.writeParcelable(toolbarConfig, flags);
		dest.writeString(branding);
		dest.writeParcelable(pencilConfig, flags);
		dest.writeParcelable(customButtonConfig, flags);
		dest.writeString(resultFileName);
	}
}
