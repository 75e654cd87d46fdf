/*
 * Lists SimpleDevice entries as rows with a type icon, a type name and a device name. Inflated
 * rows are reused through a ViewHolder kept in each view's tag. Filtering lowercases both the
 * query and each device name, so matching is a case-insensitive substring test.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.SimpleDevice;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.device.IconLoader;

public class SimpleDeviceAdapter extends FilterableAdapter<SimpleDevice, String> {
    private final Context context;

    public SimpleDeviceAdapter(Context c) {
        super(c, R.layout.assign_device_simple_device_item);
        context = c;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final IconLoader loader = new IconLoader(context);

        ViewHolder holder;
        // Only a freshly inflated row runs findViewById; recycled rows take their holder from the
        // tag set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assign_device_simple_device_item, null);
            holder = new ViewHolder();
            holder.deviceName = (TextView) convertView.findViewById(R.id.textViewAVDeviceName);
            holder.deviceType = (TextView) convertView.findViewById(R.id.textViewAVDeviceType);
            holder.deviceTypeIcon = (ImageView) convertView.findViewById(R.id.imageViewAVDeviceType);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        SimpleDevice row = getItem(pos);
        // row.getType() must not be null, since both the icon lookup and getName() below use it.
        holder.deviceTypeIcon.setImageDrawable(loader.getDrawableForDeviceTypeAndCategory(row.getType()));
        holder.deviceType.setText(row.getType().getName());
        holder.deviceName.setText(row.getName());

        return convertView;
    }

    @Override
    protected String prepareFilter(CharSequence seq) {
        // Lowercases with the default locale, matching passesFilter, so "ABC" becomes "abc" before
        // the comparison.
        return seq.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(SimpleDevice device, String filter) {
        // A device with no name is always filtered out. Otherwise "abc" matches "Type ABC 2",
        // because "type abc 2" contains it.
        return device.getName() != null && device.getName().toLowerCase().contains(filter);
    }

    static class ViewHolder {
        @BindView(R.id.imageViewAVDeviceType)
        ImageView deviceTypeIcon;
        @BindView(R.id.textViewAVDeviceType)
        TextView deviceType;
        @BindView(R.id.textViewAVDeviceName)
        TextView deviceName;
    }
}
