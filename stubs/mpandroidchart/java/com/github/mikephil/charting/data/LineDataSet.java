// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (library not served by
// any registry here). Own code written from the app's calls: the entries of one line and how
// LineChart draws it (colour, width, dash, circles, value texts).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private boolean drawValues = true;
    private boolean drawCircleHole = true;
    /** Widths and radii are kept in dp, as the app passes them, and converted when drawn. */
    private float lineWidth = 1f;
    /**
     * Radius 4 and hole 2 here; the library starts with 8 and 4.
     */
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private DashPathEffect dashPathEffect;

    /**
     * Entries are expected in ascending x order, as the app adds them; the chart joins them in list
     * order.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        // Kept as given, in dp; the library clamps it to 0 to 10 and stores pixels.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Dash and gap lengths and the phase are in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // Converted from dp here; the library hands these lengths to DashPathEffect unconverted.
        dashPathEffect = new DashPathEffect(new float[]{
                Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)},
                Utils.convertDpToPixel(phase));
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        // Any radius is kept here, in dp; the library ignores radii below 1 and stores pixels.
        this.circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
