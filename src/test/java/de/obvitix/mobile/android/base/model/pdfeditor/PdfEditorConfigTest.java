/*
 * Two Robolectric tests check the configuration classes in two steps. First the sub-configurations
 * are read from literal XML, or built in code and written and read back. Then a PdfEditorConfig is
 * sent through an Intent parcel and each field is compared on the receiving side. xmlRoundTrip and
 * throughIntent are the two helpers; throughIntent writes the whole Intent to a Parcel and creates
 * a new Intent from it, as happens between activities.
 */
package de.obvitix.mobile.android.base.model.pdfeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import de.obvitix.mobile.android.base.util.validation.validator.PdfValidator;
import de.obvitix.mobile.base.utils.serializer.SimpleXMLSerializer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PDF editor's configuration: its parts read from and written to their XML form, the whole
 * handed to the editor as an Intent extra.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfEditorConfigTest {

    /**
     * Serializes and deserializes with the object's runtime class, so the result is a fresh
     * instance of the same type built only from the XML.
     */
    private static <T> T xmlRoundTrip(T config) throws Exception {
        String xml = SimpleXMLSerializer.serializeToString(config);
        @SuppressWarnings("unchecked")
        T read = (T) SimpleXMLSerializer.deserializeFromString(config.getClass(), xml);
        return read;
    }

    private static PdfEditorConfig throughIntent(PdfEditorConfig config) {
        // The cast selects the putExtra overload for Parcelable.
        Intent intent = new Intent().putExtra(PdfEditorConfig.EXTRA_PDF_EDITOR_CONFIG, (android.os.Parcelable) config);
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds before reading; otherwise createFromParcel would start at the end of the
            // written data.
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            // The extras are unparcelled with this loader, so PdfEditorConfig and its nested
            // classes can be found.
            received.setExtrasClassLoader(PdfEditorConfig.class.getClassLoader());
            // The typed getParcelableExtra overload exists from API 33, so the test needs a
            // Robolectric SDK of at least that level.
            return received.getParcelableExtra(PdfEditorConfig.EXTRA_PDF_EDITOR_CONFIG, PdfEditorConfig.class);
        } finally {
            // Returns the parcel to the pool whether or not reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void thePartsAreReadFromXmlAndTheWholeReachesTheEditorWithEveryField() throws Exception {
        // The attribute unknown="x" has no field, and the read still succeeds, so unknown
        // attributes are tolerated.
        PdfEditorToolbarConfig toolbar = (PdfEditorToolbarConfig) SimpleXMLSerializer.deserializeFromString(PdfEditorToolbarConfig.class,
                "<PdfEditorToolbarConfig allowDrawing=\"true\" allowShapes=\"false\" allowCreateSignatures=\"true\" unknown=\"x\"/>");
        PdfEditorPencilConfig pencil = (PdfEditorPencilConfig) SimpleXMLSerializer.deserializeFromString(PdfEditorPencilConfig.class,
                "<PdfEditorPencilConfig defaultThicknessInPt=\"3\" defaultOpacityInPercent=\"80\" defaultLineHexColor=\"#FF0000\" allowUseOfFill=\"false\"/>");
        PdfEditorCustomButtonConfig buttons = (PdfEditorCustomButtonConfig) SimpleXMLSerializer.deserializeFromString(PdfEditorCustomButtonConfig.class,
                "<PdfEditorCustomButtonConfig showButtons=\"true\" positiveButtonLabel=\"Sign\" negativeButtonLabel=\"Reject\" instructionText=\"Please sign the delivery note\"/>");
        PdfValidator signature = (PdfValidator) SimpleXMLSerializer.deserializeFromString(PdfValidator.class,
                "<PdfValidator type=\"signature\" errorText=\"Signature missing\" strict=\"true\"/>");
        assertTrue(toolbar.allowDrawing);
        assertFalse(toolbar.allowShapes);
        // allowErasing was absent from the XML and reads as null rather than false, so "unset"
        // stays distinguishable from "off".
        assertNull(toolbar.allowErasing);
        assertEquals(Integer.valueOf(3), pencil.defaultThicknessInPt);
        assertEquals("#FF0000", pencil.defaultLineHexColor);
        assertEquals(Boolean.TRUE, buttons.getShowButtons());
        assertEquals("Please sign the delivery note", buttons.getInstructionText());
        // type is read from its attribute; strict is checked only after the parcel trip below.
        assertEquals("signature", signature.type);

        // Nested objects and a list are built in code, so the parcel has to carry a whole object
        // tree, not just flat fields.
        PdfEditorValidationConfig validation = new PdfEditorValidationConfig();
        validation.setErrorTitle("Incomplete");
        validation.setValidators(Arrays.asList(signature));
        PdfEditorConfig config = new PdfEditorConfig();
        config.driverName = "Max Driver";
        config.customerId = 17;
        config.customerName = "Customer";
        config.vehicleId = 4711;
        config.readOnly = true;
        config.disableShareButton = false;
        config.disablePrinting = true;
        config.disableAnnotating = false;
        config.validationConfig = validation;
        config.toolbarConfig = toolbar;
        config.branding = "obvitix";
        config.pencilConfig = pencil;
        config.customButtonConfig = buttons;
        config.resultFileName = "signed.pdf";

        // Everything below reads from the copy made from the parcel, not from config.
        PdfEditorConfig received = throughIntent(config);
        assertEquals("Max Driver", received.driverName);
        assertEquals(Integer.valueOf(17), received.customerId);
        assertEquals("Customer", received.customerName);
        assertEquals(Integer.valueOf(4711), received.vehicleId);
        assertEquals(Boolean.TRUE, received.readOnly);
        assertEquals(Boolean.FALSE, received.disableShareButton);
        assertEquals(Boolean.TRUE, received.disablePrinting);
        assertEquals(Boolean.FALSE, received.disableAnnotating);
        assertEquals("Incomplete", received.validationConfig.getErrorTitle());
        assertEquals("signature", received.validationConfig.getValidators().get(0).type);
        // strict="true" was set only in the XML, so this checks that it survived both the XML read
        // and the parcel.
        assertTrue(received.validationConfig.getValidators().get(0).isStrict());
        assertEquals(Boolean.TRUE, received.toolbarConfig.allowCreateSignatures);
        assertEquals(Boolean.FALSE, received.toolbarConfig.allowShapes);
        // Fields never set in the XML must come back as null, not false.
        assertNull(received.toolbarConfig.allowAttachPictures);
        assertEquals(Integer.valueOf(80), received.pencilConfig.defaultOpacityInPercent);
        assertEquals(Boolean.FALSE, received.pencilConfig.allowUseOfFill);
        assertNull(received.pencilConfig.allowChangeOfColor);
        assertEquals("Reject", received.customButtonConfig.getNegativeButtonLabel());
        assertEquals("obvitix", received.branding);
        assertEquals("signed.pdf", received.resultFileName);
    }

    @Test
    public void unsetFieldsStayUnsetThroughXmlAndParcel() throws Exception {
        PdfEditorCustomButtonConfig buttons = new PdfEditorCustomButtonConfig();
        buttons.setPositiveButtonLabel("OK");
        // Only the positive label is set, and the round trip must not invent a value for
        // showButtons.
        PdfEditorCustomButtonConfig readButtons = xmlRoundTrip(buttons);
        assertEquals("OK", readButtons.getPositiveButtonLabel());
        assertNull(readButtons.getShowButtons());

        PdfEditorPencilConfig pencil = new PdfEditorPencilConfig();
        // false is set explicitly to check that a false value is written and read back as false,
        // not dropped like a null.
        pencil.allowAdjustmentOfThickness = false;
        PdfEditorPencilConfig readPencil = xmlRoundTrip(pencil);
        assertEquals(Boolean.FALSE, readPencil.allowAdjustmentOfThickness);
        assertNull(readPencil.defaultThicknessInPt);

        PdfEditorToolbarConfig toolbar = new PdfEditorToolbarConfig();
        toolbar.allowMarking = false;
        assertEquals(Boolean.FALSE, xmlRoundTrip(toolbar).allowMarking);

        // An empty config checks that every null field, nested objects included, crosses the
        // parcel as null.
        PdfEditorConfig received = throughIntent(new PdfEditorConfig());
        assertNull(received.driverName);
        assertNull(received.customerId);
        assertNull(received.vehicleId);
        assertNull(received.readOnly);
        assertNull(received.disablePrinting);
        assertNull(received.validationConfig);
        assertNull(received.toolbarConfig);
        assertNull(received.pencilConfig);
        assertNull(received.customButtonConfig);
        assertNull(received.resultFileName);
    }
}
