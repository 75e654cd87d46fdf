/*
 * Feeds a sticky-header RecyclerView with a tour's history. Section 0 holds the tour-level history
 * entries, and section n (n ≥ 1) holds the history of place n-1 from the tour's place list. Every
 * section has a header and none has a footer. Binding an item fills in the time, location, driver
 * and action text. Tapping an item moves a map fragment in the same activity to the entry's
 * position. If no such fragment is present, the tap opens TourHistoryMapActivity with the tour,
 * the vehicle and the marker data as extras. setAndroidTourInfo swaps the data and refreshes the
 * whole list.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidHistoryEntry;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

import java.text.MessageFormat;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * {@link SectioningAdapter} for showing an sticky header with tour place informations
 */
class TourHistoryAdapter extends SectioningAdapter {

	/**
	 * Header row: placeText shows the tour or place name, and stopNumberStateText shows its stop
	 * number or state.
	 */
	public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener {
		TextView placeText;

		StateTextView stopNumberStateText;

		HeaderViewHolder(final View itemView) {
			super(itemView);
			placeText = itemView.findViewById(R.id.placeNameText);
			stopNumberStateText = (StateTextView)itemView.findViewById(R.id.stopNumberStateText);
		}

		@Override
		public void onClick(final View view) {
		}
	}

	/**
	 * Item row. locationView and driverView are the containers that are hidden when an entry has
	 * no location or driver.
	 */
	public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
		TextView timeText;

		TextView locationText;

		TextView actionText;

		TextView driverText;

		View locationView;

		View driverView;

		ItemViewHolder(final View itemView) {
			super(itemView);
			timeText = itemView.findViewById(R.id.timeText);
			locationText = itemView.findViewById(R.id.locationText);
			actionText = itemView.findViewById(R.id.actionText);
			driverText = itemView.findViewById(R.id.driverText);
			driverView = itemView.findViewById(R.id.driverView);
			locationView = itemView.findViewById(R.id.locationView);
		}
	}

	/**
	 * The click handler casts context to TourHistoryActivity, so the adapter must be created with
	 * that activity as its context.
	 */
	private final Context context;
	private FragmentActivity activity;

	private List<AndroidShortPlace> places;
	private AndroidTourShortInfo androidTourShortInfo;
	private Vehicle vehicle;

	TourHistoryAdapter(final Context context, AndroidTourShortInfo androidTourShortInfo, Vehicle vehicle, FragmentActivity activity) {
		this.context = context;
		this.activity = activity;
		this.vehicle = vehicle;
		setAndroidTourInfo(androidTourShortInfo);
	}

	/**
	 * The argument must not be null, because getAndroidShortPlaces is called on it. If the place
	 * list is null, the adapter reports zero sections.
	 */
	void setAndroidTourInfo(final AndroidTourShortInfo androidTourShortInfo) {
		this.androidTourShortInfo = androidTourShortInfo;
		places = androidTourShortInfo.getAndroidShortPlaces();

		// update views with new values
		notifyDataSetChanged();
	}

	/**
	 * Example: with 3 places there are 4 sections. Section 0 is the tour, and sections 1 to 3 are
	 * places 0 to 2. A null place list hides even the tour section, and the fragment uses this to
	 * show its "no data" text.
	 */
	@Override
	public int getNumberOfSections() {
		if (places != null) {
			// first section for tour information
			// inc for  all stations
			return places.size() + 1;
		}
		return 0;
	}

	/**
	 * A null tour history counts as zero items. A place's history is not null-checked, so it must
	 * be non-null.
	 */
	@Override
	public int getNumberOfItemsInSection(final int sectionIndex) {
		if (sectionIndex == 0) {
			// first section for tour information
			if (androidTourShortInfo.getSortedHistory() == null) {
				return 0;
			}
			return androidTourShortInfo.getSortedHistory().size();
		}
		// following sections for active stations
		return places.get(sectionIndex - 1).getSortedHistory().size();
	}

	@Override
	public boolean doesSectionHaveHeader(final int sectionIndex) {
		return true;
	}

	@Override
	public boolean doesSectionHaveFooter(final int sectionIndex) {
		return false;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	public ItemViewHolder onCreateItemViewHolder(final ViewGroup parent, final int itemType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tour_history_list_item, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public HeaderViewHolder onCreateHeaderViewHolder(final ViewGroup parent, final int headerType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tour_history_header, parent, false);
		return new HeaderViewHolder(view);
	}

	/**
	 * Example: sectionIndex 2 with itemIndex 0 binds the first entry of places.get(1). The list
	 * element is cast to AndroidHistoryEntry.
	 */
	@Override
	public void onBindItemViewHolder(final SectioningAdapter.ItemViewHolder holder, final int sectionIndex, final int itemIndex, final int itemType) {
		final ItemViewHolder viewHolder = (ItemViewHolder) holder;
		AndroidHistoryEntry androidHistoryEntry = null;
		if (sectionIndex == 0) {
			// first section for tour information
			androidHistoryEntry = (AndroidHistoryEntry) androidTourShortInfo.getSortedHistory().get(itemIndex);
		}
		else {
			// following sections for active stations
			androidHistoryEntry = (AndroidHistoryEntry) places.get(sectionIndex - 1).getSortedHistory().get(itemIndex);
		}
		// set views
		if (androidHistoryEntry != null) {
			final UTCDate date = androidHistoryEntry.getDate();
			if (date != null) {
				viewHolder.timeText.setText(DateUtilities.toCurrentDateString(date));
			}
			else {
				// An entry without a date shows "?" as its time.
				viewHolder.timeText.setText("?");
			}

			final String locationString = androidHistoryEntry.getLocationString();
			if (locationString != null) {
				viewHolder.locationView.setVisibility(View.VISIBLE);
				viewHolder.locationText.setText(locationString);
			}
			else {
				// The location text is also cleared because the click handler builds the marker
				// subtitle from this text. The driver text is only hidden.
				viewHolder.locationView.setVisibility(View.GONE);
				viewHolder.locationText.setText("");
			}

			final String driverString = androidHistoryEntry.getDriverString();
			if (driverString != null) {
				viewHolder.driverView.setVisibility(View.VISIBLE);
				viewHolder.driverText.setText(driverString);
			}
			else {
				viewHolder.driverView.setVisibility(View.GONE);
			}

			viewHolder.actionText.setText(androidHistoryEntry.getFormString());
		}
		// An effectively final copy is needed so the click lambda can capture it.
		AndroidHistoryEntry finalAndroidHistoryEntry = androidHistoryEntry;
		holder.itemView.setOnClickListener(view -> {
			// A map fragment with this id exists only when the map sits in the same activity as
			// the list. In that case the map is updated in place and no activity is started.
			TourMapFragment tourMapFragment = (TourMapFragment) ((TourHistoryActivity)context).getSupportFragmentManager().findFragmentById(R.id.vehicle_map_fragment);
			if ( tourMapFragment != null) {

				// Only the latitude and longitude are checked, not getPosition() itself. An entry
				// lacking either coordinate leaves the map unchanged, and the handler still
				// returns.
				if (finalAndroidHistoryEntry != null && finalAndroidHistoryEntry.getPosition().getLatitude() != null && finalAndroidHistoryEntry.getPosition().getLongitude() != null) {
					Double lat = finalAndroidHistoryEntry.getPosition().getLatitude(), lon = finalAndroidHistoryEntry.getPosition().getLongitude();
					LatLng latLng = new LatLng(lat,lon);
					tourMapFragment.zoomToLatLng(latLng);
					// The marker title is the displayed action text, and its subtitle is the
					// location and time text joined by a newline.
					tourMapFragment.drawCurrentPlace(latLng, viewHolder.actionText.getText().toString(),viewHolder.locationText.getText().toString() + "\n" + viewHolder.timeText.getText().toString());
				}
				return;
			}
			// With no map fragment, the map activity is opened instead. The position extra is
			// added only when both coordinates exist, while the title and subtitle are always
			// sent.
			Intent intent = new Intent(activity, TourHistoryMapActivity.class);
			intent.putExtra(TourHistoryActivity.TAG_ANDROID_TOUR_SHORT_INFO, androidTourShortInfo);
			intent.putExtra(TourHistoryActivity.TAG_ANDROID_VEHICLE, vehicle);

			if (finalAndroidHistoryEntry != null && finalAndroidHistoryEntry.getPosition().getLatitude() != null && finalAndroidHistoryEntry.getPosition().getLongitude() != null) {
				Double lat = finalAndroidHistoryEntry.getPosition().getLatitude(), lon = finalAndroidHistoryEntry.getPosition().getLongitude();
				LatLng latLng = new LatLng(lat,lon);
				intent.putExtra(TourHistoryMapActivity.TAG_MARKER_POSITION, latLng);
			}

			intent.putExtra(TourHistoryMapActivity.TAG_MARKER_TITLE, viewHolder.actionText.getText().toString());
			intent.putExtra(TourHistoryMapActivity.TAG_MARKER_SUBTITLE, viewHolder.locationText.getText().toString() + "\n" + viewHolder.timeText.getText().toString());
			context.startActivity(intent);
		});
	}

	@Override
	public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(final ViewGroup parent) {
		final View view = new View(parent.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new GhostHeaderViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(final SectioningAdapter.HeaderViewHolder holder, final int sectionIndex, final int headerType) {
		final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
		// Section 0's header shows the tour's state and a title made by MessageFormat from a
		// string resource with the tour number as argument {0}. Every other header shows the
		// corresponding place.
		if (sectionIndex == 0) {
			// first section for tour information

			headerViewHolder.stopNumberStateText.setState(androidTourShortInfo);

			final String name = MessageFormat.format(context.getString(R.string.TourHistoryAdapter_header_view_holder),
					androidTourShortInfo.getNr());
			headerViewHolder.placeText.setText(name);
		}
		else {
			// following sections for active stations
			final AndroidShortPlace androidShortPlace = places.get(sectionIndex - 1);
			headerViewHolder.stopNumberStateText.setText(androidShortPlace, true);
			headerViewHolder.placeText.setText(androidShortPlace.getName());
		}
	}
}
