/*
 * Adapter for a selectable, filterable list of named entities in which vehicles and vehicle groups
 * are mixed. getView draws a vehicle with the truck icon and a label ordered by the stored display
 * preference, and any other entity with the group icon and its name. Each row's check state comes
 * from the entity's selected flag. checkAll, uncheckAll and getNrOfCheckedItems all work on
 * getAllDisplayed, a copy of the items the base class reports as displayed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectVehicleAdapter extends AbstractSelectAdapter<INamedEntity> {

    private final Context context;

    public SelectVehicleAdapter(Context context) {
        super(context, R.layout.vehicle_select_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder kept in the tag
        // saves the id lookups when a row is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vehicle_select_item, parent, false);
            holder = new ViewHolder();
            holder.vehicleView = (CheckedTextView)convertView.findViewById(R.id.vehiclename);
            holder.vehicleViewImage = (ImageView)convertView.findViewById(R.id.vehicle_message_filter_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        INamedEntity m = getItem(position);
        // A null item leaves a recycled row showing its previous content.
        if (m != null) {
            if (m instanceof Vehicle) {
                Vehicle vehicle = (Vehicle)m;
                // In number plate mode the plate comes first: plate AB 123 and name Truck 7 give
                // AB 123 - Truck 7; otherwise the label is Truck 7 - AB 123.
                if (PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING).equalsIgnoreCase(Vehicle.VehicleDisplaySetting.Numberplate.toString())) {
                    holder.vehicleView.setText(vehicle.getNumberPlate() + getValueOrDefault(vehicle.getName()));
                } else {
                    holder.vehicleView.setText(vehicle.getName() + getValueOrDefault(vehicle.getNumberPlate()));
                }
                holder.vehicleView.setChecked(vehicle.isSelected());
                holder.vehicleViewImage.setImageResource(R.drawable.ic_truck);
            } else {
                holder.vehicleViewImage.setImageResource(R.drawable.ic_truck_group);
                holder.vehicleView.setText(m.getName());
            }
            // This runs for both branches, so group rows also show their selected flag.
            holder.vehicleView.setChecked(m.isSelected());
        }

        return convertView;
    }

    private String getValueOrDefault(String value) {
        // Builds the optional suffix: a value gives " - value", and null gives no suffix.
        return ((value != null) ? " - " + value : "");
    }

    /**
     * Caches the row's two child views so reuse skips findViewById.
     */
    static class ViewHolder {
        CheckedTextView vehicleView;
        ImageView vehicleViewImage;
    }

    @Override
    public void checkAll() {
        List<INamedEntity> vehicleList = getAllDisplayed();

        for (INamedEntity vehicle : vehicleList) {
            vehicle.setSelected(true);
        }

        // Redraws the list so the new check states appear.
        notifyDataSetChanged();
    }

    @Override
    public void uncheckAll() {
        List<INamedEntity> vehicleList = getAllDisplayed();

        for (INamedEntity vehicle : vehicleList) {
            vehicle.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only displayed entities whose selected flag is set; for example, three shown with two
     * selected gives 2.
     */
    public int getNrOfCheckedItems() {
        int nrOfCheckedItems = 0;

        List<INamedEntity> vehicleList = getAllDisplayed();
        for (INamedEntity vehicle : vehicleList) {
            if (vehicle.isSelected()) {
                nrOfCheckedItems++;
            }
        }

        return nrOfCheckedItems;
    }

    @Override
    public ArrayList<INamedEntity> getAllDisplayed() {
        // Returns a new list on every call, and an empty one when the base class has none, so
        // callers can iterate without a null check.
        return (getAllDisplayedObjects() != null) ? new ArrayList<INamedEntity>(getAllDisplayedObjects()) : new ArrayList<INamedEntity>();
    }

    @Override
    protected boolean passesFilter(INamedEntity value, String filter) {
        // In number plate mode the alternative name is matched first, and the name only when the
        // alternative name is null; in the other mode only the name is matched. The filter is
        // compared as given against lowercased text, so it must already be lowercase to match. An
        // entity with no usable name never passes.
        if (PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING).equalsIgnoreCase(Vehicle.VehicleDisplaySetting.Numberplate.toString())) {
            if (value.getAlternativeName() != null) {
                return value.getAlternativeName().toLowerCase().contains(filter);
            } else if (value.getName() != null) {
                return value.getName().toLowerCase().contains(filter);
            }
        } else if (value.getName() != null) {
            return value.getName().toLowerCase().contains(filter);
        }
        return false;
    }
}
