package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

import java.text.MessageFormat;

/**
 * Device list that marks devices already installed in a vehicle. Its filter matches the name
 * case-insensitively by substring.
 */
public class DeviceUnitAdapter extends FilterableAdapter<DeviceUnit, String>
{
	private final Context context;

	public DeviceUnitAdapter(Context context)
	{
		super(context, R.layout.assign_device_device_item);
		this.context = context;
	}

	// this is the View we have to inflate
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View deviceUnitView = convertView;

		// the *Holder is a collection of Views that must be associated to View deviceUnitView
		ViewHolder holder;

		// if there is no deviceUnitView to reuse...
		if (deviceUnitView == null)
		{
			// we must inflate it
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// we inflate into null, because we'll associate deviceUnitView to holder later with setTag(holder)
			deviceUnitView = inflater.inflate(R.layout.assign_device_device_item, null);

			// now we create the *Holder that will be associated to the deviceUnitView
			holder = new ViewHolder();

			// we already know that we want two TextViews and a LinearLayout so we search the view for them
			holder.deviceName = (TextView) deviceUnitView.findViewById(R.id.textViewAVDeviceName);
			holder.deviceIsInstalled = (TextView) deviceUnitView.findViewById(R.id.textViewAVDeviceIsInstalled);
			holder.linearLayout = (LinearLayout) deviceUnitView.findViewById(R.id.deviceItemAlreadyInstalledInLinearLayout);

			// now we associate the deviceUnitView with holder.
			deviceUnitView.setTag(holder);
		}
		// if there is a deviceUnitView to reuse...
		else
		{
			// there...we only need to associate deviceUnitView to the *Holder to set
			holder = (ViewHolder) deviceUnitView.getTag();
		}

		// now we "link" our holder with our data: the list
		DeviceUnit device = getItem(position);
		Resources res = context.getResources();

		// Assumes getItem never returns null here.
		holder.deviceName.setText(device.getName());
		// Both branches set visibility, because reused rows keep whatever the previous item left.
		if (device.isInstalled())
		{
			holder.deviceIsInstalled.setVisibility(View.VISIBLE);
			String vehicleName;
            // A non-null vehicle name selects the formatted text, whose content comes from
            // getVehicleInfoString. MessageFormat fills the placeholder and treats single quotes
            // as quoting, so apostrophes in that resource must be doubled.
            if (device.getVehicleName() != null) {
                vehicleName = MessageFormat.format(getContext().getResources().getString(R.string.device_management_device_remove_from_vehicle), device.getVehicleInfoString(context));
            }
            else {
                vehicleName = res.getString(R.string.unknown_vehicle);
            }
			holder.deviceIsInstalled.setText(vehicleName);
			holder.linearLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.deviceIsInstalled.setVisibility(View.GONE);
			holder.linearLayout.setVisibility(View.GONE);
		}

		// finally we return the populated deviceUnitView
		return deviceUnitView;
	}

	@Override
	protected String prepareFilter(CharSequence filterText)
	{
		// Lowercased once so that passesFilter compares lowercase to lowercase, using the default
		// locale.
		return filterText.toString().toLowerCase();
	}

	@Override
	protected boolean passesFilter(DeviceUnit deviceUnit, String filterText)
	{
		// Devices with a null name never pass. An empty filter passes every named device.
		return deviceUnit.getName() != null && deviceUnit.getName().toLowerCase().contains(filterText);
	}

	// caches the child views of an item view
	static class ViewHolder
	{
		TextView deviceName;
		TextView deviceIsInstalled;
		LinearLayout linearLayout;
	}
}
