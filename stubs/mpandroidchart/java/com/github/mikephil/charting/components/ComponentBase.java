// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (library not
// served by any registry here). Own code written from the app's calls: the enabled flag and text
// size shared by legend, description and axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/**
 * Holds the enabled flag, text size in pixels and text colour that each chart part reads.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = Utils.convertDpToPixel(10f);
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Size in dp; getTextSize returns it in pixels. */
    public void setTextSize(float sizeDp) {
        // Any size is accepted here, while MPAndroidChart clamps it to between 6 and 24 dp.
        this.textSize = Utils.convertDpToPixel(sizeDp);
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
