/*
 * Draws a horizontal bar split into coloured segments, one per TimeEntry, with a time scale for a
 * full day (1440 minutes) below it, and resolves taps to the segment under them. onDraw lays the
 * entries out from left to right by their percentages and records where each segment starts in
 * mapedTimedEntries; getTimeForClick then searches that map, so a tap only hits segments from the
 * last draw. Highlighting an entry redraws it taller with a black outline and notifies the
 * listeners. Zooming multiplies the view's width and re-centres the enclosing
 * HorizontalScrollView.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import de.obvitix.mobile.android.base.util.ui.display.PixelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.chart.TimeEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PercentageBarChart extends View {

	/**
	 * left is read from the padding once, in init; the other bounds and width are recomputed at
	 * the start of each draw.
	 */
	private int left, top, right, bottom;
	private float barYOffset;
	private float hightLightHight;
	private int width;
	private float lastX;
	private float nextX;
	private float entryWidth;

	private float scalaLineLenght;
	private float scalaDistance;
	private float scalaYOffset;
	private TextPaint textPaint;
	private Paint scalaPaint;


	private final Paint mMainPaint = new Paint();
	private final Paint mHighLightPaint = new Paint();
	private final Paint mEmptyPaint = new Paint();
	private List<TimeEntry> mTimeEntries;
	/**
	 * Maps each segment's start x to its entry, in drawing order; cleared and refilled on every
	 * draw that has entries.
	 */
	private LinkedHashMap<Float, TimeEntry> mapedTimedEntries = new LinkedHashMap<Float, TimeEntry>();
	private TimeEntry highlightedEntry = null;

	private ArrayList<IPercentageBarEntryListener> listeners = new ArrayList<IPercentageBarEntryListener>();

	private int minutesComplete;
	private int timesteps;
	private int hours;
	private int minutesOfHour;

	private static final String FORMAT_MINUTES = "%02d";

	/**
	 * Five doublings from 1 reach 32, so zoomlevel stays a power of two from 1 to 32.
	 */
	private static final int MAXIMUM_ZOOM_LEVEL = 32;

	/**
	 * Defines which steps of (divisions of a given timespan) are
	 * permitted
	 */
	private static int[] VALID_TIME_STEPS = { 2, 6, 12, 24, 48, 96, 144, 288 };
	// variables for tracking the current step
	private int steps;
	private int stepIndex;

	/**
	 * Minimum width in pixels of an entry with a percentage above zero
	 */
	private static final int MIN_TICK_WIDTH = 1;

	/**
	 * onEntryClick fires when a non-null entry is highlighted; onChartClick fires for a click on
	 * the view or on the date text view.
	 */
	public interface IPercentageBarEntryListener{
		void onEntryClick(TimeEntry clickedEntry, PercentageBarChart table);
		void onChartClick(PercentageBarChart table);
	}

	/**
	 * Width multiplier relative to the unzoomed width; only zoom changes it.
	 */
	@SuppressWarnings("unused")
	private int zoomlevel = 1;

	public PercentageBarChart(Context context) {
		super(context);
		init();
	}

	public PercentageBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PercentageBarChart(Context context, AttributeSet attrs,
                              int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private TextView dateTextView;

	/**
	 * Doubles or halves zoomlevel within 1 to 32 and sets the width to the base width times the
	 * level, where base width is the current width divided by the old level. The view three
	 * parents up must be a HorizontalScrollView, or the cast throws. Example: with base 1000,
	 * level 2 going to 4 and scroll 500, the new scroll is (500+500)/2*4-500 = 1500. Its centre,
	 * 2000, is half of 4000, just as 1000 was half of 2000. The scroll is posted rather than
	 * applied while the new width is still pending.
	 */
	private void zoom(boolean zoomIn) {
		// find out the parent's parent, which has to be
		// a HorizontalScrollView
		final HorizontalScrollView scrollview = (HorizontalScrollView) getParent()
				.getParent().getParent();
		Integer oldZoomLevel = new Integer(zoomlevel);
		int oldScrollviewWidth = getWidth() / zoomlevel;

		int currentScrollPosition = scrollview.getScrollX();

		if (zoomIn && zoomlevel < MAXIMUM_ZOOM_LEVEL) {
			zoomlevel = zoomlevel << 1;
		} else if (!zoomIn && zoomlevel > 1) {
			zoomlevel = zoomlevel >> 1;
		}

		int newWidth = oldScrollviewWidth * zoomlevel;
		// sets the width of the whole timeline to a multiple of
		// its initial width
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = newWidth;
		setLayoutParams(params);
		// sets the scrollview so that its center does not
		// shift during the zoom
		int halfOfScrollviewWidth = oldScrollviewWidth >> 1;
		final int newScroll = (currentScrollPosition + halfOfScrollviewWidth)
				/ oldZoomLevel * zoomlevel - halfOfScrollviewWidth;
		scrollview.post(new Runnable() {
			public void run() {
				scrollview.scrollTo(newScroll,
						scrollview.getBottom());
			}
		});

	}

	public void zoomOut() {
		zoom(false);
	}

	public void zoomIn() {
		zoom(true);
	}

	/**
	 * The bar's bottom edge sits barYOffset above the bottom padding, which leaves room for the
	 * scale labels beneath it.
	 */
	private void init() {


		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.text_size_small));

		scalaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scalaPaint.setColor(Color.BLACK);
		scalaPaint.setStrokeWidth(PixelHelper.dpToPixel(1.5f, getContext()));

		left = getPaddingLeft();

		mMainPaint.setStyle(Paint.Style.FILL);

		mHighLightPaint.setStyle(Paint.Style.STROKE);
		mHighLightPaint.setColor(Color.BLACK);
		mHighLightPaint.setStrokeWidth(PixelHelper.dpToPixel(1.5f, getContext()));

		mEmptyPaint.setColor(Color.YELLOW);
		mEmptyPaint.setStyle(Paint.Style.FILL);

		scalaLineLenght = PixelHelper.dpToPixel(8f,getContext());
		scalaYOffset = PixelHelper.dpToPixel(26f,getContext());
		barYOffset = PixelHelper.dpToPixel(16f,getContext());
		hightLightHight = PixelHelper.dpToPixel(3f,getContext());

		// Notifiy listener that click occured
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				notifiyListenersChartClicked();
			}
		});

	}

	/**
	 * A segment's width is width times percentage, so percentage is a fraction: with width 1000,
	 * 0.25 gives 250 px, and 0.0004 gives 0.4, which is raised to MIN_TICK_WIDTH. A zero entry
	 * takes no width and is mapped at the same x as the next entry, whose put replaces it, so it
	 * cannot be tapped. The first segment that passes right is clipped there and ends the loop, so
	 * later entries are neither drawn nor mapped.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		right = getWidth() - getPaddingRight();
		top = getPaddingTop();
		bottom = (int) (getHeight() - getPaddingBottom() - barYOffset);

		width = right - left;

		lastX = left;

		if (mTimeEntries != null) {
			mapedTimedEntries.clear();

			for (TimeEntry data : mTimeEntries) {
				if (data.percentage == 0){
					entryWidth = 0;
					nextX = lastX;
				}else{
					entryWidth = Math.max(MIN_TICK_WIDTH, width * data.percentage);
					nextX = lastX + entryWidth;
				}

				mMainPaint.setColor(data.color);

				float highLightMargin = 0;
				if (highlightedEntry != null) {
					if (data.equals(highlightedEntry)){
						highLightMargin = hightLightHight;
					}
				}

				mapedTimedEntries.put(lastX, data);

				if (nextX > right) {
					canvas.drawRect(lastX, top - highLightMargin, right, bottom + highLightMargin, mMainPaint);
					// Draw Highlight rect above
					if (highLightMargin > 0) {
						// The outline stops one stroke width short of the segment's right edge.
						canvas.drawRect(lastX, top - highLightMargin, right - mHighLightPaint.getStrokeWidth(), bottom + highLightMargin, mHighLightPaint);
					}
					break;
				} else {
					canvas.drawRect(lastX, top - highLightMargin, nextX, bottom + highLightMargin, mMainPaint);
					// Draw Highlight rect above
					if (highLightMargin > 0) {
						canvas.drawRect(lastX, top - highLightMargin, nextX - mHighLightPaint.getStrokeWidth(), bottom + highLightMargin, mHighLightPaint);
					}
				}
				lastX = nextX;
			}
		}

		// The scale is drawn even when no entries are set.
		drawScala(left, width, bottom, canvas);

	}
	/**
	 * Helper method drawing the time scala to the canvas
	 *
	 * @param left
	 *            The x-offset of the first scala mark
	 * @param width
	 *            The width of the part to be drawn
	 */
	private void drawScala(float left, float width, float bottom ,Canvas canvas) {
		// check for best fitting number of scala
		// labels
		float maxScalaSteps = width
				/ (textPaint.measureText("24:00") * 1.5f);
		// Takes the largest valid step count that does not exceed the number of labels that fit,
		// counting each label as 1.5 times the width of "24:00". With width 1000 and a 40 px
		// label, 1000/60 = 16.67, which gives 12 steps. If not even 6 fit, steps stays at 2,
		// because the loop never tests index 0.
		steps = VALID_TIME_STEPS[0];
		for (int index = VALID_TIME_STEPS.length - 1; index > 0; index--) {
			if (VALID_TIME_STEPS[index] <= (int) maxScalaSteps) {
				steps = VALID_TIME_STEPS[index];
				break;
			}
		}

		// Every valid step count divides 1440 evenly: 12 steps give marks every 120 minutes,
		// labelled 2:00 to 22:00.
		scalaDistance = width / steps;
		// calculate the timesteps to be drawn on the scala
		timesteps = 1440 / steps;
		minutesComplete = 0;
		// draw the scala
		for (stepIndex = 0; stepIndex <= steps; stepIndex++) {
			// calculate hours and minutes
			minutesComplete = timesteps * stepIndex;
			hours = minutesComplete / 60;
			minutesOfHour = minutesComplete % 60;

			// draw the scala mark
			canvas.drawLine(left, bottom + scalaLineLenght, left, bottom
					- scalaLineLenght, scalaPaint);
			// draw the time on the scala
			if (stepIndex > 0 && stepIndex < steps) {
				// The 0:00 and 24:00 ends get a tick but no label; hours are not padded and
				// minutes are, as in 0:30.
				canvas.drawText(hours + ":"
								+ String.format(FORMAT_MINUTES, minutesOfHour),
						left, bottom + scalaYOffset, textPaint);
			}
			left += scalaDistance;
		}
	}

	/**
	 * Stores the colour in mEmptyPaint instead of setting the view's background.
	 */
	@Override
	public void setBackgroundColor(int color) {
		mEmptyPaint.setColor(color);
	}

	// --- inner classes ---

	public static class Entry implements Comparable<Entry> {
		public final int order;
		public final float percentage;
		public final Paint paint;

		protected Entry(int order, float percentage, Paint paint) {
			this.order = order;
			this.percentage = percentage;
			this.paint = paint;
		}

		@Override
		public int compareTo(Entry another) {
			// Sorts ascending by order.
			return this.order - another.order;
		}
	}

	/**
	 * The Entry constructor is protected, so code outside the package and outside subclasses gets
	 * an Entry only through this method.
	 */
	public static Entry createEntry(int order, float percentage, @ColorInt int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return new Entry(order, percentage, paint);
	}

	/**
	 * Keeps the list by reference and does not invalidate, so the new entries show on the next
	 * draw.
	 */
	public void setEntries(List<TimeEntry> data) {
		mTimeEntries = data;
	}

	public List<TimeEntry> getEntries() {
		return mTimeEntries;
	}

	/**
	 * Returns the last entry, or the one before it if the last entry's title is in
	 * possibleLastEntries. The list needs at least one entry, and two when the last title matches,
	 * or get throws IndexOutOfBoundsException; a null list gives null.
	 */
	public TimeEntry getLastEntry(List<String> possibleLastEntries) {
		if (mTimeEntries != null) {
			TimeEntry entry = mTimeEntries.get(mTimeEntries.size() - 1);
			if (possibleLastEntries.contains(entry.title)) {
				entry = mTimeEntries.get(mTimeEntries.size() - 2);
			}
			return entry;
		}else{
			return null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The entry is resolved before super runs, so listeners get onEntryClick before the click
		// listener reports onChartClick for the same tap.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			getTimeForClick(event.getX());
		}

		return super.onTouchEvent(event);
	}


	/**
	 * Picks the last mapped segment whose start is not beyond clickX; a tap left of the first
	 * segment gives the first. With starts at 0, 250 and 600, x = 300 gives the segment at 250. If
	 * no segments are mapped the result is null, which clears the highlight without notifying
	 * anyone.
	 */
	public TimeEntry getTimeForClick(float clickX) {
		// Correct clickposition for padding and position of the view
		clickX = clickX - getPaddingLeft() - getLeft();
		TimeEntry returnEntry = null;


		// Loop through mapped entries and take the last one
		// starting before clickX
		for (Map.Entry<Float, TimeEntry> entry: mapedTimedEntries.entrySet()) {
			if (returnEntry == null){
				returnEntry = entry.getValue();
			}
			if(clickX < entry.getKey()){
				break;
			}else{
				returnEntry = entry.getValue();
			}
		}
		setHightLightedEntry(returnEntry);
		return returnEntry;
	}

	/**
	 * A duplicate is ignored, so each listener is called once per event.
	 */
	public void addListener(IPercentageBarEntryListener listener) {
		if (!(listeners.contains(listener))) {
			listeners.add(listener);
		}
	}

	public void removeListener(IPercentageBarEntryListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Listeners are called in the order they were added.
	 */
	public void notifiyListenersEntryClicked(TimeEntry time) {
		for (IPercentageBarEntryListener listener : listeners) {
			listener.onEntryClick(time, this);
		}
	}

	public void notifiyListenersChartClicked(){
		for (IPercentageBarEntryListener listener : listeners) {
			listener.onChartClick(this);
		}
	}


	/**
	 * Redraws in every case, but listeners are told only about a non-null entry, so clearing
	 * through here is silent, as it is in resetHighlightedEntry.
	 */
	public void setHightLightedEntry(TimeEntry time) {
		highlightedEntry = time;
		invalidate();
		if (highlightedEntry != null) {
			notifiyListenersEntryClicked(highlightedEntry);
		}
	}

	public void resetHighlightedEntry() {
		highlightedEntry = null;
		invalidate();
	}

	public TextView getDateTextView() {
		return dateTextView;
	}

	/**
	 * A non-null view gets a click listener that reports a chart click; passing null does not
	 * remove the listener from a view set earlier.
	 */
	public void setDateTextView(TextView dateTextView) {
		this.dateTextView = dateTextView;
		// Notify listeners that click on disabled chart occured
		if (dateTextView != null) {
			dateTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					notifiyListenersChartClicked();
				}
			});
		}

	}
}
