// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served by
// any registry here). Own code written from the app's calls: draws each data set as a polyline in
// its colour (dashed if asked) over an x axis and left/right y axes with labels and grid lines,
// the legend below, and the marker at the selected value. A tap selects the nearest entry, a
// pinch zooms the x range (never below setVisibleXRangeMinimum), a drag pans a zoomed chart or,
// fully zoomed out, moves the selection; fitScreen shows the whole x range again.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends Chart {

    /** Circles and value texts are drawn only while at most this many entries are visible. */
    private static final int MAX_VISIBLE_FOR_DETAILS = 100;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mHighlightPerDragEnabled = true;
    private float mVisibleXRangeMinimum = 0f;

    /** Value bounds of all entries. */
    private float mXMin, mXMax, mYMin, mYMax;
    /** The visible x range; equal to mXMin..mXMax while not zoomed. */
    private float mViewXMin, mViewXMax;
    /** The y axis range (rounded to whole label steps) and its label step. */
    private float mAxisYMin, mAxisYMax, mYStep;
    private final RectF mContent = new RectF();

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final Path mPath = new Path();
    private final DefaultAxisValueFormatter mValueFormatter = new DefaultAxisValueFormatter(1);

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public LineChart(Context context) {
        super(context);
        init(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.rgb(220, 220, 220));
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(0.7f));
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectNearest(e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress() || e2.getPointerCount() > 1) {
                    return true;
                }
                if (mDragEnabled && !isFullyZoomedOut()) {
                    panBy(distanceX);
                } else if (mHighlightPerDragEnabled) {
                    selectNearest(e2.getX(), e2.getY(), false);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only the x range zooms here; the library's LineChart, with scaling enabled,
                // zooms the y axis as well.
                zoomBy(detector.getScaleFactor(), detector.getFocusX());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** A light grey fill behind the plot area. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** While fully zoomed out, dragging moves the selection along the lines. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** The smallest x range that zooming in may show, in x units. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        mViewXMin = mXMin;
        mViewXMax = mXMax;
        invalidate();
    }

    @Override
    public void setData(com.github.mikephil.charting.data.LineData data) {
        // New data starts fully zoomed out.
        mViewXMin = 0f;
        mViewXMax = 0f;
        super.setData(data);
    }

    /**
     * Recomputes the value bounds and the y axis. A zoomed view is kept inside the new bounds; a
     * view that showed everything keeps showing everything.
     */
    @Override
    public void notifyDataSetChanged() {
        if (!hasEntries()) {
            return;
        }
        boolean showedAll = mViewXMax <= mViewXMin || isFullyZoomedOut();
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMax == mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        if (mYMax == mYMin) {
            mYMin -= 1f;
            mYMax += 1f;
        }
        computeYAxis();
        if (showedAll) {
            mViewXMin = mXMin;
            mViewXMax = mXMax;
        } else {
            clampViewport();
        }
    }

    private boolean isFullyZoomedOut() {
        return mViewXMin <= mXMin && mViewXMax >= mXMax;
    }

    /**
     * Both y axes share this one range, snapped to whole label steps with no extra room. The
     * library's YAxis by default pads its range by 10 percent above and below, and computes each
     * axis from the data sets bound to it.
     */
    private void computeYAxis() {
        mYStep = niceStep((mYMax - mYMin) / (mAxisLeft.getLabelCount() - 1), 0f);
        mAxisYMin = (float) (Math.floor(mYMin / mYStep) * mYStep);
        mAxisYMax = (float) (Math.ceil(mYMax / mYStep) * mYStep);
        if (mAxisYMax <= mAxisYMin) {
            mAxisYMax = mAxisYMin + mYStep;
        }
    }

    /** The smallest 1, 2 or 5 times a power of ten that is at least raw (and the minimum). */
    private static float niceStep(float raw, float minimum) {
        raw = Math.max(raw, minimum);
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double factor = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return (float) (factor * magnitude);
    }

    private static int digitsFor(float step) {
        return Math.max(0, (int) -Math.floor(Math.log10(step)));
    }

    private void clampViewport() {
        float full = mXMax - mXMin;
        float span = Math.min(mViewXMax - mViewXMin, full);
        if (mViewXMin < mXMin) {
            mViewXMin = mXMin;
            mViewXMax = mXMin + span;
        }
        if (mViewXMax > mXMax) {
            mViewXMax = mXMax;
            mViewXMin = mXMax - span;
        }
    }

    private void panBy(float distancePx) {
        if (mContent.width() <= 0f) {
            return;
        }
        float delta = distancePx / mContent.width() * (mViewXMax - mViewXMin);
        mViewXMin += delta;
        mViewXMax += delta;
        clampViewport();
        invalidate();
    }

    /** Zooms the x range by factor (above 1 zooms in), keeping the value under focusPx in place. */
    private void zoomBy(float factor, float focusPx) {
        if (factor <= 0f || mContent.width() <= 0f) {
            return;
        }
        float full = mXMax - mXMin;
        float span = mViewXMax - mViewXMin;
        float minSpan = Math.min(full, Math.max(mVisibleXRangeMinimum, full / 100000f));
        float newSpan = Math.max(minSpan, Math.min(full, span / factor));
        float focus = Math.max(mViewXMin, Math.min(mViewXMax, pxToX(focusPx)));
        mViewXMin = focus - (focus - mViewXMin) * newSpan / span;
        mViewXMax = mViewXMin + newSpan;
        clampViewport();
        invalidate();
    }

    private float xToPx(float x) {
        return mContent.left + (x - mViewXMin) / (mViewXMax - mViewXMin) * mContent.width();
    }

    private float pxToX(float px) {
        return mViewXMin + (px - mContent.left) / mContent.width() * (mViewXMax - mViewXMin);
    }

    private float yToPx(float y) {
        return mContent.bottom - (y - mAxisYMin) / (mAxisYMax - mAxisYMin) * mContent.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null
                && (mDragEnabled || mScaleEnabled || mHighlightPerDragEnabled)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Selects the entry nearest to the touch: nearest in x over all data sets, and among equally
     * near ones (series sharing a timestamp) the one nearest in y. A tap on the selected entry
     * clears the selection.
     */
    private void selectNearest(float px, float py, boolean tap) {
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }
        float xValue = pxToX(px);
        List<LineDataSet> sets = mData.getDataSets();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < sets.size(); i++) {
            Entry e = closestByX(sets.get(i).getEntries(), xValue);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(e.getX() - xValue);
            float dy = Math.abs(yToPx(e.getY()) - py);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                best = e;
                bestSet = i;
                bestDx = dx;
                bestDy = dy;
            }
        }
        // Any touch inside the plot selects something here; the library ignores a touch farther
        // than its maximum highlight distance (500 dp by default) from the nearest value.
        if (best == null) {
            return;
        }
        if (best == mHighlightedEntry) {
            if (tap) {
                clearSelection();
            }
            return;
        }
        selectEntry(best, bestSet);
    }

    /** Binary search in entries sorted by x. */
    private static Entry closestByX(List<Entry> entries, float x) {
        if (entries.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = entries.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (entries.get(mid).getX() < x) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        Entry e = entries.get(low);
        if (low > 0 && Math.abs(entries.get(low - 1).getX() - x) <= Math.abs(e.getX() - x)) {
            e = entries.get(low - 1);
        }
        return e;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float pad = Utils.convertDpToPixel(6f);
        float labelGap = Utils.convertDpToPixel(4f);

        // Plot area: room for the outside y labels, the x labels and the legend.
        float[] yLabels = yLabelValues();
        float left = pad;
        float right = pad;
        float top = pad;
        float bottom = pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += maxLabelWidth(mAxisLeft, yLabels) + labelGap;
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += maxLabelWidth(mAxisRight, yLabels) + labelGap;
        }
        if (mAxisLeft.isEnabled() || mAxisRight.isEnabled()) {
            // The top y label is centred on the top edge; half of it must fit above.
            mLabelPaint.setTextSize(Math.max(mAxisLeft.getTextSize(), mAxisRight.getTextSize()));
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            top = Math.max(top, (fm.descent - fm.ascent) / 2f);
        }
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            xLabelHeight = fm.descent - fm.ascent;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += xLabelHeight + labelGap;
            } else {
                top += xLabelHeight + labelGap;
            }
        }
        float legendWidth = getWidth() - 2 * pad;
        float legendHeight = layoutLegend(legendWidth, null, 0f, 0f);
        if (legendHeight > 0f) {
            bottom += legendHeight + labelGap;
        }
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }

        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mGridBackgroundPaint);
        }
        float[] xLabels = xLabelValues();
        drawGridAndAxisLines(canvas, xLabels, yLabels);

        canvas.save();
        canvas.clipRect(mContent);
        drawDataSets(canvas);
        drawHighlightLines(canvas);
        canvas.restore();

        drawYLabels(canvas, mAxisLeft, yLabels, true, labelGap);
        drawYLabels(canvas, mAxisRight, yLabels, false, labelGap);
        drawXLabels(canvas, xLabels, xLabelHeight, labelGap);
        if (legendHeight > 0f) {
            layoutLegend(legendWidth, canvas, pad, getHeight() - pad - legendHeight);
        }
        drawMarker(canvas);
    }

    private float[] yLabelValues() {
        int count = Math.round((mAxisYMax - mAxisYMin) / mYStep) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = mAxisYMin + i * mYStep;
        }
        return values;
    }

    private float[] xLabelValues() {
        float span = mViewXMax - mViewXMin;
        int count = mXAxis.getLabelCount();
        if (mXAxis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = mViewXMin + span * i / (count - 1);
            }
            return values;
        }
        float step = niceStep(span / (count - 1), mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 0f);
        float first = (float) (Math.ceil(mViewXMin / step) * step);
        int n = Math.max(0, (int) Math.floor((mViewXMax - first) / step) + 1);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    private ValueFormatter formatterFor(AxisBase axis, float step) {
        ValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter : new DefaultAxisValueFormatter(digitsFor(step));
    }

    private float maxLabelWidth(YAxis axis, float[] values) {
        mLabelPaint.setTextSize(axis.getTextSize());
        ValueFormatter formatter = formatterFor(axis, mYStep);
        float max = 0f;
        for (float v : values) {
            max = Math.max(max, mLabelPaint.measureText(formatter.getFormattedValue(v)));
        }
        return max;
    }

    private void drawGridAndAxisLines(Canvas canvas, float[] xLabels, float[] yLabels) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float x : xLabels) {
                float px = xToPx(x);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mGridPaint);
            }
        }
        if ((mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled())
                || (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled())) {
            for (float y : yLabels) {
                float py = yToPx(y);
                canvas.drawLine(mContent.left, py, mContent.right, py, mGridPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            float py = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, py, mContent.right, py, mAxisLinePaint);
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mAxisLinePaint);
        }
    }

    private void drawDataSets(Canvas canvas) {
        List<LineDataSet> sets = mData.getDataSets();
        int visible = 0;
        for (LineDataSet set : sets) {
            for (Entry e : set.getEntries()) {
                if (e.getX() >= mViewXMin && e.getX() <= mViewXMax) {
                    visible++;
                }
            }
        }
        // Here circles and value texts both depend on at most 100 visible entries, and no
        // draw-circles flag is read. The library draws circles whenever they are enabled and
        // limits only the value texts, by comparing the total entry count with 100 times the x
        // scale.
        boolean details = visible <= MAX_VISIBLE_FOR_DETAILS;

        for (LineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            float lineWidth = Utils.convertDpToPixel(set.getLineWidth());
            if (entries.size() > 1) {
                mPath.reset();
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    if (i == 0) {
                        mPath.moveTo(xToPx(e.getX()), yToPx(e.getY()));
                    } else {
                        mPath.lineTo(xToPx(e.getX()), yToPx(e.getY()));
                    }
                }
                mLinePaint.setColor(set.getColor());
                mLinePaint.setStrokeWidth(lineWidth);
                mLinePaint.setPathEffect(set.getDashPathEffect());
                canvas.drawPath(mPath, mLinePaint);
            } else if (!details) {
                // A lone reading between two gaps would draw no line; it shows as a dot.
                Entry e = entries.get(0);
                mCirclePaint.setColor(set.getColor());
                canvas.drawCircle(xToPx(e.getX()), yToPx(e.getY()), lineWidth, mCirclePaint);
            }
            if (details) {
                drawCirclesAndValues(canvas, set);
            }
        }
    }

    private void drawCirclesAndValues(Canvas canvas, LineDataSet set) {
        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        float holeRadius = Utils.convertDpToPixel(set.getCircleHoleRadius());
        for (Entry e : set.getEntries()) {
            float px = xToPx(e.getX());
            float py = yToPx(e.getY());
            mCirclePaint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, mCirclePaint);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                mCirclePaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px, py, holeRadius, mCirclePaint);
            }
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setColor(set.getColor());
                canvas.drawText(mValueFormatter.getFormattedValue(e.getY()), px, py - radius - Utils.convertDpToPixel(3f), mValuePaint);
            }
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        float px = xToPx(mHighlight.getX());
        float py = yToPx(mHighlight.getY());
        if (px < mContent.left || px > mContent.right) {
            return;
        }
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mHighlightPaint);
        canvas.drawLine(mContent.left, py, mContent.right, py, mHighlightPaint);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, boolean leftAxis, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (leftAxis) {
            mLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mContent.left - gap : mContent.left + gap;
        } else {
            mLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mContent.right + gap : mContent.right - gap;
        }
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float centerShift = -(fm.ascent + fm.descent) / 2f;
        ValueFormatter formatter = formatterFor(axis, mYStep);
        for (float v : values) {
            canvas.drawText(formatter.getFormattedValue(v), x, yToPx(v) + centerShift, mLabelPaint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] values, float labelHeight, float gap) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mContent.bottom + gap - fm.ascent
                : mContent.top - gap - labelHeight - fm.ascent;
        float step = values.length > 1 ? values[1] - values[0] : (mViewXMax - mViewXMin);
        ValueFormatter formatter = formatterFor(mXAxis, step);
        for (float v : values) {
            String text = formatter.getFormattedValue(v);
            float width = mLabelPaint.measureText(text);
            // Centred under its value, but kept inside the view.
            float x = Math.max(0f, Math.min(getWidth() - width, xToPx(v) - width / 2f));
            canvas.drawText(text, x, baseline, mLabelPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        float px = xToPx(mHighlight.getX());
        float py = yToPx(mHighlight.getY());
        if (px < mContent.left - 1f || px > mContent.right + 1f || py < mContent.top - 1f || py > mContent.bottom + 1f) {
            return;
        }
        mMarker.draw(canvas, px, py);
    }
}
