// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (library not served
// by any registry here). Own code written from the app's calls: the selected value of a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Index of the selected data set in LineData.getDataSets(). */
    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        // The library's text also ends with a stackIndex part, left out here.
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
