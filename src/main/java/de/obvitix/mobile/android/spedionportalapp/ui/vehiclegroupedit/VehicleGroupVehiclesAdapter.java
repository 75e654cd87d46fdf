/*
 * Shows each Vehicle as a one-line text row, choosing between its name and alternative name from a
 * stored display preference. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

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

/**
 * This is the adapter for the vehicle list in the vehicle group dialog.
 */
public class VehicleGroupVehiclesAdapter extends FilterableAdapter<Vehicle, String>  {

    private final Context context;

    public VehicleGroupVehiclesAdapter(Context context) {
        super(context, R.layout.vehicle_group_vehicles_list_item);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when no recycled view is passed in. Its holder is stored with
        // setTag so later reuse can skip findViewById.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.vehicle_group_vehicles_list_item, null);


            // Lets use the ViewHolder pattern to increase scroll speed
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_vehicle_name);

            convertView.setTag(holder);

        } else {
            // A recycled row is expected to carry the holder set when it was inflated above.
            holder = (ViewHolder) convertView.getTag();
        }

        Vehicle item = getItem(position);
        holder.name.setText(item.getName());

        // The preference is read again for every row, so a changed setting shows on the next
        // redraw.
        String setting = PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING);
        // The match ignores case. With Numberplate set, a non-null alternative name is shown; if
        // it is null, or any other setting is stored, the plain name is shown.
        if(setting.equalsIgnoreCase(Vehicle.VehicleDisplaySetting.Numberplate.toString())){
            if(item.getAlternativeName() != null){
                holder.name.setText(item.getAlternativeName());
            } else {
                holder.name.setText(item.getName());
            }
        } else {
            holder.name.setText(item.getName());
        }
        return convertView;
    }

    /**
     * Lowercases the constraint text before it is passed to passesFilter.
     */
    @Override
    protected String prepareFilter(CharSequence constraint) {
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(Vehicle object, String prepareFilterObject) {
        return false;
    }

    /**
     * Our holder for a single list item including all UI elements.
     */
    static class ViewHolder {

        /**
         * Textview displaying the vehicle name
         */
        public TextView name;

    }
}
