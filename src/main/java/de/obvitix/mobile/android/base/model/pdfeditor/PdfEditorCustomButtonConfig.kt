/*
 * Holds optional button labels, a show-buttons flag and instruction text for the PDF editor, read
 * from XML attributes through Simple XML and handed between Android components as a Parcelable.
 * Attributes are optional and unknown XML content is ignored, so missing values stay null. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package de.obvitix.mobile.android.base.model.pdfeditor

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "PdfEditorCustomButtonConfig", strict = false)
class PdfEditorCustomButtonConfig() : Parcelable, Serializable {
	companion object CREATOR : Parcelable.Creator<PdfEditorCustomButtonConfig> {
		private const val serialVersionUID = -62L

		override fun createFromParcel(parcel: Parcel): PdfEditorCustomButtonConfig {
			return PdfEditorCustomButtonConfig(parcel)
		}

		override fun newArray(size: Int): Array<PdfEditorCustomButtonConfig?> {
			return arrayOfNulls(size)
		}
	}

	@field:Attribute(required = false)
	var showButtons: Boolean? = null

	@field:Attribute(required = false)
	var positiveButtonLabel: String? = null

	@field:Attribute(required = false)
	var negativeButtonLabel: String? = null

	@field:Attribute(required = false)
	var instructionText: String? = null

	constructor(parcel: Parcel) : this() {
		// readValue/writeValue are used so that a null showButtons survives the round trip, which
		// a plain boolean write could not represent.
		showButtons = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
		positiveButtonLabel = parcel.readString()
		negativeButtonLabel = parcel.readString()
		instructionText = parcel.readString()
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(showButtons)
		parcel.writeString(positiveButtonLabel)
		parcel.writeString(negativeButtonLabel)
		parcel.writeString(instructionText)
	}

	override fun describeContents(): Int {
		return 0
	}
}
