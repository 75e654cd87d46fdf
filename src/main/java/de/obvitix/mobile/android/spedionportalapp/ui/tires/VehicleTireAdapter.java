/*
 * Builds list rows for TireState items, showing the tire name, last update time, state icon, two
 * pressure values and temperature. Rows are inflated once and reused through a ViewHolder kept in
 * the view tag. The timestamp icon is tinted by TimestampChecker's verdict, and the tire icon is
 * tinted by the state level through getTintList.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.state.ITimeStampCheckListener;
import de.obvitix.mobile.android.spedionportalapp.utils.state.TimestampChecker;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;

public class VehicleTireAdapter extends FilterableAdapter<TireState,String> {
    /**
     * Kept for inflating rows and for resolving strings and colors in getView and getTintList.
     */
    private final Context context;
    
    public VehicleTireAdapter(Context context) {
        super(context, R.layout.vehicle_tire_list_item);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // Inflation and child lookups happen only for a new row; the holder stored as the tag lets
        // recycled rows skip findViewById.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vehicle_tire_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.tvTireName = convertView.findViewById(R.id.tvTireName);
            holder.tvInfo = convertView.findViewById(R.id.tvTimestamp);
            holder.tvPressureNormal = convertView.findViewById(R.id.tvPressureNormal);
            holder.tvPressureCelsius = convertView.findViewById(R.id.tvPressureCelsius);
            holder.tvTemperature = convertView.findViewById(R.id.tvTemperature);
            holder.ivTireIcon = convertView.findViewById(R.id.ivTireIcon);
            holder.ivTimestamp = convertView.findViewById(R.id.ivTimestamp);
            holder.ivPressureReal = convertView.findViewById(R.id.ivPressureReal);
            holder.ivPressureCelsius = convertView.findViewById(R.id.ivPressureCelsius);
            holder.ivTemperature = convertView.findViewById(R.id.ivTemperature);
            convertView.setTag(holder);
        }

        // Relies on every recycled row having been created by the branch above, which always sets
        // a ViewHolder tag.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        TireState tireState = getItem(position);
        // A null item returns the row without changing its content.
        if (tireState != null) {

            // Axle and position are both required for a real name; if either is missing, both
            // placeholders become "-".
            if (tireState.getAxle() != null && tireState.getReadableTirePosition() != null){
                holder.tvTireName.setText(MessageFormat.format(context.getString(R.string.tiresAxleName), tireState.getAxle(), tireState.getReadableTirePosition()));
            }
            else {
                holder.tvTireName.setText(MessageFormat.format(context.getString(R.string.tiresAxleName), "-", "-"));
            }

            // TimestampChecker calls one of the three listener methods for the update time, and
            // each one tints the timestamp icon green, orange or red.
            if (tireState.getLastUpdate() != null) {
                // check for timestamp
                TimestampChecker.check(tireState.getLastUpdate(), new ITimeStampCheckListener() {
                    @Override
                    public void onTimeStampOk() {
                        ImageViewCompat.setImageTintList(holder.ivTimestamp, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.obvitix_green_marker)));
                    }

                    @Override
                    public void onTimeStampWarning() {
                        ImageViewCompat.setImageTintList(holder.ivTimestamp, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.obvitix_timestamp_orange)));
                    }

                    @Override
                    public void onTimeStampTimeout() {
                        ImageViewCompat.setImageTintList(holder.ivTimestamp, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.obvitix_red_marker)));
                    }
                });
                holder.tvInfo.setText(MessageFormat.format(context.getString(R.string.tiresTimestamp), DateUtilities.toCurrentDateString(tireState.getLastUpdate())));
            }
            else{
                holder.tvInfo.setText(MessageFormat.format(context.getString(R.string.tiresTimestamp), "-"));
            }

            // The icon is made visible and tinted only when a state level exists. This check also
            // keeps getTintList from switching on a null value, which would throw a
            // NullPointerException.
            if (tireState.getStateLevel() != null) {
                // tire-icon
                holder.ivTireIcon.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(holder.ivTireIcon, getTintList(tireState));
            }

            // Each reading is written in both branches, with "-" standing in for a missing value,
            // so a recycled row never keeps the previous tire's text.
            if (tireState.getPressureInBar() != null){
                holder.tvPressureNormal.setText(MessageFormat.format(context.getString(R.string.tiresTemperaturePressure), tireState.getPressureInBar()));
            }
            else {
                holder.tvPressureNormal.setText(MessageFormat.format(context.getString(R.string.tiresTemperaturePressure),"-"));
            }

            // The normalised pressure goes into the tvPressureCelsius view, using the same pattern
            // as the raw pressure.
            if (tireState.getPressureNormalisedInBar() != null) {
                holder.tvPressureCelsius.setText(MessageFormat.format(context.getString(R.string.tiresTemperaturePressure), tireState.getPressureNormalisedInBar()));
            }
            else {
                holder.tvPressureCelsius.setText(MessageFormat.format(context.getString(R.string.tiresTemperaturePressure), "-"));
            }

            if (tireState.getTemperatureInCelsius() != null) {
                holder.tvTemperature.setText(MessageFormat.format(context.getString(R.string.tiresTemperatureCelsius), tireState.getTemperatureInCelsius()));
            }
            else {
                holder.tvTemperature.setText(MessageFormat.format(context.getString(R.string.tiresTemperatureCelsius), "-"));
            }
        }
        return convertView;
    }

    /**
     * Maps the state level to a tint color: OK gives green, WARNING gives obvitix_orange, ERROR
     * gives red, and any other level gives black. The caller must pass a tire whose state level is
     * not null.
     */
    private ColorStateList getTintList(TireState tireState) {
        switch (tireState.getStateLevel()){
            case OK:
                return ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.obvitix_green_marker));
            case WARNING:
                return ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.obvitix_orange));
            case ERROR:
                return ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.obvitix_red_marker));
                default:
                    return ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.obvitix_black));
        }
    }

    @Override
    protected String prepareFilter(CharSequence charSequence) {
        return null;
    }

    @Override
    protected boolean passesFilter(TireState tireState, String filter) {
        return false;
    }

    /**
     * Holds the row's child views, looked up once at inflation. The three pressure and temperature
     * image views are looked up but getView does not change them.
     */
    static public class ViewHolder
    {
        public TextView tvTireName;
        public AppCompatImageView ivTireIcon;
        public TextView tvInfo;
        //pressure real
        public ImageView ivPressureReal;
        public TextView tvPressureNormal;

        public ImageView ivPressureCelsius;
        public TextView tvPressureCelsius;
        // temperature real
        public ImageView ivTemperature;
        public TextView tvTemperature;
        // timestamp
        public AppCompatImageView ivTimestamp;
        public ViewHolder() {
        }
        }
}
