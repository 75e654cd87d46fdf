/*
 * Exercises the validation package end to end under Robolectric. setUp builds a live Activity with
 * two EditTexts, and read parses validator lists from XML through SimpleXMLSerializer.
 * ValidationList builds entries from those lists, and one ValidationManager collects and checks
 * them. The tests expect entries to watch their fields, so typing sets or clears the error at
 * once. validate() returns a ValidationSummary with the joined messages, the strict flag and the
 * dialog title, while validateSilent() marks every failing field. The last test checks each
 * validator on its own, with its bounds, edge inputs and default messages.
 */
package de.obvitix.mobile.android.base.util.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.obvitix.mobile.android.base.model.translation.ILanguageTranslator;
import de.obvitix.mobile.android.base.model.validator.ValidationList;
import de.obvitix.mobile.android.base.model.validator.ValidationSummary;
import de.obvitix.mobile.android.base.util.validation.validator.IntegerRangeValidator;
import de.obvitix.mobile.android.base.util.validation.validator.MinTextLengthValidator;
import de.obvitix.mobile.android.base.util.validation.validator.NotEmptyValidator;
import de.obvitix.mobile.android.base.util.validation.validator.NumberRangeValidator;
import de.obvitix.mobile.android.base.util.validation.validator.PdfValidator;
import de.obvitix.mobile.android.base.util.validation.validator.RegexValidator;
import de.obvitix.mobile.base.utils.serializer.SimpleXMLSerializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Input validation as a form uses it: validators read from their XML form, entries built for the
 * form's fields, one ValidationManager checking them all.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    /**
     * A translator that returns its input unchanged, so expected messages can be written as plain
     * text.
     */
    private static final ILanguageTranslator AS_IS = text -> text;

    private Activity form;
    private EditText amount;
    private EditText container;

    @Before
    public void setUp() {
        // setup() drives the activity through its lifecycle to resumed, so the views added below
        // belong to a live window.
        form = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(form);
        amount = new EditText(form);
        container = new EditText(form);
        layout.addView(amount);
        layout.addView(container);
        form.setContentView(layout);
    }

    private static ValidationList read(String xml) throws Exception {
        // Parses a <Validation> XML fragment into a ValidationList. The errorTitle and each
        // validator's settings come from the XML attributes.
        return SimpleXMLSerializer.deserializeFromStringGeneric(ValidationList.class, xml);
    }

    @Test
    public void fieldsValidatedFromTheXmlFormGetTheirMessagesAndTheSummaryListsThem() throws Exception {
        ValidationList amountRules = read("<Validation errorTitle=\"Check the load\">"
                + "<IntegerRangeValidator min=\"1\" max=\"33\"/></Validation>");
        ValidationList containerRules = read("<Validation>"
                + "<ISO6346ContainerNumberValidator strict=\"true\"/></Validation>");
        // The manager's dialog title comes from the amount list's errorTitle, since the container
        // list has none.
        ValidationManager<EditText> manager = new ValidationManager<>(amountRules.getErrorTitle(form));
        manager.addAllEntries(amountRules.buildEditTextEntries(amount, AS_IS, form));
        // Entries from both lists go into one manager, so a single validate() covers both fields
        // and joins their messages.
        manager.addAllEntries(containerRules.buildEditTextEntries(container, AS_IS, form));

        amount.setText("12");
        container.setText("CSQU 305438-3");
        ValidationSummary ok = manager.validate();
        assertTrue(ok.wasSuccessful());
        // A successful summary carries an empty message, not null.
        assertEquals("", ok.getErrorMessage());
        assertNull(amount.getError());
        assertNull(container.getError());

        // typing is checked at once: the field shows the rule's short message
        amount.setText("34");
        // 34 is above max 33. The field shows the validator's short message, not the long one that
        // names the value.
        assertEquals(amountRules.getValidators().get(0).getShortErrorMessage(form), amount.getError().toString());
        container.setText("CSQU3054384");
        assertEquals("This is not a valid container number.", container.getError().toString());

        ValidationSummary failed = manager.validate();
        assertFalse(failed.wasSuccessful());
        // Strict because the container rule was declared strict="true". The third test shows a
        // failing non-strict rule alone does not make the summary strict.
        assertTrue(failed.isStrict());
        assertEquals("Check the load", failed.getErrorDialogTitle());
        // Messages follow the order in which the entries were added. Each ends in a newline, and
        // {0} is replaced by the checked value.
        assertEquals("The value 34 must lie between 1 and 33.\nThis is not a valid container number.\n",
                failed.getErrorMessage());

        // corrected input clears the messages the entries set
        amount.setText("33");
        // 33 is the inclusive upper bound, so it passes and the error is cleared.
        container.setText("CSQU3054383");
        assertNull(amount.getError());
        assertNull(container.getError());
        assertTrue(manager.validate().wasSuccessful());

        // without an errorTitle the library's title is used
        assertEquals("Invalid input", containerRules.getErrorTitle(form));
    }

    @Test
    public void validatingSilentlyMarksEveryFailingFieldNotOnlyTheFirst() {
        ValidationManager<EditText> manager = new ValidationManager<>("Form");
        manager.addValidationEntry(new EditTextValidationEntry(amount, "{0}", "Required", new NotEmptyValidator<>()));
        manager.addValidationEntry(new EditTextValidationEntry(container, "{0}", "Required", new NotEmptyValidator<>()));

        // empty fields are not flagged before the user types
        assertNull(amount.getError());
        // validateSilent returns only a boolean, but still sets the error on both fields, not just
        // on the first one that fails.
        assertFalse(manager.validateSilent());
        assertEquals("Required", amount.getError().toString());
        assertEquals("Required", container.getError().toString());

        // stopAndClear removes the entries and their text watchers, so later typing no longer
        // changes the errors.
        manager.stopAndClear();
        amount.setText("");
        container.setText("x");
        // container now holds text but keeps its old error, which shows that nothing validated it
        // again.
        assertEquals("the watchers are gone with the entries", "Required", container.getError().toString());
    }

    @Test
    public void valuesWithoutAViewAreCheckedAgainstTheRulesOfTheList() throws Exception {
        ValidationList codeRules = read("<Validation>"
                + "<RegexValidator regex=\"[A-Z]{2}-\\d{3}\" errorText=\"{0} is no code\" strict=\"true\"/>"
                + "<NumberRangeValidator max=\"99.5\"/></Validation>");
        ValidationManager<String> manager = new ValidationManager<>("Codes");
        // buildSimpleEntries checks plain String values with no view. This translator turns "no"
        // into "not a" in every message, and the strict regex message below depends on that.
        manager.addAllEntries(codeRules.buildSimpleEntries(String.class, text -> text.replace("no", "not a"), form));

        ValidationSummary summary = manager.validate("AB-123");
        assertFalse(summary.wasSuccessful());
        assertFalse("only the number rule failed, which is not strict", summary.isStrict());
        // The missing min prints as null in the message. AB-123 matches the regex but is not a
        // number.
        assertEquals("The value AB-123 must lie between null and 99.5.\n", summary.getErrorMessage());

        summary = manager.validate("99.5x");
        assertTrue(summary.isStrict());
        // startsWith, because the number rule adds a second line after the regex message.
        assertTrue(summary.getErrorMessage().startsWith("99.5x is not a code\n"));
    }

    @Test
    public void eachValidatorKeepsItsBoundsAndNamesThemInItsMessage() {
        NotEmptyValidator<Object> notEmpty = new NotEmptyValidator<>();
        assertFalse(notEmpty.validate(null, null));
        assertFalse(notEmpty.validate("", null));
        // Whitespace counts as content; only null and the empty string count as empty.
        assertTrue(notEmpty.validate(" ", null));
        assertTrue(notEmpty.validate(0, null));
        notEmpty.setStrict(false);
        assertTrue("an empty mandatory field can never be accepted", notEmpty.isStrict());
        assertEquals("This field must not be empty.", notEmpty.getErrorMessage(form));

        MinTextLengthValidator minLength = new MinTextLengthValidator(3);
        assertFalse(minLength.validate("ab", null));
        assertTrue(minLength.validate("abc", null));
        assertEquals("The input must be at least 3 characters long.", minLength.getShortErrorMessage(form));

        IntegerRangeValidator integer = new IntegerRangeValidator();
        integer.setMin(-5);
        integer.setMax(10);
        for (String valid : new String[]{"-5", "0", "10"}) {
            assertTrue(valid, integer.validate(valid, null));
        }
        // Rejected here: values outside the bounds, empty input, a decimal, a plus sign, a leading
        // space, letters, and a value beyond int range.
        for (String invalid : new String[]{"-6", "11", "", "1.0", "+3", " 3", "abc", "3000000000"}) {
            assertFalse(invalid, integer.validate(invalid, null));
        }
        integer.setMax(20);
        assertTrue("a new bound is used at once", integer.validate("11", null));
        // The long message fills in the bounds but keeps the {0} placeholder for the value.
        assertEquals("The value {0} must lie between -5 and 20.", integer.getErrorMessage(form));

        NumberRangeValidator number = new NumberRangeValidator();
        number.setMin(0.5);
        // A leading or trailing dot and surrounding spaces are accepted, and min is inclusive.
        for (String valid : new String[]{"0.5", ".75", "12.", "1000000", " 2.5 "}) {
            assertTrue(valid, number.validate(valid, null));
        }
        // Exponent notation and a comma as decimal separator are rejected.
        for (String invalid : new String[]{"0.49", "-1", "1e3", "1,5", "x", ""}) {
            assertFalse(invalid, number.validate(invalid, null));
        }
        number.setMax(2.0);
        assertFalse(number.validate("2.01", null));
        // 2 equals max 2.0 and passes, so max is inclusive as well.
        assertTrue(number.validate("2", null));

        RegexValidator regex = new RegexValidator("\\d{5}");
        assertTrue(regex.validate("12345", null));
        assertFalse("the whole input must match", regex.validate("123456", null));
        assertFalse(regex.validate(null, null));
        assertEquals("The input has an invalid format.", regex.getErrorMessage(form));
        assertEquals("Value not valid.", regex.getErrorTitle());
        regex.setErrorText("Five digits");
        // setErrorText replaces the default short message.
        assertEquals("Five digits", regex.getShortErrorMessage(form));

        PdfValidator pdf = new PdfValidator();
        assertTrue("a PDF field's content is left to the editor", pdf.validate("anything", null));
        // The validator has no message because it accepts any input.
        assertNull(pdf.getErrorMessage(form));
    }
}
