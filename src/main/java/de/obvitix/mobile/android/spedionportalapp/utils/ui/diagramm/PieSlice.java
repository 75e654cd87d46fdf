/*
 * Plain mutable holder with a getter and setter per field. Nothing is computed here, and path and
 * region stay null until they are set.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.diagramm;

import android.graphics.Path;
import android.graphics.Region;

/**
 * One slice of a PieGraph: its value (the arc is value / sum of all values), colour and title.
 * PieGraph stores the drawn path and its clip region here for hit-testing.
 */
public class PieSlice {

    private float value;

    /**
     * Packed ARGB colour int as used by Android graphics.
     */
    private int color;

    private String title;

    private Path path;

    /**
     * Region built from the slice's path and used to test whether a touch point lies inside the
     * slice; null until setRegion is called.
     */
    private Region region;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
