// Stand-in for MPAndroidChart's com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (library not served by any registry here). Own code written from the app's implementation.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** Called when a touch selects the entry e. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when a touch clears the selection. */
    void onNothingSelected();
}
