/*
 * Renders vehicle groups as rows of an editable list, each row showing the group's name and its
 * vehicle count in parentheses. Rows the list recycles are reused through a holder kept in the
 * view's tag.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class VehicleGroupAdapter extends FilterableAdapter<VehicleGroupWithVehicles, String> {

	private final Context context;

	public VehicleGroupAdapter(Context context) {
		super(context, R.layout.group_edit_list_item);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// A row is inflated and given a new holder only when none is passed in. A recycled row
		// already carries its holder in its tag, so the id lookups are skipped.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_edit_list_item, null);

			holder = new ViewHolder();
			
			holder.text = (TextView) convertView.findViewById(R.id.tv_title);
			holder.count = (TextView) convertView.findViewById(R.id.tv_count);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		VehicleGroupWithVehicles vg = getItem(position);

        holder.text.setText(vg.getName());
        // For example, a group holding 3 vehicles shows "(3)" next to its name.
        holder.count.setText("(" + vg.getVehicleCount() + ")");

		return convertView;
	}

	@Override
    protected String prepareFilter(CharSequence constraint) {
        // Lowercases the typed constraint before it reaches passesFilter, so "Trucks" becomes
        // "trucks".
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(VehicleGroupWithVehicles object, String constraint) {
        return false;
    }

	/**
	 * Caches the row's two text views so a reused row needs no further findViewById calls.
	 */
	static class ViewHolder {
		public TextView text;
		public TextView count;
	}

}
