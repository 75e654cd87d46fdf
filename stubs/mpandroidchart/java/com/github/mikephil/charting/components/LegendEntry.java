// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LegendEntry (library not
// served by any registry here). Own code written from the app's calls: one coloured legend label.
package com.github.mikephil.charting.components;

/**
 * Label and colour only, without MPAndroidChart's form settings.
 */
public class LegendEntry {
    /** Text next to the colour square; null draws the square only. */
    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
