// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils (library not served by any
// registry here). Own code written from the app's calls: only the dp-to-pixel conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /**
     * Converts density-independent pixels to screen pixels with the system display density, so no
     * context has to be handed in first.
     */
    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init; the library returns dp unchanged without it.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
