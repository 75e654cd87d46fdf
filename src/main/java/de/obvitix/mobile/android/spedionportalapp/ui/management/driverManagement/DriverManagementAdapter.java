/*
 * Turns DriverWithDetails items into list rows showing surname, first name, PIN and driver card
 * number, and decides which drivers match a search string. getView inflates driver_management_item
 * only when no recycled row is offered. It caches the four TextViews in a ViewHolder stored as the
 * row's tag, so recycled rows skip the view lookups.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.driverManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetails;
import de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement.GenericVehicleDriverAdapter;

public class DriverManagementAdapter extends
GenericVehicleDriverAdapter<DriverWithDetails> {

	/**
	 * Holds a row's four TextViews; one instance lives in the tag of each inflated row.
	 */
	static class ViewHolder {
		TextView management_driver_textView_surname;
		TextView management_driver_textView_first_name;
		TextView management_driver_textView_pin;
		TextView management_driver_textView_card_number;
	}

	/**
	 * Kept to obtain the LayoutInflater system service in getView.
	 */
	private Context context;

	public DriverManagementAdapter(Context context) {
		super(context, R.layout.driver_management_item);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final View rowView;

		// Only a fresh row is inflated and searched. A recycled convertView is expected to carry a
		// ViewHolder set in this branch, so the tag cast succeeds.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row is not attached here; the ListView attaches
			// the returned view.
			rowView = inflater
					.inflate(R.layout.driver_management_item, null);

			viewHolder = new ViewHolder();

			viewHolder.management_driver_textView_first_name = (TextView) rowView
					.findViewById(R.id.management_driver_textView_first_name);
			viewHolder.management_driver_textView_pin = (TextView) rowView
					.findViewById(R.id.management_driver_textView_pin);
			viewHolder.management_driver_textView_surname = (TextView) rowView
					.findViewById(R.id.management_driver_textView_surname);
			viewHolder.management_driver_textView_card_number = (TextView) rowView
					.findViewById(R.id.management_driver_textView_card_number);

			rowView.setTag(viewHolder);
		} else {
			rowView = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DriverWithDetails currentDriver = getItem(position);

		// Every field is rewritten on each call, because a recycled row still shows the previous
		// driver's texts.
		viewHolder.management_driver_textView_pin.setText(currentDriver
				.getPin());
		viewHolder.management_driver_textView_first_name.setText(currentDriver
				.getFirstName());
		viewHolder.management_driver_textView_surname.setText(currentDriver
				.getLastName());
		viewHolder.management_driver_textView_card_number
		.setText(currentDriver.getDriverCardNumber());
		return rowView;
	}

	@Override
	protected boolean passesFilter(DriverWithDetails item, String filter) {
		// A driver matches when any non-null field contains the filter. The fields are lowercased
		// here and the filter by prepareFilter, so "Mül" and "mül" both match "Müller". An empty
		// filter passes every driver that has at least one non-null field.
		return (item.getLastName() != null && item.getLastName().toLowerCase()
				.contains(filter))
				|| (item.getFirstName() != null && item.getFirstName()
						.toLowerCase().contains(filter))
						|| (item.getPin() != null && item.getPin().toLowerCase()
								.contains(filter))
								|| (item.getDriverCardNumber() != null && item
										.getDriverCardNumber().toLowerCase().contains(filter));

	}
}
