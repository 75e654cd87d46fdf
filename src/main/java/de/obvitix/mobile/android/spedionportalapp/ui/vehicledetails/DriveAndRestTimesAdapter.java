/*
 * Binds driving and rest time analysis results to grid cells. Each cell shows the name, the
 * remaining and maximum duration, and a colored progress bar, then fills up to five detail lines
 * whose text and visibility depend on the result's concrete type. In two-column mode views are not
 * reused, and hidden detail lines are set to INVISIBLE instead of GONE in some branches, so they
 * keep their space. A ViewHolder stored as the view's tag saves repeated lookups.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.AbstractDtcoAnalysisResult;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DailyDrivingTime;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DailyRestTime;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DoubleWeekDrivingTime;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.WeeklyRestTime;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.ColorChangingProgressbar;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;

public class DriveAndRestTimesAdapter extends
		FilterableAdapter<AbstractDtcoAnalysisResult, String> {

	private final ContextWrapper context;

	/**
	 * Set by the owning page; it changes both view reuse and how hidden detail lines are laid out.
	 */
	private boolean isTwoColumnFragment;

	public void setIsTwoColumFragment(boolean isTwoColumFragment) {
		this.isTwoColumnFragment = isTwoColumFragment;
	}
	public DriveAndRestTimesAdapter(ContextWrapper context) {
		super(context, R.layout.drive_and_rest_times_grid_item);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // In a two column layout the view is always recreated instead of recycled
        if (isTwoColumnFragment) {
            convertView = null;
        }
        View view = convertView;
		// A fresh view is inflated without a parent, and its child views are looked up once and
		// cached in a holder on the tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(
					R.layout.drive_and_rest_times_grid_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(R.id.tvName);
			viewHolder.driveAndRestTimesView = (ColorChangingProgressbar) view
					.findViewById(R.id.driveTimes);
			viewHolder.currentDur = (TextView) view
					.findViewById(R.id.tvCurrentDur);
			viewHolder.maxDur = (TextView) view.findViewById(R.id.tvMaxDur);
            viewHolder.detailContainer = view.findViewById(R.id.detailContainer);
            viewHolder.detailDevider = view.findViewById(R.id.detailDevider);
			viewHolder.detail1 = (TextView) view.findViewById(R.id.tvDetail1);
			viewHolder.detail2 = (TextView) view.findViewById(R.id.tvDetail2);
			viewHolder.detail3 = (TextView) view.findViewById(R.id.tvDetail3);
			viewHolder.detail4 = (TextView) view.findViewById(R.id.tvDetail4);
			viewHolder.detail5 = (TextView) view.findViewById(R.id.tvDetail5);
			view.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) view.getTag();
		AbstractDtcoAnalysisResult dailyDrivingTime = getItem(position);
		// For a null item the view is returned unchanged, so a reused view still shows the content
		// it held before.
		if(dailyDrivingTime != null){
			viewHolder.name.setText(dailyDrivingTime.getName(context));
			viewHolder.currentDur.setText(dailyDrivingTime.getRemainingDuration()
					.toHourAndMinuteString());
			viewHolder.maxDur.setText(MessageFormat.format(getContext().getString(
					R.string.max), dailyDrivingTime.getMaxAllowedDuration()
					.toHourAndMinuteString()));
			// The bar receives the remaining percentage as an int and the item's own marker color.
			viewHolder.driveAndRestTimesView.setValues(dailyDrivingTime.getRemainingPercentageAsInt(), -1,
					dailyDrivingTime.getMarkerColor(), 1.0F);
			// Each branch sets the visibility of every line it uses, because a reused view may
			// still carry visibility set by a different result type.
			if (dailyDrivingTime instanceof DailyDrivingTime) {
				DailyDrivingTime dailyDrivingDay = (DailyDrivingTime) dailyDrivingTime;
				viewHolder.detail1.setVisibility(View.VISIBLE);
				viewHolder.detailContainer.setVisibility(View.VISIBLE);
                viewHolder.detailDevider.setVisibility(View.VISIBLE);
				// Driving results also highlight the share given by the remaining driving pause
				// percentage.
				viewHolder.driveAndRestTimesView
						.setHightLightProgress(dailyDrivingDay
								.getRemainingDrivingPausePercentage());
				viewHolder.detail1.setText(MessageFormat.format(
						getContext().getString(R.string.start_driving),
						DateUtilities.toCurrentDateString(dailyDrivingDay
								.getStartDate())));
				viewHolder.detail2.setVisibility(View.VISIBLE);
				viewHolder
						.detail2
						.setText(MessageFormat
								.format(getContext().getString(
										R.string.nr_of_extended_driving_times),
										dailyDrivingDay
												.getNrOfUsedExtendedDrivingDurations(),
										dailyDrivingDay
												.getNrOfAllowedExtendedDrivingDurationsPerWeek()));
				// INVISIBLE keeps the space of the unused lines in two-column mode, while GONE
				// collapses them in a single column.
				if(isTwoColumnFragment){
					viewHolder.detail3.setVisibility(View.INVISIBLE);
					viewHolder.detail4.setVisibility(View.INVISIBLE);
					viewHolder.detail5.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.detail3.setVisibility(View.GONE);
					viewHolder.detail4.setVisibility(View.GONE);
					viewHolder.detail5.setVisibility(View.GONE);
				}
				
			} else if (dailyDrivingTime instanceof DailyRestTime) {
				DailyRestTime dailyDrivingTimePerDay = (DailyRestTime) dailyDrivingTime;
				viewHolder.detail1.setVisibility(View.VISIBLE);
                viewHolder.detailContainer.setVisibility(View.VISIBLE);
                viewHolder.detailDevider.setVisibility(View.VISIBLE);
				// The end-of-last-rest text is filled from the result's start date.
				viewHolder.detail1
						.setText(MessageFormat.format(getContext().getString(
								R.string.end_of_last_rest), DateUtilities
								.toCurrentDateString(dailyDrivingTimePerDay
										.getStartDate())));
				viewHolder.detail2.setVisibility(View.VISIBLE);
				viewHolder.detail2
						.setText(MessageFormat.format(getContext().getString(
								R.string.shortened_rest),
								dailyDrivingTimePerDay
										.getNrOfUsedReducedResttimes(),
								dailyDrivingTimePerDay
										.getNrOfAllowedReducedResttimes()));
				// Shift begin and shift end are built by joining the label, a colon and the
				// formatted date, not through a format pattern.
				viewHolder.detail3.setText(context
						.getString(R.string.drive_and_rest_shift_begin)
						+ ": "
						+ DateUtilities.toCurrentDateString(dailyDrivingTimePerDay
								.getStartOfShift()));
				viewHolder.detail3.setVisibility(View.VISIBLE);
				viewHolder.detail4.setText(context
						.getString(R.string.drive_and_rest_shift_end_short)
						+ ": "
						+ DateUtilities.toCurrentDateString(dailyDrivingTimePerDay
								.getMaxEndTimeWithNormalRest()));
				viewHolder.detail4.setVisibility(View.VISIBLE);
				
				// With remaining reduced rests, the count and the latest end time with reduced
				// rest are shown; for example, 2 gives the formatted label for 2 followed by ": "
				// and the date. Otherwise the label is formatted with 0 and no date.
				if (dailyDrivingTimePerDay.getNrOfRemainingReducedResttimes() > 0){
					viewHolder.detail5.setText(MessageFormat.format(
							context.getString(R.string.drive_and_rest_shift_end_long),dailyDrivingTimePerDay.getNrOfRemainingReducedResttimes())
							+ ": "
						+ DateUtilities.toCurrentDateString(dailyDrivingTimePerDay
								.getMaxEndTimeWithReducedRest()));
				} else {
					viewHolder.detail5.setText(MessageFormat.format(
							context.getString(R.string.drive_and_rest_shift_end_long),0));
				}
				viewHolder.detail5.setVisibility(View.VISIBLE);
			} else if (dailyDrivingTime instanceof WeeklyRestTime) {
				WeeklyRestTime weeklyRestTime = (WeeklyRestTime) dailyDrivingTime;
                // Weekly rest only shows the number of rests still to compensate in the first
                // line.
                viewHolder.detailContainer.setVisibility(View.VISIBLE);
                viewHolder.detailDevider.setVisibility(View.VISIBLE);
				viewHolder.detail1.setText(context
						.getString(R.string.rests_to_compensate)
						+ " "
						+ weeklyRestTime.getNrOfRestsToCompensate());
				viewHolder.detail1.setVisibility(View.VISIBLE);
				viewHolder.detail2.setVisibility(View.GONE);
				viewHolder.detail3.setVisibility(View.GONE);
				viewHolder.detail4.setVisibility(View.GONE);
				viewHolder.detail5.setVisibility(View.GONE);
			} else if (dailyDrivingTime instanceof DoubleWeekDrivingTime){
				// The divider is not changed in this branch, so it keeps whatever state the view
				// had before.
				if(isTwoColumnFragment){
					viewHolder.detail1.setVisibility(View.INVISIBLE);
					viewHolder.detail2.setVisibility(View.GONE);
					viewHolder.detail3.setVisibility(View.GONE);
					viewHolder.detail4.setVisibility(View.GONE);
					viewHolder.detail5.setVisibility(View.GONE);
					viewHolder.detailContainer.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.detail1.setVisibility(View.GONE);
					viewHolder.detail2.setVisibility(View.GONE);
					viewHolder.detail3.setVisibility(View.GONE);
					viewHolder.detail4.setVisibility(View.GONE);
					viewHolder.detail5.setVisibility(View.GONE);
					viewHolder.detailContainer.setVisibility(View.GONE);
				}
			} else {
                // Any other result type hides the whole detail area.
                viewHolder.detailContainer.setVisibility(View.GONE);
                viewHolder.detailDevider.setVisibility(View.GONE);
				viewHolder.detail1.setVisibility(View.GONE);
				viewHolder.detail2.setVisibility(View.GONE);
				viewHolder.detail3.setVisibility(View.GONE);
				viewHolder.detail4.setVisibility(View.GONE);
				viewHolder.detail5.setVisibility(View.GONE);
			}
			
		}
		return view;
	}

	private void setVisibility(View shadowView, View tv, int visibility) {
		shadowView.setVisibility(visibility);
		tv.setVisibility(visibility);
	}

	/**
	 * Caches the child views of one cell so rebinding needs no further lookups.
	 */
	static class ViewHolder {
		public TextView name;
		public ColorChangingProgressbar driveAndRestTimesView;
		public TextView currentDur;
		public TextView maxDur;
        public View detailContainer;
        public View detailDevider;
		public TextView detail1;
		public TextView detail2;
		public TextView detail3;
		public TextView detail4;
		public TextView detail5;
	}

	@Override
	protected String prepareFilter(CharSequence constraint) {
		// The constraint is lowercased before use.
		return constraint.toString().toLowerCase();

	}

	@Override
	protected boolean passesFilter(AbstractDtcoAnalysisResult object, String filter) {
		// Returns false for every item, whatever the filter is.
		return false;
	}

}
