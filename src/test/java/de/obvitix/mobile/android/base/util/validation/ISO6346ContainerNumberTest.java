/*
 * Checks ISO6346ContainerNumberValidator against accepted container numbers, including lower case,
 * spaces and a dash. It also checks rejected input: a changed check digit, swapped digits or owner
 * letters, wrong length, a letter among the digits, empty input and null.
 */
package de.obvitix.mobile.android.base.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.obvitix.mobile.android.base.util.validation.validator.ISO6346ContainerNumberValidator;

import org.junit.Test;

/**
 * The container-number check (ISO 6346 check digit) through its validator.
 */
public class ISO6346ContainerNumberTest {

    private final ISO6346ContainerNumberValidator validator = new ISO6346ContainerNumberValidator();

    @Test
    public void knownNumbersPassAndAnyWrongDigitOrLengthFails() {
        // weighted sum mod 11; a remainder of 10 is written as check digit 0
        for (String good : new String[]{"CSQU3054383", "MSKU9070323", "TGHU1234567", "csqu 305438-3",
                "MSCU0000060", "MSCU0000080"}) {
            assertTrue(good, validator.validate(good, null));
        }
        // Each bad value changes one thing against an accepted number: the check digit, the order
        // of digits or letters, the length, or a non-digit in the last place.
        for (String bad : new String[]{"CSQU3054384", "CSQU3054833", "SCQU3054383", "MSCU0000061",
                "CSQU305438", "CSQU30543833", "CSQU305438X", "", null}) {
            assertFalse(bad, validator.validate(bad, null));
        }
    }
}
