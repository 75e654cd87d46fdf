/*
 * Draws a trailer's temperature and set point history into a line chart in the hosting activity,
 * and uses a TextView for loading, error and no-data messages. setData rebuilds eight series
 * definitions, keeping each series' selection by name. It turns the data points into parallel
 * per-series value lists, configures the chart, and adds one data set per unbroken run of values.
 * filterData redraws the last loaded data with a caller-supplied series list and time range. X
 * values are seconds relative to the first timestamp; the axis formatter and the marker reverse
 * that mapping.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature.TemperatureDataPoint;
import de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature.TrailerTemperatureGraphData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TrailerTemperatureChartViewController implements OnChartValueSelectedListener {
	/**
	 * Divisor from millisecond timestamps to seconds. Together with subtracting timeBeginOfChart,
	 * it keeps x values small for the chart's float entries.
	 */
	private static long precision = 1000;
	private final Activity activity;
	private LineChart mChart;
	private TextView mChartInfoText;
	private Vehicle vehicle;
	private Date start;
	private Date end;
	/**
	 * Index order is fixed by initTempDef: 0 to 3 are temperatures and 4 to 7 are set points.
	 * fillDataArrays and the marker address the series by these positions.
	 */
	private ArrayList<TempDataDef> tempDataDefs = new ArrayList<>();
	/**
	 * Data points from the last setData call; the marker reads timestamps from it by the same
	 * index it uses for every series list.
	 */
	private ArrayList<TemperatureDataPoint> resData = new ArrayList<>();
	/**
	 * clearChart replaces this object and addDataSet appends to it, so lines from earlier draws
	 * are never mixed in.
	 */
	private LineData data = new LineData();
	private TrailerTemperatureGraphData trailerTemperatureGraphData;

	/**
	 * Start of the chart in seconds, taken from the first entry in addLine. It stays null until a
	 * line is added, and the axis formatter and getIndex unbox it.
	 */
	private Long timeBeginOfChart = null;


	/**
	 * Needs the activity layout to already contain the chart and the info TextView; the loading
	 * message is shown at once.
	 */
	TrailerTemperatureChartViewController(Activity activity) {

		this.activity = activity;
		mChart = activity.findViewById(R.id.trailer_temperature_chart);
		mChartInfoText = activity.findViewById(R.id.trailer_temperature_text_view);
		setLoadingMessage();

		// Enlarges the chart's own info text to 16dp; the message methods set that text empty and
		// use the TextView instead.
		mChart.getPaint(Chart.PAINT_INFO).setTextSize(Utils.convertDpToPixel(16f));
	}

	/**
	 * The order matters. initTempDef needs the new graph data for series names, and fillDataArrays
	 * needs the eight definitions it creates. setChart builds the legend from the filled lists,
	 * and lines go into the fresh LineData created by clearChart.
	 */
	void setData(TrailerTemperatureGraphData trailerTemperatureGraphData, Vehicle vehicle, Date start, Date end) {
		this.vehicle = vehicle;
		this.start = start;
		this.end = end;
		clearNoDataMessage();
		clearChart();
		this.trailerTemperatureGraphData = trailerTemperatureGraphData;
		initTempDef();
		resData = trailerTemperatureGraphData.getDataPoints();
		fillDataArrays(resData);

		setChart();

		// A selected series with values can yield several data sets when its values contain gaps.
		for (int i = 0; i < tempDataDefs.size(); i++) {
			addLineIfHasData(tempDataDefs.get(i));
		}
		showData(data);
		refreshChart();
	}

	/**
	 * The chart's no-data text is emptied so only the TextView message is visible.
	 */
	void setLoadingMessage() {
		clearChart();
		mChartInfoText.setVisibility(View.VISIBLE);
		mChartInfoText.setText(activity.getString(R.string.loading));
		mChart.setNoDataText("");
	}

	/**
	 * Dropping the loaded data makes later filterData calls only clear the chart.
	 */
	void setNetworkErrorMessage() {
		clearChart();
		trailerTemperatureGraphData = null;
		mChartInfoText.setVisibility(View.VISIBLE);
		mChartInfoText.setText(activity.getString(R.string.trailer_temperature_loading_error));
		mChart.setNoDataText("");
	}

	/**
	 * The caller's list replaces the definitions and must keep the eight-entry order, because
	 * fillDataArrays indexes positions 0 to 7. Without loaded points, the chart stays cleared and
	 * the info text is left as it was.
	 */
	void filterData(ArrayList<TempDataDef> tempDataDefs, Date start, Date end) {
		clearChart();
		this.start = start;
		this.end = end;
		this.tempDataDefs = tempDataDefs;
		if (trailerTemperatureGraphData != null && trailerTemperatureGraphData.getDataPoints().size() > 0) {
			clearNoDataMessage();
			fillDataArrays(this.trailerTemperatureGraphData.getDataPoints());

			setChart();

			for (int i = 0; i < tempDataDefs.size(); i++) {
				addLineIfHasData(tempDataDefs.get(i));
			}
			showData(data);
			refreshChart();
		}

	}

	/**
	 * With no data set drawn, the message names the vehicle and the start and end of the range,
	 * both formatted as dd.MM.yy HH:mm.
	 */
	private void showData(LineData data) {
		if (data.getDataSets().size() > 0) {
			mChart.setData(data);
		} else {
			String s = String.format(this.activity.getString(R.string.trailer_temperature_no_data_chart_message),
					this.vehicle.getName(),
					DateUtilities.toString(this.start, "dd.MM.yy HH:mm"),
					DateUtilities.toString(this.end, "dd.MM.yy HH:mm"));

			mChart.setNoDataText("");
			mChartInfoText.setVisibility(View.VISIBLE);
			mChartInfoText.setText(s);
		}
	}

	private void refreshChart() {
		mChart.notifyDataSetChanged();
		mChart.invalidate();
	}

	/**
	 * A fresh LineData ensures later addDataSet calls do not append to lines of a previous draw.
	 */
	private void clearChart() {
		data = new LineData();
		mChart.setData(data);
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		mChart.clear();
	}

	private void clearNoDataMessage() {
		mChartInfoText.setVisibility(View.GONE);
		mChartInfoText.setText("");
	}


	void resetZoom() {
		mChart.fitScreen();
	}

	/**
	 * Splits one series at null values, so a gap becomes a break in the line and is not bridged.
	 * For example, y values 5, null, 6, 7 give two data sets, [5] and [6, 7]. Each x is whole
	 * seconds minus the first entry's seconds. For first timestamp 1000000 ms, a point at 1060000
	 * ms gets x = 60. All lists come from the same data points, so every series gets the same
	 * base.
	 */
	private void addLine(ArrayList<ChartDataEntry> data, TempDataDef tempData) {
		ArrayList<Entry> dataSetEntries = new ArrayList<>();
		timeBeginOfChart = (long) (tempData.selector.get(0).getX() / precision);
		if (tempData.isSelected) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getX() != null && data.get(i).getY() != null) {
					dataSetEntries.add(new Entry((long) (tempData.selector.get(i).getX() / precision) - timeBeginOfChart, data.get(i).getY().floatValue()));
				} else {
					addDataSet(dataSetEntries, tempData);
					dataSetEntries = new ArrayList<>();
				}
			}
			addDataSet(dataSetEntries, tempData);
		}
	}

	/**
	 * Empty runs, from a leading null or consecutive nulls, produce no data set. Set point series
	 * are drawn dashed with filled circles.
	 */
	private void addDataSet(ArrayList<Entry> dataSetEntries, TempDataDef tempData) {
		if (dataSetEntries.size() > 0) {

			LineDataSet dataSet = new LineDataSet(dataSetEntries, "");
			dataSet.setColor(tempData.getColor());
			dataSet.setCircleColor(tempData.getColor());
			dataSet.setDrawValues(false);
			dataSet.setLineWidth(3f);
			if (tempData.isDashedLine()) {
				dataSet.enableDashedLine(10f, 3f, 0f);
				dataSet.setCircleRadius(4f);
				dataSet.setDrawCircleHole(false);
			}

			data.addDataSet(dataSet);
		}
	}

	/**
	 * Uses the same condition as generateLegend, so the legend lists exactly the series that are
	 * drawn.
	 */
	private void addLineIfHasData(TempDataDef tempData) {
		if (tempData.selectorHasData() && tempData.isSelected()) {
			addLine(tempData.getSelector(), tempData);
		}
	}

	/**
	 * Remembers each old series' selection by name before rebuilding, so toggles survive a reload
	 * when names are unchanged. New definitions start selected. With duplicate names, the last old
	 * state wins and applies to every series with that name. The list is cleared in place, so
	 * anyone holding it through getTempDataDefs or a setter sees the rebuilt entries.
	 */
	private void initTempDef() {
		HashMap<String, Boolean> items = new HashMap<>();

		if (tempDataDefs != null && tempDataDefs.size() > 0) {
			for (TempDataDef item : tempDataDefs) {
				items.put(item.getName(), item.isSelected());
			}
		}
		tempDataDefs.clear();

		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getTemperature1CustomName(activity), Color.rgb(193, 37, 82), null, false, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getTemperature2CustomName(activity), Color.rgb(255, 102, 0), null, false, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getTemperature3CustomName(activity), Color.rgb(193, 137, 182), null, false, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getTemperature4CustomName(activity), Color.rgb(193, 237, 82), null, false, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getSetPoint1CustomName(activity), Color.rgb(41, 141, 240), null, true, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getSetPoint2CustomName(activity), Color.rgb(106, 150, 31), null, true, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getSetPoint3CustomName(activity), Color.rgb(141, 41, 240), null, true, true));
		tempDataDefs.add(new TempDataDef(this.trailerTemperatureGraphData.getSetPoint4CustomName(activity), Color.rgb(91, 101, 140), null, true, true));

		if (items.size() > 0) {
			for (TempDataDef item : tempDataDefs) {
				if (items.containsKey(item.getName())) {
					item.setSelected(items.get(item.getName()));
				}
			}
		}
	}

	/**
	 * X units are seconds, so setVisibleXRangeMinimum(50) stops zooming below a 50 second span.
	 */
	private void setChart() {
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(false);
		mChart.setHighlightPerDragEnabled(true);
		mChart.getDescription().setEnabled(false);
		mChart.setVisibleXRangeMinimum(50);
		mChart.getLegend().setTextSize(11);
		mChart.getLegend().setWordWrapEnabled(true);
		mChart.getXAxis().setTextSize(11);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularityEnabled(true);
		xAxis.setLabelCount(4, true);
		xAxis.setDrawGridLines(true);


		// Reverses the mapping in addLine: the label shows (timeBeginOfChart + value) * 1000 ms.
		// With base 1000 and value 60, it formats 1060000 ms.
		xAxis.setValueFormatter(new DefaultAxisValueFormatter(0) {

			private SimpleDateFormat mFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());

			@Override
			public String getFormattedValue(float value) {
				long timeToTimeStamp = ((long) (timeBeginOfChart + (double) value)) * precision;
				return mFormat.format(new Date(timeToTimeStamp));
			}

			@Override
			public int getDecimalDigits() {
				return 0;
			}
		});

		// Both y axes are shown with labels outside the drawing area.
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		rightAxis.setEnabled(true);

		// A custom legend lists each series once, even when gaps split it into several data sets.
		generateLegend();
		mChart.getLegend().setEnabled(true);
		// The marker is an inner class and reads this controller's lists when a point is touched.
		CustomTemperatureMarker mv = new CustomTemperatureMarker(activity, R.layout.trailer_custom_marker);
		mv.setChartView(mChart);
		mChart.setMarker(mv);
	}

	private void generateLegend() {

		Legend l = mChart.getLegend();

		ArrayList<LegendEntry> entries = new ArrayList<>();

		for (int i = 0; i < tempDataDefs.size(); i++) {
			if (tempDataDefs.get(i).selectorHasData() && tempDataDefs.get(i).isSelected()) {

				LegendEntry entry = new LegendEntry();
				entry.label = tempDataDefs.get(i).getName();
				entry.formColor = tempDataDefs.get(i).getColor();
				entries.add(entry);
			}
		}
		l.setCustom(entries);
		mChart.getLegend().setWordWrapEnabled(true);
	}

	/**
	 * Builds eight parallel lists with one entry per data point, in the same order. Each entry has
	 * x as the timestamp in ms and y as the value or null. Values are converted through toString
	 * and Double.valueOf. Set point 4 carries forward its last non-null value, so 3, null, null, 4
	 * becomes 3, 3, 3, 4. Entries before its first value stay null. An empty input gives empty
	 * lists and no lines.
	 */
	private void fillDataArrays(ArrayList<TemperatureDataPoint> dataPoints) {

		ArrayList<ChartDataEntry> dataSetTemperature1 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetTemperature2 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetTemperature3 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetTemperature4 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetSetPoint1 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetSetPoint2 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetSetPoint3 = new ArrayList<>();
		ArrayList<ChartDataEntry> dataSetSetPoint4 = new ArrayList<>();

		Double LastSetPoint4 = null;
		for (TemperatureDataPoint dataPoint : dataPoints) {
			dataSetTemperature1.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getTemperature1() != null ? Double.valueOf(dataPoint.getTemperature1().toString()) : null));
			dataSetTemperature2.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getTemperature2() != null ? Double.valueOf(dataPoint.getTemperature2().toString()) : null));
			dataSetTemperature3.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getTemperature3() != null ? Double.valueOf(dataPoint.getTemperature3().toString()) : null));
			dataSetTemperature4.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getTemperature4() != null ? Double.valueOf(dataPoint.getTemperature4().toString()) : null));
			dataSetSetPoint1.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getSetPoint1() != null ? Double.valueOf(dataPoint.getSetPoint1().toString()) : null));
			dataSetSetPoint2.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getSetPoint2() != null ? Double.valueOf(dataPoint.getSetPoint2().toString()) : null));
			dataSetSetPoint3.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), dataPoint.getSetPoint3() != null ? Double.valueOf(dataPoint.getSetPoint3().toString()) : null));
			LastSetPoint4 = dataPoint.getSetPoint4() != null ? Double.valueOf(dataPoint.getSetPoint4().toString()) : LastSetPoint4;
			dataSetSetPoint4.add(new ChartDataEntry((double) dataPoint.getTimestamp().getTime(), LastSetPoint4));
		}
		// Requires at least eight definitions, in the order created by initTempDef.
		tempDataDefs.get(0).setSelector(dataSetTemperature1);
		tempDataDefs.get(1).setSelector(dataSetTemperature2);
		tempDataDefs.get(2).setSelector(dataSetTemperature3);
		tempDataDefs.get(3).setSelector(dataSetTemperature4);
		tempDataDefs.get(4).setSelector(dataSetSetPoint1);
		tempDataDefs.get(5).setSelector(dataSetSetPoint2);
		tempDataDefs.get(6).setSelector(dataSetSetPoint3);
		tempDataDefs.get(7).setSelector(dataSetSetPoint4);


	}

	/**
	 * Stores the given list object itself, not a copy, and initTempDef later clears and refills
	 * it.
	 */
	void setTempDataDefs(ArrayList<TempDataDef> tempDataDefs) {
		this.tempDataDefs = tempDataDefs;
	}

	ArrayList<TempDataDef> getTempDataDefs() {
		return tempDataDefs;
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * Field initialisers run after the MarkerView constructor has inflated the layout, so
	 * findViewById can resolve the rows.
	 */
	public class CustomTemperatureMarker extends MarkerView {

		private TextView temperature1 = findViewById(R.id.trailerTemperature1);
		private TextView temperature2 = findViewById(R.id.trailerTemperature2);
		private TextView temperature3 = findViewById(R.id.trailerTemperature3);
		private TextView temperature4 = findViewById(R.id.trailerTemperature4);
		private TextView setPoint1 = findViewById(R.id.trailerSetPoint1);
		private TextView setPoint2 = findViewById(R.id.trailerSetPoint2);
		private TextView setPoint3 = findViewById(R.id.trailerSetPoint3);
		private TextView setPoint4 = findViewById(R.id.trailerSetPoint4);
		private TextView time = findViewById(R.id.trailerDate);


		public CustomTemperatureMarker(Context context, int layoutResource) {
			super(context, layoutResource);
		}

		// callbacks everytime the MarkerView is redrawn, can be used to update the
		// content (user-interface)
		@Override
		public void refreshContent(final Entry e, final Highlight h) {
			// Maps the touched x back to the index shared by all series lists. Each of the eight
			// rows is shown when its series is selected and has a value at that index. The row's
			// label is the custom name, or a default label with the series number. The row is bold
			// when its value equals the touched y.
			activity.runOnUiThread(() -> {

				int xValueOfEntry = getIndex(e.getX());

				if (getSelectorFromPosition(0, xValueOfEntry) != null) {
					temperature1.setVisibility(View.VISIBLE);
					highLightSelected(temperature1, tempDataDefs.get(0).getSelector().get(xValueOfEntry).getY(), e.getY());
					temperature1.setText((tempDataDefs.get(0).getName() != null ? tempDataDefs.get(0).getName() + ": " : activity.getString(R.string.temperature) + " 1: ") + getSelectorFromPosition(0, xValueOfEntry) + " ºC");

				} else {
					temperature1.setVisibility(View.GONE);
				}

				if (getSelectorFromPosition(1, xValueOfEntry) != null) {
					temperature2.setVisibility(View.VISIBLE);
					highLightSelected(temperature2, tempDataDefs.get(1).getSelector().get(xValueOfEntry).getY(), e.getY());
					temperature2.setText((tempDataDefs.get(1).getName() != null ? tempDataDefs.get(1).getName() + ": " : activity.getString(R.string.temperature) + " 2: ") + getSelectorFromPosition(1, xValueOfEntry) + " ºC");

				} else {
					temperature2.setVisibility(View.GONE);
				}

				if (getSelectorFromPosition(2, xValueOfEntry) != null) {
					temperature3.setVisibility(View.VISIBLE);
					highLightSelected(temperature3, tempDataDefs.get(2).getSelector().get(xValueOfEntry).getY(), e.getY());
					temperature3.setText((tempDataDefs.get(2).getName() != null ? tempDataDefs.get(2).getName() + ": " : activity.getString(R.string.temperature) + " 3: ") + getSelectorFromPosition(2, xValueOfEntry) + " ºC");

				} else {
					temperature3.setVisibility(View.GONE);
				}
				if (getSelectorFromPosition(3, xValueOfEntry) != null) {
					temperature4.setVisibility(View.VISIBLE);
					highLightSelected(temperature4, tempDataDefs.get(3).getSelector().get(xValueOfEntry).getY(), e.getY());
					temperature4.setText((tempDataDefs.get(3).getName() != null ? tempDataDefs.get(3).getName() + ": " : activity.getString(R.string.temperature) + " 4: ") + getSelectorFromPosition(3, xValueOfEntry) + " ºC");

				} else {
					temperature4.setVisibility(View.GONE);
				}
				if (getSelectorFromPosition(4, xValueOfEntry) != null) {
					setPoint1.setVisibility(View.VISIBLE);
					highLightSelected(setPoint1, tempDataDefs.get(4).getSelector().get(xValueOfEntry).getY(), e.getY());
					setPoint1.setText((tempDataDefs.get(4).getName() != null ? tempDataDefs.get(4).getName() + ": " : activity.getString(R.string.trailer_setpoint_string) + " 1: ") + getSelectorFromPosition(4, xValueOfEntry) + " ºC");
				} else {
					setPoint1.setVisibility(View.GONE);
				}
				if (getSelectorFromPosition(5, xValueOfEntry) != null) {
					setPoint2.setVisibility(View.VISIBLE);
					highLightSelected(setPoint2, tempDataDefs.get(5).getSelector().get(xValueOfEntry).getY(), e.getY());
					setPoint2.setText((tempDataDefs.get(5).getName() != null ? tempDataDefs.get(5).getName() + ": " : activity.getString(R.string.trailer_setpoint_string) + " 2: ") + getSelectorFromPosition(5, xValueOfEntry) + " ºC");
				} else {
					setPoint2.setVisibility(View.GONE);
				}
				if (getSelectorFromPosition(6, xValueOfEntry) != null) {
					setPoint3.setVisibility(View.VISIBLE);
					highLightSelected(setPoint3, tempDataDefs.get(6).getSelector().get(xValueOfEntry).getY(), e.getY());
					setPoint3.setText((tempDataDefs.get(6).getName() != null ? tempDataDefs.get(6).getName() + ": " : activity.getString(R.string.trailer_setpoint_string) + " 3: ") + getSelectorFromPosition(6, xValueOfEntry) + " ºC");
				} else {
					setPoint3.setVisibility(View.GONE);
				}
				if (getSelectorFromPosition(7, xValueOfEntry) != null) {
					setPoint4.setVisibility(View.VISIBLE);
					highLightSelected(setPoint4, tempDataDefs.get(7).getSelector().get(xValueOfEntry).getY(), e.getY());
					setPoint4.setText((tempDataDefs.get(7).getName() != null ? tempDataDefs.get(7).getName() + ": " : activity.getString(R.string.trailer_setpoint_string) + " 4: ") + getSelectorFromPosition(7, xValueOfEntry) + " ºC");
				} else {
					setPoint4.setVisibility(View.GONE);
				}

				// The time row is updated only when some row is visible; otherwise it keeps its
				// previous text.
				if (getSelectorFromPosition(0, xValueOfEntry) != null || getSelectorFromPosition(1, xValueOfEntry) != null || getSelectorFromPosition(2, xValueOfEntry) != null || getSelectorFromPosition(3, xValueOfEntry) != null || getSelectorFromPosition(4, xValueOfEntry) != null || getSelectorFromPosition(5, xValueOfEntry) != null || getSelectorFromPosition(6, xValueOfEntry) != null || getSelectorFromPosition(7, xValueOfEntry) != null) {
					Date date = new Date(resData.get(xValueOfEntry).getTimestamp().getTime());
					time.setText(MessageFormat.format(getContext().getString(R.string.trailer_temperature_date), DateUtilities.toString(date, "dd.MM HH:mm:ss")));
				}

			});
			super.refreshContent(e, h);
		}

		/**
		 * The caller has already checked for a value, so value is non-null here. Equality after
		 * the float conversion marks the touched series, and also any series with the same value
		 * at that point.
		 */
		private void highLightSelected(TextView view, Double value, float y) {
			if (value.floatValue() == y) {
				view.setTypeface(null, Typeface.BOLD);
			} else {
				view.setTypeface(null, Typeface.NORMAL);
			}
		}

		/**
		 * Linear search over all series for the first index whose relative seconds equal the
		 * touched x and whose y is non-null. It returns 0 when nothing matches. Every list is
		 * parallel, so the index is valid for all series and for resData.
		 */
		private int getIndex(Float XValue) {
			for (TempDataDef dataDef : tempDataDefs) {
				for (int i = 0; i < dataDef.getSelector().size(); i++) {
					if ((long) (dataDef.selector.get(i).getX() / precision) - timeBeginOfChart == XValue && dataDef.getSelector().get(i).getY() != null)
						return i;
				}

			}
			return 0;
		}

		/**
		 * Returns the value as text, for example 4.5 gives "4.5". It returns null when the series
		 * is deselected or has no value at that index.
		 */
		private String getSelectorFromPosition(int i, Integer XValueOfEntry) {
			return XValueOfEntry != null && tempDataDefs.get(i).getSelector().get(XValueOfEntry).getY() != null && tempDataDefs.get(i).isSelected() ? tempDataDefs.get(i).getSelector().get(XValueOfEntry).getY().toString() : null;
		}

		/**
		 * Centres the marker horizontally above the touched point. Before the first layout, the
		 * width is 0 and no offset is applied.
		 */
		@Override
		public MPPointF getOffset() {

			if (getWidth() != 0)
				return new MPPointF(-(getWidth() / 2), -getHeight());
			else
				return new MPPointF();
		}
	}

	/**
	 * One chart series with its display name, colour, per-point values, dashed style and selection
	 * state. It can be written to and restored from a Parcel.
	 */
	static class TempDataDef implements Parcelable {
		private String name;
		private int color;
		/**
		 * Values in data-point order, one per point; null until fillDataArrays sets it.
		 */
		private ArrayList<ChartDataEntry> selector;
		private boolean dashedLine;
		private boolean isSelected;


		TempDataDef(String name, int color, ArrayList<ChartDataEntry> selector, boolean dashedLine, boolean isSelected) {
			this.name = name;
			this.color = color;
			this.dashedLine = dashedLine;
			this.selector = selector;
			this.isSelected = isSelected;
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; any change must be made on
		 * both sides.
		 */
		TempDataDef(Parcel in) {
			name = in.readString();
			color = in.readInt();
			selector = in.createTypedArrayList(ChartDataEntry.CREATOR);
			dashedLine = in.readByte() != 0;
			isSelected = in.readByte() != 0;
		}

		public static final Creator<TempDataDef> CREATOR = new Creator<TempDataDef>() {
			@Override
			public TempDataDef createFromParcel(Parcel in) {
				return new TempDataDef(in);
			}

			@Override
			public TempDataDef[] newArray(int size) {
				return new TempDataDef[size];
			}
		};

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getColor() {
			return color;
		}

		public ArrayList<ChartDataEntry> getSelector() {
			return selector;
		}

		public void setSelector(ArrayList<ChartDataEntry> selector) {
			this.selector = selector;
		}

		public void setColor(int color) {
			this.color = color;
		}

		boolean isDashedLine() {
			return dashedLine;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * True when at least one entry has a y value; a null or empty list gives false.
		 */
		boolean selectorHasData() {
			if (selector != null) {
				for (ChartDataEntry entry : selector) {
					if (entry.getY() != null)
						return true;
				}
			}
			return false;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeInt(color);
			dest.writeTypedList(selector);
			dest.writeByte((byte) (dashedLine ? 1 : 0));
			dest.writeByte((byte) (isSelected ? 1 : 0));
		}
	}

	/**
	 * One sample of a series: x is the timestamp in ms and y is the value. Either may be null, so
	 * each is stored with a presence byte.
	 */
	private static class ChartDataEntry implements Parcelable {
		Double x;
		Double y;

		ChartDataEntry(Double date, Double temperature) {

			this.x = date;
			this.y = temperature;
		}

		/**
		 * A 0 flag byte means null; any other flag is followed by the double.
		 */
		ChartDataEntry(Parcel in) {
			if (in.readByte() == 0) {
				x = null;
			} else {
				x = in.readDouble();
			}
			if (in.readByte() == 0) {
				y = null;
			} else {
				y = in.readDouble();
			}
		}

		public static final Creator<ChartDataEntry> CREATOR = new Creator<ChartDataEntry>() {
			@Override
			public ChartDataEntry createFromParcel(Parcel in) {
				return new ChartDataEntry(in);
			}

			@Override
			public ChartDataEntry[] newArray(int size) {
				return new ChartDataEntry[size];
			}
		};

		Double getY() {
			return y;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes 0 for null, or 1 followed by the double, for x and then y, matching the Parcel
		 * constructor.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (x == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeDouble(x);
			}
			if (y == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeDouble(y);
			}
		}

		public Double getX() {
			return x;
		}
	}

}
