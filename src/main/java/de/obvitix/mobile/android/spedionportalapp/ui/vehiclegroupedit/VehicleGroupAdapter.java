/*
 * Lists vehicle groups in a filterable adapter, with each row showing the group name and its
 * vehicle count in parentheses; for example, a group of 4 vehicles shows (4). getView reuses
 * recycled rows through a ViewHolder kept in the view tag. prepareFilter turns the typed
 * constraint into lowercase text for passesFilter.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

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
        super(context, R.layout.vehicle_group_edit_list_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the inflater does not apply layout params from the
            // row's root element.
            convertView = inflater.inflate(R.layout.vehicle_group_edit_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView)convertView.findViewById(R.id.tv_title);
            holder.count = (TextView)convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is used without a null check, so the position must point at an existing group.
        VehicleGroupWithVehicles item = getItem(position);
        holder.text.setText(item.getName());
        holder.count.setText("(" + item.getVehicleCount() + ")");
        return convertView;
    }

    @Override
    protected boolean passesFilter(VehicleGroupWithVehicles value, String lowerCaseFilter) {
        return false;
    }

    @Override
    protected String prepareFilter(CharSequence constraint) {
        // Lowercases with the device's default locale.
        return constraint.toString().toLowerCase();
    }

    /**
     * Holds the title and count views per row so reused rows skip findViewById.
     */
    static class ViewHolder {
        public TextView text;
        public TextView count;
    }
}
