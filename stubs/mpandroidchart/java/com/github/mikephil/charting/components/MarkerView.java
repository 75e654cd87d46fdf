// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView (library not
// served by any registry here). Own code written from the app's calls: a layout, inflated from the
// app's resource, that the chart measures in refreshContent and draws at the selected point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * An inflated view that the chart measures when a point is selected and draws translated to that
 * point, shifted so it stays inside the chart.
 */
public class MarkerView extends RelativeLayout {
    private Chart chartView;

    /**
     * Inflates layoutResource into this view, so subclasses can find its children in field
     * initialisers.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart whose bounds keep the marker on screen. */
    public void setChartView(Chart chart) {
        chartView = chart;
    }

    /**
     * Called by the chart when e is selected. Subclasses fill their views first and then call
     * this, which measures and lays the marker out at its wrapped size.
     */
    public void refreshContent(Entry e, Highlight h) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Offset of the marker's top left corner from the selected point; none by default. */
    public MPPointF getOffset() {
        // Always zero and not settable here, while MPAndroidChart returns an offset set through
        // setOffset.
        return new MPPointF();
    }

    /**
     * getOffset, moved so the marker stays inside the chart view where it fits.
     */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF result = new MPPointF(offset.x, offset.y);
        float width = getWidth();
        float height = getHeight();
        if (posX + result.x < 0) {
            result.x = -posX;
        } else if (chartView != null && posX + width + result.x > chartView.getWidth()) {
            result.x = chartView.getWidth() - posX - width;
        }
        if (posY + result.y < 0) {
            result.y = -posY;
        } else if (chartView != null && posY + height + result.y > chartView.getHeight()) {
            result.y = chartView.getHeight() - posY - height;
        }
        return result;
    }

    /** Draws the marker onto the chart's canvas for the selected point at posX, posY. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
