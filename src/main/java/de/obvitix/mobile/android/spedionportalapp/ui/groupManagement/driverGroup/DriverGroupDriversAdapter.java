/*
 * Renders the member drivers of a group, one row per driver showing its alternative name. As in
 * the group adapter, a row is inflated only when no recycled row is supplied, and its text view is
 * cached in a ViewHolder stored as the view tag. The detail fragment fills this adapter from the
 * group's driver list and refills it after a driver selection.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class DriverGroupDriversAdapter extends FilterableAdapter<Driver, String> {
    private final Context context;

    public DriverGroupDriversAdapter(Context context) {
        super(context, R.layout.group_details_list_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.group_details_list_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = (TextView) rowView.findViewById(R.id.tv_name);
            // The fill step below reads this tag back from recycled rows, so every row inflated
            // here must carry it.
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        Driver driver = getItem(position);
        holder.name.setText(driver.getAlternativeName());
        return rowView;
    }

    static class ViewHolder {
        public TextView name;
    }

    @Override
    protected String prepareFilter(CharSequence constraint) {
        // The constraint is lower-cased once per filter run, so "Smith" becomes "smith" before
        // each driver is tested.
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(Driver object, String filter) {
        return false;
    }
}
