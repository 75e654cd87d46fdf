package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.device.IconLoader;

/**
 * Device type list whose filter matches the name case-insensitively by substring.
 */
public class DeviceTypeAdapter extends FilterableAdapter<DeviceType, String>
{
	private final Context context;

	public DeviceTypeAdapter(Context context)
	{
		super(context, R.layout.assign_device_device_type_item);
		this.context = context;
	}

	// this is the View we have to inflate
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View deviceTypeView = convertView;

		// the *Holder is a collection of Views that must be associated to View deviceTypeView
		ViewHolder holder;

		// if there is no deviceTypeView to reuse...
		if (deviceTypeView == null)
		{
			// we must inflate it
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// we inflate into null, because we'll associate deviceTypeView to holder later with setTag(holder)
			deviceTypeView = inflater.inflate(R.layout.assign_device_device_type_item, null);

			// now we create the *Holder that will be associated to the deviceTypeView
			holder = new ViewHolder();

			// we already know that we want an ImageView and a TextView so we search the view for them
			holder.imageView = (ImageView) deviceTypeView.findViewById(R.id.imageViewDeviceType);
			holder.deviceTypeName = (TextView) deviceTypeView.findViewById(R.id.textViewDeviceTypeName);

			// now we associate the deviceTypeView with holder.
			deviceTypeView.setTag(holder);
		}
		// if there is a deviceTypeView to reuse...
		else
		{
			// there...we only need to associate deviceTypeView to the *Holder to set
			holder = (ViewHolder) deviceTypeView.getTag();
		}

		// now we "link" our holder with our data: the list
		DeviceType device = getItem(position);
		// A new IconLoader is created on every getView call.
		IconLoader loader = new IconLoader(context) ;

		// The icon is set only when the type has a category and a drawable is found. Otherwise the
		// ImageView is left empty.
		holder.imageView.setImageDrawable(null);
		if (device != null && device.getCategory() != null) {
			Drawable d = loader.getDrawableForDeviceTypeAndCategory(device);
			if (d != null) {
				holder.imageView.setImageDrawable(d);
			}
		}
		holder.deviceTypeName.setText(device.getName());

		// finally we return the populated deviceTypeView
		return deviceTypeView;
	}

	@Override
	protected String prepareFilter(CharSequence filterText)
	{
		// Lowercased once here so that passesFilter compares lowercase to lowercase. toLowerCase
		// uses the default locale.
		return filterText.toString().toLowerCase();
	}

	@Override
	protected boolean passesFilter(DeviceType deviceType, String filterText)
	{
		// Types with a null name never pass. An empty filter passes every named type, because
		// contains("") is true.
		return deviceType.getName() != null && deviceType.getName().toLowerCase().contains(filterText) ;
	}

	// caches the child views of an item view
	static class ViewHolder
	{
		ImageView imageView;
		TextView deviceTypeName;
	}
}
