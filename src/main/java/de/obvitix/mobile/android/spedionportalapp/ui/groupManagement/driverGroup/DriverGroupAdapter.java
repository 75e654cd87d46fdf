/*
 * Renders driver groups as list rows showing each group's alternative name and its driver count in
 * parentheses. getView inflates a row only when no recycled row is passed in, and it keeps the
 * row's two text views in a ViewHolder stored as the view tag, so reused rows are filled without
 * looking the views up again. The filter hooks come from FilterableAdapter: prepareFilter
 * lower-cases the constraint before passesFilter receives it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class DriverGroupAdapter extends FilterableAdapter<DriverGroupWithDrivers, String> {
    private final Context context;

    public DriverGroupAdapter(Context context) {
        super(context, R.layout.group_edit_list_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.group_edit_list_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.text = (TextView) rowView.findViewById(R.id.tv_title);
            viewHolder.count = (TextView) rowView.findViewById(R.id.tv_count);
            // A recycled row is expected to carry the holder set here, because the fill step below
            // casts the tag without checking it.
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        DriverGroupWithDrivers vehicleGroup = getItem(position);
        holder.text.setText(vehicleGroup.getAlternativeName());
        // The count is wrapped in parentheses, so a group with 5 drivers shows "(5)".
        holder.count.setText("(" + vehicleGroup.getDriverCount() + ")");

        return rowView;
    }

    static class ViewHolder {
        public TextView text;
        public TextView count;
    }

    @Override
    protected String prepareFilter(CharSequence constraint) {
        // The constraint is lower-cased once per filter run, so "North" becomes "north" before
        // each item is tested.
        return constraint.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(DriverGroupWithDrivers object, String filter) {
        return false;
    }
}
