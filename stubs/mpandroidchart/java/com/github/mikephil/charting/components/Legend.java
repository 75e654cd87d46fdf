// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served by
// any registry here). Own code written from the app's calls: the legend entries (custom, or one
// per labelled data set) that the chart draws below the plot, wrapped into rows if asked.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the custom entries together with the wrap flag.
 */
public class Legend extends ComponentBase {
    private List<LegendEntry> customEntries;
    private boolean wordWrapEnabled = false;

    /**
     * Fixes the entries to show; the chart no longer derives them from its data sets.
     */
    public void setCustom(List<LegendEntry> entries) {
        customEntries = new ArrayList<>(entries);
    }

    /** The custom entries, or null while none were set. */
    public List<LegendEntry> getCustomEntries() {
        return customEntries;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
