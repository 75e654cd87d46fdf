// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (library not served by
// any registry here). Own code written from the app's calls: the ordered list of line data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public void addDataSet(LineDataSet dataSet) {
        // Unlike the library, adding computes no x or y bounds.
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
