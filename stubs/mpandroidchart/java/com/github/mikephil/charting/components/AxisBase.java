// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (library not served
// by any registry here). Own code written from the app's calls: label count, grid lines,
// granularity and label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Holds the label, grid and formatter settings that the chart reads for an axis.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean drawGridLines = true;
    private boolean granularityEnabled = false;
    /**
     * Fixed at 1 with no setter in this stub, unlike MPAndroidChart, whose setGranularity also
     * enables granularity.
     */
    private float granularity = 1f;

    /** null restores the chart's default number format. */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * With force set, exactly count labels are drawn, evenly spread from the first to the last
     * visible value; otherwise count is an upper bound for labels at round steps.
     */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here, while MPAndroidChart also caps the count at
        // 25.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** While enabled, the step between unforced labels is never below the granularity (1). */
    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public float getGranularity() {
        return granularity;
    }
}
