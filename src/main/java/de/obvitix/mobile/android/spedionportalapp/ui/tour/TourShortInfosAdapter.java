/*
 * Feeds a list that shows tours and their stops in one flat sequence, each tour followed by its
 * places, filtered by tour state, creation-time span and tour-number text. updateTourInfos, also
 * reached through filter, first reloads the state and time-span filters from sticky EventBus
 * events, then clears and refills the items and reruns the base filter with an empty pattern.
 * getView chooses a tour layout or a stop layout for each position. A tap on a row posts a sticky
 * tour-stops fragment and its tour as events.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.logging.CrashHandler;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TourShortInfosAdapter extends FilterableAdapter<MixedListItem, String> {

	/**
	 * Tour states that pass the state filter; starts as PLANNED and ACTIVE and is replaced by the
	 * list from a sticky FilterEvent whenever one exists.
	 */
	private List<AndroidTourShortInfo.State> shownStates = new ArrayList<AndroidTourShortInfo.State>();
	/**
	 * Creation-date window from the last sticky time-span event; null switches the time filter
	 * off.
	 */
	private TimeSpanPickerDialogEvent timeSpanPickerDialogEvent;
	/**
	 * Number of added tours that passed the filters current at the time they were added; stops are
	 * never counted.
	 */
	private int tourShortInfosCount = 0;

	TourShortInfosAdapter(Context context) {
		super(context, R.layout.tour_stop_short_item);
		shownStates.add(AndroidTourShortInfo.State.PLANNED);
		shownStates.add(AndroidTourShortInfo.State.ACTIVE);
	}

    @Override
    public void add(MixedListItem object) {
        super.add(object);
        // The filters in force at add time decide the count, which is why updateTourInfos reloads
        // them before clearing and refilling.
        if(object instanceof AndroidTourShortInfo && passesFilter(object, "")) {
            tourShortInfosCount++;
        }
    }

    @Override
    public int getCount() {
        // With no tour passing the filters the list shows nothing, even when stops were added.
        if(tourShortInfosCount == 0)
            return 0;
        return super.getCount();
    }

    int getTourShortInfosCount() {
        return tourShortInfosCount;
    }

    public void clear() {
        super.clear();
        // Resets the count with the items so a refill starts counting from zero.
        tourShortInfosCount = 0;
    }

    @Override
    public MixedListItem getItem(int position) {
        // Indexes the list from getAllDisplayedObjects, the same list that getView, getItemId and
        // clickedOnItem resolve positions against.
        return getAllDisplayedObjects().get(position);
    }

    @Override
    public long getItemId(int position) {
        MixedListItem item = getItem(position);
        return item.getId();
    }

	void clickedOnItem(int position) {
		MixedListItem item = getItem(position);
		CrashHandler.getInstance().addBreadcrumb("Clicked on TourListItem " + item + " with id " + item.getId());
		// The fragment is initialised with the tour before both are posted as sticky events; an
		// item without a tour shows a connection-error toast and logs a warning instead.
		TourStopsListFragment tourStopsListFragment = new TourStopsListFragment();
		if(item.getAndroidTourShortInfo() != null) {
			tourStopsListFragment.init(item.getAndroidTourShortInfo());
			EventBus.getDefault().postSticky(tourStopsListFragment);
			EventBus.getDefault().postSticky(item.getAndroidTourShortInfo());
		} else {
			Toast.makeText(getContext(), R.string.unexpected_connection_error, Toast.LENGTH_LONG).show();
			CrashHandler.getInstance().logWarning("Clicked on invalid TourListItem, could not display Tour Stops!");
		}
	}

	/**
	 * Returns true when the response is null or holds no tours; a null response keeps the current
	 * items and only reapplies the filter.
	 */
	boolean updateTourInfos(TourSearchResultResponse tourResult) {
		// Must come before clear and add, since add counts tours against shownStates and the time
		// span.
		reloadFilters();
		boolean isEmpty = true;
		if(tourResult != null) {
			clear();
			isEmpty = addAndroidTourInfos(tourResult.getTours());
		}
        getFilter().filter("");
		notifyDataSetChanged();
		return isEmpty;
	}
    
    private boolean addAndroidTourInfos(ArrayList<AndroidTourShortInfo> newItems) {
		for(AndroidTourShortInfo item : newItems) {
			add(item);
			for(AndroidShortPlace stopItem : item.getAndroidShortPlaces())
				add(stopItem);
		}
		// Only tours are counted, so a result with tours but no stops is not reported as empty.
		return newItems.size() == 0;
	}

	private void reloadFilters() {
		FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(FilterEvent.class);
		if(filterEvent != null)
			this.shownStates = filterEvent.getFilter();
		this.timeSpanPickerDialogEvent = EventBus.getDefault().getStickyEvent(TimeSpanPickerDialogEvent.class);
	}
	
	/**
	 * Reruns the whole refresh against the last sticky search result.
	 */
	public void filter() {
		TourSearchResultResponse searchResult = EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
		this.updateTourInfos(searchResult);
	}
	
	private View getShortPlaceView(int position, View convertView, ViewGroup parent) {
		ShortPlaceViewHolder viewHolder;
		
		// A recycled view may carry the tour-row holder, so a stop row is inflated anew unless the
		// tag is a ShortPlaceViewHolder.
		if(convertView == null || !(convertView.getTag() instanceof ShortPlaceViewHolder)) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tour_stop_short_item, null);
			viewHolder  = new ShortPlaceViewHolder();
			viewHolder.stopStateTextView = (StateTextView) convertView.findViewById(R.id.stopNumberStateText);
			viewHolder.stopNameText = (TextView) convertView.findViewById(R.id.stopNameText);
			viewHolder.stopLocationText = (TextView) convertView.findViewById(R.id.stopLocationText);
			viewHolder.actionView = (ActionsLinearLayoutView)convertView.findViewById(R.id.actionView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShortPlaceViewHolder) convertView.getTag();
		}
		
		AndroidShortPlace shortPlace = (AndroidShortPlace) getItem(position);
		if(shortPlace != null) {
			viewHolder.stopStateTextView.setText(shortPlace, false);
			viewHolder.stopNameText.setText(shortPlace.getName());
			viewHolder.stopLocationText.setText(shortPlace.getLocationString());
			viewHolder.actionView.set(shortPlace);
		}
		return convertView;
	}

	private View getTourShortInfoView(int position, View convertView, ViewGroup parent) {
		TourShortInfoViewHolder viewHolder;

		// Same check as for stops: a recycled stop row is replaced by a freshly inflated tour
		// header.
		if(convertView == null || !(convertView.getTag() instanceof TourShortInfoViewHolder)) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tour_header, null);
			viewHolder  = new TourShortInfoViewHolder();
			viewHolder.tourNumberText = (TextView) convertView.findViewById(R.id.searchEditText);
			viewHolder.tourVehicleText = (TextView) convertView.findViewById(R.id.tourVehicleText);
			viewHolder.tourCreationDateText = (TextView) convertView.findViewById(R.id.tourCreationDateText);
			viewHolder.tourStateTextView = (StateTextView) convertView.findViewById(R.id.tourStateButton);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TourShortInfoViewHolder) convertView.getTag();
		}
		
		AndroidTourShortInfo tourShortInfo = (AndroidTourShortInfo) getItem(position);
		if(tourShortInfo != null) {
			Date creationDate = tourShortInfo.getCreationDate();
			if(creationDate != null) {
				viewHolder.tourCreationDateText.setText(String.valueOf(DateUtilities.toCurrentDateString(creationDate)));
			} else {
				viewHolder.tourCreationDateText.setText("???");
			}
			viewHolder.tourVehicleText.setText(String.valueOf(tourShortInfo.getVehicle().getNameBasedOnUserSettings(getContext())));
			viewHolder.tourNumberText.setText(String.valueOf(tourShortInfo.getNr()));
			viewHolder.tourStateTextView.setState(tourShortInfo);
		}
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MixedListItem item = getItem(position);
		// Rows are told apart by the item's class; anything that is not a tour is drawn as a stop.
		if(item instanceof AndroidTourShortInfo)
			return getTourShortInfoView(position, convertView, parent);
		else
			return getShortPlaceView(position, convertView, parent);
	}

	@Override
	protected String prepareFilter(CharSequence constraint) {
		return constraint.toString().toLowerCase();
	}

	@Override
	protected boolean passesFilter(MixedListItem item, String filterPattern) {
		// Filters through item.getAndroidTourShortInfo(), so a stop passes or fails according to
		// the tour that call returns.
		return passesFilter(item.getAndroidTourShortInfo(), filterPattern);
	}
	
	protected boolean passesFilter(AndroidTourShortInfo item, String filterPattern) {
		return checkStateFilter(item) && 
			   checkTimeFilter(item)  && 
			   checkTextFilter(item, filterPattern);
	}

	private boolean checkTimeFilter(AndroidTourShortInfo item) {
		// A text search bypasses the time window. Otherwise the product of the two comparisons is
		// non-negative only when the date lies between the bounds, inclusive, in either order:
		// from < date < to gives -1 * -1 = 1 and passes, date > to gives -1 * 1 = -1 and fails. A
		// missing creation date always passes.
		if(TourSearchStateEvent.isTourSearchWithText())
			return true;
		if(timeSpanPickerDialogEvent != null)
			return   item.getCreationDate() == null ||
				   timeSpanPickerDialogEvent.getFrom().compareTo(item.getCreationDate()) * 
				   item.getCreationDate().compareTo(timeSpanPickerDialogEvent.getTo()) >= 0;
		return true;
	}

	private boolean checkTextFilter(AndroidTourShortInfo item, String filterPattern) {
		// The pattern comes lower-cased from prepareFilter and is matched as a substring of the
		// tour number, e.g. "12" matches tour 4123; an empty pattern matches every tour.
		return filterPattern.equals("") ||
			   (""+item.getNr()).contains(filterPattern);
	}

	private boolean checkStateFilter(AndroidTourShortInfo item) {
		// A text search bypasses the state filter as well; otherwise a null tour fails and a tour
		// passes only if its state is in shownStates.
		if(TourSearchStateEvent.isTourSearchWithText())
			return true;
		if(item != null)
			return this.shownStates.contains(item.getTourState());
		return false;
	}

	public class  TourShortInfoViewHolder {
		TextView 	   tourNumberText;
		TextView 	   tourVehicleText;
		TextView 	   tourCreationDateText;
		StateTextView  tourStateTextView;
	}

	public class ShortPlaceViewHolder {
		StateTextView stopStateTextView;
		TextView 	  stopNameText;
		TextView 	  stopLocationText;
		ActionsLinearLayoutView actionView;
	}
}
