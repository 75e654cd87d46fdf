/*
 * Supplies vehicle suggestions for an autocomplete field and shows each vehicle by its name from
 * getNameBasedOnUserSettings. The constructor copies the given vehicles into myVehicles, and the
 * adapter's own displayed list starts empty. Each filter run rebuilds the displayed list from
 * myVehicles, keeping case-insensitive substring matches on that name, while a picked suggestion
 * is turned into text with getName.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.List;

class VehicleArrayAdapter extends ArrayAdapter<Vehicle> {

    /**
     * Full vehicle list, read by every filter run and not changed after construction.
     */
    List<Vehicle> myVehicles;

    public VehicleArrayAdapter(FragmentActivity activity, int textViewResourceId, ArrayList<Vehicle> customers) {
        // No list is passed here, so nothing is displayed until the filter publishes results.
        super(activity, textViewResourceId);
        myVehicles = new ArrayList<>();
        myVehicles.addAll(customers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myViewHolder;
        // A new row is inflated only when no recycled view is offered; recycled rows reuse the
        // TextView kept in their tag.
        if (convertView == null) {
            LayoutInflater layoutInflater;
            layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.vehicle_autocomplete_list_item, parent, false);
            myViewHolder = new ViewHolder();
            myViewHolder.itemView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }

        Vehicle item = getItem(position);

        if (item != null) {
            myViewHolder.itemView.setText(item.getNameBasedOnUserSettings(getContext()));
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object value) {
            // The text written into the field comes from getName, which can differ from the name
            // shown in the list.
            return ((Vehicle) value).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null query leaves values null and count 0, and publishResults then shows all
            // vehicles.
            if (charSequence != null) {
                ArrayList<Vehicle> filteredList = new ArrayList<>();
                for (Vehicle item : myVehicles) {
                    // Both sides are lower-cased, so the query "ab" matches a vehicle shown as
                    // "Truck AB-12".
                    if (item.getNameBasedOnUserSettings(getContext()).toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The displayed list is cleared first so each publish replaces the previous matches
            // rather than adding to them.
            VehicleArrayAdapter.this.clear();
            if (filterResults != null && filterResults.values != null) {
                VehicleArrayAdapter.this.addAll((ArrayList<Vehicle>) filterResults.values);
            } else {
                VehicleArrayAdapter.this.addAll(myVehicles);
            }
            notifyDataSetChanged();
        }
    };
    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
