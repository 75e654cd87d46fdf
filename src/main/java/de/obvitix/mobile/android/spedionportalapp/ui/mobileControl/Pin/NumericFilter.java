/*
 * Keeps only decimal digits from text typed or pasted into a field.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin;

import android.text.InputFilter;
import android.text.Spanned;

public class NumericFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();

        for (int i = start; i < end; i++) {
            char ch = source.charAt(i);
            if (Character.isDigit(ch)) {
                sb.append(ch);
            }
        }

        // A null return tells Android to accept the input as it is. Inserting "123" returns null,
        // while pasting "12a3" returns "123", which replaces the input. A deletion has start ==
        // end, so the lengths match and it is accepted.
        if (sb.length() == end - start) {
            return null;
        } else {
            return sb.toString();
        }
    }

}
