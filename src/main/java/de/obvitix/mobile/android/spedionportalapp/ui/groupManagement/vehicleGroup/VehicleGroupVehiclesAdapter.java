/*
 * Renders each vehicle of a group as a single text row, reusing recycled rows through a holder
 * kept in the view's tag. The label depends on the vehicle display-name preference. Under the
 * Numberplate setting it is the vehicle's alternative name when one exists; in every other case it
 * is the plain name.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

public class VehicleGroupVehiclesAdapter extends FilterableAdapter<Vehicle, String> {

	private final Context context;

	public VehicleGroupVehiclesAdapter(Context context) {
		super(context, R.layout.group_details_list_item);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a fresh row is inflated; a recycled row already carries its holder in its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_details_list_item, null);

			holder = new ViewHolder();
			
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		Vehicle g = getItem(position);

		// This is only a default; every branch below sets the text again.
		holder.name.setText(g.getName());

		// The stored setting is compared with the enum constant's name regardless of case, so a
		// stored "numberplate" matches Numberplate.
		if (PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING)
				.equalsIgnoreCase(
						Vehicle.VehicleDisplaySetting.Numberplate.toString())) {

			// A vehicle without an alternative name falls back to its plain name even under the
			// Numberplate setting.
			if (g.getAlternativeName() != null) {
				holder.name.setText(g.getAlternativeName());
			} else {
				holder.name.setText(g.getName());
			}
		} else {
			holder.name.setText(g.getName());
		}

		return convertView;
	}

	@Override
    protected String prepareFilter(CharSequence constraint) {
        // Lowercases the typed constraint, so "AB" becomes "ab".
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(Vehicle object, String constraint) {
        return false;
    }

	/**
	 * Caches the row's single text view so a reused row skips findViewById.
	 */
	static class ViewHolder {
		public TextView name;
	}

}
