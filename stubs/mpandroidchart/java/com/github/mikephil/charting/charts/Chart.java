// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (library not served by any
// registry here). Own code written from the app's calls: the base view that holds the data,
// legend, description, marker and selection, draws the no-data text and the legend, and tells an
// OnChartValueSelectedListener about selections. LineChart draws the plot itself.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {

    /** getPaint key of the paint used for the no-data text. */
    public static final int PAINT_INFO = 7;

    protected LineData mData;
    protected boolean mTouchEnabled = true;
    protected MarkerView mMarker;
    /** The selected value and its entry; both null while nothing is selected. */
    protected Highlight mHighlight;
    protected Entry mHighlightedEntry;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** The paint for key PAINT_INFO, or null for any other key. */
    public Paint getPaint(int which) {
        // Unlike the library's Chart, which also returns its description paint for the description
        // key, this stub gives a paint only for PAINT_INFO.
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    /** Text drawn in the middle while the chart has no entries; empty draws nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The view drawn at the selected value; refreshContent is called on every selection. */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Replaces the data and drops the selection. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes everything derived from the data, after it was changed. */
    public abstract void notifyDataSetChanged();

    /** Drops the data and the selection; the no-data text shows again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    protected boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects entry e of data set dataSetIndex: the marker is refreshed, the listener told, and
     * the chart redrawn.
     */
    protected void selectEntry(Entry e, int dataSetIndex) {
        mHighlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
        mHighlightedEntry = e;
        if (mMarker != null) {
            // This stub refreshes the marker once per selection; the library's Chart calls
            // refreshContent each time it draws the markers, right before drawing.
            mMarker.refreshContent(e, mHighlight);
        }
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    protected void clearSelection() {
        mHighlight = null;
        mHighlightedEntry = null;
        if (mSelectionListener != null) {
            mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text shows here also while data is set but every data set is empty; the
        // library's Chart shows it only while the data is null.
        if (!hasEntries()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    /** Draws axes, lines, legend and marker; only called while there are entries. */
    protected abstract void drawChart(Canvas canvas);

    /** The custom legend entries, or one per data set that has a label. */
    protected List<LegendEntry> getLegendEntries() {
        List<LegendEntry> custom = mLegend.getCustomEntries();
        if (custom != null) {
            return custom;
        }
        List<LegendEntry> entries = new ArrayList<>();
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    entries.add(new LegendEntry(set.getLabel(), set.getColor()));
                }
            }
        }
        return entries;
    }

    /**
     * Lays the legend out in rows of the given width and, with a canvas, draws it with its top left
     * corner at left, top. Returns its height; 0 while disabled or empty. Without word wrap all
     * entries stay in one row, cut at the width.
     */
    protected float layoutLegend(float width, Canvas canvas, float left, float top) {
        List<LegendEntry> entries = getLegendEntries();
        if (!mLegend.isEnabled() || entries.isEmpty()) {
            return 0f;
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = Utils.convertDpToPixel(8f);
        float formToText = Utils.convertDpToPixel(4f);
        float entrySpace = Utils.convertDpToPixel(12f);
        float rowSpace = Utils.convertDpToPixel(3f);

        if (canvas != null) {
            canvas.save();
            canvas.clipRect(left, top, left + width, getHeight());
        }
        float x = 0f;
        int row = 0;
        for (LegendEntry entry : entries) {
            boolean hasLabel = entry.label != null && entry.label.length() > 0;
            float entryWidth = formSize + (hasLabel ? formToText + mLegendLabelPaint.measureText(entry.label) : 0f);
            if (mLegend.isWordWrapEnabled() && x > 0f && x + entryWidth > width) {
                row++;
                x = 0f;
            }
            if (canvas != null) {
                float rowTop = top + row * (lineHeight + rowSpace);
                float formTop = rowTop + (lineHeight - formSize) / 2f;
                mLegendFormPaint.setColor(entry.formColor);
                canvas.drawRect(left + x, formTop, left + x + formSize, formTop + formSize, mLegendFormPaint);
                if (hasLabel) {
                    canvas.drawText(entry.label, left + x + formSize + formToText, rowTop - fm.ascent, mLegendLabelPaint);
                }
            }
            x += entryWidth + entrySpace;
        }
        if (canvas != null) {
            canvas.restore();
        }
        return (row + 1) * lineHeight + row * rowSpace;
    }
}
