/*
 * Holds on/off switches for the PDF editor toolbar's tools, filled from optional XML attributes
 * through Simple XML or passed between components as a Parcelable or Serializable. Each switch is
 * a nullable Boolean so that an unset value stays distinct from false. In a Parcel each takes one
 * byte, 0 for null, 1 for true and 2 for false, read back in the same field order.
 */
package de.obvitix.mobile.android.base.model.pdfeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Config for the toolbar
 */
@Root(name = "PdfEditorToolbarConfig", strict = false)
public class PdfEditorToolbarConfig implements Parcelable, Serializable {
	/**
	 * Fixed so that Java-serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -9214667983072044631L;

	/**
	 * With required set to false, an absent attribute leaves the field null instead of failing the
	 * read.
	 */
	@Attribute(required = false)
	public Boolean allowDrawing;
	@Attribute(required = false)
	public Boolean allowShapes;
	@Attribute(required = false)
	public Boolean allowErasing;
	@Attribute(required = false)
	public Boolean allowMarking;
	@Attribute(required = false)
	public Boolean allowCreateNotes;
	@Attribute(required = false)
	public Boolean allowAddTexts;
	@Attribute(required = false)
	public Boolean allowCreateSignatures;
	@Attribute(required = false)
	public Boolean allowAttachPictures;

	protected PdfEditorToolbarConfig(Parcel in) {
		byte tmpAllowDrawing = in.readByte();
		// Any byte other than 0 or 1 reads as false. Reading in a different order would hand one
		// switch's byte to another.
		allowDrawing = tmpAllowDrawing == 0 ? null : tmpAllowDrawing == 1;
		byte tmpAllowShapes = in.readByte();
		allowShapes = tmpAllowShapes == 0 ? null : tmpAllowShapes == 1;
		byte tmpAllowErasing = in.readByte();
		allowErasing = tmpAllowErasing == 0 ? null : tmpAllowErasing == 1;
		byte tmpAllowMarking = in.readByte();
		allowMarking = tmpAllowMarking == 0 ? null : tmpAllowMarking == 1;
		byte tmpAllowCreateNotes = in.readByte();
		allowCreateNotes = tmpAllowCreateNotes == 0 ? null : tmpAllowCreateNotes == 1;
		byte tmpAllowAddTexts = in.readByte();
		allowAddTexts = tmpAllowAddTexts == 0 ? null : tmpAllowAddTexts == 1;
		byte tmpAllowCreateSignatures = in.readByte();
		allowCreateSignatures = tmpAllowCreateSignatures == 0 ? null : tmpAllowCreateSignatures == 1;
		byte tmpAllowAttachPictures = in.readByte();
		allowAttachPictures = tmpAllowAttachPictures == 0 ? null : tmpAllowAttachPictures == 1;
	}

	public PdfEditorToolbarConfig() {
	}

	public static final Creator<PdfEditorToolbarConfig> CREATOR = new Creator<PdfEditorToolbarConfig>() {
		@Override
		public PdfEditorToolbarConfig createFromParcel(Parcel in) {
			return new PdfEditorToolbarConfig(in);
		}

		@Override
		public PdfEditorToolbarConfig[] newArray(int size) {
			return new PdfEditorToolbarConfig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested ternary writes 0 for null, 1 for true and 2 for false. For example,
		// allowDrawing false writes byte 2, which reads back as false since 2 is not 1.
		dest.writeByte((byte) (allowDrawing == null ? 0 : allowDrawing ? 1 : 2));
		dest.writeByte((byte) (allowShapes == null ? 0 : allowShapes ? 1 : 2));
		dest.writeByte((byte) (allowErasing == null ? 0 : allowErasing ? 1 : 2));
		dest.writeByte((byte) (allowMarking == null ? 0 : allowMarking ? 1 : 2));
		dest.writeByte((byte) (allowCreateNotes == null ? 0 : allowCreateNotes ? 1 : 2));
		dest.writeByte((byte) (allowAddTexts == null ? 0 : allowAddTexts ? 1 : 2));
		dest.writeByte((byte) (allowCreateSignatures == null ? 0 : allowCreateSignatures ? 1 : 2));
		dest.writeByte((byte) (allowAttachPictures == null ? 0 : allowAttachPictures ? 1 : 2));
	}
}
