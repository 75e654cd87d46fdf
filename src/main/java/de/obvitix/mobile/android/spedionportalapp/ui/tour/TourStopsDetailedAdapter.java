/*
 * Shows one tour in detail as a list of disabled rows: the tour header first, then one row per
 * stop of that tour. getItemViewType picks the header or stop layout by item class, and getView
 * builds that row, reusing recycled views through their holder tags. Stop rows show planned times,
 * a comment, order lines with an optional state marker and expandable extra fields, and the stop's
 * own extra fields, all formatted by getTextLinesFromAdditional. isSameDay decides whether a
 * stop's time span is shown as one date with two times or as two full date-times.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AdditionalItem;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortOrder;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tour.ExpandableCardView;
import de.obvitix.mobile.android.spedionportalapp.utils.date.DateUtils;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class TourStopsDetailedAdapter extends BaseAdapter {
 
	/**
	 * Tour followed by its stops; stays null when the constructor gets a null tour, which makes
	 * getCount return 0 and getItem return null.
	 */
	private List<MixedListItem> androidTourShortInfo;
	private Context context;

	/**
	 * Row types returned by getItemViewType; NONE makes getView return null.
	 */
	private static final int VIEW_TYPE_NONE = 0;
	private static final int VIEW_TYPE_SECTION = 1;
	private static final int VIEW_TYPE_ITEM = 2;
	/**
	 * Padding values are passed to setPadding, so they are raw pixels, not dp.
	 */
	private static final int LAYOUT_PADDING_NONE = 0;
	private static final int LAYOUT_PADDING = 4;

	private AndroidTourShortInfo tourShortInfo;

	public TourStopsDetailedAdapter(AndroidTourShortInfo androidTourInfo, Context context) {
		if(androidTourInfo != null) {
			this.tourShortInfo = androidTourInfo;
			List<MixedListItem> allItems = new ArrayList<MixedListItem>();
			allItems.add(androidTourInfo);
			allItems.addAll(androidTourInfo.getAndroidShortPlaces());
			this.androidTourShortInfo = allItems;
		}
		this.context = context;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		if(androidTourShortInfo != null)
			return androidTourShortInfo.size();
		else
			return 0;
	}

	@Override
	public MixedListItem getItem(int position) {
		if(androidTourShortInfo != null)
			return androidTourShortInfo.get(position);
		else 
			return null;
	}

	@Override
	public long getItemId(int position) {
		MixedListItem item = getItem(position);
		return item.getId();
	}

	private View getTourShortInfoView(int position, View convertView, ViewGroup parent) {
		TourShortInfoViewHolder viewHolder;
		
		// Re-inflates when the recycled view is not a header row.
		if(convertView == null || !(convertView.getTag() instanceof TourShortInfoViewHolder)) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tour_stop_detail_header, null);
			viewHolder  = new TourShortInfoViewHolder();
			viewHolder.tourNumberText = (TextView) convertView.findViewById(R.id.searchEditText);
			viewHolder.tourVehicleText = (TextView) convertView.findViewById(R.id.tourVehicleText);
			viewHolder.tourCreationDateText = (TextView) convertView.findViewById(R.id.tourCreationDateText);
			viewHolder.tourStateTextView = (StateTextView) convertView.findViewById(R.id.tourStateButton);
			viewHolder.additionalHeaderView = (LinearLayout)convertView.findViewById(R.id.additional_header_view);
			viewHolder.additionalHeaderText = (ExpandableCardView) convertView.findViewById(R.id.additionalHeaderText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TourShortInfoViewHolder) convertView.getTag();
		}
		
		AndroidTourShortInfo tourShortInfo = (AndroidTourShortInfo) getItem(position);
		if(tourShortInfo != null) {
			Date creationDate = tourShortInfo.getCreationDate();
			if(creationDate != null) {
				viewHolder.tourCreationDateText.setText(String
						.valueOf(DateUtilities.toCurrentDateString(creationDate)));
			} else {
				viewHolder.tourCreationDateText.setText("???");
			}
			viewHolder.tourVehicleText.setText(String
					.valueOf(tourShortInfo.getVehicle().getNameBasedOnUserSettings(getContext())));
			viewHolder.tourNumberText.setText(String.valueOf(tourShortInfo.getNr()));
			viewHolder.tourStateTextView.setState(tourShortInfo);
			// The extra-fields panel appears only when at least one extra item has a non-empty
			// value; otherwise it is set to GONE, which also clears what a recycled header showed.
			if (tourShortInfo.getAdditionalItems() != null) {
				List<AdditionalItem> additionalItems = tourShortInfo.getAdditionalItems();
				String textLinesFromAdditional = getTextLinesFromAdditional(additionalItems);
				if (additionalItems != null && textLinesFromAdditional.length() > 0) {
					viewHolder.additionalHeaderView.setVisibility(View.VISIBLE);
					viewHolder.additionalHeaderText.setContent(textLinesFromAdditional);
				} else {
					viewHolder.additionalHeaderView.setVisibility(View.GONE);
				}
			} else
				viewHolder.additionalHeaderView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	private View getShortPlaceView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		AndroidShortPlace shortPlace;
		// Only a null view is inflated here; a recycled view is cast straight to ViewHolder,
		// relying on getItemViewType and getViewTypeCount to keep header and stop views apart.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tour_stop_detailed_item, null);
			viewHolder = new ViewHolder();
			viewHolder.stopStateTextView = (StateTextView) convertView.findViewById(R.id.stopNumberStateText);
			viewHolder.stopNameText = (TextView) convertView.findViewById(R.id.stopNameText);
			viewHolder.stopLocationText = (TextView) convertView.findViewById(R.id.stopLocationText);
			viewHolder.stopDate = (TextView) convertView.findViewById(R.id.stopDate);
			viewHolder.stopTime = (TextView) convertView.findViewById(R.id.stopTime);
			viewHolder.commentView = convertView.findViewById(R.id.commentView);
			viewHolder.commentText = (TextView) convertView.findViewById(R.id.commentText);
			viewHolder.orderView = (LinearLayout) convertView.findViewById(R.id.orderView);
			viewHolder.orderLayout = (LinearLayout) convertView.findViewById(R.id.orderLayout);
			viewHolder.timeLayout = (LinearLayout) convertView.findViewById(R.id.timeLayout);
			viewHolder.startClockIV = (ImageView) convertView.findViewById(R.id.startClockIV);
			viewHolder.startCalendarIV = (ImageView) convertView.findViewById(R.id.startCalendarIV);
			viewHolder.viewOrderState = convertView.findViewById(R.id.viewOrderState);
			viewHolder.actionsLinearView = (ActionsLinearLayoutView) convertView.findViewById(R.id.actionsLinearView);
			viewHolder.additionalView = convertView.findViewById(R.id.additional_view);
			viewHolder.additionalText = (ExpandableCardView) convertView.findViewById(R.id.additionalText);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		shortPlace = (AndroidShortPlace) getItem(position);
		// Skips rebinding when this view already shows the stop with the same id.
		if(viewHolder.shortPlace != null && viewHolder.shortPlace.getId() == shortPlace.getId())
			return convertView;
		else {
			// Storing the stop in the holder is what lets the id check above skip work when the
			// same stop is bound to this view again.
			viewHolder.shortPlace = shortPlace;

			// state text view und name, location set
			viewHolder.stopStateTextView.setText(viewHolder.shortPlace, true);
			viewHolder.stopNameText.setText(viewHolder.shortPlace.getName());
			viewHolder.stopLocationText.setText(viewHolder.shortPlace.getLocationString());


			final Date planBeginUtc = viewHolder.shortPlace.getPlanBeginUtc();
			final Date planEndUtc = viewHolder.shortPlace.getPlanEndUtc();

			// TIME RECOGNITION
			if(planBeginUtc == null || planEndUtc == null) {
				// Both plan dates are needed; with either missing the time row is hidden, which
				// also keeps isSameDay from throwing on null.
				viewHolder.timeLayout.setVisibility(View.GONE);
			} else {
				viewHolder.timeLayout.setVisibility(View.VISIBLE);
				// Example: 08:00 to 17:00 on one day shows the date once plus "08:00 - 17:00" with
				// the clock; 22:00 to 06:00 the next day shows two date-times in the date field
				// and hides the clock and time.
				boolean sameDay = isSameDay(planBeginUtc, planEndUtc);

				hideClockIV(sameDay, viewHolder);
				setCalendarTime(viewHolder, planBeginUtc, planEndUtc, sameDay);
			}

			String comment = viewHolder.shortPlace.getComment();
			// COMMENT RECOGNITION
			if(comment != null) {
				viewHolder.commentText.setText(comment);
				viewHolder.commentView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.commentView.setVisibility(View.GONE);
			}

			//ORDER RECOGNITION

			List<AndroidShortOrder> shortOrders = viewHolder.shortPlace.getAndroidShortOrders();
			// Without orders the whole order section is hidden and the action view is not bound.
			if(shortOrders.isEmpty()) {
				viewHolder.orderLayout.setVisibility(View.GONE);
			} else {
				// Old order views are removed first so a recycled row does not pile up entries;
				// the shared state marker starts invisible and only an order with extra items
				// changes it.
				viewHolder.orderView.removeAllViews();
				viewHolder.viewOrderState.setVisibility(View.INVISIBLE);
				for(int i = 0; i < shortOrders.size(); i++) {
					SpannableStringBuilder infoText = new SpannableStringBuilder();
					AndroidShortOrder shortOrder = shortOrders.get(i);
					SpannableString prettyString = shortOrder.toPrettyString(context);
					// Orders whose pretty string is null get no row.
					if(prettyString != null) {
						if(infoText.length() != 0)
							infoText.append("\n");
						infoText.append(prettyString);

						//TextView view
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout layout = new LinearLayout(context);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setPadding(LAYOUT_PADDING_NONE, LAYOUT_PADDING_NONE, LAYOUT_PADDING_NONE, LAYOUT_PADDING);
						layout.setLayoutParams(params);

						TextView orderText = new TextView(context);
						orderText.setPadding(LAYOUT_PADDING_NONE, LAYOUT_PADDING, LAYOUT_PADDING_NONE, LAYOUT_PADDING);
						orderText.setLayoutParams(params);
						// The dimension is read in pixels, so COMPLEX_UNIT_PX applies it without
						// scaling it again.
						orderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
						orderText.setText(infoText, TextView.BufferType.SPANNABLE);
						layout.addView(orderText);

						//State view

						if(shortOrder != null && shortOrder.getAdditionalItems() != null &&
								shortOrder.getAdditionalItems().size() > 0) {

							// The marker is one view for the whole stop, so the last order with
							// extra items decides its final background or visibility.
							if (shortOrder.getState() != null) {
								viewHolder.viewOrderState.setBackgroundResource(StateTextView.getStateResource(shortOrder.getState()));
								viewHolder.viewOrderState.setVisibility(View.VISIBLE);
							}
							else
								viewHolder.viewOrderState.setVisibility(View.GONE);

							String str = getTextLinesFromAdditional(shortOrder.getAdditionalItems());
							if (str.length() > 0) {
								ExpandableCardView expandableCardView = new ExpandableCardView(context);
								expandableCardView.setContent(str);
								layout.addView(expandableCardView);
							}
						}
						viewHolder.orderView.addView(layout);
					}
				}
				viewHolder.actionsLinearView.set(shortPlace);
				viewHolder.orderLayout.setVisibility(View.VISIBLE);
			}

			// The stop's own extra fields are shown only when it has orders; a stop without orders
			// always hides them.
			if(!shortOrders.isEmpty()) {
				List<AdditionalItem> additionalItems = viewHolder.shortPlace.getAdditionalItems();

                String str = getTextLinesFromAdditional(additionalItems);
                if(additionalItems != null && str.length() > 0) {
                    viewHolder.additionalView.setVisibility(View.VISIBLE);
                    viewHolder.additionalText.setContent(str);
                } else {
                    viewHolder.additionalView.setVisibility(View.GONE);
                }
            } else
				viewHolder.additionalView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void hideClockIV(boolean sameDay, ViewHolder viewHolder) {
		if(sameDay) {
			viewHolder.startClockIV.setVisibility(View.VISIBLE);
			viewHolder.stopTime.setVisibility(View.VISIBLE);
		} else {
			viewHolder.startClockIV.setVisibility(View.GONE);
			viewHolder.stopTime.setVisibility(View.GONE);
		}
	}


	private void setCalendarTime(ViewHolder viewHolder, Date planBeginUtc,
			Date planEndUtc, boolean sameDay) {
		if(sameDay) {
			viewHolder.stopDate.setText(DateUtils.getDate(planBeginUtc));
			viewHolder.stopTime.setText(String.format("%s - %s",DateUtils.getTime(planBeginUtc), DateUtils.getTime(planEndUtc)));
		} else {
			viewHolder.stopDate.setText(String.format("%s - %s",DateUtils.getDateAndTime(planBeginUtc), DateUtils.getDateAndTime(planEndUtc)));
		}
	}
	
	/**
	 * Builds one line per item with a non-empty value; trim drops the final newline. Example:
	 * (A,"1"), (B,""), (C,"3") gives "➜ A: 1\n➜ C: 3". A null or fully empty list gives "", which
	 * callers use to hide the panel.
	 */
	private String getTextLinesFromAdditional(List<AdditionalItem> additionalItems){StringBuilder builder = new StringBuilder();
		if (additionalItems != null){
			for(AdditionalItem additionalItem : additionalItems) {
				if (additionalItem.getValue() != null && !additionalItem.getValue().isEmpty()) {
					builder.append("➜ ").append(additionalItem.getKey()).append(": ").append(additionalItem.getValue()).append("\n");
				}
			}
		}
		return builder.toString().trim();
	}

	@Override
	public int getViewTypeCount() {
		// Three types cover VIEW_TYPE_NONE, SECTION and ITEM (0 to 2); the framework needs every
		// returned type to be below this count.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == VIEW_TYPE_SECTION)
			return getTourShortInfoView(position, convertView, parent);
		else if(getItemViewType(position) == VIEW_TYPE_ITEM)
			return getShortPlaceView(position, convertView, parent);
		else 
			return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Guards an empty adapter; an item that is neither a tour nor a stop becomes NONE.
		if(getCount() > 0) {
			MixedListItem item = getItem(position);
			if(item instanceof AndroidTourShortInfo)
				return VIEW_TYPE_SECTION;
			if(item instanceof AndroidShortPlace)
				return VIEW_TYPE_ITEM;
		}
		return VIEW_TYPE_NONE;
	}

	public class TourShortInfoViewHolder {
		TextView 	   tourNumberText;
		TextView 	   tourVehicleText;
		TextView 	   tourCreationDateText;
		StateTextView  tourStateTextView;
		LinearLayout   additionalHeaderView;
		ExpandableCardView  additionalHeaderText;
	}

	private class ViewHolder {
		/**
		 * Stop last bound to this view, compared by id to skip rebinding.
		 */
		AndroidShortPlace shortPlace;
		StateTextView stopStateTextView;
		TextView stopNameText;
		TextView stopLocationText;
		TextView stopDate;
		TextView stopTime;
		TextView commentText;
		View commentView;
		LinearLayout orderView;
		LinearLayout timeLayout;
		ImageView startClockIV;
		ImageView startCalendarIV;
		LinearLayout orderLayout;
		View viewOrderState;
		ActionsLinearLayoutView actionsLinearView;
		View additionalView;
		ExpandableCardView additionalText;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}
		// Both dates go through Calendar.getInstance, so the day boundary follows the device's
		// default time zone.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		return isSameDay(cal1, cal2);
	}
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if (cal1 == null || cal2 == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}
		// Era, year and day of year must all match; e.g. 31 Dec 23:30 and 1 Jan 00:10 differ in
		// year and day, giving false.
		return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
				cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}
}
