/*
 * Renders vehicles as list rows showing name, number plate and adapter name, and supplies the
 * matching rules that FilterableAdapter calls during search. Rows are reused: a new row is
 * inflated only when no recycled view is passed in, and its text views are cached in a ViewHolder
 * stored as the view's tag. Filtering lowercases the query once in prepareFilter, and passesFilter
 * then tests it as a substring of each lowercased field.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.bluetoothAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.bluetooth.BluetoothVehicle;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

public class BluetoothVehicleAdapter extends FilterableAdapter<BluetoothVehicle, String> {
	private final Context context;

	static class ViewHolder
	{
		@BindView(R.id.textViewAVVehicleName)
		TextView vehicleName;

		@BindView(R.id.textViewAVLicensePlate)
		TextView licensePlate;

		@BindView(R.id.textViewAVAdapterName)
		TextView adapterName;
	}

	public BluetoothVehicleAdapter(Context context) {
		super(context, R.layout.bluetooth_adapter_vehicle_item);
		this.context = context;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with a null parent, so no parent layout parameters are applied.
            rowView = inflater.inflate(R.layout.bluetooth_adapter_vehicle_item, null);

			ViewHolder viewHolder = new ViewHolder();

			viewHolder.vehicleName = (TextView)rowView.findViewById(R.id.textViewAVVehicleName);
			viewHolder.licensePlate = (TextView)rowView.findViewById(R.id.textViewAVLicensePlate);
			viewHolder.adapterName = (TextView)rowView.findViewById(R.id.textViewAVAdapterName);

            rowView.setTag(viewHolder);
        }

		// Every row created above carries a holder as its tag, so a recycled row can reuse its
		// text views without looking them up again.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		BluetoothVehicle vehicle = this.getItem(position);

		holder.vehicleName.setText(vehicle.Name);
		holder.licensePlate.setText(vehicle.NumberPlate);
		// A vehicle with no matching device may have a null AdapterName; TextView shows null as
		// empty text.
		holder.adapterName.setText(vehicle.AdapterName);

        return rowView;
    }

	@Override
	protected String prepareFilter(CharSequence charSequence) {
		// Runs once per filter pass; for example, "AB" becomes "ab".
		return charSequence.toString().toLowerCase();
	}

	@Override
	protected boolean passesFilter(BluetoothVehicle item, String prepFilter) {
		// Null fields are skipped. For example, plate "AB-123" passes for the prepared filter
		// "ab". An empty filter passes any vehicle that has at least one non-null field.
		return (item.Name != null && item.Name.toLowerCase().contains(prepFilter))
				|| (item.NumberPlate != null && item.NumberPlate.toLowerCase().contains(prepFilter))
				|| (item.AdapterName != null && item.AdapterName.toLowerCase().contains(prepFilter));
	}
}
