// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (library not
// served by any registry here). Own code written from the app's calls: turns axis values into
// label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
