/*
 * Draws each selectable entry as a checkable row. Drivers get a person icon and their name plus
 * PIN; anything else gets a group icon and its plain name. The checked state follows the entity's
 * own selected flag, and filtering is left to AbstractSelectAdapter.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectAdapter;

public class SelectDriverAdapter extends AbstractSelectAdapter<INamedEntity> {

    private Context context;

    public SelectDriverAdapter(Context context) {
        super(context, de.obvitix.mobile.android.spedionportalapp.R.layout.vehicle_select_item);
        this.context = context;
    }

    // Only store the widget locations
    static class ViewHolder {
        public CheckedTextView vehicleView;
        public ImageView vehicleViewImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Setup ViewHolder to improve performance.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(de.obvitix.mobile.android.spedionportalapp.R.layout.vehicle_select_item, parent, false);
            holder = new ViewHolder();
            holder.vehicleView = (CheckedTextView) convertView.findViewById(de.obvitix.mobile.android.spedionportalapp.R.id.vehiclename);
            holder.vehicleViewImage = (ImageView) convertView.findViewById(de.obvitix.mobile.android.spedionportalapp.R.id.vehicle_message_filter_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        INamedEntity entity = getItem(position);
        // Every entity that is not a Driver is drawn as a group, whatever its type.
        if (entity instanceof Driver) {
            Driver driver = (Driver) entity;
            // The name, in the preferred order, and the PIN are joined before getValueOrDefault,
            // which then adds a leading space: name X and PIN 42 give " X - 42".
            holder.vehicleView.setText(getValueOrDefault(driver.getDriverName(Driver.NameOrder.loadFromPref(context)) + " - " + driver.getPin()));
            holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_person_grey_24dp);
        }else{
            holder.vehicleView.setText(entity.getName());
            holder.vehicleViewImage.setImageResource(de.obvitix.mobile.android.spedionportalapp.R.drawable.ic_group);
        }
        // Set on every bind, so a recycled row never keeps the previous entry's checkmark.
        holder.vehicleView.setChecked(entity.isSelected());

        return convertView;
    }

    /**
     * Turns null into an empty string and returns anything else with one leading space.
     */
    private String getValueOrDefault(String value) {
        return value != null ? (" " + value) : "";
    }

    /**
     * Both filter hooks delegate to the base class unchanged.
     */
    @Override
    protected String prepareFilter(CharSequence constraint) {
        return super.prepareFilter(constraint);
    }

    @Override
    protected boolean passesFilter(INamedEntity entity, String filterString) {
        return super.passesFilter(entity, filterString);
    }
}
