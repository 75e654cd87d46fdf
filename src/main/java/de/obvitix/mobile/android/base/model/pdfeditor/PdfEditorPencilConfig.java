/*
 * Holds pen settings for the PDF editor. They can come from XML attributes through Simple XML or
 * travel as a Parcelable or Serializable. Every field is optional: with strict set to false,
 * unknown XML content is ignored, and absent attributes leave fields null. ParcelHelper handles
 * nullable Integer and Boolean values, and the Parcel constructor must read fields in the same
 * order writeToParcel writes them.
 */
package de.obvitix.mobile.android.base.model.pdfeditor;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "PdfEditorPencilConfig", strict = false)
public class PdfEditorPencilConfig implements Parcelable, Serializable {

	private static final long serialVersionUID = 3618429476339309023L;

	/**
	 * The attribute name is taken from the field name, so renaming a field changes the XML it
	 * matches.
	 */
	@Attribute(required = false)
	public Integer defaultThicknessInPt;
	@Attribute(required = false)
	public Boolean allowAdjustmentOfThickness;
	@Attribute(required = false)
	public Integer defaultOpacityInPercent;
	@Attribute(required = false)
	public Boolean allowAdjustmentOfOpacity;
	@Attribute(required = false)
	public String defaultLineHexColor;
	@Attribute(required = false)
	public Boolean allowChangeOfColor;
	@Attribute(required = false)
	public Boolean allowUseOfFill;

	protected PdfEditorPencilConfig(Parcel in) {
		defaultThicknessInPt = ParcelHelper.readInt(in);
		allowAdjustmentOfThickness = ParcelHelper.readBoolean(in);
		defaultOpacityInPercent = ParcelHelper.readInt(in);
		allowAdjustmentOfOpacity = ParcelHelper.readBoolean(in);
		// The colour stays a string here, read as written with no parsing.
		defaultLineHexColor = in.readString();
		allowChangeOfColor = ParcelHelper.readBoolean(in);
		allowUseOfFill = ParcelHelper.readBoolean(in);
	}

	public PdfEditorPencilConfig() {
	}

	public static final Creator<PdfEditorPencilConfig> CREATOR = new Creator<PdfEditorPencilConfig>() {
		@Override
		public PdfEditorPencilConfig createFromParcel(Parcel in) {
			return new PdfEditorPencilConfig(in);
		}

		@Override
		public PdfEditorPencilConfig[] newArray(int size) {
			return new PdfEditorPencilConfig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelHelper.writeInt(dest, defaultThicknessInPt);
		ParcelHelper.writeBoolean(dest, allowAdjustmentOfThickness);
		ParcelHelper.writeInt(dest, defaultOpacityInPercent);
		ParcelHelper.writeBoolean(dest, allowAdjustmentOfOpacity);
		dest.writeString(defaultLineHexColor);
		ParcelHelper.writeBoolean(dest, allowChangeOfColor);
		ParcelHelper.writeBoolean(dest, allowUseOfFill);
	}
}
