// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served by
// any registry here). Own code written from the app's calls: a left or right value axis and
// whether its labels sit outside or inside the plot area.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
