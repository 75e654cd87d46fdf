/*
 * Lists vehicles with name and number plate per row and filters them by search text on either
 * field. Rows are reused through a ViewHolder kept in the row's tag. FilterableAdapter supplies
 * the filtering machinery, with prepareFilter turning the query into a lower-case String and
 * passesFilter deciding each item.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlVehicleWithAndroidCommands;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class SendCommandSelectVehicleAdapter extends FilterableAdapter<MobileControlVehicleWithAndroidCommands, String> {
    private final Context context;

    public SendCommandSelectVehicleAdapter(Context context) {
        super(context, R.layout.mobile_control_send_command_adapter);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A fresh row is inflated and its two TextViews looked up once, then stored in the tag;
        // recycled rows skip both steps.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.mobile_control_send_command_adapter_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mobile_control_send_command_item_vehicle_name = (TextView) rowView.findViewById(R.id.textViewMCVehicleName);
            viewHolder.mobile_control_send_command_item_vehicle_plate = (TextView) rowView.findViewById(R.id.textViewMCLicensePlate);
            rowView.setTag(viewHolder);

        }

        //Holder
        ViewHolder holder = (ViewHolder) rowView.getTag();

        //Daten
        final MobileControlVehicleWithAndroidCommands item = getItem(position);
        holder.mobile_control_send_command_item_vehicle_name.setText(item.getVehicleName());
        holder.mobile_control_send_command_item_vehicle_plate.setText(item.getVehicleNumberPlate());

        return rowView;
    }

    @Override
    protected String prepareFilter(CharSequence filter) {
        // Lower-cases the query, so "AB" becomes "ab" before it reaches passesFilter.
        return filter.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(MobileControlVehicleWithAndroidCommands mobileControlVehicleWithAndroidCommands, String filter) {
        // Matches when either non-null field contains the query, ignoring case: "ab" matches plate
        // "HH-AB 123" through "hh-ab 123". Null fields never match, and an empty query matches
        // every item that has at least one non-null field.
        return (mobileControlVehicleWithAndroidCommands.getVehicleName() != null && mobileControlVehicleWithAndroidCommands.getVehicleName().toLowerCase().contains(filter.toLowerCase()))
                || (mobileControlVehicleWithAndroidCommands.getVehicleNumberPlate() != null && mobileControlVehicleWithAndroidCommands.getVehicleNumberPlate().toLowerCase().contains(filter.toLowerCase()));
    }

    /**
     * Holds a row's two TextViews so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView mobile_control_send_command_item_vehicle_name;
        TextView mobile_control_send_command_item_vehicle_plate;
    }
}
