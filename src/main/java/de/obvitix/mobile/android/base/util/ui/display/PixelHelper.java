/*
 * Static dp-to-pixel conversion using the density of the Context's display metrics; the result is
 * a float and is not rounded.
 */
package de.obvitix.mobile.android.base.util.ui.display;

import android.content.Context;

/**
 * Converts density-independent pixels into pixels of the current display.
 */
public class PixelHelper {

    /**
     * For example 4dp give 12px on a display with density 3.
     */
    public static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
