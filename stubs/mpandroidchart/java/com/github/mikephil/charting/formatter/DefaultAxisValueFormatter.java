// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
// (library not served by any registry here). Own code written from the app's calls: formats a
// value with a fixed number of decimal digits.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DefaultAxisValueFormatter extends ValueFormatter {
    private final int digits;
    private final DecimalFormat format;

    public DefaultAxisValueFormatter(int digits) {
        this.digits = digits;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.getDefault()));
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    public int getDecimalDigits() {
        return digits;
    }
}
